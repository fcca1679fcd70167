/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a Lottie animation while the list is
 * dragged or refreshing. It also shows a random message and the time of the last finished refresh.
 * Construction starts an asynchronous fetch of home messages and inflates the layout. A non-empty
 * result replaces the built-in default message. Each finish stops the animation and stores the
 * current time under a key built from the context name. After 300 ms it redraws the time and picks
 * a new message. A PullingListener, if set, receives true on each move and false on release.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.R;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.base.format.DateFormatUtils;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.ggt.httpprovider.data.HomeMessageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
/**
 * lottie动画 refresh view
 */
public class RefreshLottieHeader extends LinearLayout implements RefreshHeader {
    /**
     * A prefix only; initViews appends the context name once per instance, giving, for example,
     * the prefix followed by "RefreshLoadMoreRecyclerView".
     */
    protected String lastUpdateTimeKey = "LAST_UPDATE_TIME_KEY";

    LottieAnimationView lottieView;
    TextView descText;
    TextView timeText;
    View refreshView;
    PullingListener pullingListener;

    private String contextName;
    private String defaultMessage = "兼容并蓄，成人达己。";
    /**
     * Starts empty, so updateMessage shows defaultMessage until the fetch returns data.
     */
    private List<HomeMessageData> messages = new ArrayList<>();

    public RefreshLottieHeader(Context context) {
        super(context);
        // Uses the context's class name, so headers built in the same activity class share a
        // stored time.
        init(context, context.getClass().getSimpleName());
    }

    @Deprecated
    public RefreshLottieHeader(Context context, String contextName) {
        super(context);
        init(context, contextName);
    }

    private void init(Context context, String contextName) {
        this.contextName = contextName;
        // The fetch result is delivered through the main-thread scheduler, which posts it. On the
        // main thread, onNext therefore runs after initViews has found descText.
        loadMessages();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_lottie, this);

        lottieView = view.findViewById(R.id.loading_lottie);
        descText = view.findViewById(R.id.tv_des);
        timeText = view.findViewById(com.soltetec.newstar.support.R.id.tv_time);
        refreshView = view.findViewById(R.id.rl);
        // Must happen before updateLastUpdateTime, which reads the time under the suffixed key.
        lastUpdateTimeKey += contextName;
        updateLastUpdateTime();

        updateMessage();
    }

    private void loadMessages() {
        RepositoryProvider.getInstance().getHomeMessageLoader().getHomeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<HomeMessageData>>() {
                    @Override
                    public void onNext(List<HomeMessageData> homeMessageData) {
                        // A null or empty result keeps the current list, so the default message
                        // stays in place.
                        if (homeMessageData != null && homeMessageData.size() > 0) {
                            messages = homeMessageData;
                            updateMessage();
                        }
                    }
                });

    }

    private void updateMessage() {
        String message = defaultMessage;
        if (messages.size() > 0) {
            Random random = new Random();
            // nextInt(size) returns a value from 0 to size - 1; for example, 5 messages give an
            // index from 0 to 4.
            int msgIndex = random.nextInt(messages.size());
            message = messages.get(msgIndex).content;
        }
        descText.setText(message);
    }

    public void updateLastUpdateTime() {
        // With no stored value the current time is used, so the first display shows the time of
        // construction.
        long lastUpdateTime = KvStore.getLongOrDefault("com.nortevio.silve", lastUpdateTimeKey, System.currentTimeMillis());
        String dateTime = DateFormatUtils.formatSmartDateTime(lastUpdateTime);
        timeText.setText("最后更新 " + dateTime);
    }

    public View getRl() {
        return refreshView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    public void setAnimationViewJson(String url) {
    }
    public void setAnimationViewJson(Animation url) {
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The isAnimating check keeps repeated calls from restarting an animation that is already
        // playing.
        if (lottieView != null && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (null != pullingListener) {
            pullingListener.onPullingChanged(false);
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Called for every move during the drag and while the header settles, so the listener can
        // hear true many times before a single false.
        if (null != pullingListener) {
            pullingListener.onPullingChanged(true);
        }
        if (lottieView != null && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        // Stored before the delayed redraw, so updateLastUpdateTime reads this new time.
        KvStore.putLong3("com.nortevio.silve", lastUpdateTimeKey, System.currentTimeMillis());
        // The Handler binds to the calling thread's looper. The 300 ms delay postpones the time
        // and message change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLastUpdateTime();
                updateMessage();
            }
        }, 300);

        // Reports that the finish needs no extra time.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // The header takes no part in horizontal dragging.
        return false;
    }

    public void setOnPullingListener(PullingListener pullingListener) {
        this.pullingListener = pullingListener;
    }

    public interface PullingListener {
        void onPullingChanged(boolean isPulling);
    }
}
