package com.soltetec.newstar.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lzx.starrysky.model.SongInfo;
import com.nortevio.mvp.framework.model.BaseModel;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.IconData;
import com.soltetec.newstar.base.scheduler.AppSchedulers;
import com.soltetec.newstar.module.home.flow.HomeFlowFollowedPresenter;
import com.soltetec.newstar.module.home.menu.MenuPresenter;
import com.soltetec.newstar.module.home.menu.MenuRepository;
import com.soltetec.newstar.module.home.menu.MenuView;
import com.soltetec.newstar.module.home.flow.HomeFlowFollowedView;
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioListPresenter;
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioStationView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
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

    /** Job 17: the home icon menu is fetched for this app when nothing is cached, and read from the cache after the splash preload. */
    @Test
    public void homeMenuFromServiceOrPreloadedCache() {
        api.reply("get/app/icon", "{\"code\":1,\"data\":[{\"name\":\"AI\"},{\"name\":\"Live\"}]}");
        Calls view = new Calls();
        new MenuPresenter(new AppSchedulers(), new MenuRepository(HttpApiFactory.getMenuApi()), view.as(MenuView.class)).loadMenus();
        LocalApi.await(() -> view.first("showMenus") != null);

        @SuppressWarnings("unchecked")
        List<IconData> icons = (List<IconData>) view.argsOf("showMenus")[0];
        assertEquals(2, icons.size());
        assertEquals("Live", icons.get(1).getName());
        String body = api.bodyOf("get/app/icon");
        assertTrue(body, body.contains("zh_hxgapp_sy_icon"));

        // What the splash preload cached is shown without asking again, once.
        Result<List<IconData>> cached = new Result<>();
        cached.code = 1;
        cached.data = java.util.Collections.singletonList(new com.google.gson.Gson().fromJson("{\"name\":\"Cached\"}", IconData.class));
        HomeTabCache.INSTANCE.saveMenu(cached);
        Calls second = new Calls();
        new MenuPresenter(new AppSchedulers(), new MenuRepository(HttpApiFactory.getMenuApi()), second.as(MenuView.class)).loadMenus();
        assertEquals(1, api.requestsTo("get/app/icon").size());
        assertEquals("Cached", ((List<IconData>) second.argsOf("showMenus")[0]).get(0).getName());
        assertNull(HomeTabCache.INSTANCE.getMenu());
    }

    /** Job 18: radio programmes come in newest first and are grouped under one header per day. */
    @Test
    public void radioListIsGroupedByDay() {
        // 12:10 and 12:00 UTC fall on one local date in every time zone; the third is two days earlier.
        api.reply("news/audio/list", "{\"code\":1,\"data\":["
                + "{\"newsId\":\"a\",\"showTime\":1710331800000},"
                + "{\"newsId\":\"b\",\"showTime\":1710331200000},"
                + "{\"newsId\":\"c\",\"showTime\":1710158400000}]}");
        Calls view = new Calls();
        new RadioListPresenter(view.as(RadioStationView.class)).loadRadioList(null, true);
        LocalApi.await(() -> view.first("showContent") != null);

        String list = api.requestsTo("news/audio/list").get(0);
        assertTrue(list, list.contains("subject=hxg.gsdt") && list.contains("limit=30"));
        @SuppressWarnings("unchecked")
        List<SongInfo> stations = (List<SongInfo>) view.argsOf("updateStations")[0];
        List<String> ids = new ArrayList<>();
        for (SongInfo song : stations) {
            ids.add(song.getSongId());
        }
        // The first of each day stands twice: once as its day's header, once as a row.
        assertEquals("[a, a, b, c, c]", ids.toString());
    }

    /** Job 18 error path: a failed first load shows the error state; an empty one the empty state. */
    @Test
    public void radioListErrorAndEmptyStates() {
        api.reply("news/audio/list", "{\"code\":0,\"msg\":\"down\"}");
        Calls failed = new Calls();
        new RadioListPresenter(failed.as(RadioStationView.class)).loadRadioList(null, true);
        LocalApi.await(() -> failed.first("showErrorState") != null);
        assertNotNull(failed.calls.toString(), failed.first("showErrorState"));

        api.reply("news/audio/list", "{\"code\":1,\"data\":[]}");
        Calls empty = new Calls();
        new RadioListPresenter(empty.as(RadioStationView.class)).loadRadioList(null, true);
        LocalApi.await(() -> empty.first("showEmptyState") != null);
        assertNotNull(empty.calls.toString(), empty.first("showEmptyState"));
    }

    /** Job 19: the followed-authors feed asks for the followed columns' articles and shows them or the empty state. */
    @Test
    public void followedFeedShowsContentOrEmpty() {
        api.reply("bySubCodeAndUserConcernCol", "{\"code\":1,\"data\":{\"data\":[{\"newsId\":\"n1\"}],\"total\":1}}");
        BaseModel model = (BaseModel) Proxy.newProxyInstance(BaseModel.class.getClassLoader(),
                new Class<?>[]{BaseModel.class}, (p, m, a) -> null);
        Calls view = new Calls();
        HomeFlowFollowedPresenter presenter = new HomeFlowFollowedPresenter(model, view.as(HomeFlowFollowedView.class));
        presenter.loadFollowedArticles();
        LocalApi.await(() -> !view.calls.isEmpty());
        assertEquals("[showContent()]", view.calls.toString());
        String body = api.bodyOf("bySubCodeAndUserConcernCol");
        assertTrue(body, body.contains("entire_column") && body.contains("\"pageSize\":20"));

        api.reply("bySubCodeAndUserConcernCol", "{\"code\":1,\"data\":{\"data\":[]}}");
        presenter.loadFollowedArticles();
        LocalApi.await(() -> view.calls.size() > 1);
        assertEquals("showEmpty()", view.calls.get(1));
    }
}
