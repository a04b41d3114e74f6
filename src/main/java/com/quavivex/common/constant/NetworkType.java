/*
 * Named network connection categories, with no data or logic attached.
 */
package com.quavivex.common.constant;

public enum NetworkType {

    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO,

}
