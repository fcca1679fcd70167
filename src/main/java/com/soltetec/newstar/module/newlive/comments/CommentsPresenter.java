package com.soltetec.newstar.module.newlive.comments;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.logutil.Logger;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.soltetec.newstar.module.newlive.support.subscription.LiveSubscriptionHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.TextImageJson;
import com.sina.ggt.httpprovider.data.Zan;
import com.sina.ggt.httpprovider.data.ZanCount;
import com.sina.ggt.mqttprovider.live.LiveMessageListener;
import com.sina.ggt.mqttprovider.live.LiveSubscription;

import java.util.HashSet;
import java.util.List;

import rx.Subscription;

/**
 * 评论Presenter
 */
public class CommentsPresenter extends BasePresenter<NewLiveRepository, CommentsView> {
    /**
     * 评论消息监听
     */
    private LiveSubscription commentSubscription;
    /**
     * 点赞数量更新
     */
    private LiveSubscription hitSubscription;
    /**
     * 公告栏
     */
    private Subscription bulletinSubscription;
    //<editor-fold desc="变量">
    /**
     * 未读评论数
     */
    private int unreadCount = 0;
    /**
     * 从最新开始
     */
    private boolean newestFirst = false;
    /**
     * 已添加评论的序号
     */
    private HashSet<Long> sequenceNos = new HashSet<>();


    /**
     * Initialized here and shared by push parsing and list decoding. Since it is a Gson, each
     * parse takes the instrumented fromJson branch.
     */
    Gson gson = new Gson();
    //</editor-fold>

    /**
     * 构造
     *
     * @param model    数据中心
     * @param view     View
     */
    public CommentsPresenter(NewLiveRepository model, CommentsView view) {
        super(model, view);
    }

    //<editor-fold desc="评论">

    /**
     * 添加留言
     *
     */
    private void addComment(NewLiveComment newLiveComment) {
        // Comments rejected by filterDate are dropped before the dedup check, so they never enter
        // sequenceNos or the unread count.
        if (!NewLiveComment.filterDate(newLiveComment)) {
            return;
        }
        // A sequence number is accepted at most once. sequenceNos is never cleared, not even by
        // resetCommentsView, so a later reload cannot re-add a pushed number.
        if (sequenceNos.contains(newLiveComment.getSequenceNo())) {
            return;
        }
        sequenceNos.add(newLiveComment.getSequenceNo());
        view.addCommentToList(newLiveComment);
        updateUnread(1);
    }

    /**
     * 重置评论界面
     */
    private void resetCommentsView() {
        view.clearComments();
    }

    /**
     * 有未读评论时显示提示
     */
    private void notifyUnread() {
        // Called from onStop. The tip shows only when something is pending and the view is still
        // attached.
        if (getUnreadCount() > 0 && isViewAttached()) {
            view.showNewCommentTip();
        }
    }

    /**
     * 取消了评论
     *
     * @param newLiveComment 评论
     */
    private void onCommentDeleted(NewLiveComment newLiveComment) {
        view.removeComment(newLiveComment);
    }

    /**
     * 解析富文本消息
     *
     * @param list 评论消息列表
     * @return 评论消息列表
     */
    private List parseTextJson(List list) {
        CommentUtils.decodeTextJson(gson, list);
        return list;
    }

