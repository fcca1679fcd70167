/*
 * Holder filled by ShareSdkHandler.parseUserInfo from the user-info response; accessToken comes
 * from the platform's stored token instead.
 */
package com.soltetec.newstar.provider.sharesdk;

import com.google.gson.annotations.SerializedName;

public class WechatUserInfo {
    public String unionId;
    public String openId;
    @SerializedName("nickName")
    public String nickName;
    public String headImgUrl;
    public String sex;
    public String city;
    public String province;
    public String country;

    public String accessToken;
}
