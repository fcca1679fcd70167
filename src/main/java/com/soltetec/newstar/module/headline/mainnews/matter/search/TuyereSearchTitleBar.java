/*
 * Turns a title bar into a search bar. The left icon, left text and right icon are hidden, and the
 * right text is shown in dark gray. The search field gets a rounded background, a leading search
 * icon, a gray hint and a clear icon. getTitleBarLayout supplies the layout, and getSearchText
 * reads the typed query back.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.support.widget.ClearableEditText;
import com.soltetec.uranus.R;

public class TuyereSearchTitleBar extends TitleBar {
    public TuyereSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIvLeft().setVisibility(View.GONE);
        getTvLeft().setVisibility(View.GONE);
        getIvRight().setVisibility(View.GONE);

        // The right text view is looked up by id and styled only if the layout contains it.
        TextView tvRight = findViewById(R.id.tv_title_right);
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            // Colors are parsed from opaque ARGB strings.
            tvRight.setTextColor(Color.parseColor("#FF333333"));
        }
        // Each getEditText call looks the field up again by id and casts it; these styling calls
        // assume the layout has it.
        getEditText().setBackgroundResource(com.soltetec.newstar.R.drawable.ggt_bg_ltiger_search_round);
        getEditText().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, com.soltetec.newstar.R.mipmap.ic_theme_search), null, null, null);
        getEditText().setHintTextColor(Color.parseColor("#FF999999"));
        getEditText().setClearIcon(com.soltetec.newstar.R.mipmap.ic_theme_clear);
    }

    @Override
    protected int getTitleBarLayout() {
        return com.soltetec.newstar.R.layout.widget_search_title_bar;
    }

    public ClearableEditText getEditText() {
        return (ClearableEditText) findViewById(R.id.search_edit_text);
    }

    public String getSearchText() {
        EditText editText = getEditText();
        // Returns an empty string when the layout has no search field.
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }
}
