/*
 * Keeps a soft keyboard, an emotion panel and a placeholder of keyboard height taking turns below
 * a content view, pinning the content's height while they swap. A caller creates it with
 * with(activity), sets the views and listeners, binds the edit text and icons, then calls setup(),
 * which starts a keyboard-visibility observer. That observer, the icon clicks and the edit-text
 * touches all drive one shared state: softInputShown plus the visibility of the panel and the
 * placeholder. Heights come from the measured visible window frame, are stored in SoftInputPrefs,
 * and fall back to a fraction of the root height.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardTextLiveVisibilityEvent;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.nortevio.ytxemotionkeyboard.systemui.SoftInputPrefs;
import com.nortevio.ytxemotionkeyboard.systemui.SystemUiUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements LifecycleObserver so that bindLifecycle can route the fragment view's ON_DESTROY to
 * onDestroy.
 */
public class EmotionTextLiveKeyboard implements LifecycleObserver {
  private Activity activity;
  private InputMethodManager inputMethodManager;
  private EditText editText;
  private View contentView;
  private View emotionView;
  private View placeholderView;
  private KeyboardVisibilityListener visibilityListener;
  private OrientationListener orientationListener;
  private KeyboardTextLiveVisibilityEvent visibilityEvent;
  /**
   * Mirrors the last visibility the observer reported; icon clicks read it to choose between
   * swapping the keyboard for the panel and animating the panel in from zero.
   */
  private boolean softInputShown;
  /**
   * Set to 30dp in pixels by bindEditText; it lowers the half-screen threshold that
   * getSoftInputHeight uses to skip saving a measured height.
   */
  private float minHeightOffset = 0;
  private Fragment fragment;
  /**
   * Maps each bound icon to its switch flag; only entries flagged true that are ImageViews get
   * their image swapped. Binding the same view again overwrites its flag.
   */
  private Map<View, Boolean> iconViews = new HashMap<>();

  private EmotionTextLiveKeyboard() {}

