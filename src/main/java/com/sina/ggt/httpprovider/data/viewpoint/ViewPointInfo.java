/*
 * One viewpoint post, holding its news body, counters, author, replies and attached stock lists,
 * with a check for whether the content is audio.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

import com.lorneza.data.Stock;
import com.sina.ggt.httpprovider.data.SpecialTopicStock;

import java.util.ArrayList;
import java.util.List;

public class ViewPointInfo {

    public ViewPointNewsInfo newsBean;
    /**
     * 	评论表的aidID
     */
    public String id;
    /**
     * 评论数
     */
    public long reviewCount;

    /**
     * 推荐:0普通1推荐
     */
    public int recommendation;
    /**
     * 分享量数
     */
    public int shareCount;
    /**
     * 创建者code
     */
    public String creatorCode;
    /**
     * 创建人类型 用户 0,专家 1
     */
    public int creatorType;

    public long createTime;
    /**
     * 我想说的点赞数
     */
    public long supportCount;
    /**
     * 评论的信息
     */
    public List<ViewPointReviewsInfo> reviews;
    /**
     * 评论的用户
     */
    public ViewPointCreatorInfo creator;

    /**
     * Both stock lists start as empty lists, so a newly constructed object never holds a null
     * stock list.
     */
    public List<SpecialTopicStock> specialTopicStocks = new ArrayList<>();

    public List<Stock> stocks = new ArrayList<>();

    /**
     * 文章内容 1:图文类型 2:音频类型
     */
    public int contentType;

    public static final int TYPE_AUDIO = 2;

    /**
     * True only when contentType is 2, so the image-text value 1 and the default 0 both give
     * false.
     */
    public boolean isAudioType() {
        return contentType == TYPE_AUDIO;
    }

    public ArrayList<Integer> areas;
}
