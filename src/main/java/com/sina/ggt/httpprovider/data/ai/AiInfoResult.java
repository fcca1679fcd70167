/*
 * Plain holder with no logic: data wraps one record of greeting texts, avatar image, nickname,
 * status, creation info and a list of app codes.
 */
package com.sina.ggt.httpprovider.data.ai;

import java.util.ArrayList;

public class AiInfoResult {
    public AiInfoData data;

    public static class AiInfoData {
        public long createTime;
        public String createUser;
        public String headImage;
        public String greetings;
        public String touristGreet;
        public String loginUserGreet;
        public String info;
        public int status;
        public String nickName;
        public ArrayList<String> appCodes;
    }
}
