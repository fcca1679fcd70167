/*
 * Robolectric tests drive the order, coupon and purchased-course screens, their presenters and a
 * view model against a LocalApi server that answers each path fragment with canned JSON and
 * records every request URL in api.requests. Each test checks both what is shown or reported and
 * the URLs that were sent. setUp starts the server, fills the two order page URL templates and
 * signs in a user whose token and name end up in those URLs. tearDown resets the templates and
 * stops the server. Presenter tests use Calls, which records each view method name and its
 * arguments in parallel lists, so a test waits for a name and reads the arguments at the same
 * index.
 */
package com.soltetec.newstar.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean;
import com.sina.ggt.httpprovider.lifecycle.NetworkState;
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.me.mycoupons.CouponsModelImpl;
import com.soltetec.newstar.module.me.mycoupons.CouponsPresenter;
import com.soltetec.newstar.module.me.mycoupons.CouponsView;
import com.soltetec.newstar.module.me.mycoupons.MyCouponsActivity;
import com.soltetec.newstar.module.me.mypurchasedcourse.PurchasedCourseViewModel;
import com.soltetec.newstar.module.me.myorder.MyOrderActivity;
import com.soltetec.newstar.module.me.myorder.MyOrderModel;
import com.soltetec.newstar.module.me.myorder.MyOrderPresenter;
import com.soltetec.newstar.module.me.myorder.MyOrderView;
import com.soltetec.newstar.module.webview.WebViewActivity;
import com.soltetec.newstar.module.webview.data.IWebData;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.User;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import launcher.RouteTableShadow;

