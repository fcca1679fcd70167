// Stand-in for FlowLayout (hongyang): TagFlowLayout, a FlowLayout whose children are the views of its
// TagAdapter's tags (remade when the adapter reports a change); a tap on a tag goes to the
// OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
        if (mTagAdapter != null) changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getParent() != null) ((android.view.ViewGroup) tagView.getParent()).removeView(tagView);
            // Each tag view is added as is. The library wraps it in a checkable TagView and
            // toggles its selection on tap; this stub does neither.
            addView(tagView, tagView.getLayoutParams() != null ? generateLayoutParams(tagView.getLayoutParams()) : generateDefaultLayoutParams());
            if (mOnTagClickListener != null) {
                tagView.setOnClickListener(v -> mOnTagClickListener.onTagClick(v, position, this));
            }
        }
    }
}
