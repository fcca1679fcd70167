/*
 * Decides whether the viewer may open comments for a live room, a news column or a course, and
 * reports the outcome to a CommentPermissionView. Each check first cancels any earlier request of
 * the same kind, then fetches a permission result from the repository and registers the new
 * subscription through addSubscription. Live rooms whose roomType is "0" take an extra step: the
 * room teacher is fetched through a LiveRoomModel created on first use, and its id is written into
 * the bean before live comments open. A denial calls showNoPermission, while a null or
 * unsuccessful response leaves the view untouched.
 */
package com.soltetec.newstar.module.newlive.comments;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.liveroom.LiveRoomModel;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean;
import com.sina.ggt.httpprovider.data.live.CoursePermissionResult;
import com.sina.ggt.httpprovider.data.live.LiveLinkPermissionResult;

import rx.Subscription;

/**
 * 是否有权限查看点评
 */
public class CommentPermissionPresenter extends BasePresenter<NewLiveRepository, CommentPermissionView> {
    /**
     * One subscription per request kind, so a repeated check cancels only the previous request of
     * that same kind.
     */
    private Subscription linkSubscription;
    private Subscription courseSubscription;
    private Subscription authorSubscription;
    /**
     * Created on the first teacher lookup and reused for later ones.
     */
    private LiveRoomModel liveRoomRepo;

    public CommentPermissionPresenter(NewLiveRepository repo, CommentPermissionView view) {
        super(repo, view);
    }

    /**
     * Accepts null, and a subscription that is already unsubscribed is left alone.
     */
    private void unsubscribeSafely(Subscription sub) {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    /**
     * isLive is unboxed, so it must be non-null. It also picks the key: the room number of
     * liveTypeBean, or the first entry of newsTypeBean.columnCode, which must then hold at least
     * one element.
     */
    public void checkPermission(CommentLiveTypeBean liveTypeBean, CommentNewsTypeBean newsTypeBean, Boolean isLive) {
        unsubscribeSafely(linkSubscription);
        addSubscription(linkSubscription = model.getLiveLinkPermission(isLive ? liveTypeBean.roomNo : newsTypeBean.columnCode[0])
                .subscribe(new ResultSubscriber<LiveLinkPermissionResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(LiveLinkPermissionResult linkResult) {
                        // A response with no code is dropped and the view is not called.
                        if (linkResult == null || linkResult.code == null) {
                            return;
                        }

                        // 拥有权限
                        if ("1".equals(linkResult.code)) {
                            if (isLive) {
                                // roomType "0" needs the teacher id before opening. Any other
                                // roomType opens with the bean as it is.
                                if ("0".equals(liveTypeBean.roomType)) {
                                    fetchAuthorForLive(liveTypeBean);
                                } else {
                                    view.openLiveComments(liveTypeBean);
                                }
                            } else {
                                view.openNewsComments(newsTypeBean);
                            }
                        } else if ("0".equals(linkResult.code)) {
                            view.showNoPermission();
                        }
                    }
                }));
    }

    /**
     * courseBean must be non-null, because its course number is read before the request starts.
     */
    public void checkCoursePermission(final CourseBean courseBean) {
        unsubscribeSafely(courseSubscription);
        addSubscription(courseSubscription = model.getCoursePermission(courseBean.getCourseNo())
                .subscribe(new ResultSubscriber<Result<CoursePermissionResult>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Result<CoursePermissionResult> permissionResult) {
                        // A null or unsuccessful result is ignored, so only a successful one
                        // reaches the permission test.
                        if (permissionResult == null || !permissionResult.isNewSuccess()) {
                            return;
                        }

                        // Only permission 1 opens the course. Null data or any other value, such
                        // as 0 or 2, shows no-permission.
                        if (permissionResult.data != null && permissionResult.data.permission == 1) {
                            view.openCourse(courseBean);
                        } else {
                            view.showNoPermission();
                        }
                    }
                }));
    }

    private void fetchAuthorForLive(CommentLiveTypeBean liveTypeBean) {
        if (liveRoomRepo == null) {
            liveRoomRepo = new LiveRoomModel();
        }
        unsubscribeSafely(authorSubscription);
        // The empty error handler swallows lookup failures, so a failed lookup opens nothing.
        addSubscription(authorSubscription = liveRoomRepo.fetchRoomTeacher(liveTypeBean.roomNo)
                .subscribe(result -> applyAuthor(liveTypeBean, result), throwable -> { }));
    }

    /**
     * Results without data are dropped. The data is cast to RecommendAuthor, and the bean is
     * changed in place only while view is non-null, then passed to openLiveComments.
     */
    private void applyAuthor(CommentLiveTypeBean liveTypeBean, Result result) {
        if (result == null || result.data == null) {
            return;
        }
        if (view != null) {
            liveTypeBean.authorId = ((RecommendAuthor) result.data).id;
            view.openLiveComments(liveTypeBean);
        }
    }
}
