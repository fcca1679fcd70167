/*
 * Base row for the question adapter: subclasses set itemType in their constructors, and
 * getItemType reports it so the multi-type adapter can pick a layout.
 */
package com.soltetec.newstar.module.dragon.compose.question.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 问题Item
 */
public class QuestionItem implements MultiItemEntity, Serializable {

    protected int itemType;


    @Override
    public int getItemType() {
        return itemType;
    }
}
