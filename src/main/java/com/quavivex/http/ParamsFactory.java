/*
 * Builds request parameters in two forms: a fastjson object sent as a JSON body and pre-seeded
 * with the app version, and a plain string map. Both builders are mutable and chainable, and each
 * put returns the same builder.
 */
package com.quavivex.http;

import static com.quavivex.http.ApiService.APPLICATION_JSON;
import static com.quavivex.http.constant.Constants.VER;

import com.alibaba.fastjson.JSONObject;
import com.quavivex.common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ParamsFactory {

    /**
     * Read once when the class initializes and reused for every JSON builder.
     */
    private static final String sAppVersionName = AppUtils.getAppInfo().versionName;

    public static JsonBuilder jsonBuilder() {
        // Seeds the VER key; a later put with the same key replaces it.
        return new JsonBuilder().put(VER, sAppVersionName);
    }

    /**
     * Unlike jsonBuilder, this adds no version entry.
     */
    public static MapBuilder mapBuilder() {
        return new MapBuilder();
    }

    public static class JsonBuilder {

        private final JSONObject params;

        public JsonBuilder() {
            this.params = new JSONObject();
        }

        public JsonBuilder put(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * Copies every entry of the map, overwriting keys that are already present.
         */
        public JsonBuilder put(Map<String, Object> map) {
            this.params.putAll(map);
            return this;
        }

        /**
         * Returns the live object, so edits made through it show up in a later build.
         */
        public JSONObject params() {
            return this.params;
        }

        /**
         * Serializes the params as they are at call time, so the builder can be changed and built
         * again.
         */
        public RequestBody build() {
            return RequestBody.create(APPLICATION_JSON, this.params.toJSONString());
        }
    }

    public static class MapBuilder {

        private final Map<String, String> params;

        public MapBuilder() {
            this.params = new HashMap<>();
        }

        public MapBuilder put(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * Numbers are stored as their decimal text, for example 42 becomes "42".
         */
        public MapBuilder put(String key, int value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        public MapBuilder put(String key, long value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        public MapBuilder put(Map<String, String> map) {
            this.params.putAll(map);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so later puts also change the returned map.
         */
        public Map<String, String> build() {
            return this.params;
        }
    }
}
