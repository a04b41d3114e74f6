package com.quavivex.app.multirelayctrl.http;

import com.quavivex.http.Result;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口 API
 */
public interface AttendApiFunction {

    /**
     * 登录
     *
     * @param body 参数
     * @return Result
     */
    @POST("login")
    Observable<Result> login(@Body RequestBody body);

    /**
     * 获取考勤宝贝列表
     *
     * @param body 参数
     * @return Result
     */
    @POST("baby")
    Observable<Result> baby(@Body RequestBody body);
}
