/*
 * Wraps exactly one content child and switches which of several states is visible: the content, a
 * progress view, an empty view or an error view. onFinishInflate takes the single child as
 * content, adds the progress view and shows the content, so the show methods and getProgressView
 * are meant for after inflation. The empty and error views are built on their first show call,
 * either from a layout id read from attributes or as a plain centered TextView. Taps on them are
 * passed to the registered listener.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.support.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: a widget you can use for progress and error and empty
 */

@Deprecated
public class ProgressContent extends FrameLayout {

  /**
   * The single child declared in XML, taken in onFinishInflate.
   */
  private View contentView;


  private View emptyView; //空提示布局
  private View errorView; //错误提示布局
  private View progressView;//加载中提示布局
  private int emptyLayoutId;
  private int errorLayoutId;
  private int progressLayoutId;
  /**
   * Value used when a layout attribute is missing; the create methods compare against the literal
   * -1 to choose the built-in fallback view.
   */
  private int unsetResId = -1;

  /**
   * Applied to the empty view on each showEmpty call, not at the time it is set.
   */
  private String emptyText;
  private int emptyImgRes;

  private ProgressItemClickListener2 itemClickListener;


  public ProgressContent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressContent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray array = context.obtainStyledAttributes(attrs, com.soltetec.newstar.R.styleable.ProgressContent);
    // styleable indices: 0 empty layout, 1 error layout, 2 progress layout
    emptyLayoutId = array.getResourceId(0, unsetResId);
    errorLayoutId = array.getResourceId(1, unsetResId);
    progressLayoutId = array.getResourceId(2, unsetResId);
    array.recycle();
  }

  /**
   * Inserted at child index 1, after the content; because the progress view is already a child by
   * then, it stays later in the order and FrameLayout draws it above this view.
   */
  private void createEmptyView(int emptyLayoutId) {
    if (emptyLayoutId == -1) {
      TextView emptyView = new TextView(getContext());
      emptyView.setText("empty content");
      emptyView.setGravity(Gravity.CENTER);
      emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      this.emptyView = emptyView;
      addView(emptyView, 1);
    } else {
      View view = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
      this.emptyView = view;
      addView(view, 1);
    }

  // In both branches the tap listener goes on the root of the empty view.
  emptyView.setOnClickListener(this::onEmptyViewClicked);
  }

  private void bindErrorClick(View view) {
    // For an inflated layout, only a descendant with id error_view gets the tap; if none exists,
    // the error view takes no tap.
    if (view != null)
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          if (itemClickListener != null)
            itemClickListener.onErrorClick();
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
  }

  private void createErrorView(int errorResId) {
    if (errorResId == -1) {
      TextView errorView = new TextView(getContext());
      errorView.setText("error content");
      errorView.setGravity(Gravity.CENTER);
      errorView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      this.errorView = errorView;
      addView(errorView, 1);
      bindErrorClick(errorView);
    } else {
      View view = LayoutInflater.from(getContext()).inflate(errorResId, this, false);
      this.errorView = view;
      addView(view, 1);
      bindErrorClick(view.findViewById(R.id.error_view));
    }
  }


  /**
   * Appended last, so it is drawn above the content in FrameLayout order.
   */
  private void createProgressView(int progressResId) {
    if (progressResId == -1) {
      ProgressBar progressBar = new ProgressBar(getContext());
      this.progressView = progressBar;
      addView(progressBar);
    } else {
      View view = LayoutInflater.from(getContext()).inflate(progressResId, this, false);
      this.progressView = view;
      addView(view);
    }
  }

  @SensorsDataInstrumented
  private void onEmptyViewClicked(View view) {
    if (itemClickListener != null)
      itemClickListener.onEmptyClick();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public boolean isErrorShowing() {
    // Stays false until showError has created the error view.
    return this.errorView != null && this.errorView.getVisibility() == View.VISIBLE;
  }

  public void showLoading() {
    this.progressView.setVisibility(View.VISIBLE);
    if (this.emptyView != null)
      this.emptyView.setVisibility(View.GONE);
    if (this.errorView != null)
      this.errorView.setVisibility(View.GONE);
    if (this.contentView != null)
      this.contentView.setVisibility(INVISIBLE);
  }

  /**
   * Shows the progress view, as showLoading does.
   */
  public void showProgress() {
    showLoading();
  }

  public View getEmptyView() {
    return emptyView;
  }

  public View getErrorView() {
    return errorView;
  }

  public View getProgressView() {
    return progressView;
  }

  public void showContent() {
    // contentView and progressView are used without null checks, so this needs onFinishInflate to
    // have run.
    this.contentView.setVisibility(View.VISIBLE);
    if (this.emptyView != null)
      this.emptyView.setVisibility(View.GONE);
    if (this.errorView != null)
      this.errorView.setVisibility(View.GONE);
    this.progressView.setVisibility(View.GONE);
  }


  public void showEmpty() {
    if (this.emptyView == null)
      createEmptyView(this.emptyLayoutId);
    this.emptyView.setVisibility(View.VISIBLE);

    View imgView = this.emptyView.findViewById(com.soltetec.uranus.R.id.iv_empty);
    // The image is set only for a positive resource whose view with that id is an ImageView.
    if (emptyImgRes > 0 && imgView != null && imgView instanceof ImageView) {
      ((ImageView) imgView).setImageResource(emptyImgRes);
    }
    if (!StringUtils.isEmpty(emptyText)) {
      ((TextView) emptyView.findViewById(R.id.tv_text)).setText(emptyText);
    }

    this.progressView.setVisibility(View.GONE);
    if (this.errorView != null)
      this.errorView.setVisibility(View.GONE);
    if (this.contentView != null) {
      this.contentView.setVisibility(View.GONE);
    }
  }

  public void showError() {
    if (this.errorView == null)
      createErrorView(this.errorLayoutId);
    this.errorView.setVisibility(View.VISIBLE);
    if (this.emptyView != null)
      this.emptyView.setVisibility(View.GONE);
    if (this.contentView != null)
      this.contentView.setVisibility(View.GONE);
    this.progressView.setVisibility(View.GONE);
  }

  /**
   * Offline: the error view, whose tap (onErrorClick) lets the user retry.
   */
  public void showNoNetwork() {
    showError();
  }

  /**
   * The content keeps its current visibility, so the progress view shows on top of it.
   */
  public void showLoadingOverlay(){
    this.progressView.setVisibility(View.VISIBLE);
    if (this.emptyView != null)
      this.emptyView.setVisibility(View.GONE);
    if (this.errorView != null)
      this.errorView.setVisibility(View.GONE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Throws when there are zero children or more than one.
    if (getChildAt(0) == null || getChildCount() > 1) {
      throw new IllegalArgumentException("should only have one child");
    }

    View child = getChildAt(0);
    this.contentView = child;

    // The progress view must exist before showContent, which hides it without a null check.
    createProgressView(this.progressLayoutId);
    showContent();
  }

  public void setEmptyImgRes(int res) {
    this.emptyImgRes = res;
  }

  public void setEmptyText(String text) {
    this.emptyText = text;
  }

  public void setEmptyViewId(int layoutId) {
    this.emptyView = null;
    this.emptyLayoutId = layoutId;
  }

  public void setProgressItemClickListener(ProgressItemClickListener2 listener) {
    this.itemClickListener = listener;
  }

  /**
   * Only onErrorClick is required; onEmptyClick defaults to doing nothing.
   */
  public interface ProgressItemClickListener2 {
    void onErrorClick();

    /** Pages whose empty view needs no action leave this out. */
    default void onEmptyClick() {
    }
  }

  public interface ProgressItemClickListener extends ProgressItemClickListener2 {
  }

}
