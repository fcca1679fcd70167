package com.nortevio.support.core.utils;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_MOBILE,
    TYPE_OTHER
}
