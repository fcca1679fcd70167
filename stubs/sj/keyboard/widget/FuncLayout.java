// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): widget.FuncLayout, the panel under the input row holding the function views
// (the emoticon pages under key -1). toggleFuncView(key, softKeyboardShown, editText) shows that
// view in place of the soft keyboard, or, if it is showing, hides it and brings the keyboard back;
// hideAllFuncView.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class FuncLayout extends LinearLayout {
    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private int mCurrentFuncKey = Integer.MIN_VALUE;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViews.get(key) != null) return;
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void setFuncViewHeight(int height) {
        mHeight = height;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == Integer.MIN_VALUE;
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    /**
     * isSoftKeyboardPop is never read in this stub: pressing the shown key again always reopens
     * the soft keyboard, and any other key always closes it. The library's FuncLayout checks this
     * flag to decide whether to close or open the keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (mCurrentFuncKey == key) {
            hideAllFuncView();
            if (editText != null) EmoticonsKeyboardUtils.openSoftKeyboard(editText);
            return;
        }
        if (editText != null) EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        getLayoutParams().height = mHeight;
        setVisibility(VISIBLE);
        requestLayout();
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViews.size(); i++) mFuncViews.valueAt(i).setVisibility(GONE);
        mCurrentFuncKey = Integer.MIN_VALUE;
        setVisibility(GONE);
    }
}
