package com.soltetec.newstar.module.vipnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.vipnew.entity.VipCourseItem;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import launcher.RouteTableShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The VIP tab (VipNewFragment in a host activity) with the VIP services pointed at a local
 * server: the product list and the tab's banner fill the "all" page; a guest's "open VIP" tap
 * asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class VipTabJobsTest {

    private static final String VIP_LIST = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"goodsNo\":\"g1\",\"name\":\"VIP\","
            + "\"liveCourses\":[{\"courseNo\":\"l1\",\"hasPermission\":true},{\"courseNo\":\"l2\",\"hasPermission\":false}],"
            + "\"proGroupCourses\":[{\"courseNo\":\"p1\",\"hasPermission\":true}],"
            + "\"standpointCourses\":[{\"courseNo\":\"s1\",\"newsType\":1},{\"courseNo\":\"s2\",\"newsType\":3},{\"courseNo\":\"s3\",\"newsType\":2}],"
            + "\"recordCourses\":[{\"courseNo\":\"r1\",\"hasPermission\":false}]}}";

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The first show of the tab fetches the list and the banners; the "all" page lists the courses in order with the banner as fourth row. */
    @Test
    public void vipTabListsProductsWithItsBanner() throws Exception {
        api.reply("/vip/list", VIP_LIST)
                .reply("/query/activity/list", "{\"code\":1,\"data\":[{\"id\":\"b1\",\"title\":\"开通有礼\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipNewFragment fragment = new VipNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LocalApi.await(() -> types(allPage(fragment)).contains(14) && types(allPage(fragment)).contains(6));

        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.startsWith("GET /new-stock/rjhy-edu-uranus/api/1/education/android/vip/list")));
        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.startsWith("POST /new-stock/rjhy-uranus/activities/android/query/activity/list")));
        // live with/without permission, the strategy, the banner, standpoints by news type, record, footer
        assertEquals(Arrays.asList(5, 8, 12, 14, 11, 10, 7, 6), types(allPage(fragment)));

        // a guest's tap on "open VIP" starts the sign-in, not the purchase
        fragment.requireView().findViewById(R.id.tv_bottom_open_vip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    private static VipListDataFragment allPage(VipNewFragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof VipListDataFragment && f.requireArguments().getInt("TAB_ID") == 0) return (VipListDataFragment) f;
        }
        return null;
    }

    private static List<Integer> types(VipListDataFragment page) {
        List<Integer> types = new ArrayList<>();
        if (page == null || page.getView() == null) return types;
        RecyclerView list = page.requireView().findViewById(R.id.rv_vip_data);
        @SuppressWarnings("unchecked") List<VipCourseItem> data = ((BaseQuickAdapter<VipCourseItem, ?>) list.getAdapter()).getData();
        for (VipCourseItem item : data) types.add(item.getItemType());
        return types;
    }
}
