package com.soltetec.newstar.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.httpprovider.data.course.CourseDetailData;
import com.sina.ggt.httpprovider.data.course.CourseSubBean;
import com.soltetec.newstar.module.course.detail.CourseDetailModel;
import com.soltetec.newstar.module.course.detail.CourseDetailPresenter;
import com.soltetec.newstar.module.course.detail.CourseDetailView;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 65, course detail and catalogue: the course is fetched for the signed-in user and its
 * lessons are played in catalogue order across the chapters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class CourseJobsTest {

    @Before
    public void setUp() throws Exception {
        LocalApi.start();
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
    }

    /** The detail is shown, and "next lesson" walks from the end of one chapter into the next. */
    @Test
    public void courseDetailAndNextLesson() {
        LocalApi.reply("education/android/course/detail", "{\"code\":1,\"data\":{\"courseNo\":\"c1\",\"attributes\":{\"contents\":["
                + "{\"courseNo\":\"ch1\",\"courseSubs\":[{\"courseNo\":\"l1\"},{\"courseNo\":\"l2\"}]},"
                + "{\"courseNo\":\"ch2\",\"courseSubs\":[{\"courseNo\":\"l3\"}]}]}}}");
        Calls view = new Calls();
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(), view.as(CourseDetailView.class));
        presenter.loadCourseDetail("c1");
        LocalApi.await(() -> view.first("showCourseDetail") != null);

        assertEquals("c1", ((CourseDetailData) view.argsOf("showCourseDetail")[0]).getCourseNo());
        String request = LocalApi.requestsTo("course/detail").get(0);
        assertTrue(request, request.contains("token=user-token") && request.contains("c1"));
        CourseSubBean first = presenter.getFirstSubCourse();
        assertEquals("l1", first.getCourseNo());
        CourseSubBean second = presenter.getNextSubCourse(first);
        assertEquals("l2", second.getCourseNo());
        assertEquals("l3", presenter.getNextSubCourse(second).getCourseNo());
        assertNull(presenter.getNextSubCourse(presenter.getNextSubCourse(second)));
    }

    /** A refused detail shows the error state; an answer without a course shows the empty state. */
    @Test
    public void refusedOrEmptyDetail() {
        LocalApi.reply("education/android/course/detail", "{\"code\":-1,\"msg\":\"no\"}");
        Calls refused = new Calls();
        new CourseDetailPresenter(new CourseDetailModel(), refused.as(CourseDetailView.class)).loadCourseDetail("c1");
        LocalApi.await(() -> refused.first("showError") != null);
        assertEquals("[showLoading4(), showError()]", refused.calls.toString());

        LocalApi.reply("education/android/course/detail", "{\"code\":1}");
        Calls empty = new Calls();
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(), empty.as(CourseDetailView.class));
        presenter.loadCourseDetail("c2");
        LocalApi.await(() -> empty.first("showEmpty") != null);
        assertEquals("[showLoading4(), showEmpty()]", empty.calls.toString());
        assertTrue(presenter.isContentEmpty());
    }
}
