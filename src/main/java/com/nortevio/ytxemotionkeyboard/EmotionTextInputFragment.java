/*
 * Fragment holding a comment text box with an emoji panel, a 200-character counter and a send
 * button. It moves one shared icon row between a top and a bottom container depending on whether
 * the soft keyboard or emoji panel is open. initView finds the views, and setupViews then wires
 * them to EmotionTextLiveKeyboard; onViewCreated adds the text watcher, the emoji pager and an
 * EventBus registration that onDestroyView removes. Emoji taps arrive through onEmotionAction,
 * text changes and sends go to the EmotionInputCallback, and subclasses pick comment or question
 * mode through two flag methods.
 */
package com.nortevio.ytxemotionkeyboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nortevio.ytxemotionkeyboard.adapter.FragmentListAdapter;
import com.nortevio.ytxemotionkeyboard.fragment.EmojiBaseFragment;
import com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment;
import com.nortevio.ytxemotionkeyboard.fragment.EmotionFragmentFactory;
import com.nortevio.ytxemotionkeyboard.listener.EmotionKeyboardCallback;
import com.nortevio.ytxemotionkeyboard.model.EmotionType;
import com.nortevio.ytxemotionkeyboard.routeservice.EmotionKeyboardRouter;
import com.nortevio.ytxemotionkeyboard.systemui.EmotionSpanHelper;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.nortevio.ytxemotionkeyboard.widget.InterceptLinearLayout;
import com.nortevio.ytxemotionkeyboard.widget.NoHorizontalScrollerViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The create, start, resume, pause and visibility-hint overrides wrap their super calls with NBS
 * tracing calls; both mode flags default to false, so this class alone shows the icon row on top.
 */
