/*
 * A public-field record with no methods, in which isConcern and isPushMsg are ints rather than
 * booleans.
 */
package com.sina.ggt.httpprovider.data;

public class MyfocusListInfo {
    public String image; //用户头像
    public String name; //用户昵称
    public String refType;
    public boolean isUnFocus; //取消关注
    public int isConcern; //是否关注

    public long baseConcern; //基准关注数
    public int praisesCount; //点赞/关注数

    public long id;
    public String code;
    public long createTime;
    public long updateTime;
    public int isPushMsg;
    public String introduction;
}