    /**
     * 安全取消订阅Subscription
     *
     * @param subscription subscription
     */
    private void unsubscribeSafely(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 更新未读数计数
     *
     * @param delta 增量
     */
    private void updateUnread(int delta) {
        // In playback mode the count stays frozen, but a nonzero count left over from live mode
        // still triggers the tip below.
        if (!view.isPlaybackMode()) {
            unreadCount += delta;
        }

        // Zero means nothing is unread, for example right after clearUnread, so no tip is shown.
        if (unreadCount == 0) {
            return;
        }

        if (!isViewAttached()) {
            return;
        }

        view.showNewCommentTip();
    }

    /**
     * 清空未读数计数
     */
    public void clearUnread() {
        unreadCount = 0;
    }

    /**
     * 获取聊天数据
     *
     * @param roomId roomId
     * @param seqNo  seqNo
     * @param block  block
     */
    public void loadComments(String roomId, long seqNo, String block) {
        // A request made while the view reports a load in progress is dropped, not queued.
        if (view.isLoadingComments()) {
            return;
        }

        // The newest-first mode uses the teacher-points call and ignores block. Otherwise
        // text_json items are decoded by CommentListMapper before they reach the view.
        if (newestFirst) {
            model.getTeacherPoints2(roomId, seqNo).subscribe(new ResultSubscriber<List<NewLiveComment>>() {
                @Override
                public void onApiError(NBApiException e) {
                    super.onApiError(e);
                    view.showLoadError();
                }

                @Override
                public void onNext(final List<NewLiveComment> transcriptItems) {
                    view.showComments(transcriptItems);
                }
            });
        } else {
            model.getRoomMessages(roomId, seqNo, block)
                    .map(new CommentListMapper(CommentsPresenter.this))
                    .subscribe(new ResultSubscriber<List<NewLiveComment>>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            view.showLoadError();
                        }

                        @Override
                        public void onNext(final List<NewLiveComment> transcriptItems) {
                            view.showComments(transcriptItems);
                        }
                    });
        }
    }

    /**
     * 处理文本消息
     *
     * @param list 评论消息列表
     * @return 评论消息列表
     */
    public List processComments(List list) {
        return parseTextJson(list);
    }

    /**
     * 加载房间信息
     *
     * @param roomNo   房间号
     * @param room_pid 房间pid
     */
    public void loadRoomInfo(String roomNo, String room_pid) {
        // A null room number loads nothing. room_pid is passed through unchecked.
        if (roomNo == null) {
            return;
        }
        addSubscription(model.getRoomByNumber(roomNo, room_pid)
                .subscribe(new ResultSubscriber<Result<NewLiveRoom>>() {
                    @Override
                    public void onNext(Result<NewLiveRoom> newLiveRoomResult) {

                        NewLiveRoom newLiveRoom = newLiveRoomResult.data;
                        if (newLiveRoom != null) {
                            view.showRoomInfo(newLiveRoom);
                        }
                    }
                }));
    }

    //</editor-fold>
    //<editor-fold desc="Zan">

    /**
     * 获取未读评论数
     *
     * @return 未读评论数
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 获取点赞数量
     *
     * @param roomId 房间ID
     */
    public void loadZanCount(String roomId) {
        addSubscription(model.getHitCount(roomId).subscribe(new ResultSubscriber<Result<ZanCount>>() {
            @Override
            public void onApiError(NBApiException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(Result<ZanCount> zanUserResult) {
                // Only code 1 counts as success. After that check, data is used without a null
                // check.
                if (zanUserResult == null || zanUserResult.code != 1) {
                    return;
                }
                view.showZanCount(zanUserResult.data.getHit());
            }
        }));
    }

    /**
     * 订阅评论推送
     *
     * @param liveId 直播间ID
     * @param userId 用户ID
     */
    public void subscribeMessages(String liveId, final String userId) {
        // The previous room listener is released first, so calling this again never leaves two
        // listeners adding the same comments.
        if (commentSubscription != null) {
            commentSubscription.unSubscribe();
        }
        commentSubscription = LiveSubscriptionHelper.subscribeRoom(
                liveId,
                userId,
                new LiveMessageListener() {
                    @Override
                    protected void onDelMessage(NewLiveComment newLiveComment) {
                        super.onDelMessage(newLiveComment);
                        onCommentDeleted(newLiveComment);
                    }

                    @Override
                    protected void onMessage(NewLiveComment newLiveComment) {
                        super.onMessage(newLiveComment);
                        // Skips pushes created by the current user, because sendComment has
                        // already shown a local copy. This needs a logged-in user and a non-null
                        // creator.
                        if (!newLiveComment.getCreateUser().equals(UserHelper.getInstance().getUser().roomToken)) {
                            // Decoded before addComment so the view receives the parsed
                            // TextImageJson.
                            if ("text_json".equals(newLiveComment.getMessageType())) {
                                String content = newLiveComment.getContent();
                                newLiveComment.setTextImageJson(!(gson instanceof Gson)
                                        ? gson.fromJson(content, TextImageJson.class)
                                        : NBSGsonInstrumentation.fromJson(gson, content, TextImageJson.class));
                            }
                            addComment(newLiveComment);
                        }

                    }
                }
        );
    }

    /**
     * 订阅点赞推送
     *
     * @param liveId 直播间ID
     */
    public void subscribeHits(String liveId) {
        // The previous hit listener is released first, so only one listener updates the count.
        if (hitSubscription != null) {
            hitSubscription.unSubscribe();
        }
        hitSubscription = LiveSubscriptionHelper.subscribeRoomZan(liveId, new LiveMessageListener() {
            @Override
            protected void onHit(int i) {
                Logger.debugWithTag("onHit", String.valueOf(i));
                view.updateHitCount(i);
            }
        });
    }

    /**
     * 是否最新评论优先显示
     *
     * @param newestFirst 是
     * @param roomId      房间ID
     * @param userId      用户ID
     */
    public void setNewestFirst(String roomId, boolean newestFirst, String userId) {
        // 若跟现在的状态不一致则需要刷新
        if (this.newestFirst != newestFirst) {
            this.newestFirst = newestFirst;
            // Reloads only on an actual change. The reload is still skipped if the view reports a
            // load in progress.
            loadComments(roomId, Integer.MAX_VALUE, userId);
        }

    }
    //</editor-fold>
    //<editor-fold Lifecycle>

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The push subscriptions are not registered through addSubscription, so they are released
        // explicitly here.
        if (commentSubscription != null) {
            commentSubscription.unSubscribe();
        }

        if (hitSubscription != null) {
            hitSubscription.unSubscribe();
        }
    }
    //</editor-fold>

    /**
     * 发布评论
     *
     * @param roomId     房间ID
     * @param strContent 消息内容
     */
    public void sendComment(String roomId, String strContent) {
        model.sendMessage3(roomId, strContent).subscribe(new ResultSubscriber<Result<String>>() {
            @Override
            public void onNext(Result<String> result) {
                // code 0 无需toast message
                if (result.code == 0) {
                    return;
                }

                // Any code other than 0 shows the server message, or the fixed fallback text when
                // the message is empty.
                ToastUtils2.showToast(StringUtils.isEmpty(result.message) ? "系统升级中，暂时无法发言" : result.message);
            }
        });

        //构造假数据显示在评论列表最后
        NewLiveComment item = new NewLiveComment();
        // The local copy is shown immediately, whatever the send result is. No sequence number is
        // set on it, and its push echo is filtered in onMessage.
        item.setTime(System.currentTimeMillis());
        item.setCreateUser(UserHelper.getInstance().getUser().roomToken);
        item.setContent(strContent);
        item.setMessageType("text");
        item.setUserAvatar(UserHelper.getInstance().getUser().headImage);
        item.setUserName(UserHelper.getInstance().getUser().nickname);

        // The unread count is not touched, so the user's own comment never raises the tip.
        view.addSentComment(item);
        view.addCommentToList(item);
    }

    /**
     * 获取公告
     *
     * @param roodId 房间ID
     */
    public void loadBulletin(String roodId) {
        // Cancels a pending request, so only the latest call's bulletin is handled.
        unsubscribeSafely(bulletinSubscription);
        addSubscription(bulletinSubscription = model.getLatestBulletin(roodId).subscribe(new ResultSubscriber<Bulletin>() {
            @Override
            public void onNext(Bulletin bulletin) {
                // The last shown bulletin time is stored per room, and only a newer one is shown.
                // For example, createTime 1000 with 1000 stored is skipped. With default 0, any
                // positive time shows.
                long lastVisited = KvStore.getLongOrDefault("file_last visited", "key_last_visited" + roodId, 0L);
                if (bulletin == null || bulletin.getCreateTime() == null || bulletin.getCreateTime() <= lastVisited) {
                    return;
                }
                // Stored before showing, so the bulletin counts as seen even when the view is
                // gone.
                KvStore.putLong("file_last visited", "key_last_visited" + roodId, bulletin.getCreateTime());
                if (view != null) {
                    view.showBulletin(bulletin);
                }
            }
        }));
    }

    /**
     * 点赞评论接口
     *
     * @param roomId 房间ID
     */
    public void likeComment(String roomId) {
        addSubscription(model.addHit2(roomId).subscribe(new ResultSubscriber<Result<Zan>>() {
            @Override
            public void onApiError(NBApiException e) {
                super.onApiError(e);
                view.setZanState(false);
            }

            @Override
            public void onNext(Result<Zan> zanResult) {
                // A null result or any code other than 1 resets the liked state, just as an API
                // error does.
                if (zanResult != null && zanResult.code == 1) {
                    view.setZanState(true);
                } else {
                    view.setZanState(false);
                }
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start shows loading, hides input and empties the list, so nothing from an earlier
        // start stays on screen.
        view.showLoading();
        view.hideInput();
        resetCommentsView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the tip when comments arrived while the screen was active.
        notifyUnread();
    }
}
