/*
 * Fills the header of the hot-stock page. Once the view exists, it builds a ProfitQuotePresenter
 * and fetches today's position, writing its character text, average and copywriter text into three
 * text views. The presenter runs only while the fragment is visible to the user, and its quantify
 * and rate callbacks do nothing here. The position request is cancelled on a reload and in
 * onDestroy. The remaining overrides wrap each lifecycle step in NBS session calls.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.profit.presenter.ProfitQuotePresenter;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.TodayPosition;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class HotTopFragment extends NBLazyFragment implements ProfitQuotePresenter.Listener {
  /**
   * Created in initViews, so the visibility callbacks depend on onViewCreated having run first.
   */
  private ProfitQuotePresenter todayProfitPresenter;
  private TextView todayProfitView;
  private TextView todaySuggestView;
  private Subscription positionSubscription;
  private TextView profitLabelView;

  public static HotTopFragment newInstance() {
    return new HotTopFragment();
  }

  /**
   * Cancels any earlier request first, so two responses cannot race to fill the views.
   */
  private void loadTodayPosition() {
    if (positionSubscription != null) {
      positionSubscription.unsubscribe();
    }

    // Only the observing thread is set here; results are delivered on the main thread, where the
    // text views may be touched.
    positionSubscription = HttpApiFactory.getQuoteListApi()
        .getTodayPosition()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber<Result<TodayPosition>>() {
          @Override
          public void onNext(Result<TodayPosition> positionResult) {
            // A failed result or null data leaves all three views as they are.
            if (positionResult.isSuccess()) {
              TodayPosition position = positionResult.data;
              if (position == null) {
                return;
              }

              // The suggestion is replaced only when non-empty, so the layout's text or an earlier
              // value stays; the profit and label fields are set unconditionally.
              if (!StringUtils.isEmpty(position.getCharacter())) {
                todaySuggestView.setText(position.getCharacter());
              }
              todayProfitView.setText(QuotationFormatUtil.format(position.getStockaverage().doubleValue(), false, 2));
              profitLabelView.setText(position.getCopywriter());
            }
          }
        });
  }

  /**
   * Callbacks from ProfitQuotePresenter are ignored; this fragment shows only the fetched
   * position.
   */
  @Override
  public void onQuantifyChanged(double quantify) {

  }

  @Override
  public void onRateChanged(double rate) {

  }

  private void initViews(View view) {
    todayProfitPresenter = new ProfitQuotePresenter();
    todayProfitPresenter.setListener(this);
    todayProfitView = view.findViewById(R.id.tv_today_profit);
    todaySuggestView = view.findViewById(R.id.tv_today_suggest);
    profitLabelView = view.findViewById(R.id.tv_profit_label);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflation is wrapped in NBS session calls so its time is measured.
    NBSFragmentSession.fragmentOnCreateViewBegin(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment", container);
    View rootView = inflater.inflate(R.layout.fragment_hot_top, container, false);
    NBSFragmentSession.fragmentOnCreateViewEnd(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment");
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a pending position request so its result does not reach the views of a destroyed
    // fragment.
    if (positionSubscription != null) {
      positionSubscription.unsubscribe();
    }
  }

  @Override
  public void onUserInvisible() {
    super.onUserInvisible();
    // Destroyed on each loss of visibility and started on each return, so the presenter runs only
    // while the user sees the fragment.
    todayProfitPresenter.destroy();
  }

  @Override
  public void onUserVisible() {
    super.onUserVisible();
    todayProfitPresenter.start();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    // Views must be bound before the request, since the response writes into them.
    loadTodayPosition();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(HotTopFragment.this.getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(HotTopFragment.this.getClass().getName());
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(HotTopFragment.this.getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(HotTopFragment.this.getClass().getName(),
        "com.soltetec.newstar.module.quote.select.hotnugget.HotTopFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotTopFragment.this.getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}
