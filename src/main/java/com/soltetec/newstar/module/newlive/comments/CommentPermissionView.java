/*
 * Callbacks that CommentPermissionPresenter invokes: one open method for each content kind (news,
 * course, live) after a granted check, and showNoPermission after a denial.
 */
package com.soltetec.newstar.module.newlive.comments;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean;

public interface CommentPermissionView extends BaseView {
    void openNewsComments(CommentNewsTypeBean typeBean);

    void showNoPermission();

    void openCourse(CourseBean courseBean);

    void openLiveComments(CommentLiveTypeBean liveTypeBean);
}
