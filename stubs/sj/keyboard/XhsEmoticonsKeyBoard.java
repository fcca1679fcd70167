// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): XhsEmoticonsKeyBoard, the chat input bar with an emoticon panel, as its subclass
// DefKeyBoard uses it. Construction runs inflateKeyboardBar(), initView() (find the views mEtChat,
// mBtnFace, mRlInput, mBtnSend, mLyKvml = FuncLayout), puts the emoticon pager into the FuncLayout
// under key -1, then initEditView() (input listeners). reset() closes the soft keyboard and the
// panel; isSoftKeyboardPop() = is the soft keyboard up; OnSoftClose() / OnSoftPop(height) = soft
// keyboard closed / opened hooks; setAdapter(PageSetAdapter) gives the emoticon pages.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends RelativeLayout implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener {
    public static final int FUNC_TYPE_EMOTION = -1;

    protected LayoutInflater mInflater;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected RelativeLayout mRlInput;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;
    protected ViewPager mEmoticonsPager;
    private boolean mSoftKeyboardShown;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
        initEditView();
    }

    /** Inflates the bar; the subclass gives the layout. */
    protected void inflateKeyboardBar() {
    }

    /** Finds the bar's views. */
    protected void initView() {
    }

    /** Sets up the input field. */
    protected void initEditView() {
    }

    private void initFuncView() {
        if (mLyKvml == null) return;
        mEmoticonsPager = new ViewPager(getContext());
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonsPager);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (mEmoticonsPager != null) mEmoticonsPager.setAdapter(pageSetAdapter);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public FuncLayout getFuncLayout() {
        return mLyKvml;
    }

    /** Whether the soft keyboard is up (as far as this bar opened it). */
    protected boolean isSoftKeyboardPop() {
        return mSoftKeyboardShown;
    }

    /** The soft keyboard closed. */
    public void OnSoftClose() {
        mSoftKeyboardShown = false;
    }

    /** The soft keyboard opened with this height. */
    public void OnSoftPop(int height) {
        mSoftKeyboardShown = true;
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mSoftKeyboardShown = false;
        if (mLyKvml != null) mLyKvml.hideAllFuncView();
    }

    protected void showText() {
        if (mEtChat != null) mEtChat.setVisibility(VISIBLE);
    }

    protected void toggleFuncView(int key) {
        showText();
        if (mLyKvml != null) mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEtChat);
        mSoftKeyboardShown = mLyKvml != null && mLyKvml.isOnlyShowSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (mBtnFace != null && v == mBtnFace) toggleFuncView(FUNC_TYPE_EMOTION);
    }

    @Override
    public void onBackKeyClick() {
        if (mLyKvml != null && mLyKvml.isShown()) reset();
    }
}
