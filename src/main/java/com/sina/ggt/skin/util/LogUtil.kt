/*
 * Wraps android.util.Log so every message is dropped unless DEBUG or manualEnable is true; the
 * one-argument forms log under the DynamicResource tag and the two-argument forms under the
 * caller's tag.
 */
@file:JvmName("LogUtil")

package com.sina.ggt.skin.util

import android.util.Log

/**
 *  默认提供的日志类
 */

const val TAG = "DynamicResource"

/**
 * Either this or DEBUG set to true turns on all eight functions below.
 */
var manualEnable = false

/**
 *  默认debug不开,可开启
 */
var DEBUG = false

fun i(msg : String){
    if(DEBUG || manualEnable){
        Log.i(TAG,msg)
    }
}

fun d(msg : String){
    if(DEBUG || manualEnable){
        Log.d(TAG,msg)
    }
}
fun w(msg : String){
    if(DEBUG || manualEnable){
        Log.w(TAG,msg)
    }
}
fun e(msg : String){
    if(DEBUG || manualEnable){
        Log.e(TAG,msg)
    }
}

fun i(tag : String , msg : String){
    if(DEBUG || manualEnable){
        Log.i(tag,msg)
    }
}
fun d(tag : String , msg : String){
    if(DEBUG || manualEnable){
        Log.d(tag,msg)
    }
}

fun w(tag : String , msg : String){
    if(DEBUG || manualEnable){
        Log.w(tag,msg)
    }
}

fun e(tag : String , msg : String){
    if(DEBUG || manualEnable){
        Log.e(tag,msg)
    }
}
