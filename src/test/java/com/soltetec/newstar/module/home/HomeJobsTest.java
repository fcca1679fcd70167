package com.soltetec.newstar.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.model.SongInfo;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.IconData;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.scheduler.AppSchedulers;
import com.soltetec.newstar.module.headline.vip.VipNewsFragment;
import com.soltetec.newstar.module.home.flow.HomeFlowFollowedWrapperFragment;
import com.soltetec.newstar.module.home.menu.MenuPresenter;
import com.soltetec.newstar.module.home.menu.MenuRepository;
import com.soltetec.newstar.module.home.menu.MenuView;
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioListAdapter;
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioListPresenter;
import com.soltetec.newstar.module.home.list.tabs.StockRadioPagerAdapter;
import com.soltetec.newstar.module.news.column.ColumnListFragment;
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioStationView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import launcher.RouteTableShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's jobs: the icon menu (from the service or the splash preload's cache), the
 * radio programme list grouped by day, and the followed-authors feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class HomeJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The home tab asks the icon menu for this app and shows the icons' names in its top grid. */
    @Test
    @Config(shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void homeTabShowsTheIconMenu() {
        api.reply("get/app/icon", "{\"code\":1,\"data\":[{\"name\":\"AI\"},{\"name\":\"Live\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NiceHomeFragment home = new NiceHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView grid = home.requireView().findViewById(R.id.head_container).findViewById(R.id.rv_list);
        LocalApi.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 400);

        assertEquals("Live", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_icon_name)).getText().toString());
        // The page scrolls as one: the icon grid and the feed tabs sit in scroll_view, under the pull-to-refresh layout.
        View scroll = home.requireView().findViewById(R.id.scroll_view);
        for (View inside : new View[]{grid, home.requireView().findViewById(R.id.home_view_page)}) {
            View v = inside;
            while (v != null && v != scroll) v = (View) v.getParent();
            assertTrue(inside + " outside scroll_view", v == scroll);
        }
        assertTrue(scroll.getParent() == home.requireView().findViewById(R.id.refresh_layout));
        assertTrue(api.requests.toString(), api.requestsTo("get/app/icon").toString().contains("zh_hxgapp_sy_icon"));
    }

    /** While the home tab shows, its ad banner turns to the next page every four seconds. */
    @Test
    @Config(shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void homeBannerTurnsWhileShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NiceHomeFragment home = new NiceHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        LocalApi.settle();
        androidx.viewpager.widget.ViewPager banner = home.requireView().findViewById(R.id.vp_ad_2);
        ((BannerAdapter) banner.getAdapter()).setData(java.util.Arrays.asList(new BannerData(), new BannerData()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        assertEquals(1, banner.getCurrentItem());
    }

    /** Rule: what the splash preload cached is shown without asking the service, once. */
    @Test
    public void homeMenuFromThePreloadedCache() {
        Result<List<IconData>> cached = new Result<>();
        cached.code = 1;
        cached.data = java.util.Collections.singletonList(new com.google.gson.Gson().fromJson("{\"name\":\"Cached\"}", IconData.class));
        HomeTabCache.INSTANCE.saveMenu(cached);
        Calls second = new Calls();
        new MenuPresenter(new AppSchedulers(), new MenuRepository(HttpApiFactory.getMenuApi()), second.as(MenuView.class)).loadMenus();
        assertTrue(api.requestsTo("get/app/icon").isEmpty());
        assertEquals("Cached", ((List<IconData>) second.argsOf("showMenus")[0]).get(0).getName());
        assertNull(HomeTabCache.INSTANCE.getMenu());
    }

    /** The radio page lists the programmes newest first, and are grouped under one header per day. */
    @Test
    public void radioListIsGroupedByDay() {
        // 12:10 and 12:00 UTC fall on one local date in every time zone; the third is two days earlier.
        api.reply("news/audio/list", "{\"code\":1,\"data\":["
                + "{\"newsId\":\"a\",\"showTime\":1710331800000},"
                + "{\"newsId\":\"b\",\"showTime\":1710331200000},"
                + "{\"newsId\":\"c\",\"showTime\":1710158400000}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment radio = new StockRadioPagerAdapter(activity, activity.getSupportFragmentManager()).getItem(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, radio).commitNow();
        RecyclerView rows = radio.requireView().findViewById(R.id.rv);
        LocalApi.await(() -> rows.getAdapter().getItemCount() >= 5);

        String list = api.requestsTo("news/audio/list").get(0);
        assertTrue(list, list.contains("subject=hxg.gsdt") && list.contains("limit=30"));
        List<String> ids = new ArrayList<>();
        for (SongInfo song : ((RadioListAdapter) rows.getAdapter()).getSongList()) {
            ids.add(song.getSongId());
        }
        // The first of each day stands twice: once as its day's header, once as a row.
        assertEquals("[a, a, b, c, c]", ids.toString());
    }

    /** Error path: a failed first load shows the error state; an empty one the empty state. */
    @Test
    public void radioListErrorAndEmptyStates() {
        api.reply("news/audio/list", "{\"code\":0,\"msg\":\"down\"}");
        Calls failed = new Calls();
        new RadioListPresenter(failed.as(RadioStationView.class)).loadRadioList(null, true);
        LocalApi.await(() -> failed.called("showErrorState"));
        assertTrue(failed.calls.toString(), failed.called("showErrorState"));

        api.reply("news/audio/list", "{\"code\":1,\"data\":[]}");
        Calls empty = new Calls();
        new RadioListPresenter(empty.as(RadioStationView.class)).loadRadioList(null, true);
        LocalApi.await(() -> empty.called("showEmptyState"));
        assertTrue(empty.calls.toString(), empty.called("showEmptyState"));
    }

    /** The followed tab asks the followed columns' articles and shows them as the VIP news page; with none it offers the column list. */
    @Test
    public void followedFeedShowsContentOrColumns() {
        api.reply("bySubCodeAndUserConcernCol", "{\"code\":1,\"data\":{\"data\":[{\"newsId\":\"n1\"}],\"total\":1}}");
        Fragment page = shownPage(HomeFlowFollowedWrapperFragment.Companion.newInstance());
        assertTrue(page + " " + api.requests, page instanceof VipNewsFragment);
        String body = api.bodyOf("bySubCodeAndUserConcernCol");
        assertTrue(body, body.contains("entire_column") && body.contains("\"pageSize\":20"));

        api.reply("bySubCodeAndUserConcernCol", "{\"code\":1,\"data\":{\"data\":[]}}");
        assertTrue(shownPage(HomeFlowFollowedWrapperFragment.Companion.newInstance()) instanceof ColumnListFragment);
    }

    /** The page the followed tab shows once its first load has answered. */
    private static Fragment shownPage(HomeFlowFollowedWrapperFragment tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LocalApi.await(() -> page(tab) != null);
        return page(tab);
    }

    private static Fragment page(HomeFlowFollowedWrapperFragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof VipNewsFragment || child instanceof ColumnListFragment) return child;
        }
        return null;
    }
}
