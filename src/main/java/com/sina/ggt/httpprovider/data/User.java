package com.sina.ggt.httpprovider.data;

/**
 * The signed-in account as the user service returns it and the app stores it. A new User() is
 * the guest: empty token, user type 0.
 */
public class User {
    public String uid;
    public String token;
    public String username;
    public String nickname;
    public String headImage;
    public String phone;
    public int userType;
    public boolean isNew;
    public String unionid;
    public String wechatId;
    public String brokerCode;
    public String jfNumber;
    public String roomToken;
    public String md5Phone;
    public java.util.List<AccountInfoList.Account> tradeAccount;
    public Attachment attachment;
    public boolean hasRecognise;
    public boolean hasRiskAssessment;

    public String getPhone() {
        return phone;
    }

    public String getMd5Phone() {
        return md5Phone;
    }

    public static class Attachment {
        public String businessType;
    }
}
