/*
 * Holds totalNumber and a list of question entries, each with id, category, name, flags, audit
 * fields and application codes.
 */
package com.sina.ggt.httpprovider.data.ai;

import java.util.ArrayList;

public class QuestionListData {
    public int totalNumber;
    public ArrayList<QuestionList> list;

    public static class QuestionList {
        public int id;
        //所属分类（1:个股诊断问题  2:市场问诊问题）
        public String category;
        public String categoryName;
        public String name;
        public String isHot;
        /**
         * Boxed Long, so a missing time stays null rather than becoming zero.
         */
        public Long createTime;
        public Long updateTime;
        public String createUser;
        public String updateUser;
        public int isExample;
        public ArrayList<String> applicationCodes;
        public String isKeyword;
    }
}
