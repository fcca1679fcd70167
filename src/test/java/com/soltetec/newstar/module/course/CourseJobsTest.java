/*
 * Robolectric tests for course detail and the screens around it, against a local server for the
 * new-stock and education hosts. The presenter tests give CourseDetailPresenter a recording
 * CourseDetailView from Calls: each view method called is added to calls, with its arguments in
 * args at the same index. After each load they wait until two more calls are recorded, a loading
 * call followed by one outcome. The screen tests run under TestNBApplication with a route-table
 * shadow; they open the VIP tab, the detail screen or the course-news screen and check the texts
 * shown. The last test drives CourseCatalogAdapter directly.
 */
package com.soltetec.newstar.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.course.ContentBean;
import com.sina.ggt.httpprovider.data.course.CourseDetailData;
import com.sina.ggt.httpprovider.data.course.CourseSubBean;
import com.soltetec.newstar.module.course.detail.CourseDetailActivity;
import com.soltetec.newstar.module.course.detail.CourseDetailModel;
import com.soltetec.newstar.module.course.detail.CourseDetailPresenter;
import com.soltetec.newstar.module.course.detail.CourseDetailView;
import com.soltetec.newstar.module.course.detail.catalog.CourseCatalogAdapter;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Shown;
import com.soltetec.newstar.testing.TestNBApplication;
import com.soltetec.newstar.module.vipnew.VipNewFragment;
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity;

import androidx.fragment.app.FragmentActivity;

