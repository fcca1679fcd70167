/*
 * List row for one answer option that records whether the option is selected. The selected flag
 * also fixes the row type when the item is built, 1 when selected and 2 when not, and there is no
 * setter, so a change of selection needs a new item.
 */
package com.soltetec.newstar.module.dragon.compose.question.adapter.item;

import com.sina.ggt.httpprovider.data.dragon.ItemOptionBean;

public class OptionItem extends QuestionItem {
    private ItemOptionBean option;
    private boolean selected;

    public OptionItem(boolean selected, ItemOptionBean option) {
        this.selected = selected;
        if (selected) {
            itemType = 1;
        } else {
            itemType = 2;
        }
        this.option = option;
    }

    public ItemOptionBean getOption() {
        return option;
    }

    public boolean isSelected() {
        return selected;
    }
}
