/*
 * Retrofit interface whose download call takes a full URL and, through @Streaming, returns the
 * body without buffering it.
 */
package com.quavivex.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseApiFunction {

    /**
     * 下载文件
     *
     * @param url 文件下载地址
     * @return 文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