@NBSInstrumented
public class EmotionTextInputFragment extends EmojiBaseFragment implements
    EmotionComplateFragment.OnEmotionListener {
    /**
     * Read only when setupLiveKeyboard builds the helper, so setAnchorView has to be called before
     * that to take effect.
     */
    private View anchorView;
    protected EditText editText;
    protected FrameLayout topIconContainer;
    protected NoHorizontalScrollerViewPager viewPager;
    protected FrameLayout bottomIconContainer;
    public ViewGroup directEditContainer;
    private ImageView pencilIcon;
    private List<Fragment> fragments = new ArrayList<>();
    protected View iconContainerView;
    protected ImageView stockSelectIcon;
    protected ImageView emojiChangeIcon;
    protected ImageView liveShareIcon;
    private View softInputLayout;
    /**
     * Filled from the "show_live_share" argument in onCreate and read once in initView.
     */
    private boolean showLiveShare;

    private EmotionComplateFragment emotionFragment;

    protected LinearLayout emotionLayout;
    private boolean keyboardShown;//软键盘
    /**
     * Both flags are written only by the visibility listener in setupLiveKeyboard and combined by
     * isKeyboardVisible.
     */
    private boolean emotionPanelShown;
    public InterceptLinearLayout editContainer;    // 包含输入框，表情面板的容器
    protected TextView numberLimitText;     // 输入长度显示
    protected TextView maxNumText;
    protected TextView submitView;     // 提交文字
    public RelativeLayout sendBar;    // 键盘弹出时显示发送栏容器
    protected EmotionInputCallback inputListener;

    public EmotionTextLiveKeyboard liveKeyboard;
    public OnLiveShareListener liveShareListener;
    private String tabType = "1";

    /**
     * Flipped on each comment-button click; true while that button shows its alternate image and
     * label.
     */
    private boolean videoMode = false;
    protected RelativeLayout commentLayout, shareLayout, likeLayout;
    protected LinearLayout commentIconLayout;
    private TextView commentNumText, likeNumText, commentLabel;
    private ImageView likeIcon, commentIcon;

    private void setupEmotionTab() {
        setupEmotionPager();
    }

    /**
     * onTextChanged updates the counter and enables sending, and afterTextChanged disables sending
     * again when the text is empty or blank.
     */
    private void bindTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {

            // Runs after onTextChanged for the same edit, so for blank input it overrides the
            // clickable state and background set there.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Removes every whitespace character, so text made only of spaces or newlines
                // leaves an empty string.
                String string = s.toString().replaceAll("\\s", "");
                if (length == 0 || string.length() == 0) {
                    submitView.setClickable(false);
                    submitView.setBackgroundResource(R.drawable.bg_import_text_send_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果输入文字大于上线，显示红色
                String input = editText.getText().toString();
                // Reads the whole field rather than the callback's CharSequence; length stays 0
                // for empty input.
                int length = 0;
                if (!StringUtils.isEmpty(input)) {
                    length = input.length();
                }
                // Over the limit the counter shows the negative overrun, e.g. 205 characters gives
                // 200 - 205 = -5, and the send background turns disabled.
                if(length > 200) {
                    int count1 = 200 - length;
                    numberLimitText.setText(count1 + "");
                    submitView.setBackgroundResource(R.drawable.bg_import_text_send_disable);
                } else {
                    numberLimitText.setText(length + "");
                    submitView.setClickable(true);
                    submitView.setBackgroundResource(R.drawable.bg_import_text_send);
                }
                // Every change, including ones over the limit, passes the full text to the
                // callback.
                if (inputListener != null) {
                    inputListener.onTextInserted(input);
                }
            }
        });
    }

    /**
     * The helper is built from views found in initView, so this must run after it; the listener
     * stores both flags before switching layouts, which switchToSendLayout relies on.
     */
    private void setupLiveKeyboard() {
        liveKeyboard =
                EmotionTextLiveKeyboard
                        .with(getActivity())
                        .setEmotionView(emotionLayout)
                        .setPlaceholderView(softInputLayout)
                        .setContentView(anchorView)
                        .bindEditText(editText)
                        .bindLifecycle(this)
                        .bindEmotionIcon(emojiChangeIcon, true)
                        .setVisibilityListener(new EmotionTextLiveKeyboard.KeyboardVisibilityListener() {
                            @Override
                            public void onVisibilityChanged(
                                    Boolean isKeyboardShow, Boolean isEmotionPanelShow) {
                                Log.i("isKeyboardShow", "isKeyboardShow: " + isKeyboardShow);
                                keyboardShown = isKeyboardShow;
                                emotionPanelShown = isEmotionPanelShow;
                                // Either the keyboard or the emoji panel counts as open: the icon
                                // row moves down and the send bar shows; only when both are closed
                                // is the top layout restored.
                                if (isKeyboardShow || isEmotionPanelShow) {
                                    switchToSendLayout();
                                } else {
                                    restoreIconLayout();
                                }
                                if (inputListener != null) {
                                    inputListener.onSendStateChanged(isKeyboardShow || isEmotionPanelShow);
                                }
                            }
                        })
                        .setup();
    }

    private void setupInput() {
        bindTextWatcher();
    }

    /**
     * Requests fragment 1 from the factory and casts it, registers this fragment as its listener
     * so taps reach onEmotionAction, and gives the pager a one-page adapter on the child fragment
     * manager.
     */
    private void setupEmotionPager() {
        emotionFragment = (EmotionComplateFragment) EmotionFragmentFactory.getInstance().createFragment(1);
        emotionFragment.setListener(this);
        fragments.clear();
        fragments.add(emotionFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onEmotionAction(EmotionType type, int code, String emotion) {
        // Delete is sent as a DEL key-down, so the field removes text exactly as the hardware key
        // would.
        if (type == EmotionType.DELATE) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (type == EmotionType.EMOJI) {
            String editable = editText.getEditableText().toString();
            // Ignores the emoji when length plus 4 exceeds 300, e.g. 297 gives 301 and nothing is
            // inserted; empty text always passes.
            if (!TextUtils.isEmpty(editable) && editable.length() + 4 > 300) {
                return;
            }
            int selectionIndex = editText.getSelectionStart();
            // The whole text is rebuilt with emotion inserted at the cursor, so EmotionSpanHelper can
            // re-span it.
            StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
            stringBuilder.insert(selectionIndex, emotion);
            editText.setText(
                    EmotionSpanHelper.buildSpannedText(
                            code,
                            getActivity().getApplicationContext(),
                            editText,
                            stringBuilder.toString()));
            // Puts the cursor just after the inserted string, capped at 200; e.g. cursor 10 and a
            // 4-character code gives 14.
            editText.setSelection(Math.min(selectionIndex + emotion.length(), 200));
        }
    }

    @Override
    protected void setupViews(View view) {
        initView(view);
        setupLiveKeyboard();
    }

    /**
     * Appends at the end regardless of the cursor; skipped when StringUtils.isEmpty reports the
     * code empty or before initView has run.
     */
    public void appendText(String code, boolean addSpace) {
        if (!StringUtils.isEmpty(code) && editText != null) {
                editText.append(code);
        }
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Places the icon row bottom in comment mode and top otherwise, sets hints, starts the send
     * button disabled and attaches the click and editor listeners.
     */
    protected void initView(View view) {
        editText = view.findViewById(R.id.et_input_comment);
        pencilIcon = view.findViewById(R.id.iv_pencil);
        viewPager = view.findViewById(R.id.vp_emotionview_layout);
        emotionLayout = view.findViewById(R.id.ll_emotion_layout);
        softInputLayout = view.findViewById(R.id.soft_Input_layout);
        editContainer = view.findViewById(R.id.rl_edit_container);
        sendBar = view.findViewById(R.id.rl_show_to_send);
        numberLimitText = view.findViewById(R.id.tv_number_limit);
        maxNumText = view.findViewById(R.id.tv_number_max);
        submitView = view.findViewById(R.id.tv_submit);
        topIconContainer = view.findViewById(R.id.fl_icon_container);
        bottomIconContainer = view.findViewById(R.id.fl_icon_container_bottom);
        directEditContainer = view.findViewById(R.id.direct_edit_container);

        // Inflated without a parent so restoreIconLayout and switchToSendLayout can later move it
        // between containers.
        iconContainerView = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_keyboard_icon_container, null, false);
        stockSelectIcon = iconContainerView.findViewById(R.id.iv_stock_select);
        emojiChangeIcon = iconContainerView.findViewById(R.id.iv_emoji_change);
        liveShareIcon = iconContainerView.findViewById(R.id.iv_live_share);
        liveShareIcon.setVisibility(showLiveShare ? View.VISIBLE : View.GONE);

        if (isCommentMode()) {
            bottomIconContainer.addView(iconContainerView);
            editText.setHint("写评论...");
        } else {
            topIconContainer.addView(iconContainerView);
        }
        // Checked after the comment-mode hint, so a subclass reporting both modes ends up with
        // this hint.
        if(isQuestionMode()) {
            editText.setHint("给老师递个小纸条~");
        }

        maxNumText.setText("/200");
        sendBar.setVisibility(View.GONE);

        submitView.setClickable(false);
        submitView.setBackgroundResource(R.drawable.bg_import_text_send_disable);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click handler brackets its work with NBS enter and exit calls, then reports
                // the click to SensorsData.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendComment();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stockSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sends this fragment's hash code in hex as a tag; onStockSeleted accepts only an
                // EmotionPair whose second value equals that same string, so the result returns to
                // the requesting fragment.
                EmotionKeyboardRouter.handleCode(getActivity(),
                        Integer.toHexString(EmotionTextInputFragment.this.hashCode()));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        liveShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (liveShareListener != null) {
                    liveShareListener.onLiveShareClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key event sends; blank text is not sent but the key is still
                // consumed, while actions with a null event fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!StringUtils.isEmpty(editText.getText().toString().trim())) {
                        sendComment();
                    }
                    return true;
                }
                return false;
            }
        });
        // Stops the IME from opening its full-screen extracted editor, e.g. in landscape, so
        // typing stays in this layout.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        commentIconLayout = view.findViewById(R.id.ll_comment_icon);
        commentLayout = (RelativeLayout) view.findViewById(R.id.rl_keyboard_comment);
        shareLayout = (RelativeLayout) view.findViewById(R.id.rl_keyboard_share);
        likeLayout = (RelativeLayout) view.findViewById(R.id.rl_keyboard_like);
        commentNumText = (TextView) view.findViewById(R.id.tv_comment_num);
        likeNumText = (TextView) view.findViewById(R.id.tv_like_num);
        likeIcon = (ImageView) view.findViewById(R.id.iv_keyboard_like);
        commentIcon = (ImageView) view.findViewById(R.id.iv_keyboard_comment);
        commentLabel = view.findViewById(R.id.tv_keyboard_comment);
        // The comment, share and like buttons are shown and clickable only in comment mode.
        if (isCommentMode()) {
            bindIconClicks();
        }
    }

    protected void clearInputFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public String getInputText() {
        if (editText != null) {
            return String.valueOf(editText.getText());
        }
        return "";
    }

    /**
     * All three handlers cast the input callback to EmotionKeyboardCallback, so in comment mode
     * the object given to setInputListener must implement it or a click throws ClassCastException.
     */
    protected void bindIconClicks() {
        commentIconLayout.setVisibility(View.VISIBLE);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Log.d("dddd", "onClick: " + videoMode);
                // Passes the value before flipping it: the first click sends false and sets
                // videoMode true, the next sends true and sets it back.
                if (videoMode) {
                    commentIcon.setImageResource(R.drawable.keyboard_icon_comment);
                    commentLabel.setText("评论");
                } else {
                    commentIcon.setImageResource(R.drawable.video_comment_back_top);
                    commentLabel.setText("视频");
                }
                if (inputListener != null) {
                    ((EmotionKeyboardCallback) inputListener).setEmojiPanelVisible(videoMode);
                }
                videoMode = !videoMode;
                Log.d("dddd", "onClick: " + videoMode);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (inputListener != null) {
                    ((EmotionKeyboardCallback) inputListener).showEmojiPanel();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (inputListener != null) {
                    ((EmotionKeyboardCallback) inputListener).hideEmojiPanel();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Each step is skipped when its object has not been created yet, so this can run before the
     * view is set up.
     */
    public void resetInputState() {
        if (liveKeyboard != null) {
            liveKeyboard.hideAll();
        }
        if (emotionFragment != null) {
            emotionFragment.resetToFirstPage();
        }
        clearInputFocus();
    }

    @Subscribe
    public void onCommentReviewCount(CommentReviewCountEvent r) {
        throw null;
    }

    @Subscribe
    public void onCommentSupportClicked(CommentSupportEvent s) {
        throw null;
    }

    @Subscribe
    public void onCommentScrollChange(CommentScrollChangeEvent b) {
        throw null;
    }

    /**
     * Uses the icons without null checks, so it assumes initView has already run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stockSelectIcon.setImageResource(R.drawable.ic_stock_select);
        emojiChangeIcon.setImageResource(R.drawable.change_to_emoji_keyboard);
        liveShareIcon.setImageResource(R.drawable.ic_hudong_share);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(
                getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists so initView can use showLiveShare; missing
        // arguments leave it false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showLiveShare = bundle.getBoolean("show_live_share", false);
        }
        NBSFragmentSession.fragmentOnCreateEnd(
                getClass().getName());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment",
                container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View layout =
                inflater.inflate(R.layout.fragment_emoji_keyboard, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment");
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so subscriptions last only while the view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStockSeleted(EmotionPair emotionPair) {
        // Events tagged for another fragment instance are ignored; a match appends the first value
        // to the text.
        if (Integer.toHexString(hashCode()).equals(emotionPair.second) == true) {
            appendText(emotionPair.first, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("EmotionInputFragment", "onViewCreated");
        setupInput();
        setupEmotionTab();
        EventBus.getDefault().register(this);
    }

    public boolean isKeyboardVisible() {
        return keyboardShown || emotionPanelShown ;
    }

    /**
     * removeView does nothing when the row is not a child there; the parent check avoids adding a
     * view that already has a parent, which throws IllegalStateException.
     */
    protected void restoreIconLayout() {
        bottomIconContainer.removeView(iconContainerView);
        if (topIconContainer != iconContainerView.getParent()) {
            topIconContainer.addView(iconContainerView);
        }
        sendBar.setVisibility(View.GONE);
        clearInputFocus();
    }

    protected void switchToSendLayout() {
        topIconContainer.removeView(iconContainerView);
        if (bottomIconContainer != iconContainerView.getParent()) {
            bottomIconContainer.addView(iconContainerView);
        }
        // From the visibility listener the flags are already updated, so this is true there and
        // the cursor goes to the end of the text.
        if (isKeyboardVisible()) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
        sendBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sends only non-blank text of at most 200 characters through onEmojiSelected, then clears the
     * field and closes the panels.
     */
    protected void sendComment() {
        if (editText == null) {
            return;
        }
        if (editText.getEditableText() == null) {
            return;
        }

        if(editText!=null && !StringUtils.isEmpty(editText.getEditableText().toString()) && editText.length()!=0
                && !StringUtils.isBlankIgnoringWhitespace(editText.getText().toString())){
            // e.g. 201 characters shows the toast and keeps the text for trimming; exactly 200 is
            // sent.
            if(editText.length() > 200){
                Toast.makeText(getContext(),"发言请勿超过200字，删减后可再次发送",Toast.LENGTH_SHORT).show();
                return;
            }

            if (inputListener != null) {
                inputListener.onEmojiSelected(editText.getText().toString());
            }

            Log.d("emo", "onTextChanged: " + editText.getText().toString());
            // 成功发送评论后清除Et里的内容
            editText.setText("");
            // The clear above runs the text watcher, which reports an empty string to
            // onTextInserted and leaves the send button disabled before the panels close.
            resetInputState();
        }
    }

    public void setInputListener(EmotionInputCallback inputListener) {
        this.inputListener = inputListener;
    }



    public void setLiveShareListener(OnLiveShareListener listener) {
        this.liveShareListener = listener;
    }

    /**
     * Skips empty text and text equal to the current content, so repeating a value does not fire
     * the watcher and its callback again.
     */
    public void setInputText(String text) {
        if (!StringUtils.isEmpty(text)) {
            if (editText != null) {
                if (getInputText().equals(text) == true) {
                    return;
                }
                editText.setText(text);
            }
        }
    }

    /**
     * Both mode flags are read only in initView, so overriding them affects layout and hints only
     * at view creation.
     */
    protected boolean isCommentMode() {
        return false;
    }

    protected boolean isQuestionMode() {
        return false;
    }


    public interface OnLiveShareListener {
        void onLiveShareClick();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
                getClass().getName(),
                isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(
                getClass().getName(),
                "com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(
                isVisibleToUser,
                getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