import launcher.RouteTableShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Course detail: the course is fetched by number, shown, and its lessons walked in catalogue order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CourseJobsTest {

    private LocalApi api;
    /**
     * One recorder per test instance; calls and args are its own lists, read directly by the
     * asserts.
     */
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        // The expected detail path begins with /new-stock/rjhy-edu-uranus/, so both server types
        // are started on the one local server.
        api = LocalApi.start(ServerType.NEW_STOCK, ServerType.RJHY_EDU);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void courseIsShownAndLessonsFollowTheCatalogue() throws Exception {
        // Two groups: g1 with lessons s1 and s2, then g2 with s3; the lesson walk below follows
        // this order across the group boundary.
        api.reply("/course/detail", "{\"code\":1,\"data\":{\"courseNo\":\"k1\",\"name\":\"均线实战\",\"attributes\":{\"contents\":["
                + "{\"courseNo\":\"g1\",\"courseSubs\":[{\"courseNo\":\"s1\"},{\"courseNo\":\"s2\"}]},"
                + "{\"courseNo\":\"g2\",\"courseSubs\":[{\"courseNo\":\"s3\"}]}]}}}");
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(),
                recorded.as(CourseDetailView.class));
        presenter.loadCourseDetail("k1");
        // Two calls, showLoading4 and then showCourseDetail, mark the end of one successful load.
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /new-stock/rjhy-edu-uranus/api/1/education/android/course/detail?"));
        assertTrue(api.requests.get(0), api.requests.get(0).contains("courseNo=k1"));
        assertEquals(Arrays.asList("showLoading4", "showCourseDetail"), calls);
        assertEquals("均线实战", ((CourseDetailData) args.get(1)[0]).getName());
        assertEquals("s1", presenter.getFirstSubCourse().getCourseNo());
        // the next lesson crosses into the following group; the last one has none
        assertEquals("s3", presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getFirstSubCourse())).getCourseNo());
        // s3 is the last lesson of the last group, so the call after it returns null.
        assertNull(presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getNextSubCourse(presenter.getFirstSubCourse()))));
        // The loaded course has groups, so content is not empty; compare the refused test, where
        // it stays empty.
        assertTrue(!presenter.isContentEmpty());
    }

    /** A refused reply shows the error, a reply without a course the empty state, a broken one the error. */
    @Test
    public void refusedEmptyAndBrokenReplies() throws Exception {
        CourseDetailPresenter presenter = new CourseDetailPresenter(new CourseDetailModel(),
                recorded.as(CourseDetailView.class));
        // Code 0 is a refusal and expects showError; each reply is set just before its load, and
        // each wait counts two more calls, so the three outcomes land in calls in order.
        api.reply("/course/detail", "{\"code\":0,\"data\":{\"courseNo\":\"k1\"}}");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 2);
        // Code 1 with null data is an accepted reply without a course and expects showEmpty.
        api.reply("/course/detail", "{\"code\":1,\"data\":null}");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 4);
        // A reply that is not JSON expects showError, the same as a refusal.
        api.reply("/course/detail", "<html>");
        presenter.loadCourseDetail("k1");
        LocalApi.await(() -> calls.size() == 6);

        assertEquals(Arrays.asList("showLoading4", "showError", "showLoading4", "showEmpty", "showLoading4", "showError"), calls);
        // No load succeeded, so the presenter holds no content afterwards.
        assertTrue(presenter.isContentEmpty());
    }

    /**
     * The VIP tab (the way in) draws its course rows; a course opened with access shows its
     * name and its catalogue, chapters with their lessons.
     */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void vipCoursesShowAndADetailShowsItsCatalogue() throws Exception {
        // The VIP list reply has one recorded course, k1, whose name the tab is expected to draw
        // as a row.
        api.reply("/vip/list", "{\"code\":0,\"data\":{\"goodsNo\":\"g1\",\"recordCourses\":[{\"courseNo\":\"k1\",\"name\":\"K线入门\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VipNewFragment()).commitNow();
        LocalApi.await(() -> Shown.texts(host).contains("K线入门"));
        assertTrue(Shown.texts(host), Shown.texts(host).contains("K线入门"));

        // One chapter with two lessons; its header is expected as 第一章（2）, the chapter name
        // followed by its lesson count in full-width brackets.
        api.reply("/course/detail", "{\"code\":1,\"data\":{\"courseNo\":\"k1\",\"name\":\"均线实战\",\"attributes\":{\"contents\":["
                + "{\"courseNo\":\"g1\",\"contentName\":\"第一章\",\"courseSubs\":[{\"courseNo\":\"s1\",\"contentSubName\":\"认识均线\"},"
                + "{\"courseNo\":\"s2\",\"contentSubName\":\"均线交叉\"}]}]}}}");
        CourseBean course = new CourseBean();
        course.setCourseNo("k1");
        FragmentActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.createIntentWithPermission(host, course, true)).setup().get();
        LocalApi.await(() -> Shown.texts(detail).contains("认识均线"));
        String shown = Shown.texts(detail);
        assertTrue(shown, shown.contains("均线实战") && shown.contains("第一章（2）") && shown.contains("认识均线\n") && shown.contains("均线交叉"));
    }

    /** A refused course detail, opened as the VIP tab's course row opens it, shows the catalogue's error, not a blank page. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void refusedDetailShowsTheError() throws Exception {
        // Code 0 with null data, the refused reply this screen must turn into the catalogue's
        // error state.
        api.reply("/course/detail", "{\"code\":0,\"data\":null}");
        CourseBean course = new CourseBean();
        course.setCourseNo("k1");
        FragmentActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.createIntentWithPermission(org.robolectric.RuntimeEnvironment.getApplication(), course, true)).setup().get();
        LocalApi.await(() -> !api.requestsTo("/course/detail").isEmpty());
        // Waiting only for the request leaves its reply unhandled; settle lets that handling
        // finish before the error state is read.
        LocalApi.settle();
        com.soltetec.newstar.support.widget.ProgressContent catalog = detail.findViewById(com.soltetec.newstar.R.id.pc_container);

        assertTrue(catalog.isErrorShowing());
    }

    /** A course's video and article list (the course-news screen) draws its items as rows. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void courseNewsScreenListsItsItems() throws Exception {
        // Two items, both with dataType "3"; the test expects the introductions of both to be
        // drawn.
        api.reply("course/news/list", "{\"code\":1,\"data\":[{\"newsId\":\"a\",\"title\":\"量能的秘密\",\"introduction\":\"看懂成交量\",\"attribute\":{\"dataType\":\"3\"}},"
                + "{\"newsId\":\"b\",\"title\":\"趋势线画法\",\"introduction\":\"三点成线\",\"attribute\":{\"dataType\":\"3\"}}]}");
        FragmentActivity screen = Robolectric.buildActivity(SpecialTopicActivity.class,
                SpecialTopicActivity.Launcher.createCourseIntent(org.robolectric.RuntimeEnvironment.getApplication(), "k1", "K线入门", "col1", 1)).setup().get();
        LocalApi.await(() -> Shown.texts(screen).contains("三点成线"));
        String shown = Shown.texts(screen);
        assertTrue(shown, shown.contains("看懂成交量") && shown.contains("三点成线"));
    }

    /** The playing lesson is placed in its own chapter though an empty chapter comes before it. */
    @Test
    public void playingLessonAfterAnEmptyChapterIsInItsChapter() {
        CourseSubBean lesson = new CourseSubBean();
        lesson.setCourseNo("s1");
        CourseCatalogAdapter adapter = new CourseCatalogAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        // The first chapter is an empty ContentBean with no lessons and the second holds s1, so a
        // position counted from the lessons alone would wrongly give group 0.
        adapter.setChapters(Arrays.asList(new ContentBean(), new ContentBean(null, "g2", "第二章", Arrays.asList(lesson), null)), null);

        // The returned position is expected in group 1, the second chapter, which holds s1.
        assertEquals(1, adapter.updatePlayingCourse("s1", true).getGroupPosition());
    }
}
