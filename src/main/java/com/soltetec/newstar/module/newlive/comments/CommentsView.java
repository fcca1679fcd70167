package com.soltetec.newstar.module.newlive.comments;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;

import java.util.List;

/**
 * The view the comments presenter drives. isLoadingComments gates loadComments, and isPlaybackMode
 * stops the unread count from growing. Callbacks such as showComments, showLoadError and
 * setZanState are called without an attach check, while the new-comment tip is shown only when
 * attached.
 */
@NBSInstrumented
public interface CommentsView extends BaseView {
    /**
     * 展示评论列表
     *
     * @param item 评论列表
     */
    void showComments(List<NewLiveComment> item);

    /**
     * 房间信息
     *
     * @param liveRoom 房间信息
     */
    void showRoomInfo(NewLiveRoom liveRoom);

    /**
     * 点赞评论内容
     *
     * @param count 点赞数
     */
    void showZanCount(int count);


    /**
     * 展示loading样式
     */
    void showLoading();

    /**
     * 更新点赞数
     */
    void updateHitCount(int hitCount);

    /**
     * 展示未读评论
     */
    void showNewCommentTip();

    /**
     * 添加评论item
     *
     * @param newLiveComment item
     */
    void addCommentToList(NewLiveComment newLiveComment);

    /**
     * 移除评论
     *
     * @param newLiveComment NewLiveComment
     */
    void removeComment(NewLiveComment newLiveComment);

    /**
     * 隐藏评论弹窗
     */
    void hideInput();

    /**
     * 是否在加载评论数据
     *
     * @return boolean
     */
    boolean isLoadingComments();

    /**
     * 加载评论异常
     */
    void showLoadError();

    /**
     * 设置公告
     *
     * @param bulletin 公告
     */
    void showBulletin(Bulletin bulletin);

    /**
     * 是否回放
     *
     * @return boolean
     */
    boolean isPlaybackMode();

    /**
     * 添加发送的评论
     *
     * @param item item
     */
    void addSentComment(NewLiveComment item);

    /**
     * 清空评论列表
     */
    void clearComments();

    /**
     * 设置点赞状态
     */
    void setZanState(boolean isZan);
}
