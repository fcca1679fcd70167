/*
 * An emoticon keyboard bar with a text input, a face/keyboard toggle button, a character counter
 * out of 200 and a send button, which can be bound to a parent keyboard of the same class. After
 * bindParentKeyboard, dismissToParent shows the parent's input row, opens its soft keyboard and
 * hides two linked views. reset, which also runs when the soft keyboard closes, reverses this for
 * the default type, closes the keyboard, hides the function layout and returns the toggle to its
 * face icon. A text watcher keeps the counter and the send-button background in step with the
 * input length.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

@NBSInstrumented
public class DefKeyBoard extends XhsEmoticonsKeyBoard {
    /**
     * 默认类型
     */
    public static int defaultType = 0x44;
    View keyboardRoot;
    RelativeLayout keyInputLayout;
    TextView limitText;
    /**
     * True while the button shows the face icon; onClick flips it and reset sets it back to true.
     */
    private boolean faceToggled = true;
    /**
     * For faceIcon and keyIcon, -1 means the built-in face drawable or keyboard mipmap is used
     * instead.
     */
    private int faceIcon = -1;
    private int keyIcon = -1;
    /**
     * Applied to the input only in initView, so it takes effect only if set before initView runs.
     */
    private String keyHint = "";
    /**
     * Set by bindParentKeyboard; reset and dismissToParent do nothing while it is false.
     */
    private boolean bound = false;
    // 绑定的父布局
    private DefKeyBoard parentKeyboard;
    // 随键盘状态联动显示/隐藏的视图
    private View linkedViewFirst = null;
    // 随键盘状态联动显示/隐藏的视图
    private View linkedViewSecond = null;
    // 是否已返回绑定的父布局
    private boolean returnedToParent = false;
    // 类型
    private int type = defaultType;
    // 内容操作位置
    private int position = -1;

    // 观点信息
    private ViewPointInfo viewPointInfo;

    public ViewPointInfo getViewPointInfo() {
        return viewPointInfo;
    }

    public void setViewPointInfo(ViewPointInfo viewPointInfo) {
        this.viewPointInfo = viewPointInfo;
    }

    public void setPostion(int position) {
        this.position = position;
    }

    public int getPostion() {
        return position;
    }

    /**
     * Told of reset while bound (onDismiss) and of dismissToParent (onReturnToParent); it may be
     * null.
     */
    private OnKeyBoardStatusChangeListener statusListener;

    public DefKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // The input starts unfocusable with no cursor. The touch listener set in initEditView() re-enables
        // focus on the first tap.
        mEtChat.setFocusable(false);
        mEtChat.setFocusableInTouchMode(false);
        mEtChat.setCursorVisible(false);
        reset();
    }

    /**
     * Nothing happens when the soft keyboard opens; only closing is handled.
     */
    @Override
    public void OnSoftPop(int key) {

    }

    /**
     * 加载布局文件
     */
    @Override
    protected void inflateKeyboardBar() {
        // The layout is inflated into this view, so the returned root is the keyboard itself and
        // initView() looks views up from it.
        keyboardRoot = mInflater.inflate(R.layout.layout_def_keyboard, this);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // initEditView(), onClick and the text watcher read mEtChat, mBtnFace, mBtnSend and limitText, so they depend on these
        // lookups.
        mEtChat = (EmoticonsEditText) keyboardRoot.findViewById(R.id.et_chat);
        mBtnFace = (ImageView) keyboardRoot.findViewById(R.id.btn_face);
        mRlInput = (RelativeLayout) keyboardRoot.findViewById(R.id.rl_input);
        mBtnSend = (Button) keyboardRoot.findViewById(R.id.btn_send);
        mLyKvml = (FuncLayout) keyboardRoot.findViewById(R.id.ly_kvml);
        limitText = keyboardRoot.findViewById(R.id.limit_text);
        keyInputLayout = keyboardRoot.findViewById(R.id.keyInput);
        mBtnFace.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);
        // The hint comes from setKeyHintText; a null or empty value leaves the layout's own hint.
        if (keyHint != null && keyHint.length() > 0) {
            mEtChat.setHint(keyHint);
        }
    }

    /**
     * 事件的初始化
     */
    @Override
    protected void initEditView() {
        mEtChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    // Focusable is enabled before requestFocus because a non-focusable view cannot
                    // take focus. Returning false lets the EditText still handle the tap normally.
                    mEtChat.setFocusable(true);
                    mEtChat.requestFocus();
                    mEtChat.setFocusableInTouchMode(true);
                    mEtChat.setCursorVisible(true);
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // buildCountText sets the send background first. The branches below override it
                // for empty text, while above 200 characters the grey background from
                // buildCountText stays.
                limitText.setText(buildCountText(s.toString()));
                if (s.length() == 0) {
                    mBtnSend.setBackground(getContext().getResources().getDrawable(R.drawable.solid_grey_cor2));
                } else if (s.length() <= 200) {
                    mBtnSend.setBackground(getContext().getResources().getDrawable(R.drawable.bg_send_btn_enable));
                }
            }
        });
    }

    @Override
    public void reset() {
        // Runs from OnSoftClose as well as from callers; while unbound it does nothing at all.
        if (bound) {
            // Only the default type hides the parent's input row and shows the linked views, and
            // the linked views change only when both were given.
            if (type == this.defaultType) {
                parentKeyboard.setKeyVisible(View.GONE);
                //展示
                if (linkedViewFirst != null && linkedViewSecond != null) {
                    linkedViewFirst.setVisibility(VISIBLE);
                    linkedViewSecond.setVisibility(VISIBLE);
                }
            }
            position = -1;
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
            returnedToParent = false;
            if (statusListener != null) {
                statusListener.onDismiss();
            }
            // All views in the function layout are hidden along with the soft keyboard.
            mLyKvml.hideAllFuncView();
            // The icon returns to the face icon (faceIcon if set) and the toggle state is reset.
            faceToggled = true;
            if (faceIcon == -1) {
                mBtnFace.setImageResource(R.drawable.btn_face);
            } else {
                mBtnFace.setImageResource(faceIcon);
            }
        }
    }

    @Override
    protected void showText() {
        // Both are made visible before any panel toggle, in toggleFuncView and in onClick.
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(VISIBLE);
    }

    @Override
    protected void toggleFuncView(int temp) {
        showText();
        // The toggle also receives whether the soft keyboard is up and the input field.
        mLyKvml.toggleFuncView(temp, isSoftKeyboardPop(), mEtChat);
    }


    /**
     * 绑定父键盘，可重复调用
     */
    public void bindParentKeyboard(DefKeyBoard parentKeyboard, View targetLinkedViewFirst, View targetLinkedViewSecond) {
        bound = true;
        this.parentKeyboard = parentKeyboard;
        this.linkedViewFirst = targetLinkedViewFirst;
        this.linkedViewSecond = targetLinkedViewSecond;
    }

    public void setType(int type) {
        // type is compared with defaultType in reset to decide whether the parent and linked views
        // change.
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * This is the reverse of reset(): it shows the parent's input row, hides the linked views and
     * reports onReturnToParent. It does nothing when unbound.
     */
    public void dismissToParent() {
        // Unlike reset, this acts whatever the type is.
        if (bound) {
            parentKeyboard.setKeyVisible(View.VISIBLE);
            EmoticonsKeyboardUtils.openSoftKeyboard(parentKeyboard.getEtChat());
            if (linkedViewFirst != null && linkedViewSecond != null) {
                linkedViewFirst.setVisibility(GONE);
                linkedViewSecond.setVisibility(GONE);
            }
            returnedToParent = true;
            if (statusListener != null) {
                statusListener.onReturnToParent();
            }
        }
    }

    /**
     * keyInputLayout is assigned in initView(), so this works only after initView() has run.
     */
    public void setKeyVisible(int visible) {
        keyInputLayout.setVisibility(visible);
    }

    public void setFaceIcon(int faceIcon) {
        this.faceIcon = faceIcon;
    }

    public void setKeyIcon(int keyIcon) {
        this.keyIcon = keyIcon;
    }

    public void setKeyHintText(String keyHint) {
        this.keyHint = keyHint;
    }

    public interface OnKeyBoardStatusChangeListener {
        void onDismiss();

        void onReturnToParent();
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.statusListener = onKeyBoardStatusChangeListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the face button is handled. It swaps to the keyboard icon when it showed the face
        // icon, and back to the face icon otherwise, then flips faceToggled.
        if (v.getId() == R.id.btn_face) {
            showText();
            if (faceToggled) {
                if (keyIcon == -1) {
                    mBtnFace.setImageResource(R.mipmap.view_point_text_keyboard);
                } else {
                    mBtnFace.setImageResource(keyIcon);
                }
            } else {
                if (faceIcon == -1) {
                    mBtnFace.setImageResource(R.drawable.btn_face);
                } else {
                    mBtnFace.setImageResource(faceIcon);
                }
            }
            faceToggled = !faceToggled;
            // Tapping the toggle also restores the focus and cursor that OnSoftClose() turned off.
            mEtChat.setFocusable(true);
            mEtChat.setFocusableInTouchMode(true);
            mEtChat.setCursorVisible(true);
            // toggleFuncView(FUNC_TYPE_EMOTION) shows the input and face button through showText() before passing
            // FUNC_TYPE_EMOTION to the function layout.
            toggleFuncView(FUNC_TYPE_EMOTION);
        }
        // The two instrumentation calls bracket every click, including clicks on views other than
        // the face button.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 构建字数统计文本
     */
    public SpannableStringBuilder buildCountText(String content) {
        // The limit is held here and also written as the literal 200 below and in the text
        // watcher, so all three values must change together.
        int limit = 200;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The current length is coloured dark and followed by "/200"; 35 characters give "35/200".
        SpannableStringBuilder count = new SpannableStringBuilder("" + content.length());
        count.setSpan(new ForegroundColorSpan(Color.parseColor("#0A1428")), 0, count.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(count);
        ssb.append("/" + 200);
        // Over the limit, the text becomes the negative overflow; 205 characters give "-5", shown
        // in red with a grey send background.
        if (content.length() > limit) {
            ssb.clear();
            ssb.append(String.valueOf(limit - content.length()));
            mBtnSend.setBackground(getContext().getResources().getDrawable(R.drawable.solid_grey_cor2));
            limitText.setTextColor(Color.parseColor("#ff0000"));
        } else {
            limitText.setTextColor(Color.parseColor("#98A0B3"));
            mBtnSend.setBackground(getContext().getResources().getDrawable(R.drawable.bg_send_btn_enable));
        }
        return ssb;
    }
}
