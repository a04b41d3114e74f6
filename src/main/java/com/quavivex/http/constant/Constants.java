/*
 * Shared constants for the HTTP layer; HTTP_TIME_OUT is in milliseconds.
 */
package com.quavivex.http.constant;

public interface Constants {

    long HTTP_TIME_OUT = 60000;

    String VER = "ver";

    int NO_INTERNET = -10001;

    String BASE_IMAGE_URL = "http://cdn.app.example/head/";
}
