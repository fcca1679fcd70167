/*
 * Switches the area below a content view between the soft keyboard, an emotion panel and a
 * placeholder of keyboard height, tracking keyboard state itself instead of observing it. After
 * with(activity), the caller sets the views, binds the edit text and one icon, sets a
 * PanelToggleListener and calls setup(). Going from panel to keyboard shows the placeholder first;
 * a global layout listener on it requests the keyboard once the placeholder reaches its target
 * height. Panel changes report to panelListener, which is called without null checks, so it must
 * be set before any toggle.
 */
package com.nortevio.ytxemotionkeyboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.nortevio.ytxemotionkeyboard.systemui.SoftInputPrefs;
import com.nortevio.ytxemotionkeyboard.systemui.SystemUiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SoftInputKeyboard {

  private Activity activity;
  private InputMethodManager inputMethodManager;
  private EditText editText;
  private View contentView;
  private View emotionView;
  /**
   * The single bound icon; it is reset to the emoji image when a touch or click closes the panel.
   */
  private View iconView;
  private View placeholderView;

  public PanelToggleListener panelListener;
  /**
   * Set true by showSoftInput and false by hideSoftInput when the request is made, not when the
   * keyboard actually appears.
   */
  private boolean softInputShown;
  /**
   * Becomes 30dp in pixels once bindEditText runs; it lowers the half-screen threshold in
   * getSoftInputHeight.
   */
  private float minHeightOffset = 0;

  private SoftInputKeyboard() {}

  private void expandContent() {
    if (contentView == null) {
      return;
    }
    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) contentView.getLayoutParams();
    l.height = 0;
    l.weight = 1.0f;
    contentView.setLayoutParams(l);
  }

  /** Context should be Activity context */
  public static SoftInputKeyboard with(Activity activity) {
    SoftInputKeyboard emotionKeyboard = new SoftInputKeyboard();
    emotionKeyboard.activity = activity;
    emotionKeyboard.inputMethodManager =
        (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    return emotionKeyboard;
  }

  /**
   * Only ImageViews change; other views are left as they are.
   */
  private void setEmojiIcon(View view) {
    if (view instanceof ImageView) {
      ((ImageView) view).setImageResource(R.drawable.change_to_emoji_keyboard);
    }
  }

  /**
   * Grows or shrinks the panel height over 70 ms. Showing notifies the listener at the start,
   * while hiding removes the panel and notifies at the end, so each notice arrives while the panel
   * is on screen.
   */
  private void animatePanel(
      final boolean show, final boolean keyboardVisible, final int keyboardHeight) {
    emotionView.setVisibility(View.VISIBLE);
    int start = show ? 0 : keyboardHeight;
    int end = show ? keyboardHeight : 0;
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.setDuration(70);
    // One params object is changed and re-applied on each frame.
    final ViewGroup.LayoutParams params = emotionView.getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    animator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int animatedHeight = (int) valueAnimator.getAnimatedValue();
            params.height = animatedHeight;
            emotionView.setLayoutParams(params);
          }
        });
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            if (show) {
              panelListener.onPanelToggled(true, false);
            }
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            if (!show) {
              emotionView.setVisibility(View.GONE);
              panelListener.onPanelToggled(false, keyboardVisible);
            }
          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
    animator.start();
  }

  /**
   * Does nothing unless the panel is visible. Without a coming keyboard, the panel shrinks by
   * animation and notifies at its end. With one, the listener hears (false, true) first, the panel
   * goes at once, and the placeholder takes its place.
   */
  private void hidePanel(boolean isKeyBoardShowed) {
    if (emotionView.getVisibility() == View.VISIBLE) {
      if (!isKeyBoardShowed) {
        animatePanel(false, isKeyBoardShowed, computeKeyboardHeight());
      } else {
        panelListener.onPanelToggled(false, isKeyBoardShowed);
        emotionView.setVisibility(View.GONE);
      }
      if (isKeyBoardShowed) {
        showPlaceholder();
      }
    }
  }

  /**
   * Besides hiding the IME, this removes the layout listener, so a pending keyboard request driven
   * by the placeholder is dropped.
   */
  private void hideSoftInput() {
    softInputShown = false;
    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    if (placeholderView != null) {
      placeholderView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
      placeholderView.setVisibility(View.GONE);
    }
  }

  /**
   * Sizes the placeholder to the live height, or to computeKeyboardHeight when the live value is
   * no more than getRealHeightDiff, then arms the layout listener that opens the keyboard.
   */
  public void showPlaceholder() {
    if (emotionView.getVisibility() == View.VISIBLE) {
      emotionView.setVisibility(View.GONE);
    }
    int keyboardHeight = getSoftInputHeight();
    if (keyboardHeight <= DisplayUtils2.getRealHeightDiff(activity)) {
      keyboardHeight = computeKeyboardHeight();
    }
    Log.d("softInputHeight", "------------softInputHeight-->" + keyboardHeight);
    ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
    params.height = keyboardHeight;
    placeholderView.setLayoutParams(params);
    placeholderView.setVisibility(View.VISIBLE);
    // Removing before adding keeps a single registration if this runs twice.
    placeholderView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    placeholderView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  public void showSoftInput() {
    // Marked as shown before the IME responds, so the next icon click takes the swap-to-panel
    // path.
    softInputShown = true;
    editText.requestFocus();
    inputMethodManager.showSoftInput(editText, 0);
    if (placeholderView != null) {
      placeholderView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
  }

  public SoftInputKeyboard setContentView(View view) {
    contentView = view;
    return this;
  }

  public SoftInputKeyboard bindEditText(EditText editText) {
    // Converts dp at this view's display density through DisplayUtils.
    minHeightOffset = DisplayUtils.dpToPx(editText.getContext(), 30);
    this.editText = editText;
    editText.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // On a lift over the text while the panel shows, the code pins the content height,
            // swaps the panel for the placeholder (which then opens the keyboard), resets the
            // icon, and lets the content fill again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              if (emotionView.isShown()) {
                collapseContent();
                hidePanel(true);
                if (iconView != null) {
                  setEmojiIcon(iconView);
                }
                expandContent();
              }
            }
            // Runs for every touch action, not just a lift; when neither panel nor placeholder is
            // shown, it reports that the keyboard is expected. After the branch above, the
            // placeholder is normally visible, so this is skipped then.
            if (!emotionView.isShown() && placeholderView != null && !placeholderView.isShown()) {
              panelListener.onPanelToggled(false, true);
            }
            // Returning false leaves the edit text's own touch handling in place.
            return false;
          }
        });
    return this;
  }

  public SoftInputKeyboard bindIcon(View iconView) {
    this.iconView = iconView;
    iconView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // If the panel is shown, the icon resets and the flow goes to the placeholder and then
            // the keyboard, without expanding the content here. If the keyboard was requested, it
            // is swapped for the panel. Otherwise, the panel animates open from zero, which
            // notifies at the start.
            if (emotionView.isShown()) {
              setEmojiIcon(v);
              collapseContent();
              hidePanel(true);
            } else if (softInputShown) {
              collapseContent();
              showPanel();
            } else {
              animatePanel(true, false, computeKeyboardHeight());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
    return this;
  }

  public SoftInputKeyboard setup() {
    // Requires editText to be bound first, as hideSoftInput reads its window token.
    activity.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    hideSoftInput();
    return this;
  }

  public int computeKeyboardHeight() {
    int rootViewHeight = activity.getWindow().getDecorView().getRootView().getHeight();
    int rootViewWidth = activity.getWindow().getDecorView().getRootView().getWidth();
    boolean isPortrait = rootViewHeight > rootViewWidth;
    int keyboardHeight = SoftInputPrefs.getSoftInputHeight(isPortrait);
    if (keyboardHeight <= 0) {
      // This fallback applies when nothing is stored: 40% of root height in portrait and 50% in
      // landscape, so a 1080 px landscape root gives 1080.1 × 0.5 = 540.
      keyboardHeight = (int) ((rootViewHeight + 0.1f) * (isPortrait ? 0.4 : 0.5));
    }
    return keyboardHeight;
  }

  public int getSoftInputHeight() {
    View decorView = activity.getWindow().getDecorView();
    Rect outRect = new Rect();
    decorView.findViewById(android.R.id.content).getWindowVisibleDisplayFrame(outRect);
    int rootViewHeight = activity.getWindow().getDecorView().getRootView().getHeight();
    int rootViewWidth = activity.getWindow().getDecorView().getRootView().getWidth();
    // The part below the visible frame: a root of 2340 with a frame bottom of 1440 gives 900.
    int softInputHeight = rootViewHeight - outRect.bottom;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
      // The measured height may include the navigation bar, so subtract it when it is shown
      if (!DisplayUtils2.isNavigationBarSettingOn(activity) && rootViewHeight > rootViewWidth) {
        softInputHeight = softInputHeight - SystemUiUtils.getNavigationBarHeight(decorView);
      }
    }
    if (softInputHeight < 0) {
      Log.w("EmotionKeyboard", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
    }
    // Large portrait values, at least half the root minus the offset, are returned without being
    // stored; others above getRealHeightDiff are stored per orientation, judged by root shape.
    if (!isLandscape(activity) && softInputHeight >= (rootViewHeight / 2 - minHeightOffset)) {
      return softInputHeight;
    } else {
      if (softInputHeight > DisplayUtils2.getRealHeightDiff(activity)) {
        Log.d("EmotionKeyboard", "EmotionKeyboard--: softInputHeight:" + softInputHeight);
        SoftInputPrefs.saveLiveRoomSoftInputHeight(softInputHeight, rootViewHeight > rootViewWidth);
      }
      return softInputHeight;
    }
  }

  public void hideAll() {
    hidePanel(false);
    hideSoftInput();
    expandContent();
  }

  /**
   * Like hideAll, but a visible panel stays in place.
   */
  public void hideSoftInputOnly() {
    hideSoftInput();
    expandContent();
  }

  protected boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  public void collapseContent() {
    // Unlike expandContent, this assumes contentView is set; it pins the current pixel height so
    // panel changes below do not resize the content.
    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) contentView.getLayoutParams();
    l.height = contentView.getHeight();
    l.weight = 0.0f;
    contentView.setLayoutParams(l);
  }

  /**
   * In this class's calls, the first argument is whether the panel is now shown and the second is
   * whether the keyboard is expected.
   */
  public interface PanelToggleListener {
    void onPanelToggled(boolean isPanelToggled, boolean isKeyboardToggled);
  }

  public void setPanelListener(PanelToggleListener panelListener) {
    this.panelListener = panelListener;
  }

  /**
   * A single shared instance, so every remove matches the earlier add.
   */
  ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Fires once the placeholder has been laid out at the height showPlaceholder set.
        // showSoftInput removes the listener, so it fires at
        // most once per showPlaceholder.
        if (placeholderView.getHeight()== placeholderView.getLayoutParams().height) {
          // Placeholder has reached the keyboard height: bring up the soft input
          showSoftInput();
        }
      }
  };

  public SoftInputKeyboard setEmotionView(View view) {
    emotionView = view;
    return this;
  }

  public SoftInputKeyboard setPlaceholderView(View view) {
    placeholderView = view;
    return this;
  }

  /**
   * Sizes the panel from the stored or fallback height, hides the keyboard and placeholder, shows
   * the panel at once, and reports (true, false).
   */
  public void showPanel() {
    int keyboardHeight = computeKeyboardHeight();
    hideSoftInput();
    ViewGroup.LayoutParams params = emotionView.getLayoutParams();
    params.height = keyboardHeight;
    emotionView.setLayoutParams(params);
    emotionView.setVisibility(View.VISIBLE);
    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }
    panelListener.onPanelToggled(true, false);
  }
}
