/*
 * Constants shared by the HTTP layer: numeric result codes compared with Result.getCode, such as
 * 1002 in BaseObserver, and string key names.
 */
package com.quavivex.app.multirelayctrl.http;

/**
 * 网络请求Key
 */
public interface HttpKey {

    /**
     * Token失效错误码
     */
    int CODE_TOKEN_INVALID = 1002;

    int CODE_REQUEST_PARAM_ERR = 1;
    int CODE_ACCOUNT_PWD_ERR = 8101;
    int CODE_LOGIN_ERR = 8102;

    String SIGN_TIME = "sign_time";
    String VERSION = "ver";
    String PATH_ID = "pid";
    String CLIENT = "client";

    String BABY_ID = "baby_id";
    String BABY_IDS = "baby_ids";

    String ACCOUNT = "account";
    String PASSWORD = "password";
    String TOKEN = "token";

    /**
     * Longitude is keyed pos_y and latitude is keyed pos_x.
     */
    String LONGITUDE = "pos_y";
    String LATITUDE = "pos_x";
}
