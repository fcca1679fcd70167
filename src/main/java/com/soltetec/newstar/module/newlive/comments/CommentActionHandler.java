/*
 * Turns taps on items shared inside live-room comments (pictures, links, courses, articles, other
 * live rooms) into screen launches and analytics events. Entry points that need access check login
 * first and start the free-login flow if the user is signed out. Otherwise they hand the item to a
 * CommentPermissionPresenter. That presenter is built with this handler as its view, so
 * openCourse, openLiveComments, openNewsComments and showNoPermission are the view methods it can
 * call. Picture, course, live and article launches record a click_broadcast_share_content event
 * with the content type, VIP status code, author id and room id.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity;
import com.soltetec.newstar.module.course.detail.CourseDetailActivity;
import com.soltetec.newstar.module.course.detail.CourseDetailHelper;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.module.webview.data.ArticleShareType;
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker;
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;

public class CommentActionHandler implements CommentPermissionView {

    private final FragmentActivity activity;
    /**
     * Resolved once in the constructor and sent as room_id in every tracking event.
     */
    private final String roomId;
    /**
     * Its id is sent as publisher_id in the tracking events.
     */
    private final RecommendAuthor author;
    private final CommentPermissionPresenter presenter;

    public CommentActionHandler(FragmentActivity activity, NewLiveRoom room, String roomId, RecommendAuthor author) {
        presenter = new CommentPermissionPresenter(new NewLiveRepository(),  this);
        this.activity = activity;
        // A non-null room wins: its id is used and the roomId argument applies only when room is
        // null.
        if (room != null) {
            this.roomId = room.getRoomId();
        } else {
            this.roomId = roomId;
        }
        this.author = author;
    }


    /**
     * Opens the image previewer on the full clip list, starting at the position
     * CommentUtils.indexOfItem finds for the tapped clip, then tracks a picture event. Nothing
     * happens if the activity is null or finishing.
     */
    public void previewPictures(RecyclerView.ViewHolder holder, String extraFrom, String clip, String userName, ArrayList<String> allClip) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putStringArrayListExtra("urls", allClip);
            intent.putExtra("pos", CommentUtils.indexOfItem(allClip, clip));
            activity.startActivity(intent);
            new SensorsDataHelper.SensorsDataBuilder("click_broadcast_share_content")
                    .withParam("type", "picture")
                    .withParam("status", DetailTracker.INSTANCE.vipStatusCode())
                    .withParam("publisher_id",author.id)
                    .withParam("room_id",roomId)
                    .track();
        }
    }

    @Override
    public void openCourse(CourseBean bean) {
        // A null activity skips both the launch and the event; otherwise course detail opens with
        // the permission flag set to true.
        if (activity == null) {
            return;
        }
        activity.startActivity(CourseDetailActivity.createIntentWithPermission(activity, bean,true));
        new SensorsDataHelper.SensorsDataBuilder("click_broadcast_share_content")
                .withParam("type", "course")
                .withParam("status",DetailTracker.INSTANCE.vipStatusCode())
                .withParam("publisher_id",author.id)
                .withParam("room_id",roomId)
                .track();
    }

    //处理发送的直播间类型评论
    @Override
    public void openLiveComments(CommentLiveTypeBean liveTypeBean) {
        if (liveTypeBean == null) {
            return;
        }

        // A roomType of "1" opens the video room from "text_live". "0" opens the publisher's
        // interactive page and finishes the current activity. Any other value returns before
        // tracking, so no event is recorded.
        if ("1".equals(liveTypeBean.roomType)) {
            //跳转到视频直播间
            activity.startActivity(VideoRoomMainActivity.Companion.buildIntent(activity, "text_live", liveTypeBean.roomNo, liveTypeBean.periodNo));
        } else if ("0".equals(liveTypeBean.roomType)) {
            //跳转到作者主页
            PublisherHomeActivity.launchInteractive(activity, liveTypeBean.authorId, liveTypeBean.roomNo);
            activity.finish();
        } else {
            return;
        }
        new SensorsDataHelper.SensorsDataBuilder("click_broadcast_share_content")
                .withParam("type", "live")
                .withParam("status",DetailTracker.INSTANCE.vipStatusCode())
                .withParam("publisher_id", author.id)
                .withParam("room_id",roomId)
                .track();
    }

    //处理文章类型用户评论
    public void openNews(CommentNewsTypeBean newsTypeBean) {
        // Signed-in users go to the presenter with the news bean and flag false, but only if the
        // bean has at least one column code; a null bean or empty columnCode does nothing.
        // Signed-out users are sent to login.
        if (UserHelper.getInstance().isLogin()) {
            if (newsTypeBean == null || newsTypeBean.columnCode == null || newsTypeBean.columnCode.length <= 0) {
                return;
            }
            presenter.checkPermission(null, newsTypeBean, false);
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
        }
    }

    /**
     * Opens clip as a URL in a titled web view, with the app name as title; unlike the other
     * launches, no tracking event is sent.
     */
    public void openWebPage(RecyclerView.ViewHolder holder, String extraFrom, String clip, String userName) {
        if (activity != null) {
            activity.startActivity(WebViewIntentHelper.titledWebIntent(activity,
                    clip, activity.getString(R.string.my_app_name)));
        }
    }

    /**
     * Login is checked before the bean, so a signed-out user is sent to login even with null data;
     * a signed-in user's live bean goes to the presenter with flag true.
     */
    public void requestLiveAccess(CommentLiveTypeBean commentData) {
        if (UserHelper.getInstance().isLogin()) {
            if (commentData == null) {
                return;
            }
            presenter.checkPermission(commentData, null,  true);
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
        }
    }

    /**
     * Same gate as openNews: signed-in users with a non-empty course number go to
     * checkCoursePermission, and signed-out users start login.
     */
    public void openCourse2(CourseBean courseBean) {
        if (UserHelper.getInstance().isLogin()) {
            //课程权限判断
            if (courseBean == null || courseBean.getCourseNo() == null || courseBean.getCourseNo().length() <= 0) {
                return;
            }
            presenter.checkCoursePermission(courseBean);
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
        }
    }


    @Override
    public void openNewsComments(CommentNewsTypeBean commentBean) {
        if (activity == null) {
            return;
        }

        // columnCode[0] is read below, so the array must be non-null and non-empty; otherwise
        // nothing is launched or tracked.
        if (commentBean != null && commentBean.columnCode != null && commentBean.columnCode.length > 0) {
            //跳转到文章页
            activity.startActivity(WebViewIntentHelper.articleIntentTracked(activity,commentBean.title,
                    commentBean.newsId,UserHelper.getInstance().getToken(),
                    0,0,commentBean.columnCode[0],
                    "", 0,commentBean.title,"room_share","",
                    "","",0,ArticleShareType.PAY_TYPE));
            new SensorsDataHelper.SensorsDataBuilder("click_broadcast_share_content")
                    .withParam("type", "article")
                    .withParam("status",DetailTracker.INSTANCE.vipStatusCode())
                    .withParam("publisher_id", author.id)
                    .withParam("room_id",roomId)
                    .track();
        }
    }

    @Override
    public void showNoPermission() {
        CourseDetailHelper.showNoCoursePermissionDialog(activity);
    }

    /**
     * Cancels the presenter's subscriptions through unsubscribe.
     */
    public void detachPresenter() {
        if (presenter == null) {
            return;
        }
        presenter.unsubscribe();
    }
}
