/*
 * Shows a tree map of plate ranking data for one plate type and lets the user pick the time
 * window, the metric and how many plates to draw. onViewCreated wires the header handlers,
 * drawables, option lists and popup, then asks the presenter for data. The presenter answers
 * through showRankList, which runs refreshMap, drawMap, createMapView and buildTreeModel to
 * rebuild the map and update the bottom range view. Choosing a count or metric in the popup
 * redraws from the cached plateList, while choosing a day window reloads through the presenter.
 * Tapping a tile opens StockCloudDetailActivity unless the popup is open.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.logutil.Logger;
import com.nortevio.mvp.framework.model.ModelHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail.StockCloudDetailActivity;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.treemap.CloudMapData;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.CloudMapItem;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.MapLayoutView;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudBottomView;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudNumberFormatter;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.support.widget.BaseRecyclerAdapter;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.BaseStockCloudPlateRankModel;
import com.sina.ggt.httpprovider.data.StockCloudPlateRankModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class StockCloudPagerFragment extends NBBaseFragment<StockCloudPresenter> implements View.OnClickListener, StockCloudView {

    /**
     * Holds the map view; drawMap empties it before adding a fresh one, so at most one map is
     * attached.
     */
    protected FrameLayout treeMapContainer;

    /**
     * Latest list delivered by showRankList, kept so count and metric changes can redraw without
     * reloading; null until the first result arrives.
     */
    protected List<? extends BaseStockCloudPlateRankModel> plateList;

    //默认显示区间为 30
    protected int topCount = 30;

    //最大最小值区间
    protected double[] rateRange = new double[2];

    /**
     * Header arrows: gray is the idle state restored on dismiss, and red marks the header whose
     * popup was opened.
     */
    private Drawable grayTriangle;
    private Drawable redTriangle;
    /**
     * Argument key read in onViewCreated to obtain platType.
     */
    public static String platTypeKey = "plat_type";
    /**
     * Query window in days (1, 5 or 10), sent to loadCloudPlateRank and passed to the detail
     * screen as key_qry_tm.
     */
    private int dayRange = 1;
    /**
     * 0 colors and labels tiles by getRate times 100; any other value uses getTuov. It starts at 0
     * as the int field default.
     */
    protected int sortType;
    /**
     * Plate type from the fragment arguments, sent with every load and passed as bk_type to the
     * detail screen.
     */
    private int platType = 0;
    /**
     * Only passed to the detail screen as key_lmt; it does not change how many tiles are drawn
     * here.
     */
    private int limit = 30;

    /**
     * Switches between the loading state set in onViewCreated and the content shown by
     * hideProgress.
     */
    private ProgressContent progressContent;

    private TextView dayText, perText, numberText;

    private RecyclerView popupRecycler;
    /**
     * One popup serves all three headers; togglePopup swaps its adapter's items to the matching
     * option list each time it opens.
     */
    private PopupWindow popupWindow;
    private BaseRecyclerAdapter popupAdapter;

    /**
     * popLayout is the anchor the popup drops below; the other three are the tappable headers.
     */
    private LinearLayout popLayout, dayLayout, perLayout, numberLayout;

    /**
     * Receives the current rateRange and sortType after each map build.
     */
    private StockCloudBottomView bottomView;
    /**
     * Option labels must match the case labels in bindPopupItemClick exactly, and list membership
     * tells the adapter which column an item uses.
     */
    private List<String> numberOptions = new ArrayList<>();
    private List<String> dayOptions = new ArrayList<>();
    private List<String> perOptions = new ArrayList<>();

    //已经选中的区间范围
    private String selectedLabel;

    /**
     * Set while the popup is open. togglePopup flips it, the dismiss listener clears it, and
     * openDetail ignores tile taps while it is set.
     */
    private Boolean popupShowing = false;

    @Override
    public void showRankList(@NotNull List<? extends StockCloudPlateRankModel> list) {
        this.plateList = list;
        refreshMap();
    }

    @Override
    public void hideProgress() {
        progressContent.showContent();
    }

    protected void refreshMap() {
        drawMap(plateList);
    }

    /**
     * Rebuilds the whole map from scratch each time. Before showRankList has set plateList, an
     * empty map is drawn.
     */
    protected void drawMap(List<? extends BaseStockCloudPlateRankModel> plateList) {
        treeMapContainer.removeAllViews();
        // Only the first topCount entries are drawn: 50 plates with topCount 30 draw indices 0 to
        // 29. A null list or a shorter one passes through unchanged.
        List<? extends BaseStockCloudPlateRankModel> subList = plateList != null && plateList.size() > topCount ? plateList.subList(0, topCount) : plateList;
        MapLayoutView mapLayout = createMapView(subList);
        treeMapContainer.addView(mapLayout);
    }

    @Override
    public StockCloudPresenter createPresenter() {
        return new StockCloudPresenter(new ModelHelper(), this);
    }

    /**
     * Restores the idle gray arrow on all three headers; called from onPopupDismissed.
     */
    private void updateTextDrawables() {
        dayText.setCompoundDrawables(null, null, grayTriangle, null);
        perText.setCompoundDrawables(null, null, grayTriangle, null);
        numberText.setCompoundDrawables(null, null, grayTriangle, null);
    }

    private void updateTextColors() {
        dayText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ggt_text_common_black));
        perText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ggt_text_common_black));
        numberText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ggt_text_common_black));
    }

    private void bindClickListeners() {
        dayLayout.setOnClickListener(this);
        perLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
    }

    /**
     * Closes the popup if it is open; otherwise it loads the given options and shows them under
     * popLayout. Items are set before showing so the rows reflect the current selectedLabel.
     */
    private void togglePopup(List<String> options) {
        if(popupShowing) {
            popupWindow.dismiss();
            popupShowing = false;
        } else {
            popupAdapter.setItems(options);
            popupWindow.showAsDropDown(popLayout);
            popupShowing = true;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // NBS instrumentation enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Each header is highlighted, given the red arrow and records its current text in
            // selectedLabel before togglePopup, so the adapter highlights the matching row. If the
            // popup was already open, the dismiss that follows runs onPopupDismissed, which undoes
            // this highlight at once.
            case R.id.stock_cloud_day_ll:
                dayText.setTextColor(Color.parseColor("#FF007AFF"));
                dayText.setCompoundDrawables(null, null, redTriangle, null);
                selectedLabel = dayText.getText().toString();
                togglePopup(dayOptions);
                break;
            case R.id.stock_cloud_per_ll:
                perText.setTextColor(Color.parseColor("#FF007AFF"));
                perText.setCompoundDrawables(null, null, redTriangle, null);
                selectedLabel = perText.getText().toString();
                togglePopup(perOptions);
                break;
            case R.id.stock_cloud_number_ll:
                numberText.setTextColor(Color.parseColor("#FF007AFF"));
                numberText.setCompoundDrawables(null, null, redTriangle, null);
                selectedLabel = numberText.getText().toString();
                togglePopup(numberOptions);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private MapLayoutView createMapView(List<? extends BaseStockCloudPlateRankModel> plateList) {
        // buildTreeModel replaces rateRange, so it must run before updateRange reads it.
        CloudMapData mapData = buildTreeModel(sortType, plateList);
        MapLayoutView mapLayout = new MapLayoutView(getActivity(), mapData);
        mapLayout.setOnItemClickListener(createTileClickListener());
        Logger.debugWithTag("treeModel", this.rateRange.toString());
        bottomView.updateRange(this.rateRange[0], this.rateRange[1], this.sortType);
        return mapLayout;
    }

    private void loadTriangleDrawables() {
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set once
        // here to the minimum size; without them the arrows would not show.
        grayTriangle = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_cloud_triangle_gray);
        redTriangle = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_cloud_triangle_red);
        grayTriangle.setBounds(0, 0, grayTriangle.getMinimumWidth(), grayTriangle.getMinimumHeight());
        redTriangle.setBounds(0, 0, redTriangle.getMinimumWidth(), redTriangle.getMinimumHeight());
    }

    private void initPopup() {
        // initPopupAdapter must run before bindPopupItemClick, which registers its listener on
        // popupAdapter.
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_stock_cloud_pop, null);
        popupRecycler = view.findViewById(R.id.stock_cloud_rv);
        popupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        initPopupAdapter();
        bindPopupItemClick();
        popupRecycler.setAdapter(popupAdapter);
        // Every close, whether from an item tap, a header tap or a touch outside, passes through
        // onPopupDismissed.
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
        // With outside touch and focus enabled, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_normal));
    }

    private void initOptionData() {
        // Clearing first keeps the lists from doubling if the view is created again for the same
        // fragment instance.
        dayOptions.clear();
        perOptions.clear();
        numberOptions.clear();
        dayOptions.add("今日");
        dayOptions.add("近5日");
        dayOptions.add("近10日");

        perOptions.add("涨跌幅");
        perOptions.add("资金净流入");

        numberOptions.add("前10");
        numberOptions.add("前30");
        numberOptions.add("前50");
    }

    private void initPopupAdapter() {
        // Each label goes into the left, right or center text view according to which option list
        // holds it. The other two views are blanked because rows are recycled. A row is
        // highlighted when it equals selectedLabel, so it matches the text the tapped header
        // showed.
        popupAdapter = new BaseRecyclerAdapter<String>(getActivity(), R.layout.view_stock_cloud_pop_rv_item, new ArrayList<>()) {
            @Override
            public void bindItem(@NotNull CommonViewHolder holder, String item, int position) {
                TextView tvLeft = (TextView) holder.getView(R.id.tv_stock_cloud_left);
                TextView tvRight = (TextView) holder.getView(R.id.tv_stock_cloud_right);
                TextView tvCenter = (TextView) holder.getView(R.id.tv_stock_cloud_center);
                if (dayOptions.contains(item)) {
                    String color = item.equals(selectedLabel) ? "#FF007AFF" : "#FF262E40";
                    tvLeft.setTextColor(Color.parseColor(color));
                    tvLeft.setText(item);
                    tvRight.setText("");
                    tvCenter.setText("");
                }
                if (perOptions.contains(item)) {
                    String color = item.equals(selectedLabel) ? "#FF007AFF" : "#FF262E40";
                    tvRight.setTextColor(Color.parseColor(color));
                    tvRight.setText(item);
                    tvLeft.setText("");
                    tvCenter.setText("");
                }
                if (numberOptions.contains(item)) {
                    String color = item.equals(selectedLabel) ? "#FF007AFF" : "#FF262E40";
                    tvCenter.setTextColor(Color.parseColor(color));
                    tvCenter.setText(item);
                    tvRight.setText("");
                    tvLeft.setText("");
                }
            }
        };
    }

    private void bindPopupItemClick() {
        // Count and metric choices redraw from the cached plateList without a reload. Day choices
        // update dayRange and reload through the presenter, whose result returns via showRankList.
        // Picking the value already in effect changes nothing. In every case the popup is then
        // dismissed.
        popupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2<String>() {
            @Override

            public void onItemClick(@Nullable ViewGroup parent, @NotNull View view, String item, int position) {

                switch (item) {
                    case "前10":
                        if (topCount != 10) {
                            numberText.setText("前10");
                            topCount = 10;
                            refreshMap();
                        }
                        break;

                    case "前30":
                        if (topCount != 30) {
                            numberText.setText("前30");
                            topCount = 30;
                            refreshMap();
                        }
                        break;

                    case "前50":
                        if (topCount != 50) {
                            numberText.setText("前50");
                            topCount = 50;
                            refreshMap();
                        }
                        break;

                    case "涨跌幅":
                        if (sortType != 0) {
                            perText.setText("涨跌幅");
                            sortType = 0;
                            refreshMap();
                        }
                        break;

                    case "资金净流入":
                        if (sortType != 1) {
                            perText.setText("资金净流入");
                            sortType = 1;
                            refreshMap();
                        }
                        break;

                    case "今日":
                        if (dayRange != 1) {
                            dayText.setText("今日");
                            dayRange = 1;
                            presenter.loadCloudPlateRank(platType, dayRange);
                        }
                        break;

                    case "近5日":
                        if (dayRange != 5) {
                            dayText.setText("近5日");
                            dayRange = 5;
                            presenter.loadCloudPlateRank(platType, dayRange);
                        }
                        break;

                    case "近10日":
                        if (dayRange != 10) {
                            dayText.setText("近10日");
                            dayRange = 10;
                            presenter.loadCloudPlateRank(platType, dayRange);
                        }
                        break;

                    default:
                        break;
                }
                // Dismissing triggers onPopupDismissed, which resets header styling and
                // popupShowing.
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(@Nullable ViewGroup parent, @NotNull View view, String item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void openDetail(StockCloudPlateRankModel rankModel) {
        // Tile taps are ignored while the popup is showing.
        if (!popupShowing) {
            Intent intent = new Intent(getActivity(), StockCloudDetailActivity.class);
            Bundle bundle = new Bundle();
            // The extras carry the plate type, the plate's PlateEi, PlateCode and PlateName, the
            // day window and limit.
            bundle.putInt("bk_type", this.platType);
            bundle.putString("key_plat_ei", rankModel.PlateEi);
            bundle.putString("key_code", rankModel.PlateCode);
            bundle.putInt("key_qry_tm", dayRange);
            bundle.putInt("key_lmt", limit);
            bundle.putString("key_title_name", rankModel.PlateName);
            intent.putExtras(bundle);

            // getActivity returns null once the fragment is detached, so the start is skipped
            // then.
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }
    }

    private void onPopupDismissed() {
        // Runs on every dismissal, so the headers always return to their idle style and
        // popupShowing is cleared.
        updateTextColors();
        updateTextDrawables();
        popupShowing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // NBS session calls bracket the inflation and view lookups.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment", container);
        View view = inflater.inflate(R.layout.fragment_stock_cloud_layout, container, false);
        // The container, popup anchor and bottom view IDs come from com.soltetec.uranus.R; the
        // others come from this app's R.
        treeMapContainer = view.findViewById(com.soltetec.uranus.R.id.treemap_container);
        progressContent = view.findViewById(R.id.cloud_stock_pc);
        dayText = view.findViewById(R.id.stock_cloud_day);
        perText = view.findViewById(R.id.stock_cloud_per);
        numberText = view.findViewById(R.id.stock_cloud_number);
        popLayout = view.findViewById(com.soltetec.uranus.R.id.pop_ll);
        bottomView = view.findViewById(com.soltetec.uranus.R.id.cloud_bottom_view);
        dayLayout = view.findViewById(R.id.stock_cloud_day_ll);
        perLayout = view.findViewById(R.id.stock_cloud_per_ll);
        numberLayout = view.findViewById(R.id.stock_cloud_number_ll);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners, drawables, options and the popup are prepared before the load request. The
        // presenter's answer arrives through showRankList and hideProgress.
        bindClickListeners();
        loadTriangleDrawables();
        initOptionData();
        initPopup();
        progressContent.showLoading();
        // getArguments must be non-null here; a missing platTypeKey yields 0 from getInt.
        this.platType = getArguments().getInt(platTypeKey);
        this.presenter.loadCloudPlateRank(this.platType, this.dayRange);
    }

    protected MapLayoutView.OnTileClickListener<StockCloudPlateRankModel> createTileClickListener() {
        // The tapped tile's model is forwarded to openDetail.
        return (model) -> {
            openDetail(model);
        };
    }

    /**
     * Makes two passes over list. The first finds the extremes for rateRange, and the second
     * builds one colored, labelled child per entry against that range.
     */
    protected CloudMapData buildTreeModel(int type, List<? extends BaseStockCloudPlateRankModel> list) {

        //获取分类的矩形块的比例 和标签
        this.rateRange = new double[2];
        CloudMapData mapData = new CloudMapData();
        // With a null or empty list the range stays [0, 0] and the result has no children.
        if (list != null && list.size() > 0) {
            for (BaseStockCloudPlateRankModel rankModel : list) {
                double percent = 0;
                if (type == 0) {
                    percent = rankModel.getRate() * 100;
                } else {
                    percent = rankModel.getTuov();
                }
                // rateRange[0] collects the largest non-negative value and rateRange[1] the
                // smallest negative one; both start at 0, so an all-positive list leaves
                // rateRange[1] at 0.
                if (percent >= 0) {
                    if (percent > rateRange[0]) {
                        rateRange[0] = percent;
                    }
                } else {
                    if (percent < rateRange[1]) {
                        rateRange[1] = percent;
                    }
                }
            }

            // For rate the range is made symmetric around zero using the larger magnitude, so 3
            // and -5 become [5, -5]. Net inflow keeps its own uneven bounds.
            if (type == 0) {
                if (Math.abs(rateRange[0]) > Math.abs(rateRange[1])) {
                    rateRange[1] = -rateRange[0];
                } else {
                    rateRange[0] = Math.abs(rateRange[1]);
                }

            }

            // Only the first entry's label gets a prefix naming the metric.
            boolean isFirst = true;
            for (BaseStockCloudPlateRankModel rankModel : list) {

                double percent = 0;
                String label = "";
                String color = "";
                if (type == 0) {
                    percent = rankModel.getRate() * 100;
                    // A getRate of 0.02 gives a percent of 2.0, which is colored against the range
                    // and formatted with a trailing percent sign.
                    color = StockCloudColors.rateColor(percent, rateRange[0], rateRange[1]);
                    label = StockCloudNumberFormatter.formatPercent(percent) + "%";
                    if (isFirst) {
                        label = "涨跌幅：" + label;
                    }
                } else {
                    percent = rankModel.getTuov();
                    label = StockCloudNumberFormatter.formatAmount(percent);
                    color = StockCloudColors.rateColor(percent, rateRange[0], rateRange[1]);
                    if (isFirst) {
                        label = "净流入：" + label;
                    }

                }
                // Each child wraps getProportion, the label, the color, the model's getLabel and
                // the model itself.
                mapData.addChild(new CloudMapData(new CloudMapItem(rankModel.getProportion(), label, color, rankModel.getLabel(), rankModel)));
                isFirst = false;
            }
        }
        // The range is also stored on the root, so the map receives the same bounds the colors
        // were picked against.
        mapData.setRange(this.rateRange);
        return mapData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing calls bracket each lifecycle super call below, passing the class name and
        // its fully qualified literal.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPagerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        // Reports the visibility change to NBSFragmentSession before the framework handles it.
        super.setUserVisibleHint(isVisibleToUser);
    }

}
