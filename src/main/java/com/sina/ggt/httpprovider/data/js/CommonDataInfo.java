/*
 * Holds a display name, a url and an int type code for it.
 */
package com.sina.ggt.httpprovider.data.js;

public class CommonDataInfo {

    public String name;
    /**
     * 跳转类型：1-URL、2-H5分享、3-文章评论
     */
    public int type;
    public String url;
}
