/*
 * Maps a risk-detail reply as a Result whose payload nests category summaries beside risk items;
 * both lists are plain public fields with no defaults or checks.
 */
package com.sina.ggt.httpprovider.data.godeye;

import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * Risk detail of one stock: its risk categories and its risk items.
 */
public class GodEyeDetailBlackListResult extends Result<GodEyeDetailBlackListResult.Detail> {
    public static class Detail {
        public List<Category> category;
        public List<Blacklist> blacklist;
    }

    public static class Category {
        public String code;
        public String name;
        public String image;
        public int riskCount;
    }

    /**
     * Also the element type of GodEyeCategoryListResult, so changing these fields changes both
     * replies.
     */
    public static class Blacklist {
        public String categoryCode;
        public String listTitle;
        public String listImage;
        public String content;
        public long updateTime;
    }
}
