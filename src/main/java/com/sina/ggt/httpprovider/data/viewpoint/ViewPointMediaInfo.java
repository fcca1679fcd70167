/*
 * One media item attached to a viewpoint, such as an article or a video, with checks that classify
 * where it opens from its string-coded fields.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

import java.util.ArrayList;

public class ViewPointMediaInfo {
    /**
     * 来源0外站（跳转第三方），1站内（跳转webView）视频1：站内视频 2：站内代码片段 3：站外视频（包含腾讯视频、优酷视频）
     */
    public String source;
    /**
     * 读取新闻（1站内 0站外），视频（3站内、其他站外）
     */
    public String articleSource;
    /**
     * 文章点击数
     */
    public int clicks;
    /**
     * 新闻来源
     */
    public String remark;
    /**
     * 文章name
     */
    public String title;
    /**
     * 文章地址
     */
    public String address;
    public ViewPointMediaContentInfo content;
    public ArrayList<ViewPointMediaTip> tips;

    /**
     * 标识是否已经请求过视频地址
     */
    public boolean isLoadedVideoUrl;
    /**
     * 1:腾讯微视屏
     * 2:OSS播放视屏
     * 3:新闻站站内链接
     */
    public String videoType;
    /**
     * 视频时长(秒)
     */
    public int duration;
    public String newsCode;
    /**
     * These codes are compared with equals against articleSource and videoType, so a null field
     * never matches any of them.
     */
    public static final String SOURCE_OUTER = "0";
    public static final String SOURCE_INNER = "1";
    public static final String SOURCE_INNER_SELF = "2";
    public static final String SOURCE_VIDEO_LINK = "3";

    /**
     * True only when articleSource is exactly "1"; source and videoType play no part in this
     * check.
     */
    public boolean isInnerSide() {
        return SOURCE_INNER.equals(articleSource);
    }

    /**
     * Compares videoType, not source, with the "3" constant, which the videoType field documents
     * as an in-site news link.
     */
    public boolean isVideoInnerSide() {
        return SOURCE_VIDEO_LINK.equals(videoType);
    }
}