  /**
   * Gives the content weight 1 and zero height so it fills whatever space the panel or placeholder
   * leaves, which undoes collapseContent. The content's layout params must be LinearLayout params.
   */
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
  public static EmotionTextLiveKeyboard with(Activity activity) {
    EmotionTextLiveKeyboard emotionKeyboard = new EmotionTextLiveKeyboard();
    emotionKeyboard.activity = activity;
    emotionKeyboard.inputMethodManager =
        (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    return emotionKeyboard;
  }

  public static int dpToPx(Context context, float dp) {
    // Rounds to the nearest pixel: 30dp at density 2.75 gives 82.5 + 0.5 = 83.
    return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
  }

  private void animatePanel(
      final boolean show, final boolean keyboardVisible, final int keyboardHeight) {
    // Made visible first so the panel is seen growing from zero height when it is shown.
    emotionView.setVisibility(View.VISIBLE);
    int start = show ? 0 : keyboardHeight;
    int end = show ? keyboardHeight : 0;
    // Showing animates from 0 to keyboardHeight and hiding animates back to 0, over 70 ms.
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.setDuration(70);
    // The same params object is changed and re-applied on every frame; width is forced to match
    // the parent.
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
          public void onAnimationStart(Animator animator) {}

          // Only once the height reaches its end is the panel removed from layout and the icon
          // images swapped. The listener then gets the keyboard flag that was passed in, along
          // with whether the panel was shown.
          @Override
          public void onAnimationEnd(Animator animator) {
            if (!show) {
              emotionView.setVisibility(View.GONE);
              resetIconsToEmoji();
            } else {
              switchIconsToText();
            }
            if (visibilityListener != null) {
              visibilityListener.onVisibilityChanged(keyboardVisible, show);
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
   * Does nothing unless the panel is visible. Without a keyboard, the panel shrinks by animation;
   * when one is coming, the panel disappears at once and the placeholder takes its height, so the
   * area under the content stays filled.
   */
  private void hidePanel(boolean isKeyBoardShowed) {
    if (emotionView.getVisibility() == View.VISIBLE) {
      if (!isKeyBoardShowed) {
        animatePanel(false, false, computeKeyboardHeight());
      } else {
        emotionView.setVisibility(View.GONE);
      }
      if (isKeyBoardShowed) {
        showPlaceholder();
      }
    }
  }

  /**
   * Hides the IME using the bound edit text's window token and drops the placeholder, so
   * bindEditText must run first.
   */
  private void hideSoftInput() {
    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }
  }

  public void resetInput() {
    hideSoftInput();
    expandContent();
  }

  protected boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Pins the content at its current pixel height with weight 0, so toggling the panel or
   * placeholder below it does not resize it until expandContent runs.
   */
  public void collapseContent() {
    if (contentView == null) {
      return;
    }
    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) contentView.getLayoutParams();
    l.height = contentView.getHeight();
    l.weight = 0.0f;
    contentView.setLayoutParams(l);
  }

  /**
   * Reads portrait from the configuration; nothing is reported unless an orientation listener is
   * set.
   */
  public void dispatchOrientation() {
    boolean isOrientationPortrait =
        activity.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT;
    if (orientationListener != null) {
      orientationListener.onOrientationChanged(isOrientationPortrait);
    }
  }

  /**
   * Called by setup; creates the event whose registration onDestroy later removes.
   */
  public void observeVisibility() {
    visibilityEvent =
        new KeyboardTextLiveVisibilityEvent(
            activity,
            new Function1<Boolean, Unit>() {
              @Override
              public Unit invoke(Boolean visible) {
                // Recorded before any view changes, so icon clicks see the newest keyboard state.
                softInputShown = visible;
                // When the keyboard opens, a shown panel gives way to the placeholder, icons
                // return to the emoji image, and the placeholder is sized to the keyboard again.
                if (visible) {
                  if (emotionView.isShown()) {
                    hidePanel(true);
                  }
                  resetIconsToEmoji();
                  showPlaceholder();
                } else {
                  // When the keyboard closes, the placeholder goes and the content fills the space
                  // again; a panel that is still shown keeps the text icon.
                  resetInput();
                  if (emotionView.isShown()) {
                    switchIconsToText();
                  }
                }
                // The listener receives the keyboard state and whether the panel is shown after
                // the changes above.
                if (visibilityListener != null) {
                  visibilityListener.onVisibilityChanged(visible, emotionView.isShown());
                }
                return null;
              }
            });
  }

  public interface KeyboardVisibilityListener {
    void onVisibilityChanged(Boolean keyboardVisible, Boolean panelVisible);
  }

  public interface OrientationListener {
    void onOrientationChanged(Boolean isOrientationPortrait);
  }

  /**
   * Must be set before setup, because every show, hide and click path reads the panel without a
   * null check.
   */
  public EmotionTextLiveKeyboard setEmotionView(View view) {
    emotionView = view;
    return this;
  }

  /**
   * Needed by showPlaceholder, which reads it without a null check; other paths skip a null
   * placeholder.
   */
  public EmotionTextLiveKeyboard setPlaceholderView(View view) {
    placeholderView = view;
    return this;
  }

  /**
   * Sizes the panel from computeKeyboardHeight, which uses the stored or fallback height rather
   * than the live frame. It then hides the keyboard, shows the panel at once without animation,
   * and removes the placeholder.
   */
  public void showEmotionPanel() {
    int keyboardHeight = computeKeyboardHeight();
    hideSoftInput();
    ViewGroup.LayoutParams params = emotionView.getLayoutParams();
    params.height = keyboardHeight;
    emotionView.setLayoutParams(params);
    emotionView.setVisibility(View.VISIBLE);
    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }
  }

  /**
   * Measures the live keyboard height first; only a result of exactly 0 falls back to
   * computeKeyboardHeight, so any other value, negatives included, sizes the placeholder as
   * measured.
   */
  public void showPlaceholder() {
    if (emotionView.getVisibility() == View.VISIBLE) {
      emotionView.setVisibility(View.GONE);
    }
    int keyboardHeight = getSoftInputHeight();
    if (keyboardHeight == 0) {
      keyboardHeight = computeKeyboardHeight();
    }
    Log.d("softInputHeight", "------------softInputHeight-->" + keyboardHeight);
    ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
    params.height = keyboardHeight;
    placeholderView.setLayoutParams(params);
    placeholderView.setVisibility(View.VISIBLE);
  }

  public void showSoftInput() {
    // Focus comes first so the input manager shows the keyboard for this edit text.
    editText.requestFocus();
    inputMethodManager.showSoftInput(editText, 0);
  }

  public EmotionTextLiveKeyboard setVisibilityListener(KeyboardVisibilityListener listener) {
    visibilityListener = listener;
    return this;
  }

  /**
   * Requires the fragment's view to exist, since getViewLifecycleOwner is called; a null fragment
   * skips registration.
   */
  public EmotionTextLiveKeyboard bindLifecycle(Fragment fragment) {
    this.fragment = fragment;
    if (fragment != null) {
      fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
    }
    return this;
  }

  public EmotionTextLiveKeyboard setContentView(View view) {
    contentView = view;
    return this;
  }

  public EmotionTextLiveKeyboard bindEditText(EditText editText) {
    // The offset is fixed at bind time from this view's display density.
    minHeightOffset = dpToPx(editText.getContext(), 30);
    this.editText = editText;
    editText.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // On finger lift over the text while the panel shows, the code pins the content
            // height, swaps the panel for the placeholder, then lets the content fill again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              if (emotionView.isShown()) {
                collapseContent();
                hidePanel(true);
                expandContent();
              }
            }
            // Returning false lets the edit text still handle the touch itself, so focus and
            // cursor placement continue.
            return false;
          }
        });
    return this;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void onDestroy() {
    visibilityEvent.unregisterLayoutListener();
  }

  /**
   * isSwitchSoftKeyView marks whether this icon's image follows the panel state in
   * resetIconsToEmoji and switchIconsToText.
   */
  public EmotionTextLiveKeyboard bindEmotionIcon(
      final View iconView, final boolean isSwitchSoftKeyView) {
    iconViews.put(iconView, isSwitchSoftKeyView);
    iconView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // There are three cases. If the panel is shown, it is hidden behind the placeholder
            // and the keyboard is requested. If the keyboard is shown, it is swapped for the panel
            // at once. If neither is shown, the panel animates open from zero.
            if (emotionView.isShown()) {
              collapseContent();
              hidePanel(true);
              showSoftInput();
            } else if (softInputShown) {
              collapseContent();
              showEmotionPanel();
            } else {
              animatePanel(true, false, computeKeyboardHeight());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
    return this;
  }

  public EmotionTextLiveKeyboard setup() {
    // Adjust-resize makes the window resize for the keyboard, and always-hidden keeps the keyboard
    // closed when the screen opens.
    activity.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // editText and emotionView must be set before this call, since hideSoftInput and the observer
    // use them.
    hideSoftInput();
    dispatchOrientation();
    observeVisibility();
    return this;
  }

  public void resetIconsToEmoji() {
    if (iconViews.isEmpty()) {
      return;
    }
    for (View iconView : iconViews.keySet()) {
      // Unboxes the stored flag; only flagged ImageViews change image.
      if (iconViews.get(iconView) && (iconView instanceof ImageView)) {
        ((ImageView) iconView).setImageResource(R.drawable.change_to_emoji_keyboard);
      }
    }
  }

  public void switchIconsToText() {
    if (iconViews.isEmpty()) {
      return;
    }
    for (View iconView : iconViews.keySet()) {
      if (iconViews.get(iconView) && (iconView instanceof ImageView)) {
        ((ImageView) iconView).setImageResource(R.drawable.change_to_text_keyboard);
      }
    }
  }

  public int computeKeyboardHeight() {
    int rootViewHeight = activity.getWindow().getDecorView().getRootView().getHeight();
    int rootViewWidth = activity.getWindow().getDecorView().getRootView().getWidth();
    // Orientation here comes from the root view's shape, not from the configuration.
    boolean isPortrait = rootViewHeight > rootViewWidth;
    int keyboardHeight = SoftInputPrefs.getSoftInputHeight(isPortrait);
    if (keyboardHeight <= 0) {
      // This fallback applies when nothing is stored: a portrait root of 2000 gives 2000.1 × 0.4 =
      // 800, and a landscape root height of 1080 gives 810 with 0.75.
      keyboardHeight = (int) ((rootViewHeight + 0.1f) * (isPortrait ? 0.4 : 0.75));
    }
    return keyboardHeight;
  }

  public int getSoftInputHeight() {
    View decorView = activity.getWindow().getDecorView();
    Rect outRect = new Rect();
    decorView.findViewById(android.R.id.content).getWindowVisibleDisplayFrame(outRect);
    int rootViewHeight = activity.getWindow().getDecorView().getRootView().getHeight();
    int rootViewWidth = activity.getWindow().getDecorView().getRootView().getWidth();
    // The keyboard height is the part below the visible frame: a root of 2400 with a frame bottom
    // of 1500 gives 900.
    int softInputHeight = rootViewHeight - outRect.bottom;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
      // The measured height may include the navigation bar, so subtract it when it is shown
      if (!DisplayUtils2.isNavigationBarSettingOn(activity) && rootViewHeight > rootViewWidth) {
        softInputHeight = softInputHeight - SystemUiUtils.getNavigationBarHeight(decorView);
      }
    }
    // A negative value is only logged and still flows on.
    if (softInputHeight < 0) {
      Log.w("EmotionKeyboard", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
    }
    // A portrait height of at least half the root minus the offset is returned without saving: a
    // root of 2400 with an 83 px offset gives a threshold of 1117.
    if (!isLandscape(activity) && softInputHeight >= (rootViewHeight / 2 - minHeightOffset)) {
      return softInputHeight;
    } else {
      // Otherwise, a value above getRealHeightDiff is stored per orientation, judged here by root
      // shape, so computeKeyboardHeight can reuse it.
      if (softInputHeight > DisplayUtils2.getRealHeightDiff(activity)) {
        Log.d("EmotionKeyboard", "EmotionKeyboard--: softInputHeight:" + softInputHeight);
        SoftInputPrefs.saveLiveRoomSoftInputHeight(softInputHeight, rootViewHeight > rootViewWidth);
      }
      return softInputHeight;
    }
  }

  /**
   * Animates a visible panel closed, hides the keyboard and placeholder, and lets the content fill
   * the space again.
   */
  public void hideAll() {
    hidePanel(false);
    hideSoftInput();
    expandContent();
  }
}
