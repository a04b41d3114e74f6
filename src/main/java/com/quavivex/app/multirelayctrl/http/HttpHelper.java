/*
 * Lazily creates and caches one client per API interface through ApiService.createApi, so every
 * caller of get or getBase shares the same instance.
 */
package com.quavivex.app.multirelayctrl.http;

import com.quavivex.http.ApiService;
import com.quavivex.http.BaseApiFunction;

/**
 * 网络请求帮助类
 */
public final class HttpHelper {
    private static final String BASE_API_URL = "http://cdn.api.example/head/";
    private static final String ATTEND_API_URL = "https://attend.api.example/attend/";
    private static BaseApiFunction baseApiFunction = null;
    private static AttendApiFunction attendApiFunction = null;

    private HttpHelper() {
    }

    public static AttendApiFunction get() {
        if (attendApiFunction == null) {
            // The attend base URL can be overridden by the system property attend.api.url, but
            // only before the first call, because later changes are not picked up.
            attendApiFunction = ApiService.createApi(AttendApiFunction.class, System.getProperty("attend.api.url", ATTEND_API_URL));
        }
        return attendApiFunction;
    }

    public static BaseApiFunction getBase() {
        if (baseApiFunction == null) {
            baseApiFunction = ApiService.createApi(BaseApiFunction.class, BASE_API_URL);
        }
        return baseApiFunction;
    }
}
