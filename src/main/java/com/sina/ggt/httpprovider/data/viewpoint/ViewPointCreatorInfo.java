/*
 * Profile of a viewpoint author or liker, with moderation flags, plus follow and live states that
 * are stored as text and read through boolean accessors.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

public class ViewPointCreatorInfo {

    /**
     * 是否禁言用户，0正常，1禁言
     */
    public int forbidden;
    public int type;
    /**
     * 专家昵称
     */
    public String nickName;
    /**
     * 状态:0待审核 1:通过 2:不通过
     */
    public int status;
    public String info;
    public long cTime;
    public long uTime;
    /**
     * 专家头像
     */
    public String image;
    public String teacherCode;

    /**
     * 0未知 1男  2女
     */
    public int sex;

    /**
     * getFocus counts this as followed only when it is exactly "1", so null or any other text
     * reads as false.
     */
    private String foucus;

    private String live;
    /**
     * 用户唯一标示
     */
    public String userCode;

    public ViewPointCreatorInfo(String nickName, String image) {
        this.nickName = nickName;
        this.image = image;
    }

    public boolean getFocus() {
        return "1".equals(foucus);
    }

    public String getLive() {
        return live;
    }

    /**
     * This follows the same rule as getFocus and is true only for exactly "1", while getLive
     * returns the raw text.
     */
    public boolean isLive() {
        return "1".equals(live);
    }

    public void setFocus(String foucus) {
        this.foucus = foucus;
    }

}
