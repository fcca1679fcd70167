/*
 * Holds an article list response made of a total count and Message entries, each with article
 * fields, an optional creator and a category list. The getters return null or empty values when
 * the creator or content is missing. The first non-null category is cached as the message's tab.
 */
package com.soltetec.newstar.module.contact;

import androidx.annotation.Nullable;

import com.soltetec.newstar.provider.data.INoproguard;

import java.util.List;

/**
 * 消息数据结构
 */

public class MessageData implements INoproguard{

    public int totalNumber;

    public List<Message> articleList;


    public static class Message implements INoproguard{

        public long id;
        public int authorId;
        public String title = "";
        public String content;
        public String cover = "";
        public String videoUrl;
        public String videoView = "";
        public long publishTime;
        public long clickNum;
        public String comment;
        public String description;
        public String commentFrom;
        public String link;
        public List<String> tags;
        public boolean shareDisable;
        private List<MessageTab> categories; // 接口返回的分类列表

        private MessageTab tab; //本地类型缓存，取categories中第一个非空元素

        private Creator creator;

        private int isTop;


        /**
         * Returns null when creator is missing, whereas getAuthorName returns an empty string.
         */
        public String getAuthorImg() {
            if (creator == null)
                return null;
            return creator.avatarUrl;
        }

        public String getAuthorName() {
            if (creator == null)
                return "";
            return creator.nickname;
        }

        public String getContent() {
            if (content == null) {
                return "";
            }
            return content;
        }

        /**
         * Returns null whenever categories is null or empty, even if a tab was cached earlier.
         * Otherwise it returns the cached tab or caches the first non-null entry. If every entry
         * is null, nothing is cached and the scan repeats on the next call.
         */
        @Nullable
        public MessageTab getMessageTab() {
            if (categories == null || categories.isEmpty()) {
                return null;
            }
            if (tab != null) {
                return tab;
            }
            for (MessageTab tab : categories) {
                if (tab == null) {
                    continue;
                }
                this.tab = tab;
                break;
            }
            return tab;
        }

        /**
         * Only the value 1 counts as top; 0 and any other value give false.
         */
        public boolean isTop() {
            return isTop == 1;
        }

        public static class Creator implements INoproguard{
            public String nickname;
            public String avatarUrl;
        }

    }

}
