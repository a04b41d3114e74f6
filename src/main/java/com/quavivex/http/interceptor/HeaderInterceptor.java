/*
 * OkHttp interceptor that sets JSON Content-Type and Accept on each outgoing request, replacing
 * any earlier values of those two headers, then passes it down the chain.
 */
package com.quavivex.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .build());
    }
}
