/*
 * Shows one viewpoint post with its paged comments in a RecyclerView, and lets the user like it,
 * follow its author, post comments, play its audio or video and watch live quotes for the stocks
 * it mentions. onCreate binds views, registers with EventBus and the music manager, wires the
 * adapter and scroll listeners, then reads the news id from the intent and asks the presenter for
 * the detail. The detail arrives in showViewPointDetail, which fills the adapter, binds stocks and
 * requests the first comment page; that page arrives in showReviews. The fields pageIndex,
 * reviews, currentOrderField and viewPointInfo are shared by the load-more scroll logic, sort
 * changes and comment posting. Quote subscriptions start after stocks are bound and again on
 * resume, stop on pause and destroy, and feed onStockEvent.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.nortevio.logutil.Logger;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.event2.BadgeInfo;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.KeyboardUtil;
import com.soltetec.newstar.support.utils.SongPlaybackHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.utils.LoginUtilsKt;
import com.soltetec.newstar.support.utils.CollectionUtils;
import com.soltetec.newstar.support.widget.DefKeyBoard;
import com.soltetec.newstar.support.widget.FollowView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.SpecialTopicStock;
import com.sina.ggt.httpprovider.data.viewpoint.SupportsInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointCreatorInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointNewsInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 观点详情activity
 */
@NBSInstrumented
public class ViewPointDetailActivity extends NBBaseActivity<ViewPointDetailPresenter> implements ViewPointDetailView, View.OnClickListener, OnPlayerEventListener {

