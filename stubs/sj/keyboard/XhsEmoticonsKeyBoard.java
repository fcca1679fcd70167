// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): XhsEmoticonsKeyBoard, the chat input bar with an emoticon panel, as its subclass
// DefKeyBoard uses it. Construction runs t() (inflate the bar), x() (find the views p = input,
// q = face button, r = input row, t = send button, u = FuncLayout), puts the emoticon pager into the
// FuncLayout under key -1, then u() (input listeners). y() = reset (closes the soft keyboard and the
// panel), z() = showText, B(key) = toggleFuncView, p() = is the soft keyboard up, f() / e(height) =
// soft keyboard closed / opened hooks, setAdapter(PageSetAdapter) gives the emoticon pages.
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

    protected LayoutInflater m;
    protected EmoticonsEditText p;
    protected ImageView q;
    protected RelativeLayout r;
    protected Button t;
    protected FuncLayout u;
    protected ViewPager mEmoticonsPager;
    private boolean mSoftKeyboardShown;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        m = LayoutInflater.from(context);
        t();
        x();
        initFuncView();
        u();
    }

    /** Inflates the bar; the subclass gives the layout. */
    protected void t() {
    }

    /** Finds the bar's views. */
    protected void x() {
    }

    /** Sets up the input field. */
    protected void u() {
    }

    private void initFuncView() {
        if (u == null) return;
        mEmoticonsPager = new ViewPager(getContext());
        u.addFuncView(FUNC_TYPE_EMOTION, mEmoticonsPager);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (mEmoticonsPager != null) mEmoticonsPager.setAdapter(pageSetAdapter);
    }

    public EmoticonsEditText getEtChat() {
        return p;
    }

    public Button getBtnSend() {
        return t;
    }

    public FuncLayout getFuncLayout() {
        return u;
    }

    /** Whether the soft keyboard is up (as far as this bar opened it). */
    protected boolean p() {
        return mSoftKeyboardShown;
    }

    /** The soft keyboard closed. */
    public void f() {
        mSoftKeyboardShown = false;
    }

    /** The soft keyboard opened with this height. */
    public void e(int height) {
        mSoftKeyboardShown = true;
    }

    /** Closes the soft keyboard and the function panel. */
    public void y() {
        EmoticonsKeyboardUtils.b(this);
        mSoftKeyboardShown = false;
        if (u != null) u.b();
    }

    protected void z() {
        if (p != null) p.setVisibility(VISIBLE);
    }

    protected void B(int key) {
        z();
        if (u != null) u.e(key, p(), p);
        mSoftKeyboardShown = u != null && u.isOnlyShowSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (q != null && v == q) B(FUNC_TYPE_EMOTION);
    }

    @Override
    public void onBackKeyClick() {
        if (u != null && u.isShown()) y();
    }
}
