/*
 * Renders each Defination as one row of the definition popup list, shown by its getDefinition
 * text.
 */
package com.sina.ggt.ytxplayer.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.ggt.httpprovider.data.Defination;
import com.sina.ggt.ytxplayer.R;

public class QuestionAdapter extends BaseQuickAdapter<Defination, BaseViewHolder> {

  public QuestionAdapter() {
    super(R.layout.pop_window_definition_container_item);
  }

  @Override
  protected void convert(BaseViewHolder holder, Defination item) {
     holder.setText(R.id.tv_defi,item.getDefinition());

    // Rows are recycled, so the color is set on both branches: a checked item gets the highlight
    // color and any other item gets the default one.
    if (item.isCheck()) {
      holder.setTextColor(R.id.tv_defi, Color.parseColor("#007AFF"));
    } else {
      holder.setTextColor(R.id.tv_defi, Color.parseColor("#162641"));
    }
  }
}
