/*
 * One like on a viewpoint: when it was made, who made it, and whether the liker is a user or an
 * expert.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

public class SupportsInfo {


    /**
     * 点赞时间
     */
    public long createTime;
    /**
     * 创建点赞人的code，如果是同为专家，则是我的专家code
     */
    public String creatorCode;
    /**
     * 点赞者信息
     */
    public ViewPointCreatorInfo creator;
    /**
     * 创建人类型 用户 0,专家 1
     */
    public int creatorType;

    /**
     * Only creator is set here, so createTime, creatorCode and creatorType keep their defaults of
     * 0 and null.
     */
    public SupportsInfo(ViewPointCreatorInfo info){
        this.creator = info;
    }
}
