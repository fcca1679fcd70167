package com.sina.ggt.httpprovider.data.viewpoint;

/**
 * One review; creatorType and status use the same codes as the view point and creator classes.
 */
public class ViewPointReviewsInfo {

    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论时候点赞数
     */
    public int supportCount;
    /**
     * 创建人类型 用户 0,专家 1
     */
    public int creatorType;
    /**
     * 评论点赞量
     */
    public int isSupport;
    /**
     * 评论应评论数
     */
    public int reviewCount;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 状态:0待审核 1:通过 2:不通过
     */
    public int status;
    /**
     * 用户的code值
     */
    public String creatorCode;

    public String parentId;
    /**
     * 专家头像
     */
    public String image;
    public String nickName;
    /**
     * 我想说的id
     */
    public String newsId;
    /**
     * 评论id
     */
    public String id;
    /**
     * 评论者信息
     */
    public ViewPointCreatorInfo creator;
}
