/*
 * Refresh header for SmartRefreshLayout that shows a loading icon, a state line and the
 * last-update time in a padded horizontal row. The refresh layout drives it: onStateChanged
 * changes the text and runs the pull icon while pulling, onStartAnimator swaps to the refresh icon
 * and runs it, and onFinish stops that icon and, on success, stamps the current time. The
 * last-update time is kept in KvStore under a key that includes the hosting context's class name,
 * so each screen class has its own time.
 */
package com.soltetec.newstar.support.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SmartRefreshHeader extends LinearLayoutCompat implements RefreshHeader {

    /**
     * The constructor appends the context class name to this key.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    private TextView stateText;
    private TextView lastUpdateText;
    private ImageView refreshIcon, pullIcon;
    /**
     * Chinese characters are not pattern letters, so SimpleDateFormat copies them as a literal
     * label before the month-day and time fields.
     */
    protected DateFormat dateFormat = new SimpleDateFormat("最后更新时间：MM-dd HH:mm:ss", Locale.CHINA);


    /**
     * Delegates with no attributes and no default style.
     */
    public SmartRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // The inner row holds the pull icon, refresh icon, state text and time text in that order;
        // the outer BOTTOM gravity keeps it against the bottom edge.
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout, layoutParams);

        refreshIcon = new ImageView(context);
        pullIcon = new ImageView(context);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 20 dp converted to pixels for the screen density, e.g. 60 px at density 3.0.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        // Both icons load the same resource; each is animated only if its drawable is Animatable.
        refreshIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.refresh_loading));
        pullIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.refresh_loading));
        linearLayout.addView(pullIcon, iconLp);
        linearLayout.addView(refreshIcon, iconLp);

        stateText = new TextView(context);
        stateText.setTextColor(ContextCompat.getColor(context, R.color.actionbar_tab_text));
        stateText.setTextSize(12);
        stateText.setText("下拉刷新...");
        lastUpdateText = new TextView(context);
        lastUpdateText.setGravity(Gravity.END);
        lastUpdateText.setTextColor(ContextCompat.getColor(context, R.color.actionbar_tab_text));
        lastUpdateText.setTextSize(12);
        LayoutParams textSizeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textSizeLp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
        linearLayout.addView(stateText, textSizeLp);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT with END gravity pushes the time text to the far right of the row.
        linearLayout.addView(lastUpdateText, lp);

        // Padding is in raw pixels, unlike the icon size and text margin, which are converted from
        // dp.
        setPadding(40, 20, 40, 20);
        setBackgroundColor(getResources().getColor(R.color.ggt_trade_refresh_bg));

        lastUpdateKey += context.getClass().getName();
        // Reads the saved time for this screen class with the current time as the fallback;
        // setLastUpdateTime then shows it and writes it back under the same key.
        setLastUpdateTime(new Date(KvStore.getLongOrDefault("ClassicsHeader", lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return SmartRefreshHeader.this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Runs when refreshing starts: the refresh icon replaces the pull icon and animates, and the
     * pull animation stops.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (null != refreshIcon) {
            refreshIcon.setVisibility(VISIBLE);
            Drawable drawable = refreshIcon.getDrawable();
            if (drawable instanceof Animatable) {
                Animatable animatable = (Animatable) drawable;
                animatable.start();
            }
        }
        if (null != pullIcon) {
            pullIcon.setVisibility(GONE);
            Drawable drawable = pullIcon.getDrawable();
            if (drawable instanceof Animatable) {
                Animatable animatable = (Animatable) drawable;
                animatable.stop();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A failed refresh leaves the state text and stored time as they were; only the icon
        // animation stops.
        if (success) {
            stateText.setText("刷新完成");
            setLastUpdateTime(new Date());
        }
        if (null != refreshIcon) {
            Drawable drawable = refreshIcon.getDrawable();
            if (drawable instanceof Animatable) {
                Animatable animatable = (Animatable) drawable;
                animatable.stop();
            }
        }
        // 500 is handed back to the refresh layout as the finish duration in milliseconds.
        return 500;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None stops the pull animation without changing which icon is visible; Refreshing and
        // ReleaseToRefresh change only the text, and other states are ignored.
        switch (newState) {
            case None:
                Drawable drawable = pullIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    Animatable animatable = (Animatable) drawable;
                    animatable.stop();
                }
                break;
            case PullDownToRefresh:
                // Shows the pull icon and hides the refresh icon again, undoing the swap
                // onStartAnimator made on the last refresh.
                pullIcon.setVisibility(VISIBLE);
                refreshIcon.setVisibility(GONE);
                Drawable pullDrawable = pullIcon.getDrawable();
                if (pullDrawable instanceof Animatable) {
                    Animatable animatable = (Animatable) pullDrawable;
                    animatable.start();
                }
                stateText.setText("下拉刷新...");
                break;
            case Refreshing:
                stateText.setText("刷新中...");
                break;
            case ReleaseToRefresh:
                stateText.setText("释放刷新...");
                break;
            default:
        }
    }

    /**
     * 设置最后更新时间
     */
    public void setLastUpdateTime(Date time) {
        lastUpdateText.setText(dateFormat.format(time));

        // The text is shown in the layout editor too, but the editor skips the KvStore write.
        if (isInEditMode()) {
            return;
        }
        // Stored as milliseconds since the epoch under group "ClassicsHeader", where the
        // constructor reads it back.
        KvStore.putLong3("ClassicsHeader", lastUpdateKey, time.getTime());
    }
}
