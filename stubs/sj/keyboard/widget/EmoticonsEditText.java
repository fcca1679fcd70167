// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): widget.EmoticonsEditText, the chat input: runs its EmoticonFilters on each text
// change (addEmoticonFilter) and reports the back key to its OnBackKeyClickListener.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import sj.keyboard.interfaces.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsEditText extends EditText {
    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    private List<EmoticonFilter> mFilterList;
    private OnBackKeyClickListener mOnBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addEmoticonFilter(EmoticonFilter filter) {
        if (mFilterList == null) mFilterList = new ArrayList<>();
        mFilterList.add(filter);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        mOnBackKeyClickListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mFilterList != null) {
            for (EmoticonFilter filter : mFilterList) filter.filter(this, text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnBackKeyClickListener != null) {
            mOnBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
