package com.soltetec.newstar.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.course.CourseDetailData;
import com.soltetec.newstar.module.course.detail.CourseDetailModel;
import com.soltetec.newstar.module.course.detail.CourseDetailPresenter;
import com.soltetec.newstar.module.course.detail.CourseDetailView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Job 65, course detail: the course is fetched by number, shown, and its lessons walked in catalogue order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CourseJobsTest {

    private LocalApi api;
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void courseIsShownAndLessonsFollowTheCatalogue() throws Exception {
        api.reply("/course/detail", "{\"code\":1,\"data\":{\"courseNo\":\"k1\",\"name\":\"均线实战\",\"attributes\":{\"contents\":["
                + "{\"courseNo\":\"g1\",\"courseSubs\":[{\"courseNo\":\"s1\"},{\"courseNo\":\"s2\"}]},"
                + "{\"courseNo\":\"g2\",\"courseSubs\":[{\"courseNo\":\"s3\"}]}]}}}");
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(),
                recorded.as(CourseDetailView.class));
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /new-stock/rjhy-edu-uranus/api/1/education/android/course/detail?"));
        assertTrue(api.requests.get(0), api.requests.get(0).contains("courseNo=k1"));
        assertEquals(Arrays.asList("showLoading4", "showCourseDetail"), calls);
        assertEquals("均线实战", ((CourseDetailData) args.get(1)[0]).getName());
        assertEquals("s1", presenter.getFirstSubCourse().getCourseNo());
        // the next lesson crosses into the following group; the last one has none
        assertEquals("s3", presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getFirstSubCourse())).getCourseNo());
        assertNull(presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getFirstSubCourse()))));
        assertTrue(!presenter.isContentEmpty());
    }

    /** A refused reply shows the error, a reply without a course the empty state, a broken one the error. */
    @Test
    public void refusedEmptyAndBrokenReplies() throws Exception {
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(),
                recorded.as(CourseDetailView.class));
        api.reply("/course/detail", "{\"code\":0,\"data\":{\"courseNo\":\"k1\"}}");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 2);
        api.reply("/course/detail", "{\"code\":1,\"data\":null}");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 4);
        api.reply("/course/detail", "<html>");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 6);

        assertEquals(Arrays.asList("showLoading4", "showError", "showLoading4", "showEmpty", "showLoading4", "showError"), calls);
        assertTrue(presenter.isContentEmpty());
    }
}