    /**
     * Header views injected by ButterKnife.bind in onCreate; they stay null until that call, so
     * initView and showTitleOnly must run after it. onScrolled switches this header between plain
     * title text and author info.
     */
    @BindView(R.id.iv_avater)
    CircleImageView ivAvater;
    @BindView(R.id.iv_status_bar)
    ImageView ivStatus;
    @BindView(R.id.scroll_down)
    TextView tvNameDown;
    @BindView(R.id.scroll_up)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_follow_bar)
    FollowView ivFollow;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(com.soltetec.uranus.R.id.tv_name)
    TextView tvName;
    //标题栏
    RelativeLayout titleBar;
    /**
     * Created in initView and shared by the load-more check, the comment-icon toggle and
     * scrollToCommentsIfReady.
     */
    LinearLayoutManager layoutManager;


    private RecyclerView recyclerView;
    private ProgressContent progressContent;
    private TextView editView;
    private TextView likeCountView;
    private ImageView commentImage;
    private ImageView likeImage;
    private DefKeyBoard keyBoard;
    private RelativeLayout likeContainer;
    private View backView;
    private RelativeLayout bottomContainer;
    /**
     * Read from the launch intent; when true, the list jumps to the comments once both the detail
     * and a comment page have arrived.
     */
    private boolean fromComment;

    private ViewPointDetailAdapter adapter;
    /**
     * 1-based comment page. It is reset to 1 on a sort change and after posting a comment, and
     * incremented by the load-more scroll before its request. showReviews reads it to choose
     * between replacing and appending.
     */
    private int pageIndex = 1;
    private List<ViewPointReviewsInfo> reviews = new ArrayList<>();
    /**
     * Toggled by toggleComments and cleared by scrollToCommentsIfReady: true means the next
     * comment-icon tap jumps to the comments, false means it scrolls back to the top.
     */
    boolean sortNewest = true;

    private ViewPointInfo viewPointInfo;
    /**
     * Pending media-URL lookup from playMusic; cancelled before each new lookup and in onDestroy.
     */
    private Subscription subscription;
    /**
     * Pending comment post; cancelled before each new post and in onDestroy.
     */
    private Subscription commentSubscription;

    /**
     * Adapter position used by comment jumps and the first-visible check. It is 1 when the post
     * has no supporters and 2 when it has some, and stays 0 if newsBean is null.
     */
    private int commentStartPosition = 0;
    private String newsId;
    /**
     * Last requested order, written by requestReviews so load-more pages keep the sort the user
     * picked.
     */
    private String currentOrderField = "createTime";
    /**
     * Set true on the first tap of the like area and never reset in this class. Once true it
     * blocks the automatic jump to comments, and it is passed to every adapter.setData.
     */
    private boolean fromLikeClick = false;

    /**
     * stocks keeps insertion order for the adapter, and stockMap holds the same objects keyed by
     * market plus code for de-duplication and for onStockEvent. Neither is ever cleared here.
     */
    private List<Stock> stocks = new ArrayList<>();
    private Map<String, Stock> stockMap = new HashMap<>();
    /**
     * The single live quote subscription; replaced in subscribeStocks and finished on pause and
     * destroy.
     */
    private SubscriberRegistry stockSocket = null;
    /**
     * Both must be true for scrollToCommentsIfReady to act; the load-more scroll clears them so
     * later pages cannot trigger the jump.
     */
    private boolean newsLoaded;
    private boolean reviewsLoaded;

    @Override
    protected ViewPointDetailPresenter createPresenter() {
        return new ViewPointDetailPresenter(this);
    }

    @Override
    public void showLoadError() {
        // The error view's retry tap, set up in initView, shows progress and fetches the detail
        // again.
        progressContent.showError();
    }

    /**
     * The adapter-reported position is used directly as an index into reviews, so it must be
     * within that list's range.
     */
    private void supportReview(int position) {
        presenter.likeComment(reviews.get(position).newsId, reviews.get(position).id);
    }

    /**
     * Accepts null so callers can pass the field before any subscription exists.
     */
    private void stopStockSocket(SubscriberRegistry stockSocket) {
        if (stockSocket != null) {
            stockSocket.finishAll();
        }
    }

    private void onPlayerEvent(YtxPlayerView ytxPlayerView, int position, String
            vid, String title) {
        playVideo(ytxPlayerView, position, vid, title);
    }

    /**
     * Called by the presenter with the loaded detail. It derives commentStartPosition from the
     * supporter list, marks the detail as loaded and refreshes like, count, avatar, live badge and
     * follow state. It then binds stocks and requests comment page pageIndex ordered by
     * createTime, with requestComments true so showReviews may jump to the comments.
     */
    @Override
    public void showViewPointDetail(@NotNull ViewPointInfo viewPointInfo) {
        progressContent.showContent();
        this.viewPointInfo = viewPointInfo;
        if (this.viewPointInfo != null) {
            if (viewPointInfo.newsBean != null) {
                if ((null == viewPointInfo.newsBean.supports) || (0 == viewPointInfo.newsBean.supports.size())) {
                    commentStartPosition = 1;
                } else {
                    commentStartPosition = 2;
                }
            }
            newsLoaded = true;
            // Only jumps if the reviews have already arrived; otherwise showReviews repeats this
            // check when they do.
            scrollToCommentsIfReady();
            updateLikeView();
            adapter.setData(this.viewPointInfo, reviews, fromLikeClick);
            ImageLoader2.with(ivAvater.getContext())
                    .load(this.viewPointInfo.creator.image)
                    .placeholder(R.mipmap.ic_login_avatar_default)
                    .error(R.mipmap.ic_login_avatar_default)
                    .into(ivAvater);

            // The live badge image is loaded only for live creators; onScrolled decides whether it
            // is visible.
            if (this.viewPointInfo.creator.isLive()) {
                ImageLoader2.with(ivStatus.getContext())
                        .load(Integer.valueOf(R.mipmap.icon_live_must_read))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(ivStatus);
            }

            updateCommentCount();
            ivFollow.setFollowMain(this.viewPointInfo.creator.getFocus());
            ivFollow.setOnClickListener(v -> onFollowClick(v));
            bindStocks(this.viewPointInfo);
            loadReviews(newsId, UserHelper.getInstance().getToken(), "createTime", pageIndex, 20);
        }
    }

    /**
     * Ignores null and already-finished subscriptions, so it is safe to call on fields that were
     * never assigned.
     */
    private void unsubscribeQuietly(Subscription sub) {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    private void playSong(SongInfo songInfo) {
        playMusic(songInfo);
    }

    private void unsupportReview(int position) {
        presenter.unlikeComment(reviews.get(position).newsId, reviews.get(position).id);
    }

    private void onOpenLink(String videoId) {
        openLink(videoId);
    }

    /**
     * Maps true to createTime and false to supportCount. pageIndex is 1 because onSortChanged
     * resets it first, and requestComments false keeps showReviews from jumping to the comments
     * after a re-sort.
     */
    private void changeSort(boolean byCreateTime) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("switch_wgd_zxzr_comment")
                .withParam("type", byCreateTime ? "new" : "hot")
                .track();
        String orderField = byCreateTime ? "createTime" : "supportCount";
        String token = UserHelper.getInstance().getToken();
        requestReviews(newsId, token, orderField, pageIndex, 20, false);
    }

    private void openLink(String videoId) {
        presenter.loadHitCount(videoId);
    }

    /**
     * Sends the like through the presenter and updates local state without waiting for a reply.
     * The count rises by one, isSupport becomes 1, the current user is appended to the supporters,
     * and adapter row 1 is redrawn. For example, a supportCount of 9 becomes 10 and is shown in
     * red with the pressed icon.
     */
    private void supportViewPoint() {
        presenter.likeViewPoint(viewPointInfo, newsId);
        if (this.viewPointInfo != null) {
            ViewPointInfo viewPointInfo = this.viewPointInfo;
            viewPointInfo.supportCount++;
            if (viewPointInfo.newsBean != null) {
                viewPointInfo.newsBean.isSupport = (1);
                updateLikeView();
                if (viewPointInfo.newsBean.supports != null) {
                    // Reads the current user's nickname and head image, which relies on the login
                    // check onClick makes before calling onLikeClick.
                    viewPointInfo.newsBean.supports.add(new SupportsInfo(new ViewPointCreatorInfo(UserHelper.getInstance().getUser().nickname, UserHelper.getInstance().getUser().headImage)));
                }
                adapter.updateViewPoint(viewPointInfo);
                adapter.notifyItemChanged(1);
            }
        }
    }

    private void onPublisherFollow(ViewPointInfo v) {
        toggleFollow(v);
    }

    /**
     * Mirrors supportViewPoint: the count drops by one, isSupport becomes 0, and the last
     * supporter entry is removed instead of searching for the current user. Row 1 is then redrawn.
     */
    private void cancelSupport() {
        presenter.unlikeViewPoint(viewPointInfo, newsId);
        if (this.viewPointInfo != null) {
            ViewPointInfo viewPointInfo = this.viewPointInfo;
            viewPointInfo.supportCount--;
            if (viewPointInfo.newsBean != null) {
                viewPointInfo.newsBean.isSupport = (0);
                updateLikeView();
                if (viewPointInfo.newsBean.supports != null && viewPointInfo.newsBean.supports.size() > 0) {
                    viewPointInfo.newsBean.supports.remove(viewPointInfo.newsBean.supports.size() - 1);
                }
                adapter.updateViewPoint(viewPointInfo);
                adapter.notifyItemChanged(1);
            }
        }
    }

    /**
     * requestComments true lets the arriving page trigger the jump to the comments when
     * fromComment is set.
     */
    private void loadReviews(String newsId, String token, String orderField, int surfPage, int pageSize) {
        requestReviews(newsId, token, orderField, surfPage, pageSize, true);
    }

    /**
     * Records the order before the request so a later load-more uses the same field.
     */
    private void requestReviews(String newsId, String token, String orderField, int surfPage, int pageSize, boolean requestComments) {
        currentOrderField = orderField;
        presenter.loadReviews(newsId, token, orderField, surfPage, pageSize, requestComments);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        toggleFollow(viewPointInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A user who is not logged in is sent to login and nothing is tracked. Otherwise
     * creator.getFocus() true leads to followAuthor and an add_follow event, and false leads to
     * unfollowAuthor and cancel_follow, both sent with source wgdpage and type publisher.
     */
    private void toggleFollow(ViewPointInfo v) {
        String event = v.creator.getFocus() ? "add_follow" : "cancel_follow";
        String type = "publisher";
        String page = "wgdpage";
        if (!LoginUtilsKt.isLoggedIn()) {
            LoginUtilsKt.startLogin(this, "other");
            return;
        }
        if (v.creator.getFocus()) {
            presenter.followAuthor(v);
        } else {
            presenter.unfollowAuthor(v);
        }
        SensorsBaseEvent.onEvent(event, "source", page, "type", type);
    }

    private void fetchViewPoint(String newsId) {
        presenter.loadViewPointDetail(newsId);
    }

    /**
     * The extra keys must match those read in onCreate. fromComment makes the page open scrolled
     * to the comments once both loads finish.
     */
    public static void start(final Context context, final String newsId, boolean fromComment) {
        Intent intent = new Intent(context, ViewPointDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("key_is_from_comment", fromComment);
        context.startActivity(intent);
    }

    /**
     * Collapsed header state: hides the avatar, follow button, live badge and name row, and shows
     * a fixed 18sp title.
     */
    private void showTitleOnly() {
        tvNameDown.setTextSize(18);
        tvNameDown.setText("微观点详情");
        ivAvater.setVisibility(View.GONE);
        ivFollow.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        tvNameDown.setVisibility(View.VISIBLE);

    }

    /**
     * Any exception from collectStocks, such as one from a null specialTopicStocks list, is
     * swallowed. The adapter still receives the stocks gathered so far, and subscribeStocks skips
     * an empty list.
     */
    private void bindStocks(ViewPointInfo newsInfo) {
        if (newsInfo == null) {
            return;
        }
        try {
            collectStocks(newsInfo.specialTopicStocks, stockMap, stocks);
        } catch (Exception e) {
        }
        adapter.updateStocks(stocks);
        subscribeStocks(stocks);
    }

    // 按市场+代码去重，把专题股票转换成行情股票
    private void collectStocks(List<SpecialTopicStock> topicStocks, Map<String, Stock> stockMap, List<Stock> stockList) {
        for (SpecialTopicStock topicStock : topicStocks) {
            // The key is the market followed by the code, so market sh and code 600000 give
            // sh600000; onStockEvent builds the same key. Because stockMap persists, a repeated
            // call with the same topic stocks adds nothing.
            String key = topicStock.stockMarket + topicStock.stockCode;
            if (!TextUtils.isEmpty(key) && stockMap.get(key) == null) {
                Stock stock = new Stock();
                stock.symbol = topicStock.stockCode;
                stock.market = topicStock.stockMarket;
                stock.name = topicStock.stockName;
                stock.exchange = topicStock.stockExchange;
                stockMap.put(key, stock);
                stockList.add(stock);
            }
        }
    }

    /**
     * Registers the send handler. Empty text is ignored, text over 200 characters shows a toast,
     * and any other text is posted with the current token after any unfinished post is cancelled.
     */
    private void initKeyboard() {

        KeyboardUtil.initEmoticonsEditText(this, keyBoard, new KeyboardUtil.OnSendBtnClick() {
            @Override
            public void onSendBtnClick(String msg) {
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("send_comment")
                        .withParam("type", "wgd")
                        .withParam("news_id", newsId)
                        .track();

                backView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > 200) {
                        ToastUtils2.showToast("超过200字，请精简后发送");
                    } else {
                        // Cancelling first prevents two overlapping posts from both reloading the
                        // list.
                        unsubscribeQuietly(commentSubscription);
                        commentSubscription = HttpApiFactory.getNewStockApi()
                                .publisherComment(UserHelper.getInstance().getToken(), newsId, msg)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<Result>() {
                                    @Override
                                    public void onApiError(NBApiException exception) {
                                        // Only defers to ResultSubscriber's handling; no reload
                                        // happens on failure.
                                        super.onApiError(exception);
                                    }

                                    @Override
                                    public void onNext(Result result) {
                                        //重新获取最新的评论列表
                                        pageIndex = 1;
                                        // Because pageIndex was just set to 1, showReviews
                                        // replaces the list. The reload always uses createTime
                                        // order, whatever currentOrderField holds.
                                        loadReviews(newsId, UserHelper.getInstance().getToken(), "createTime", pageIndex, 20);
                                    }
                                });


                    }

                }

            }
        });
    }

    /**
     * Routes adapter callbacks to private handlers. The scroll listener drives load-more, the
     * comment icon and the header.
     */
    private void initListeners() {
        if (adapter != null) {
            adapter.setLikeListener((position, type) -> onReviewAction(position, type));

            adapter.setSortListener(byCreateTime -> onSortChanged(byCreateTime));

            adapter.setVideoUrlListener((ytxPlayerView, position, vid, title) -> onPlayerEvent(ytxPlayerView, position, vid, title));

            adapter.setAudioListener(songInfo -> playSong(songInfo));

            adapter.setVideoIdListener(videoId -> onOpenLink(videoId));

            adapter.setFollowListener(v -> onPublisherFollow(v));
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Direction of the last onScrolled delta, so load-more fires only after a downward
            // scroll has come to rest.
            private boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // For example, with 25 items, the last one at index 24 visible after a
                    // downward fling requests page pageIndex plus one in the current order.
                    if (scrollingDown && lastItem == totalItemCount - 1) {
                        pageIndex++;
                        // Clearing both flags keeps the load-more reply from triggering
                        // scrollToCommentsIfReady, because newsLoaded stays false until the detail
                        // is shown again.
                        newsLoaded = false;
                        reviewsLoaded = false;
                        //加载更多
                        loadReviews(newsId, UserHelper.getInstance().getToken(), currentOrderField, pageIndex, 20);
                    }

                }
                // Runs on every state change, not only when idle. At or past the comment start the
                // icon switches and the count hides; above it the count is restored.
                if (layoutManager.findFirstVisibleItemPosition() >= commentStartPosition) {
                    commentImage.setImageResource(R.mipmap.viewpoint_bottom_mainbody);
                    tvCommentCount.setVisibility(View.GONE);

                } else {
                    commentImage.setImageResource(R.mipmap.circle_comment);
                    updateCommentCount();

                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollingDown = dy > 0;
                // Once the list has scrolled past the title bar's height, the header shows the
                // author's avatar, follow button and nickname, or "--" when the nickname is empty.
                // This reads viewPointInfo.creator, so it relies on the detail having been shown
                // before the list scrolls.
                if (recyclerView.computeVerticalScrollOffset() >= titleBar.getMeasuredHeight()) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    tvNameDown.setVisibility(View.GONE);
                    ivAvater.setVisibility(View.VISIBLE);
                    ivFollow.setVisibility(View.VISIBLE);
                    if (viewPointInfo.creator.isLive()) {
                        ivStatus.setVisibility(View.VISIBLE);

                    } else {
                        ivStatus.setVisibility(View.GONE);
                    }
                    tvName.setTextSize(18);
                    tvName.setText(TextUtils.isEmpty(viewPointInfo.creator.nickName) ? "--" :
                            viewPointInfo.creator.nickName);
                } else {
                    showTitleOnly();

                }

            }
        });
    }

    /**
     * Runs before onCreate reads the news id; the retry handlers read newsId only when tapped, by
     * which time it is set. The adapter is created while viewPointInfo is still null.
     */
    private void initView() {
        showTitleOnly();
        titleBar = (RelativeLayout) findViewById(com.soltetec.uranus.R.id.title_bar);

        editView = (TextView) findViewById(R.id.edit);
        commentImage = (ImageView) findViewById(R.id.image_comment);
        likeImage = (ImageView) findViewById(R.id.image_like);
        likeContainer = (RelativeLayout) findViewById(R.id.rl_image_like);
        likeContainer.setOnClickListener(this);
        likeCountView = (TextView) findViewById(R.id.tv_like_count);
        keyBoard = (DefKeyBoard) findViewById(com.soltetec.uranus.R.id.ek_bar);
        progressContent = (ProgressContent) findViewById(com.soltetec.uranus.R.id.progress_content);
        recyclerView = (RecyclerView) findViewById(com.soltetec.uranus.R.id.rv_comment_list);
        backView = findViewById(R.id.back_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        editView.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        keyBoard.setOnKeyBoardStatusChangeListener(new DefKeyBoard.OnKeyBoardStatusChangeListener() {
            @Override
            public void onDismiss() {
                backView.setVisibility(View.GONE);
            }

            @Override
            public void onReturnToParent() {

            }
        });
        // Connects the emoticon keyboard to the edit entry and the bottom container it replaces
        // while open.
        keyBoard.bindParentKeyboard(keyBoard, editView, bottomContainer);

        adapter = new ViewPointDetailAdapter(this, viewPointInfo);
        recyclerView.setAdapter(adapter);
        progressContent.showProgress();
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onEmptyClick() {
                progressContent.showProgress();
                fetchViewPoint(newsId);
            }

            @Override
            public void onErrorClick() {
                progressContent.showProgress();
                fetchViewPoint(newsId);
            }
        });
    }

    /**
     * A type of 0 likes the review and any other value unlikes it. Nothing happens until the
     * detail and its reviews field exist.
     */
    private void onReviewAction(int position, int type) {
        if (viewPointInfo == null || viewPointInfo.reviews == null) {
            return;
        }
        if (0 == type) {
            //支持评论
            supportReview(position);
        } else {
            unsupportReview(position);
        }


    }

    /**
     * Each tap alternates between jumping to the comments, which hides the count, and returning to
     * the top, which shows it again. Tracking fires only on the jump.
     */
    private void toggleComments() {
        if (sortNewest) {

            commentImage.setImageResource(R.mipmap.viewpoint_bottom_mainbody);
            tvCommentCount.setVisibility(View.GONE);
            // Jumps to the comment start position and flips sortNewest so the next tap scrolls back
            // to the top.
            layoutManager.scrollToPositionWithOffset(commentStartPosition, 0);
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_comment")
                    .withParam("position", "detailpage")
                    .withParam("type", "wgd")
                    .withParam("news_id", newsId)
                    .track();
        } else {
            commentImage.setImageResource(R.mipmap.circle_comment);
            layoutManager.scrollToPositionWithOffset(0, 0);
            updateCommentCount();


        }
        sortNewest = !sortNewest;
    }

    /**
     * Cancels any pending lookup, fetches the media URL for the song, and plays it by song id in
     * the callback; the player callbacks below then refresh the list.
     */
    private void playMusic(SongInfo songInfo) {
        unsubscribeQuietly(subscription);
        subscription = SongPlaybackHelper.INSTANCE
                .fetchViewPointMediaUrl(this, songInfo, (songInfo1) -> MusicManager.getInstance().playMusicById(songInfo1.getSongId()));
    }

    /**
     * The status and title area uses the theme's white color.
     */
    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    /**
     * An isSupport of 0 means not yet liked. Nothing happens when newsBean is null, and tracking
     * sends viewPointInfo.id rather than newsId.
     */
    private void onLikeClick() {
        if (viewPointInfo == null) {
            return;
        }
        if (viewPointInfo.newsBean != null) {
            if (0 == viewPointInfo.newsBean.isSupport) {
                supportViewPoint();
            } else {
                cancelSupport();
            }
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_dianzan")
                    .withParam("position", "detailpage")
                    .withParam("type", "wgd")
                    .withParam("news_id", viewPointInfo.id)
                    .track();
        }
    }

    private void playVideo(YtxPlayerView ytxPlayerView, int position, String vid, String
            title) {
        presenter.playVideo(ytxPlayerView, position, vid, title);
    }

    /**
     * In landscape, back asks the adapter to exit full screen instead of closing the page.
     */
    @Override
    public void handleBackPress() {
        if (getRequestedOrientation() == ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE) {
            if (adapter != null) {
                adapter.exitFullScreen();
            }
        } else {
            super.handleBackPress();
        }

    }

    @Override
    public void showVideo(@NotNull YtxPlayerView ytxPlayerView, int position, @NotNull String videoUrl) {
        adapter.playVideo(ytxPlayerView, position, videoUrl);

    }

    /**
     * Page 1 replaces reviews with the delivered list; later pages append, so page 2's items
     * follow page 1's. The cast is unchecked, and the adapter receives the same list object that
     * is stored here.
     */
    @Override
    public void showReviews(@NotNull List<? extends ViewPointReviewsInfo> reviewsDataList, boolean requestComments) {
        reviewsLoaded = true;
        // Only requests made through loadReviews may trigger the jump; re-sorts pass false.
        if (requestComments) {
            scrollToCommentsIfReady();
        }
        if (pageIndex == 1) {
            reviews = (List<ViewPointReviewsInfo>) reviewsDataList;
        } else {
            reviews.addAll(reviewsDataList);
        }


        adapter.setData(viewPointInfo, reviews, fromLikeClick);
        adapter.notifyLikeChanged(3);
    }


    /**
     * On each press, hides the keyboard and the back view when KeyboardUtil says the touch falls
     * outside the focused input; the event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(v.getWindowToken(),
                        keyBoard);
                backView.setVisibility(View.GONE);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every player callback redraws the whole list so rows that show playback state rebind. The
     * null check matters because onCreate adds this listener before initView creates the adapter.
     */
    @Override
    public void onBuffering() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorType, String message) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStop() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Handles the three bottom-bar views registered in initView. Opening the comment entry and
     * liking both require login and send the user to the login page otherwise.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.edit) {
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_comment")
                    .withParam("position", "detailpage")
                    .withParam("type", "wgd")
                    .withParam("news_id", newsId)
                    .track();
            if (!LoginUtilsKt.isLoggedIn()) {
                LoginUtilsKt.startLogin(this, "other");
            } else {
                keyBoard.dismissToParent();
                backView.setVisibility(View.VISIBLE);

            }
        } else if (viewId == R.id.rl_image_like) {
            // Set before the login check, so even a tap that leads to login disables the automatic
            // jump to the comments.
            fromLikeClick = true;

            if (!LoginUtilsKt.isLoggedIn()) {
                LoginUtilsKt.startLogin(this, "other");
            } else {
                onLikeClick();
            }
        } else if (viewId == R.id.image_comment) {
            toggleComments();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Uses EventBus's default posting-thread delivery; the adapter updates its own follow state
     * from the event.
     */
    @Subscribe
    public void onConcernChangedEvent(BadgeInfo event) {
        if (adapter != null) {
            this.adapter.onFollowChanged(event);
        }
        // Reads viewPointInfo.creator, so this is skipped until the detail has been shown.
        if (viewPointInfo != null) {
            ivFollow.setFollowMain(viewPointInfo.creator.getFocus());
        }
    }

    /**
     * ButterKnife.bind must come before initView, whose showTitleOnly uses the bound views. The
     * intent is read after the listeners are set up, and only then is the detail requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_point_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Paired with removePlayerEventListener(this) in onDestroy.
        MusicManager.getInstance()
                .addPlayerEventListener(this);
        initView();
        initListeners();
        initKeyboard();
        // Without an intent, newsId stays null and fromComment stays false.
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("news_id");
            fromComment = getIntent().getBooleanExtra("key_is_from_comment", false);
        }

        fetchViewPoint(newsId);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Cancels pending requests, stops quotes, unregisters from EventBus and the music manager, and
     * releases the adapter's player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeQuietly(subscription);
        unsubscribeQuietly(commentSubscription);
        stopStockSocket(stockSocket);
        EventBus.getDefault().unregister(this);
        if (adapter != null) adapter.releasePlayer();
        MusicManager.getInstance()
                .removePlayerEventListener(this);
    }

    /**
     * Pauses playback and stops quotes; onResume subscribes again if any stocks were collected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) adapter.pausePlayer();
        stopStockSocket(stockSocket);
    }


    /**
     * Called from both showViewPointDetail and showReviews, so the jump happens after whichever of
     * the two arrives second. Setting sortNewest false makes the next comment-icon tap scroll back
     * to the top.
     */
    private void scrollToCommentsIfReady() {
        if (!fromLikeClick && newsLoaded && reviewsLoaded && fromComment) {
            sortNewest = false;
            commentImage.setImageResource(R.mipmap.viewpoint_bottom_mainbody);
            tvCommentCount.setVisibility(View.GONE);
            layoutManager.scrollToPositionWithOffset(commentStartPosition, 0);
        }

    }

    /**
     * Resetting to page 1 makes showReviews replace the list with the re-sorted first page.
     */
    private void onSortChanged(boolean byCreateTime) {
        pageIndex = 1;
        changeSort(byCreateTime);
    }

    /**
     * Copies the pushed quote into each matching stock in place, so the list held by the adapter
     * keeps its objects. The adapter is refreshed only when market plus symbol is a key
     * collectStocks stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockEvent(StockItem event) {
        if (event != null && event.stock != null) {
            for (final Stock stock : stocks) {
                if (stock.market.equals(event.stock.market) && stock.symbol.equals(event.stock.symbol)) {
                    stock.copy(event.stock);
                    Logger.debug("onStockEvent" + event.stock.name);
                }
            }

            if (stockMap.get(event.stock.market + event.stock.symbol) != null) {
                adapter.updateStocks(stocks);
            }
        }
    }

    /**
     * The author row opens the author's home page through the adapter; the back icon closes the
     * page.
     */
    @OnClick({R.id.rl, com.soltetec.uranus.R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl) {
            if (adapter != null) {
                adapter.openTeacherHome();
            }
        } else if (id == com.soltetec.uranus.R.id.iv_back) {
            finish();


        }
    }

    /**
     * Hidden when there is no detail or the formatted count is exactly "0"; otherwise it shows the
     * count as NumberFormatter formats it.
     */
    private void updateCommentCount() {
        if (viewPointInfo == null) {
            tvCommentCount.setVisibility(View.GONE);
            return;
        }
        String count = NumberFormatter.formatCount(viewPointInfo.reviewCount);
        if ("0".equals(count)) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(count);
        }


    }

    /**
     * This and the following lifecycle overrides wrap the super call with performance-tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Registers the adapter's full-screen listener again and restarts quotes stopped in onPause,
     * but only when some stocks were collected.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (adapter != null) adapter.registerFullScreenListener();
        if (stocks != null && stocks.size() > 0) {
            subscribeStocks(stocks);
        }


        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Reads viewPointInfo directly, so callers use it only after the detail is set. Liked shows
     * the pressed icon and a red count. Not liked shows the normal icon with a gray count, or the
     * 点赞 label at 10sp when the count is 0 or less.
     */
    private void updateLikeView() {
        long likeCount = viewPointInfo.supportCount;
        boolean supported = viewPointInfo.newsBean != null && 0 != viewPointInfo.newsBean.isSupport;

        if (supported) {
            likeImage.setImageResource(R.mipmap.circle_like_pressed);
            likeCountView.setText(NumberFormatter.formatCount(likeCount));
            likeCountView.setTextColor(getResources().getColor(R.color.color_F43737));
            likeCountView.setTextSize(12);


        } else {
            likeImage.setImageResource(R.mipmap.circle_like_normal);
            likeCountView.setTextColor(getResources().getColor(R.color.color_999999));
            if (likeCount > 0) {
                likeCountView.setTextSize(12);
                likeCountView.setText(NumberFormatter.formatCount(likeCount));
            } else {
                likeCountView.setTextSize(10);
                likeCountView.setText("点赞");
            }


        }
    }


    /**
     * An empty list leaves any existing subscription alone. Otherwise the old registry is finished
     * before the new one is stored, so only one stays active.
     */
    private void subscribeStocks(List<Stock> stockList) {
        if (!CollectionUtils.isCollectionEmpty(stockList)) {
            stopStockSocket(stockSocket);
            this.stockSocket = QuoteSocketHelper.subscribeQuote(stockList);
        }
    }

}
