/*
 * Specializes TitleBar into a search header. It hides the left text, left icon and right icon,
 * shows the right text view, and exposes the search edit field and the stock-recognition image
 * from its own layout.
 */
package com.soltetec.newstar.module.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.R;

public class SearchTitleBar extends TitleBar {

    private AppCompatImageView imageView;

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTvLeft().setVisibility(GONE);
        getIvLeft().setVisibility(GONE);
        getIvRight().setVisibility(GONE);
        imageView = findViewById(R.id.iv_stock_recognition);
        findViewById(com.soltetec.uranus.R.id.tv_title_right).setVisibility(VISIBLE);
    }

    public EditText getEditText() {
        // Looked up by id on each call rather than cached.
        return findViewById(com.soltetec.uranus.R.id.search_edit_text);
    }

    public String getSearchText() {
        EditText editText = getEditText();
        // Returns "" instead of null when the field is missing, so callers can pass the result
        // straight to a search.
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public AppCompatImageView getImageView() {
        return imageView;
    }

    @Override
    protected int getTitleBarLayout() {
        return R.layout.widget_search_title_bar;
    }
}
