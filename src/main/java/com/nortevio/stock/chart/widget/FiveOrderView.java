/*
 * Renders a quote order book in one of two modes: a fixed five-level grid of buy and sell labels,
 * or a scrolling all-level list backed by DepthAdapter with a buy/sell volume bar underneath.
 * setLevel2Type chooses the mode, and for the full mode it also looks up the recycler and percent
 * bar, so it has to run before postAllLevelData delivers data. categoryInfo must be set before any
 * data arrives, since both data paths read its preClose. Both post methods defer their work to the
 * view's message queue. The adapter and its listeners are built on the first full-mode update,
 * after which scrollOffset and topPosition are shared by the scroll listener, the adapter
 * callbacks and the reset button.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.stock.chart.widget.adapter.DepthAdapter;
import com.lorneza.data.Mmp;
import com.google.common.collect.Lists;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FiveOrderView extends LinearLayout {

    private Context context;
    private TextView buy1Name, buy1Value, buy1Number;
    private TextView buy2Name, buy2Value, buyNumber2;
    private TextView buy3Name, buy3Value, buyNumber3;
    private TextView buy4Name, buy4Value, buyNumber4;
    private TextView buy5Name, buy5Value, buy5Number;

    private TextView sell1Name, sell1Value, sell1Number;
    private TextView sell2Name, sell2Value, sell2Number;
    private TextView sell3Name, sell3Value, sell3Number;
    private TextView sell4Name, sell4Value, sell4Number;
    private TextView sell5Name, sell5Value, sell5Number;

    /**
     * Each of these six lists is refilled in findViews with five labels ordered from level 1 to
     * level 5, so index i in applyFiveOrderData matches entry i of an Mmp side list; until
     * findViews runs they are empty and the styling loops do nothing.
     */
    private List<TextView> E = new ArrayList<>();
    private List<TextView> F = new ArrayList<>(); //卖出价格
    private List<TextView> G = new ArrayList<>();

    private List<TextView> H = new ArrayList<>();
    private List<TextView> I = new ArrayList<>(); //买入价格
    private List<TextView> J = new ArrayList<>();

    private View lineView;
    private RelativeLayout allLevelLayout;
    private LinearLayout fiveOrderLayout;
    private RecyclerView allLevelRecycler;
    private ImageView resetImage;
    private HorizontalPercentAnimatorView percentView;

    private TextView level2OpenHint;
    private RelativeLayout headerLayout;
    private LinearLayout levelOrderLayout;

    private LevelOpenListener levelOpenListener;

    private DepthAdapter orderAdapter;

    /**
     * topPosition is the adapter row the reset button scrolls back to; scrollOffset is the sum of
     * every dy since the last reset, so its sign tells which way the list has moved from that row.
     */
    private int topPosition = 0;
    private int scrollOffset = 0;

    private int pendingPosition = 0;
    /**
     * Must be set before any data is applied, because price colouring and the adapter's
     * construction both read its preClose.
     */
    public CategoryInfo categoryInfo;

    public FiveOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Gives all six label lists the theme's label text size; it runs in the constructor after
     * findViews, which is what makes the lists non-empty.
     */
    private void applyTextSizes() {
        //买入档位
        for (TextView textView : H) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }
        //买入档位数量
        for (TextView textView : J) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }

        for (TextView textView : E) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }

        for (TextView textView : G) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }

        for (TextView textView : I) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }

        for (TextView textView : F) {
            textView.setTextSize(ChartTheme.current.labelStyle.textSize);
        }
    }

    public FiveOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true puts the layout's views under this view, so the
        // findViewById calls in findViews can find them; styling must come after findViews for the
        // same reason.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_five_order, this, true);
        findViews();
        applyColors();
        applyTextSizes();
    }

    /**
     * Public so it can be re-run after ChartTheme.current changes; it covers the name and volume
     * labels, while the price labels take per-value colours in applyFiveOrderData.
     */
    public void applyColors() {
        setBackgroundColor(ChartTheme.current.labelStyle.backgroundColor);
        //买入档位
        for (TextView textView : H) {
            textView.setTextColor(ChartTheme.current.labelStyle.textColor);
        }
        //买入档位数量
        for (TextView textView : J) {
            textView.setTextColor(ChartTheme.current.labelStyle.textColor);
        }

        for (TextView textView : E) {
            textView.setTextColor(ChartTheme.current.labelStyle.textColor);
        }

        for (TextView textView : G) {
            textView.setTextColor(ChartTheme.current.labelStyle.textColor);
        }
    }

    /**
     * Returns without posting if the layout lacks the header or container, whose heights size the
     * adapter; the posted work also needs allLevelRecycler, which only showAllLevel assigns.
     */
    public void postAllLevelData(final Mmp mmp, final boolean isSnapshot) {
        if (headerLayout == null || levelOrderLayout == null) return;
        post(() -> applyAllLevelData(mmp, isSnapshot));
    }

    /**
     * A null snapshot is dropped here, so applyFiveOrderData can read mmp's lists without a null
     * check.
     */
    public void postFiveOrderData(Mmp mmp) {
        if (mmp == null) return;
        post(() -> applyFiveOrderData(mmp));
    }

    /**
     * A null type throws, because a switch on a String calls hashCode on it; any value other than
     * "1", "2" or "3" shows the five-level grid without the hint.
     */
    public void setLevel2Type(String type) {
        if (level2OpenHint == null || fiveOrderLayout == null || allLevelLayout == null) return;
        switch (type) {
            case "1":
                showFiveOrder();
                break;
            case "2":
                showAllLevel();
                break;
            case "3":
                showLevel2Hint();
                break;
            default:
                level2OpenHint.setVisibility(GONE);
                allLevelLayout.setVisibility(GONE);
                fiveOrderLayout.setVisibility(VISIBLE);
                break;
        }
        // Re-set on every call, even in modes where the hint is hidden, so one listener is always
        // attached.
        level2OpenHint.setOnClickListener(this::onLevelOpenClick);
    }

    /**
     * Zero volume shows "--"; otherwise the value is divided by 100 before formatting, e.g. 12300
     * is passed on as 123.0 with 1 as the scale argument.
     */
    private String formatVolume(long volume) {
        return volume == 0 ? "--" : ChartFormatter.formatVolume(volume / 100d, 1, false);
    }

    /**
     * A zero price means no quote at that level and shows "--"; any other price is formatted to
     * two decimals.
     */
    private String formatPrice(float price) {
        return price == 0 ? "--" : NumberFormatUtil.formatScale(price, 2);
    }

    /**
     * Zero prices keep the neutral label colour instead of being compared with preClose, which
     * would colour an empty level as a fall.
     */
    private int priceColor(float price, float preClose) {
        if (price == 0) return ChartTheme.current.labelStyle.textColor;
        return ChartFormatter.compareColorIndex(price, preClose);
    }

    /**
     * Called from the scroll listener with show true once the accumulated offset reaches 30 in
     * either direction; e.g. 40 down shows it, and a later 15 up leaves 25 and hides it.
     */
    private void updateResetButton(boolean show) {
        resetImage.setVisibility(show ? VISIBLE : GONE);
        // The icon follows the sign of scrollOffset, so it flips when the list moves past its
        // reset row in the other direction.
        resetImage.setImageResource(scrollOffset < 0 ? R.mipmap.icon_reset_bottom : R.mipmap.icon_reset_top);
    }

    /**
     * Computes the buy share of total volume for the bar: buys 300 and sells 100 give 300 / 400 =
     * 0.75. A missing or all-zero side is pinned to 0.1 or 0.9 so the bar still shows both
     * colours, and a missing or empty snapshot hides the bar.
     */
    private void updatePercent(final Mmp mmp) {
        if (mmp == null) {
            showPercent(0.5f, false);
            return;
        }

        List<Mmp.Data> buys = mmp.buyDatas;
        List<Mmp.Data> sells = mmp.sellDatas;
        if (buys == null && sells == null) {
            showPercent(0.5f, false);
            return;
        }
        if (sells == null) {
            showPercent(0.9f, true);
            return;
        }

        float buySum = 0;
        float sellSum = 0;
        // If an entry throws while being summed, the exception is only logged and the sums reached
        // so far are used.
        try {
            if (buys != null) {
                for (int i = 0; i < mmp.buyDatas.size(); i++) {
                    buySum += mmp.buyDatas.get(i).volume;
                }
            } else {
                showPercent(0.1f, true);
                return;
            }
            for (int i = 0; i < mmp.sellDatas.size(); i++) {
                sellSum += mmp.sellDatas.get(i).volume;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (buySum == 0 && sellSum == 0) {
            showPercent(0.5f, false);
        } else if (buySum == 0) {
            showPercent(0.1f, true);
        } else if (sellSum == 0) {
            showPercent(0.9f, true);
        } else {
            showPercent(buySum / (buySum + sellSum), true);
        }
    }

    /**
     * Does nothing until showAllLevel has looked up percentView; the 20 ms delay lets the
     * visibility change take effect before the bar gets its new value.
     */
    private void showPercent(final float percent, final boolean show) {
        if (percentView == null) return;
        percentView.setVisibility(show ? VISIBLE : GONE);
        if (!show) return;
        percentView.postDelayed(() -> animatePercent(percent), 20);
    }

    /**
     * Called once, when the adapter is first created in applyAllLevelData, so the listeners are
     * not stacked on later updates.
     */
    private void bindListeners() {
        allLevelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the content moves toward its end, so scrolling back toward
                // the anchor row reduces the offset's magnitude.
                scrollOffset += dy;
                updateResetButton((Math.abs(scrollOffset) - 30) >= 0);
            }
        });
        orderAdapter.setListener(new DepthAdapter.DepthScrollListener() {
            @Override
            public void onSellExtra(int position) {
                // Records the row the reset button returns to, without scrolling.
                topPosition = position;
                LinearLayoutManager manager = (LinearLayoutManager) allLevelRecycler.getLayoutManager();
                manager.findFirstVisibleItemPosition();
            }

            @Override
            public void onBuyExtra(final int position) {
                // The 20 ms delay lets the adapter's pending update lay out before the list jumps;
                // offset 0 puts the row at the top of the list, and topPosition is set so the
                // reset button comes back to it.
                pendingPosition = position;
                allLevelRecycler.postDelayed(() -> {
                    topPosition = position;
                    allLevelRecycler.scrollToPosition(position);
                    LinearLayoutManager manager = (LinearLayoutManager) allLevelRecycler.getLayoutManager();
                    manager.scrollToPositionWithOffset(position, 0);
                }, 20);
            }
        });
        resetImage.setOnClickListener(this::resetScroll);
    }

    private void showFiveOrder() {
        allLevelLayout.setVisibility(GONE);
        level2OpenHint.setVisibility(VISIBLE);
        fiveOrderLayout.setVisibility(VISIBLE);
    }

    /**
     * Uses the five-level layout and also replaces the hint's text with a fixed upgrade prompt.
     */
    private void showLevel2Hint() {
        showFiveOrder();
        level2OpenHint.setText("升级Level2行情>>");
    }

    private void showAllLevel() {
        level2OpenHint.setVisibility(GONE);
        fiveOrderLayout.setVisibility(GONE);
        allLevelLayout.setVisibility(VISIBLE);
        // Both views are looked up inside allLevelLayout each time this mode is chosen; until then
        // allLevelRecycler and percentView are null.
        allLevelRecycler = allLevelLayout.findViewById(R.id.rc_all_level);
        percentView = allLevelLayout.findViewById(R.id.hz_percent);
    }

    /**
     * Each list is built level 1 first, even though the lookups run from level 5 down, so list
     * index 0 is always the best level.
     */
    private void findViews() {
        level2OpenHint = findViewById(R.id.tv_level2_no_open);
        resetImage = findViewById(R.id.img_reset);
        fiveOrderLayout = findViewById(R.id.ll_five_order);
        allLevelLayout = findViewById(R.id.ll_all_level_order);
        levelOrderLayout = findViewById(R.id.ll_level_order);
        headerLayout = findViewById(R.id.rl_header_rc);
        sell5Name = findViewById(R.id.tv_sell5_name);
        sell4Name = findViewById(R.id.tv_sell4_name);
        sell3Name = findViewById(R.id.tv_sell3_name);
        sell2Name = findViewById(R.id.tv_sell2_name);
        sell1Name = findViewById(R.id.tv_sell1_name);
        E = Lists.newArrayList(sell1Name, sell2Name, sell3Name, sell4Name, sell5Name);

        sell5Value = findViewById(R.id.tv_sell5_value);
        sell4Value = findViewById(R.id.tv_sell4_value);
        sell3Value = findViewById(R.id.tv_sell3_value);
        sell2Value = findViewById(R.id.tv_sell2_value);
        sell1Value = findViewById(R.id.tv_sell1_value);
        F = Lists.newArrayList(sell1Value, sell2Value, sell3Value, sell4Value, sell5Value);

        sell5Number = findViewById(R.id.tv_sell5_number);
        sell4Number = findViewById(R.id.tv_sell4_number);
        sell3Number = findViewById(R.id.tv_sell3_number);
        sell2Number = findViewById(R.id.tv_sell2_number);
        sell1Number = findViewById(R.id.tv_sell1_number);
        G = Lists.newArrayList(sell1Number, sell2Number, sell3Number, sell4Number, sell5Number);


        buy5Name = findViewById(R.id.tv_buy5_name);
        buy4Name = findViewById(R.id.tv_buy4_name);
        buy3Name = findViewById(R.id.tv_buy3_name);
        buy2Name = findViewById(R.id.tv_buy2_name);
        buy1Name = findViewById(R.id.tv_buy1_name);
        H = Lists.newArrayList(buy1Name, buy2Name, buy3Name, buy4Name, buy5Name);

        buy5Value = findViewById(R.id.tv_buy5_value);
        buy4Value = findViewById(R.id.tv_buy4_value);
        buy3Value = findViewById(R.id.tv_buy3_value);
        buy2Value = findViewById(R.id.tv_buy2_value);
        buy1Value = findViewById(R.id.tv_buy1_value);
        I = Lists.newArrayList(buy1Value, buy2Value, buy3Value, buy4Value, buy5Value);

        buy5Number = findViewById(R.id.tv_buy5_number);
        buyNumber4 = findViewById(R.id.tv_buy4_number);
        buyNumber3 = findViewById(R.id.tv_buy3_number);
        buyNumber2 = findViewById(R.id.tv_buy2_number);
        buy1Number = findViewById(R.id.tv_buy1_number);
        J = Lists.newArrayList(buy1Number, buyNumber2, buyNumber3, buyNumber4, buy5Number);

        lineView = findViewById(R.id.line);
    }

    /**
     * Rounds the buy share to two decimals HALF_UP and gives the rest to sells with no middle
     * segment; e.g. 2/3 becomes 0.67 buy and 0.33 sell.
     */
    private void animatePercent(final float percent) {
        BigDecimal percentBigDecimal = new BigDecimal(percent);
        float percentValue = percentBigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue();
        HorizontalPercentAnimatorView.PercentInfo percentInfo = new HorizontalPercentAnimatorView.PercentInfo(
                percentValue, 1.0f - percentValue, 0.0f);
        percentView.setLevelPercent(percentInfo);
    }

    /**
     * Scrolls back to topPosition with zero offset and zeroes the accumulated offset, so the next
     * 30 units of scrolling are measured from that row.
     */
    @SensorsDataInstrumented
    private void resetScroll(View view) {
        allLevelRecycler.scrollToPosition(topPosition);
        LinearLayoutManager manager = (LinearLayoutManager) allLevelRecycler.getLayoutManager();
        manager.scrollToPositionWithOffset(topPosition, 0);
        scrollOffset = 0;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLevelOpenClick(View view) {
        if (levelOpenListener != null) levelOpenListener.onLevelOpen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The first call builds the adapter and binds the listeners; later calls only pass the new
     * snapshot and update the volume bar.
     */
    private void applyAllLevelData(final Mmp mmp, final boolean isSnapshot) {
        if (orderAdapter == null) {
            int containerHeight = levelOrderLayout.getHeight();
            int headerHeight = headerLayout.getHeight();
            int lineHeight = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 1f);
            // The adapter gets the height left for rows: container minus header minus the 1 dp
            // divider, e.g. 600 − 80 − 3 = 517 px on a 3x screen. getHeight returns 0 for views
            // not yet laid out, and the value is taken only once.
            orderAdapter = new DepthAdapter(context, containerHeight - headerHeight - lineHeight, categoryInfo.preClose);
            allLevelRecycler.setAdapter(orderAdapter);
            bindListeners();
        }
        orderAdapter.setData(mmp, isSnapshot);
        updatePercent(mmp);
    }

    /**
     * Writes each side's entries into the labels by index, so each side may have at most five
     * entries; null or empty sides are skipped, and levels beyond a shorter list keep their
     * previous text.
     */
    private void applyFiveOrderData(Mmp mmp) {
        List<Mmp.Data> buysDatas = mmp.buyDatas;
        List<Mmp.Data> sellsDatas = mmp.sellDatas;
        if (buysDatas != null && buysDatas.size() > 0) {
            for (int i = 0; i < buysDatas.size(); i++) {
                Mmp.Data data = buysDatas.get(i);
                // Each price label gets its colour from comparing that price with preClose, which
                // is why applyColors leaves the price lists alone.
                I.get(i).setText(formatPrice((float) data.price));
                I.get(i).setTextColor(priceColor((float) data.price, categoryInfo.preClose));
                J.get(i).setText(formatVolume(data.volume));
            }
        }
        if (sellsDatas != null && sellsDatas.size() > 0) {
            for (int i = 0; i < sellsDatas.size(); i++) {
                Mmp.Data data = sellsDatas.get(i);
                F.get(i).setText(formatPrice((float) data.price));
                F.get(i).setTextColor(priceColor((float) data.price, categoryInfo.preClose));
                G.get(i).setText(formatVolume(data.volume));
            }
        }
    }

    public void setLevelOpenListener(LevelOpenListener levelOpenListener) {
        this.levelOpenListener = levelOpenListener;
    }

    public interface LevelOpenListener {
        void onLevelOpen();
    }

}
