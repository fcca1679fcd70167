/*
 * Header row for a question list, built either from a plain title or from a question. Title
 * headers are type 1 and start expanded; question headers are type 2 when built for statistics and
 * 1 otherwise, and they keep expanded false and title null.
 */
package com.soltetec.newstar.module.dragon.compose.question.adapter.item;

import com.sina.ggt.httpprovider.data.dragon.DragonQuestionBean;

/**
 * 问题Item
 */
public class QuestionHeaderItem extends QuestionItem {
    private boolean expanded;
    private String title;
    private DragonQuestionBean question;

    public QuestionHeaderItem(String title) {
        itemType = 1;
        expanded = true;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public DragonQuestionBean getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Attaches a question after construction, for example to a title header, without changing its
     * type.
     */
    public void setQuestion(DragonQuestionBean question) {
        this.question = question;
    }

    /**
     * The one-argument form is the non-statistics case, so its type is 1.
     */
    public QuestionHeaderItem(DragonQuestionBean question) {
        this(question, false);
    }

    public QuestionHeaderItem(DragonQuestionBean question, boolean isStatistics) {
        if(isStatistics) {
            itemType = 2;
        }else{
            itemType = 1;
        }
        this.question = question;
    }

}
