/*
 * A footer container that inflates item_foot into itself when constructed and, once XML inflation
 * finishes, looks up its pull and release containers.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soltetec.newstar.R;

public class FootRefreshContainer extends FrameLayout {
    private LinearLayout pullContainer;
    private LinearLayout releaseContainer;

    public FootRefreshContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FootRefreshContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_foot, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only when this view comes from XML, so a view built in code leaves
        // both containers null; the lookups succeed because item_foot was already inflated in the
        // constructor.
        pullContainer = findViewById(R.id.ll_pull_container);
        releaseContainer = findViewById(R.id.ll_release_container);

    }

}
