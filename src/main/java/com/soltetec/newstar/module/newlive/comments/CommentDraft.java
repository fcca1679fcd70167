/*
 * Keeps one process-wide comment draft. The single instance is created eagerly at class load and
 * reached through getInstance. Its text starts empty, setText replaces it, and clearText resets it
 * to empty.
 */
package com.soltetec.newstar.module.newlive.comments;

import com.sina.ggt.httpprovider.data.NewLiveComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存评论草稿文本的单例
 */
public class CommentDraft {

    private String text;
    private List<NewLiveComment> comments;

    private static CommentDraft instance = new CommentDraft();

    private CommentDraft() {
        text = "";
        comments = new ArrayList<>();
    }

    public static CommentDraft getInstance() {
        return instance;
    }

    public void clearText() {
        this.text = "";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
