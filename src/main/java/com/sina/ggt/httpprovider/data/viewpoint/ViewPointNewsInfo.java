/*
 * Body of a viewpoint: its text, the viewer's like flag, a raw stock-list string, the likers and
 * the attached media items.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

import java.util.List;

public class ViewPointNewsInfo {

    /**
     * 0:无点赞过，1点赞过
     */
    public int isSupport;
    /**
     * 观点内容
     */
    public String content;
    /**
     * 我知道股票信息
     */
    public String stockList;
    /**
     * 点赞者信息
     */
    public List<SupportsInfo> supports;
    /**
     * 新闻多媒体信息
     */
    public List<ViewPointMediaInfo> medias;
}
