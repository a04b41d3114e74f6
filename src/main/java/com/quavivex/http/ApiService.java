/*
 * Builds Retrofit API proxies over one of two OkHttp clients, each created lazily and cached: a
 * debug client that logs request and response lines, and a quiet one. It also fetches images over
 * the debug client. Each createApi call makes a new Retrofit wired for RxJava 2 call adapters and
 * fastjson conversion, but the client underneath is shared. Both clients add the header
 * interceptor before the logging interceptor and use the same timeout for read, write and connect.
 */
package com.quavivex.http;

import static com.quavivex.http.constant.Constants.HTTP_TIME_OUT;

import com.quavivex.http.interceptor.HeaderInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public final class ApiService {

    /**
     * Content type that ParamsFactory uses for JSON request bodies.
     */
    public static final MediaType APPLICATION_JSON = MediaType.parse("application/json");

    private static final Logger logger = Logger.getLogger(ApiService.class);

    /**
     * Cached clients, one per mode, filled on the first getClient call for that mode and then
     * reused for the life of the process.
     */
    private static OkHttpClient okHttpClient = null;
    private static OkHttpClient debugHttpClient = null;

    private ApiService() {
        //no instance
    }

    /**
     * Same as the three-argument form with debug off, so the quiet client is used.
     */
    public static <T> T createApi(Class<T> clazz, String baseUrl) {
        return createApi(clazz, baseUrl, false);
    }

    public static <T> T createApi(Class<T> clazz, String baseUrl, boolean isDebug) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient(isDebug))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    /**
     * Returns the cached client for the mode, or builds one, stores it in the matching field and
     * returns it.
     */
    private static OkHttpClient getClient(boolean isDebug) {
        OkHttpClient client = isDebug ? debugHttpClient : okHttpClient;
        if (client != null) {
            return client;
        }

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(logger::debug);
        // Debug mode logs only request and response lines through log4j at debug level; otherwise
        // the interceptor stays in the chain but logs nothing.
        logInterceptor.setLevel(isDebug ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);

        // HTTP_TIME_OUT is in milliseconds, so 60000 gives a 60-second limit on each of the three
        // phases.
        client = new OkHttpClient.Builder()
                .readTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(logInterceptor)
                .build();
        if (isDebug) {
            debugHttpClient = client;
        } else {
            okHttpClient = client;
        }
        return client;
    }

    /**
     * Runs a blocking GET on the calling thread. On a non-2xx status it closes the response and
     * throws an IOException that carries the status code and URL; otherwise it returns the open
     * body, which the caller must close.
     */
    public static ResponseBody loadImage(String imageUrl) throws IOException {
        OkHttpClient okHttpClient = getClient(true);

        Request request = new Request.Builder()
                .url(imageUrl)
                .build();

        Response response = okHttpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("image load failed: " + response.code() + " " + imageUrl);
        }
        return response.body();
    }
}
