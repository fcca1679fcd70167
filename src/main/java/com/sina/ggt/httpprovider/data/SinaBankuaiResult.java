/*
 * A sector response that adds its own top-level int code to the nested result and status it
 * inherits.
 */
package com.sina.ggt.httpprovider.data;

/**
 * 获取新浪板块返回数据
 * result.data && result.status.code
 *
 */
public class SinaBankuaiResult<T> extends SinaResult<T> {
    public int code;
}
