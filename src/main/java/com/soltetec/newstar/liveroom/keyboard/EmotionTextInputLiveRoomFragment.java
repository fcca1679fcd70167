/*
 * Hosts the live-room text box with a switchable emotion panel. onViewCreated builds a soft-input
 * helper from the views found in initView and the container given through setKeyboardView, then
 * registers this fragment as the helper's panel listener. Panel toggles and keyboard-visibility
 * events, which arrive through an observer added in onResume, update two flags.
 * refreshKeyboardState maps those flags onto input or send mode, the background colour and the
 * callback's send-state notice. Text is counted against 200 characters, emotion marks go in at the
 * cursor as spans, and sendMessage hands the text to the callback, then clears and resets
 * everything.
 */
package com.soltetec.newstar.liveroom.keyboard;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nortevio.ytxemotionkeyboard.EmotionInputCallback;
import com.nortevio.ytxemotionkeyboard.R;
import com.nortevio.ytxemotionkeyboard.SoftInputKeyboard;
import com.nortevio.ytxemotionkeyboard.adapter.FragmentListAdapter;
import com.nortevio.ytxemotionkeyboard.fragment.EmojiBaseFragment;
import com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment;
import com.nortevio.ytxemotionkeyboard.fragment.EmotionFragmentFactory;
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardLiveRoomVisibilityEvent;
import com.nortevio.ytxemotionkeyboard.model.EmotionType;
import com.nortevio.ytxemotionkeyboard.systemui.EmotionSpanHelper;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.nortevio.ytxemotionkeyboard.widget.NoHorizontalScrollerViewPager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@NBSInstrumented
public class EmotionTextInputLiveRoomFragment extends EmojiBaseFragment
        implements SoftInputKeyboard.PanelToggleListener, EmotionComplateFragment.OnEmotionListener {
    protected EditText inputEdit;
    protected NoHorizontalScrollerViewPager emotionViewPager;
    protected LinearLayout emotionLayout;
    protected ImageView emojiChangeView;
    protected EmotionInputCallback listener;
    protected TextView numberLimitText;
    protected TextView maxNumberText;
    protected TextView submitButton;
    public ViewGroup directEditContainer;
    public RelativeLayout sendContainer;
    public SoftInputKeyboard keyboardHelper;
    /**
     * Read by updateFocus, so every reset and every switch to input mode either requests or clears
     * focus on the edit box according to this value.
     */
    public boolean focusInput = false;
    /**
     * Not taken from the layout but set through setKeyboardView; refreshKeyboardState casts its
     * layout params to LinearLayout.LayoutParams.
     */
    private View keyboardContainer;
    private View softInputLayout;
    private LinearLayout keyboardBackground;
    private ImageView emojiButton;
    /**
     * Last soft-keyboard state reported by the panel helper or by the visibility observer.
     */
    private boolean softKeyboardShown;
    private boolean emotionPanelShown;
    /**
     * True while the fragment is in send mode as decided by refreshKeyboardState; the delegate
     * reads it through isEmotionPanelVisible.
     */
    private boolean emotionPanelVisible;
    /**
     * Starts from the requested orientation in initView and follows configuration changes; used
     * only to pick the send-mode background colour.
     */
    private boolean isLandscape;
    private List<Fragment> childFragments = new ArrayList<>();
    private EmotionComplateFragment emotionFragment;
    private KeyboardLiveRoomVisibilityEvent visibilityEvent;

    /**
     * Uses the hint colour while the soft keyboard is up and base_white otherwise.
     */
    private void updateHintColor(boolean softKeyboardShown) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            int focusColor = ContextCompat.getColor(activity, R.color.edittext_hint_color);
            int transparentColor = ContextCompat.getColor(activity, R.color.base_white);
            inputEdit.setHintTextColor(softKeyboardShown ? focusColor : transparentColor);
        }
    }

    /**
     * Chooses a branch from panel shown (P), keyboard shown (K) and visible (V). For example,
     * P=false, K=true, V=false enters send mode and shows the placeholder. When P and K are both
     * true, no branch matches and only the final block can run.
     */
    private void refreshKeyboardState() {
        if (getView() == null || !isAdded()) {
            return;
        }

        if (!emotionPanelShown && softKeyboardShown && !emotionPanelVisible) {
            if (listener != null) {
                listener.onSendStateChanged(true);
            }
            emotionPanelVisible = true;
            showSendMode();
            keyboardHelper.showPlaceholder();
            updateBackground(true);
        } else if (!emotionPanelShown && !softKeyboardShown && emotionPanelVisible) {
            if (listener != null) {
                listener.onSendStateChanged(false);
            }
            emotionPanelVisible = false;
            showInputMode();
            updateBackground(false);
        } else if (!emotionPanelShown && !softKeyboardShown && !emotionPanelVisible) {
            if (listener != null) {
                listener.onSendStateChanged(false);
            }
            showInputMode();
            updateBackground(false);
        } else if (emotionPanelShown && !softKeyboardShown) {
            if (listener != null) {
                listener.onSendStateChanged(true);
            }
            showSendMode();
            updateBackground(true);
            emotionPanelVisible = true;
        } else if (!emotionPanelShown && softKeyboardShown) {
            if (listener != null) {
                listener.onSendStateChanged(true);
            }
            emotionPanelVisible = true;
            keyboardHelper.showPlaceholder();
            showSendMode();
            updateBackground(true);
        }
        // Once send mode is off, the container height comes from its weight instead of a fixed
        // value, for example after both the keyboard and the panel close.
        if (!emotionPanelVisible) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardContainer.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.weight = 1;
            keyboardContainer.setLayoutParams(layoutParams);
        }

    }

    private void initEmotionPanel() {
        setupEmotionPager();
    }

    private void addTextWatcher() {
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputContent = inputEdit.getText().toString();
                int charLength = !StringUtils.isEmpty(inputContent) ? inputContent.length() : 0;
                if (charLength > 200) {
                    numberLimitText.setText(200 - charLength + "");
                    submitButton.setBackgroundResource(R.drawable.bg_import_text_send_disable);
                } else {
                    numberLimitText.setText(charLength + "");
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.bg_import_text_send);
                }
                if (listener != null) {
                    listener.onTextInserted(inputContent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int charLength = s.length();
                // Runs after onTextChanged and overrides it: text of only whitespace, such as
                // three spaces, becomes empty here and disables the button again.
                String inputContent = s.toString().replaceAll("\\s", "");
                if (charLength == 0 || inputContent.length() == 0) {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.bg_import_text_send_disable);
                }
            }
        });
    }

    private void registerKeyboard() {
        keyboardHelper.setPanelListener(this);
    }

    private void initListeners() {
        addTextWatcher();
        registerKeyboard();
    }

    private void bindTouchListener(View view) {
        // The same handler is used for the edit box and the emoji button; see onTouchEvent.
        view.setOnTouchListener(this::onTouchEvent);
    }

    private void updateBackground(boolean showable) {
        if (getContext() != null && keyboardBackground != null) {
            if (showable) {
                if (isLandscape) {
                    keyboardBackground.setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.white));
                } else {
                    keyboardBackground.setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.base_white));
                }
            } else {
                keyboardBackground.setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.base_trans));
            }
        }
    }

    /**
     * A true result consumes only ACTION_DOWN, which blocks the view's own touch handling while
     * the callback reports emotions disabled. Every other action passes through. The callback must
     * already be set.
     */
    private boolean onTouchEvent(View view, MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            return !listener.isEmotionEnabled();
        }
        return false;
    }

    /**
     * Records the state and refreshes first; on hide it also drops the soft input through the
     * helper and reapplies the focus rule. Null serves as the Kotlin Unit result.
     */
    private Unit handleKeyboardVisibility(Boolean visible) {
        softKeyboardShown = visible;
        refreshKeyboardState();
        if (!visible) {
            hideSoftKeyboard();
        }
        updateHintColor(visible);
        return null;
    }

    @SensorsDataInstrumented
    private void onSendClick(View view) {
        sendMessage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Enter key events are consumed even when the trimmed text is blank, so a blank box is never
     * sent and gets no newline. Editor actions without a key event return false.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //回车发送
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!StringUtils.isEmpty(inputEdit.getText().toString().trim())) {
                sendMessage();
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the list first so that a repeated call does not add a second page; the adapter uses
     * the child fragment manager and holds this one emotion page.
     */
    private void setupEmotionPager() {
        emotionFragment = (EmotionComplateFragment) EmotionFragmentFactory.getInstance().createFragment(1);
        emotionFragment.setListener(this);
        childFragments.clear();
        childFragments.add(emotionFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), childFragments);
        emotionViewPager.setAdapter(adapter);
    }

    public void setKeyboardListener(EmotionInputCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPanelToggled(boolean panelShown, boolean softKeyboardShown) {
        emotionPanelShown = panelShown;
        this.softKeyboardShown = softKeyboardShown;
        refreshKeyboardState();
    }

    @Override
    public void onEmotionAction(EmotionType type, int resId, String emotionMark) {

        if (type == EmotionType.DELATE) {
            // A delete key-down goes to the editor, which removes the character or span before the
            // cursor the way a hardware backspace would.
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (type == EmotionType.EMOJI) {
            String input = inputEdit.getEditableText().toString();
            // Refuses the mark when current length + 4 > 300: 297 characters gives 301 and is
            // ignored, while 296 gives exactly 300 and is allowed. An empty box always accepts it.
            if (!TextUtils.isEmpty(input) && input.length() + 4 > 300) {
                return;
            }
            // The mark goes in at the selection start; any selected range is kept rather than
            // replaced.
            int cursorIndex = inputEdit.getSelectionStart();
            StringBuilder sb = new StringBuilder(inputEdit.getText().toString());
            sb.insert(cursorIndex, emotionMark);
            // The full text is reset through EmotionSpanHelper. The cursor is then placed right
            // after the inserted mark, capped at 1500.
            inputEdit.setText(EmotionSpanHelper.buildSpannedText(resId, getActivity().getApplicationContext(), inputEdit, sb.toString()));
            inputEdit.setSelection(Math.min(cursorIndex + emotionMark.length(), 1500));
        }
    }

    @Override
    protected void setupViews(View root) {
        initView(root);
    }

    public void setKeyboardView(View view) {
        // Called from the delegate's onEmotionClick; it must come before onViewCreated builds the
        // helper.
        keyboardContainer = view;
    }

    /**
     * Clears focus before dropping the reference. Afterwards updateFocus, showInputMode,
     * showSendMode, sendMessage and setInputTextColor return early because they check for null.
     */
    public void releaseViews() {
        if (inputEdit != null) {
            inputEdit.clearFocus();
            inputEdit = null;
        }
        keyboardBackground = null;
    }

    protected void updateFocus() {
        if (inputEdit == null) {
            return;
        }
        if (focusInput) {
            inputEdit.requestFocus();
        } else {
            inputEdit.clearFocus();
        }
    }

    /**
     * Closes both the soft input and the panel through the helper, returns the emotion pages to
     * the first one, and reapplies the focus rule. It runs after each send and when the delegate's
     * send click is handled in send mode.
     */
    public void resetKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.hideAll();
        }
        if (emotionFragment != null) {
            emotionFragment.resetToFirstPage();
        }
        updateFocus();
    }

    /**
     * Hides only the soft input; the panel state is left as it is.
     */
    public void hideSoftKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.hideSoftInputOnly();
        }
        updateFocus();
    }

    /**
     * Sets the starting state: the send row is hidden, the submit button is disabled and the
     * counter reads "/200". It needs an attached activity and context.
     */
    protected void initView(View root) {
        keyboardBackground = root.findViewById(R.id.keyboard_bg);
        emojiButton = root.findViewById(R.id.iv_emoji);
        inputEdit = root.findViewById(R.id.et_input_comment);
        emotionViewPager = root.findViewById(R.id.vp_emotionview_layout);
        emotionLayout = root.findViewById(R.id.ll_emotion_layout);
        softInputLayout = root.findViewById(R.id.soft_Input_layout);
        sendContainer = root.findViewById(R.id.rl_show_to_send);
        numberLimitText = root.findViewById(R.id.tv_number_limit);
        maxNumberText = root.findViewById(R.id.tv_number_max);
        submitButton = root.findViewById(R.id.tv_submit);
        directEditContainer = root.findViewById(R.id.direct_edit_container);
        directEditContainer.setBackground(ContextCompat.getDrawable(getContext(), LiveInputKeyboard.Companion.getInstanceLazy().getBackgroundRes()));
        emojiChangeView = root.findViewById(R.id.iv_emoji_change);
        maxNumberText.setText("/200");
        sendContainer.setVisibility(View.GONE);
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.bg_import_text_send_disable);
        submitButton.setOnClickListener(this::onSendClick);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Only an exact landscape request sets the flag; other orientation values leave it false
        // until onConfigurationChanged.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
    }

    public boolean isEmotionPanelVisible() {
        return emotionPanelVisible;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showInputMode();
        emojiChangeView.setImageResource(R.drawable.ic_live_room_face);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Monitoring hooks bracket inflation; the layout is inflated without attaching it to the
        // container.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment", container);

        View view = inflater.inflate(R.layout.fragment_emoji_live_room_keyboard, container, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment");
        super.onResume();
        // Created only on the first resume that has an activity; later resumes keep the same
        // observer, which is tied to the view lifecycle.
        if (visibilityEvent == null && getActivity() != null) {
            visibilityEvent = new KeyboardLiveRoomVisibilityEvent(getActivity(), new KeyboardVisibilityCallback(this));
            getViewLifecycleOwner().getLifecycle().addObserver(visibilityEvent);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must exist before initListeners registers this fragment with it and before
        // refreshKeyboardState calls showPlaceholder. The emotion layout serves as the panel,
        // softInputLayout as the placeholder and the given container as the content view, and both
        // icons toggle the panel.
        keyboardHelper = SoftInputKeyboard.with(getActivity())
                .setEmotionView(emotionLayout)
                .setPlaceholderView(softInputLayout)
                .setContentView(keyboardContainer)
                .bindEditText(inputEdit)
                .bindIcon(emojiChangeView)
                .bindIcon(emojiButton)
                .setup();
        bindTouchListener(inputEdit);
        bindTouchListener(emojiButton);
        initListeners();
        initEmotionPanel();
    }

    protected void showInputMode() {
        // Returns early once the views have been released or the fragment is detached.
        if (directEditContainer == null || emojiButton == null || sendContainer == null || inputEdit == null || getContext() == null) {
            return;
        }
        directEditContainer.setBackground(ContextCompat.getDrawable(getContext(), LiveInputKeyboard.Companion.getInstanceLazy().getBackgroundRes()));
        emojiButton.setVisibility(View.VISIBLE);
        sendContainer.setVisibility(View.GONE);
        // A single line in input mode, against up to four in send mode.
        inputEdit.setMaxLines(1);
        updateFocus();
    }

    protected void showSendMode() {
        if (directEditContainer == null || emojiButton == null || sendContainer == null || inputEdit == null || getContext() == null) {
            return;
        }
        directEditContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_import_inner));
        emojiButton.setVisibility(View.GONE);
        sendContainer.setVisibility(View.VISIBLE);
        // Unlike showInputMode, this leaves focus untouched.
        inputEdit.setMaxLines(4);
    }

    protected void sendMessage() {
        // Null, empty and whitespace-only text is dropped without any message.
        if (inputEdit == null || StringUtils.isEmpty(inputEdit.getEditableText().toString()) || inputEdit.length() == 0
                || StringUtils.isBlankIgnoringWhitespace(inputEdit.getText().toString())) {
            return;
        }
        // Over 200 characters, for example 201, shows a toast and keeps the text so the user can
        // shorten it.
        if (inputEdit.length() > 200) {
            Toast.makeText(getContext(), "发言请勿超过200字，删减后可再次发送", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onEmojiSelected(inputEdit.getText().toString());
        // Clearing the box triggers the watcher, which disables the button again before the
        // keyboard is reset.
        inputEdit.setText("");
        resetKeyboard();
    }

    public void setInputTextColor(int color) {
        if (inputEdit != null) {
            inputEdit.setTextColor(color);
        }

    }

    /**
     * Monitoring hooks wrap this lifecycle call and the ones below; they do not change the
     * fragment's own behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.liveroom.keyboard.EmotionTextInputLiveRoomFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Public entry point used by the visibility callback class; it returns null for Kotlin Unit.
     */
    public Unit onKeyboardVisibility(Boolean visible) {
        handleKeyboardVisibility(visible);
        return null;
    }

}