/**
 * My orders, coupons and purchased courses, against the order and education services
 * served locally; the user's token comes through the app's free-login service (ARouter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class MyOrdersJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Only the NEW_STOCK service type is routed to the local server here, which is where the
        // order, coupon and equities paths below are answered.
        api = LocalApi.start(ServerType.NEW_STOCK);
        // The three %s are filled with token, order number and goods number; user-token, O1 and G1
        // give the exact URL asserted after the pay tap.
        DomainUtil.setPageDomain(PageType.COURSE_ORDER_CONFIRM, "http://localhost/pay?token=%s&orderNo=%s#/orderConfirm/%s");
        // The four %s take token, user name, order number and goods number; user-token, u1, O2 and
        // G2 give the URL asserted after the detail tap.
        DomainUtil.setPageDomain(PageType.COURSE_ORDER_DETAIL, "http://localhost/h5?userToken=%s&userName=%s&orderNo=%s&goodsNo=%s#/orderDetail");
        // These pages are reached from the Me page by a signed-in user.
        User user = new User();
        user.token = "user-token";
        user.username = "u1";
        // The token user-token and name u1 set here are the values the tests later look for in
        // URLs and request bodies.
        UserHelper.getInstance().onLogin(user, false);
    }

    @After
    public void tearDown() {
        // Resets both page templates that setUp filled before the server stops.
        DomainUtil.setPageDomain(PageType.COURSE_ORDER_CONFIRM, null);
        DomainUtil.setPageDomain(PageType.COURSE_ORDER_DETAIL, null);
        api.stop();
    }

    /**
     * Keeps the recorded requests in the order they were sent, so index 0 is the first match; when
     * nothing matches the list is empty and a later get(0) throws.
     */
    private List<String> requestsTo(String part) {
        List<String> found = new java.util.ArrayList<>();
        for (String request : api.requests) {
            if (request.contains(part)) found.add(request);
        }
        return found;
    }

    /** Lets the screen lay out its rows as it draws. */
    private static void layOut(View list) {
        // Advances the paused main looper by 100 ms so queued layout passes run and the
        // RecyclerView has child views before getChildAt is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View item, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row has no view with that id.
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The order page lists the orders; an unpaid one opens its payment page, a paid one its detail page. */
    @Test
    public void orderListShowsOrdersAndOpensPaymentOrDetail() throws Exception {
        // Order O1 has status 1 (unpaid) with remainingTotal 12.5, and O2 has status 2 (paid) with
        // realPrice 99; the checks below depend on those two statuses.
        api.reply("query/order", "{\"code\":1,\"data\":["
                + "{\"orderNo\":\"O1\",\"goodsNo\":\"G1\",\"goodsName\":\"Course A\",\"status\":1,\"remainingTotal\":\"12.5\"},"
                + "{\"orderNo\":\"O2\",\"goodsNo\":\"G2\",\"goodsName\":\"Course B\",\"status\":2,\"realPrice\":\"99\"}]}");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_my_order);
        // The adapter count rises before rows exist, so layOut runs next; if the rows are still
        // missing, the assertion message lists every request sent.
        LocalApi.await(() -> list.getAdapter().getItemCount() >= 2);
        layOut(list);
        assertTrue(api.requests.toString(), list.getChildCount() >= 2);

        String request = requestsTo("query/order").get(0);
        // The first order request must ask page 1 with 20 rows per page from source 9.
        assertTrue(request, request.contains("rjhy-order/api/1/android/query/order?source=9") && request.contains("pageNo=1")
                && request.contains("pageSize=20"));
        View unpaid = list.getChildAt(0);
        View paid = list.getChildAt(1);
        // The title id belongs to a different R class than the other ids.
        assertEquals("Course A", text(unpaid, com.soltetec.uranus.R.id.tv_title));
        assertEquals("订单编号：O1", text(unpaid, R.id.tv_order_id));
        assertEquals(activity.getString(R.string.un_paid), text(unpaid, R.id.tv_pay_status));
        // Worked example: remainingTotal 12.5 is shown with two decimals and split at the point
        // into 12. and 50.
        assertEquals("12.", text(unpaid, R.id.tv_amount_pre));
        assertEquals("50", text(unpaid, R.id.tv_amount_post));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_go_pay).getVisibility());
        assertEquals(activity.getString(R.string.paid_success), text(paid, R.id.tv_pay_status));
        assertEquals(View.GONE, paid.findViewById(R.id.tv_go_pay).getVisibility());

        // The pay button opens an implicit ACTION_VIEW intent with the filled confirm template,
        // not an in-app web screen.
        unpaid.findViewById(R.id.tv_go_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("http://localhost/pay?token=user-token&orderNo=O1#/orderConfirm/G1", pay.getDataString());

        // A second tap within a second counts as a double tap and is dropped.
        Thread.sleep(1100);
        // Thread.sleep moves the wall clock and idleFor moves the looper clock, each by 1100 ms,
        // before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        layOut(list);
        // The paid row is tapped on its bottom area, which leads to WebViewActivity carrying an
        // IWebData under the web_data extra.
        list.getChildAt(1).findViewById(R.id.rl_item_bottom).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        String url = ((IWebData) detail.getParcelableExtra("web_data")).getUrl();
        assertTrue(url, url.equals("http://localhost/h5?userToken=user-token&userName=u1&orderNo=O2&goodsNo=G2#/orderDetail"));
    }

    /** The coupons page opened from the Me page lists the unused coupons with value and name. */
    @Test
    public void couponPageListsTheCoupons() {
        // The second coupon's value 50.5 is shown split into 50 and .50.
        api.reply("user/coupon", "{\"code\":1,\"data\":[{\"name\":\"新人券\",\"value\":20.0},{\"name\":\"课程券\",\"value\":50.5}]}");
        MyCouponsActivity page = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_my_coupons);
        LocalApi.await(() -> list.getAdapter().getItemCount() >= 2);
        layOut(list);

        assertTrue(list.isShown());
        // Exactly two rows are expected, one for each coupon in the reply.
        assertEquals(2, list.getChildCount());
        assertEquals("新人券", text(list.getChildAt(0), R.id.tv_coupons_title));
        assertEquals("50", text(list.getChildAt(1), R.id.tv_coupons_price));
        assertEquals(".50", text(list.getChildAt(1), R.id.tv_coupons_price_end));
    }

    /**
     * Builds a success reply with count coupons named C0 to count-1, with a comma before every
     * entry but the first; coupons(3) gives C0, C1, C2, and 0 gives an empty array.
     */
    private static String coupons(int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            data.append(i == 0 ? "" : ",").append("{\"name\":\"C").append(i).append("\"}");
        }
        return "{\"code\":1,\"data\":[" + data + "]}";
    }

    /** Rules: a full page of 20 coupons leads to page 2, a short page is the last; a refused answer is an error. */
    @Test
    public void couponPagesAndRefusal() throws Exception {
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        List<Object[]> args = recorded.args;
        CouponsPresenter presenter = new CouponsPresenter(new CouponsModelImpl(), recorded.as(CouponsView.class));
        api.reply("user/coupon", coupons(20));
        // With true as the second argument the result reaches showFirstPage, whose first argument
        // holds all 20 coupons.
        presenter.loadCoupons(1, true);
        LocalApi.await(() -> calls.contains("showFirstPage"));
        assertEquals(20, ((List<?>) args.get(calls.indexOf("showFirstPage"))[0]).size());

        api.reply("user/coupon", coupons(3));
        // After a full page of 20 this load asks pageNo=2 and reports through showData; the 3
        // coupons in the reply are fewer than 20, so the second argument is false.
        presenter.loadCoupons(1, false);
        LocalApi.await(() -> calls.contains("showData"));
        Object[] last = args.get(calls.indexOf("showData"));
        assertEquals("C2", ((MyCouponsItemBean) ((List<?>) last[0]).get(2)).getName());
        assertEquals(false, last[1]);
        List<String> pages = requestsTo("user/coupon");
        // The first request asks coupon status 1 on page 1.
        assertTrue(pages.get(0), pages.get(0).contains("status=1") && pages.get(0).contains("pageNo=1"));
        assertTrue(pages.get(1), pages.get(1).contains("pageNo=2"));

        // A reply with code -1 must produce showError.
        api.reply("user/coupon", "{\"code\":-1,\"msg\":\"no\"}");
        presenter.loadCoupons(1, true);
        LocalApi.await(() -> calls.contains("showError"));
        // Reloading with true starts again from pageNo=1, seen as the third recorded coupon
        // request.
        assertTrue(requestsTo("user/coupon").get(2), requestsTo("user/coupon").get(2).contains("pageNo=1"));
    }

    /** Rule: a later page that holds no coupons ends the list. */
    @Test
    public void aLaterPageWithoutCouponsEndsTheList() throws Exception {
        Calls recorded = new Calls();
        CouponsPresenter presenter = new CouponsPresenter(new CouponsModelImpl(), recorded.as(CouponsView.class));
        // A null data array on a later-page load must still end the list through showData and not
        // through showError.
        api.reply("user/coupon", "{\"code\":1,\"data\":null}");
        presenter.loadCoupons(1, false);
        // Waiting for either callback lets a wrong branch fail at the next assertion, which lists
        // the calls made, instead of timing out.
        LocalApi.await(() -> recorded.calls.contains("showData") || recorded.calls.contains("showError"));
        assertTrue(recorded.calls.toString(), recorded.calls.contains("showData"));
        assertEquals(false, recorded.args.get(recorded.calls.indexOf("showData"))[1]);
    }

    /** Purchased courses come from the equities service and are kept for the next opening; a refusal is a page error. */
    @Test
    public void purchasedCoursesAreKeptOrFail() throws Exception {
        // One ongoing entry and no expired ones; the size check of 1 relies on this.
        api.reply("course/dueDate", "{\"code\":1,\"data\":{\"ongoing\":[{}],\"expired\":[]}}");
        PurchasedCourseViewModel model = new PurchasedCourseViewModel();
        model.requestEquities();
        LocalApi.await(() -> model.getEquities().getValue() != null);
        assertEquals(NetworkState.Companion.getPAGE_SUCCESS(), model.getNetworkState().getValue());
        assertEquals(1, model.getEquities().getValue().getOngoing().size());

        // The fresh instance makes no request and still sees the one ongoing entry, which shows
        // the first load was stored.
        PurchasedCourseViewModel reopened = new PurchasedCourseViewModel();
        reopened.loadCachedEquities();
        assertEquals(1, reopened.getEquities().getValue().getOngoing().size());

        // Code -1 must set PAGE_FAILED and leave the equities value null.
        api.reply("course/dueDate", "{\"code\":-1}");
        PurchasedCourseViewModel failing = new PurchasedCourseViewModel();
        failing.requestEquities();
        LocalApi.await(() -> failing.getNetworkState().getValue() != null);
        assertEquals(NetworkStatus.PAGE_FAILED, failing.getNetworkState().getValue().getStatus());
        assertNull(failing.getEquities().getValue());
    }

    /** Paging: a failed next page is asked for again, and a next page without rows ends the list. */
    @Test
    public void failedNextPageIsAskedAgainAndAnEmptyOneEndsTheList() {
        Calls view = new Calls();
        MyOrderPresenter presenter = new MyOrderPresenter(new MyOrderModel(), view.as(MyOrderView.class));
        // Code 0 on a next-page load must produce showMoreError.
        api.reply("query/order", "{\"code\":0}");
        presenter.loadOrders(false);
        LocalApi.await(() -> view.called("showMoreError"));
        api.reply("query/order", "{\"code\":1,\"data\":null}");
        presenter.loadOrders(false);
        // Waits until exactly two view callbacks have been recorded; the second one must be
        // showList.
        LocalApi.await(() -> view.calls.size() == 2);

        List<String> pages = requestsTo("query/order");
        // The second request still carries pageNo=2, so the failed page is asked again rather than
        // skipped.
        assertTrue(pages.toString(), pages.get(1).contains("pageNo=2"));
        assertEquals("showList", view.calls.get(1));
    }
}
