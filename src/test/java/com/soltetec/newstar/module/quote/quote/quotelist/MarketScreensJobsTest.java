package com.soltetec.newstar.module.quote.quote.quotelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.main.MainActivity;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.hottopic.HotTopicDetailActivity;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail.StockCloudDetailFragmentFactoryKt;
import com.soltetec.newstar.common.event.TabIndexEvent;
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.FuListFragment;
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter.FHSQuoteListAdapter;
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HotRectItemView;
import com.soltetec.newstar.module.quote.sector.IndustryNode;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.data.Industry;
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionActivity;
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;
import com.soltetec.newstar.module.quote.quote.quotelist.rank.HSQuoteRankActivity;
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.KCPercentActivity;
import com.soltetec.newstar.module.readresearch.ResearchSearchActivity;
import com.soltetec.newstar.module.setctor.SectorMainActivity;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The market tab's lists and the screens behind them opened
 * as the app opens them, answered by a local server with the stand-ins' seed records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class MarketScreensJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** Answers requests whose path contains {@code part} with the seed file under stubs/server/data/http/. */
    private void seed(String part, String file) throws Exception {
        api.reply(part, new String(Files.readAllBytes(Paths.get("stubs/server/data/http", file)), StandardCharsets.UTF_8));
    }

    /** Whether a shown TextView of the screen reads {@code text} (the screen laid out as on a phone). */
    private static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View view, String text) {
        if (view == null) return false;
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The 港股, 美股 and 股指 tabs show their rank lists on first show (they crashed asking before their lists were set up). */
    @Test
    public void hkUsAndIndexTabsShowTheirRanks() throws Exception {
        seed("rank/gg", "svc-gmg-quote/api/1/rank/gg.json");
        seed("rank/mg", "svc-gmg-quote/api/1/rank/mg.json");
        seed("rank/gz", "svc-gmg-quote/api/1/rank/gz@code=hezhi.json");
        seed("hot/stock?type=2", "svc-gmg-quote/api/1/rank/gm/hot/stock@type=2.json");
        seed("hot/plate?type=2", "svc-gmg-quote/api/1/rank/gm/hot/plate@type=2.json");

        FragmentActivity hk = host(new GGQuoteListFragment());
        FragmentActivity us = host(new MGQuoteListFragment());
        FragmentActivity index = host(new GZQuoteListFragment());

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(hk, "中国有赞") && shows(us, "英伟达") && shows(index, "国企指数")));
        assertTrue(shows(hk, "腾讯控股") && shows(hk, "互联网"));
    }

    /** The main screen opened on its market tab (tab 3), as a tap on the tab bar shows it. */
    private static MainActivity marketTab() {
        com.soltetec.dynamicdomain.DynamicDomainManager.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        return open(MainActivity.class, new Intent().putExtra(MainActivity.selectedTabKey, 3));
    }

    /** On the market tab, 沪深 loads its hot sectors and limit-up card on first show (they waited for a pull); 板块 shows each plate kind's grid (it crashed on inflating). */
    @Test
    @Config(application = TestNBApplication.class, shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void hsAndSectorTabsShowTheirPlates() throws Exception {
        seed("plate/rank", "svc-quote-sector/api/1/plate/rank.json");
        seed("plate/cloud", "svc-quote-sector/api/1/plate/cloud.json");
        seed("zdfb/getZDFBList", "rjhy-stock-diagnosis/api/1/android/zdfb/getZDFBList.json");
        MainActivity main = marketTab();

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(main, "银行") && shows(main, "涨跌停对比")));
        assertTrue(shows(main, "热点板块") && shows(main, "52"));

        tapText(main.getWindow().getDecorView(), "板块");
        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(main, "行业板块") && find(sectorTab(main), "酿酒行业")));
        assertTrue(shows(main, "概念板块") && shows(main, "地区板块") && find(sectorTab(main), "贵州茅台"));
    }

    /** The 板块 tab's view, wherever the market tab holds it; null before it is made. */
    private static View sectorTab(MainActivity main) {
        return sectorTab(main.getSupportFragmentManager().getFragments());
    }

    private static View sectorTab(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            View found = f instanceof BKQuoteListFragment ? f.getView() : f.getHost() == null ? null : sectorTab(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The full 沪深 rank lists the stocks with their columns; KCPercentActivity opens under its title. */
    @Test
    public void rankScreensShowRows() throws Exception {
        seed("rank/hs/hot", "svc-gmg-quote/api/1/rank/hs/hot.json");
        HSQuoteRankActivity rank = open(HSQuoteRankActivity.class, new Intent());
        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(rank, "平安银行") && shows(rank, "11.42")));
        assertTrue(shows(rank, "贵州茅台") && shows(rank, "1688.00"));

        seed("sector/detail", "svc-gmg-quote/api/1/sector/detail@id=575.json");
        KCPercentActivity kc = open(KCPercentActivity.class, KCPercentActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "percent"));
        assertTrue(shows(kc, "科创板成分股"));
        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(kc, "中芯国际") && shows(kc, "澜起科技")));
    }

    /** A stock tile of a plate's cloud opens that stock's quote with the market its code carries (it opened with none and crashed). */
    @Test
    public void cloudStockTileOpensTheStockWithItsMarket() throws Exception {
        api.reply("plate/cloud/detail/rank", "{\"code\":0,\"datas\":[{\"Ei\":\"3\",\"SecurityCode\":\"SZ000001\",\"SecurityName\":\"平安银行\",\"Rate\":0.02,\"Proportion\":1}]}");
        FragmentActivity page = host(StockCloudDetailFragmentFactoryKt.createFragment("1001", 1, 30, "银行"));
        ViewGroup map = page.findViewById(R.id.treemap_container);
        assertTrue(api.requests.toString(), LocalApi.await(() -> map.getChildCount() > 0));
        shows(page, ""); // lays the page out as on a phone, so the map has its tiles

        View tile = map.getChildAt(0);
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, tile.getWidth() / 2f, tile.getHeight() / 2f, 0));
        Stock stock = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getParcelableExtra("stock_key");
        assertEquals("SZ", stock.market);
        assertEquals("000001", stock.symbol);
        assertEquals("3", stock.ei);
    }

    /** The sector page shows its detail and puts the sector chart under it (it crashed on the first reply). */
    @Test
    public void sectorPageShowsDetailAndChart() throws Exception {
        seed("sector/detail", "svc-gmg-quote/api/1/sector/detail.json");
        SectorMainActivity page = open(SectorMainActivity.class, new Intent().putExtra("sectorId", "BK0475"));

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(page, "涨31家") && page.getSupportFragmentManager().findFragmentByTag("SectorChartFragment") != null));
        assertTrue(shows(page, "银行") && shows(page, "跌4家"));
        assertTrue(page.findViewById(R.id.btn_day_kline).isShown());
    }

    /** The limit-up analysis shows its six condition filters and the stocks of the first one. */
    @Test
    public void limitUpAnalysisShowsConditionsAndStocks() throws Exception {
        seed("zdfb/getZDJMList", "rjhy-stock-diagnosis/api/1/android/zdfb/getZDJMList.json");
        LimitUpWindDirectionActivity page = open(LimitUpWindDirectionActivity.class, new Intent());

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(page, "连续跌停") && shows(page, "中信证券")));
        assertTrue(shows(page, "涨停") && shows(page, "东方财富"));
    }

    /** A topic's detail shows its heat, the up/down legend and its stocks. */
    @Test
    public void hotTopicDetailShowsTopicAndLegend() throws Exception {
        seed("theme/detail", "svc-gmg-quote/api/1/theme/detail.json");
        seed("theme/updown", "svc-gmg-quote/api/1/theme/updown.json");
        seed("theme/stock/list", "svc-gmg-quote/api/1/theme/stock/list.json");
        seed("theme/news", "svc-gmg-quote/api/1/theme/news.json");
        HotTopicDetailActivity page = open(HotTopicDetailActivity.class, new Intent().putExtra("topic_id_key", "T001"));

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(page, "银行估值修复") && shows(page, "平安银行")));
        assertTrue(shows(page, "87") && shows(page, "+2.07%"));
        RecyclerView legend = page.findViewById(R.id.rv_chart_list);
        assertTrue(legend.getAdapter().getItemCount() > 1 && legend.getChildCount() > 1);
        assertTrue(shows(page, "资讯") && shows(page, "成分股"));
    }

    /** The research-report search opens on the hot stocks to pick from. */
    @Test
    public void researchSearchShowsHotStocks() throws Exception {
        seed("/stock/hot/sh", "rjhy-optional/api/2/stock/hot/sh.json");
        ResearchSearchActivity page = open(ResearchSearchActivity.class, new Intent());

        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(page, "大家都在搜") && shows(page, "浦发银行")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sim_kline).getVisibility());
    }

    /** 恒指 and ETF load one list and get one rank tab; 中概股 and 科技股 load four and get four (a tab past the one list crashed). */
    @Test
    public void rankSectionsGetOneTabPerLoadedList() {
        QuoteRankModel model = new QuoteRankModel();
        assertEquals(1, model.getSortConfigs(MarketSection.HZ).length);
        assertEquals(1, model.getSortConfigs(MarketSection.ETF).length);
        assertEquals(4, model.getSortConfigs(MarketSection.CHINA).length);
        assertEquals(4, model.getSortConfigs(MarketSection.TECH).length);
    }

    /** Quotes sort by their change, lowest first (a lower change compared as equal and kept its place). */
    @Test
    public void quotesSortByChange() {
        List<SimpleQuote> quotes = new ArrayList<>(Arrays.asList(quote("甲", 2.0), quote("乙", -1.0), quote("丙", 0.5)));
        Collections.sort(quotes);
        assertEquals("乙", quotes.get(0).getName());
        assertEquals("甲", quotes.get(2).getName());
    }

    private static SimpleQuote quote(String name, double percent) {
        return new SimpleQuote(name, "", "sh", null, 0, percent, 0, 0, 0, 0, 0L);
    }

    /** A futures list whose view is made again (detached and attached, as a pager does) keeps its one event registration (a second register threw). */
    @Test
    public void futuresListViewMadeAgain() {
        FuListFragment page = new FuListFragment();
        FragmentActivity host = host(page);
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(page.getView() != null && EventBus.getDefault().isRegistered(page));
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** A tab-index event on the shown market list leaves the list up (the check was inverted and threw 100 ms later). */
    @Test
    public void tabIndexEventOnShownQuoteList() {
        QuoteListFragment page = new QuoteListFragment();
        FragmentActivity host = host(page);
        assertTrue(EventBus.getDefault().isRegistered(page));
        EventBus.getDefault().post(new TabIndexEvent());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(page.getView().findViewById(R.id.view_pager) != null);
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** An industry row of the non-A-share list takes its arrow from the theme it is given (the theme was never set and binding threw). */
    @Test
    public void industryRowTakesItsArrowFromTheTheme() throws Exception {
        List<Integer> asked = new ArrayList<>();
        ThemeProvider theme = new ThemeProvider() {
            public int getThemeColor(int resId) { return 0; }
            public android.graphics.drawable.Drawable getThemeDrawable(int resId) { return null; }
            public android.graphics.drawable.Drawable getThemeMipmap(int resId) { asked.add(resId); return null; }
        };
        java.lang.reflect.Constructor<FHSQuoteListAdapter> made = FHSQuoteListAdapter.class.getDeclaredConstructor(ThemeProvider.class);
        made.setAccessible(true);
        FHSQuoteListAdapter adapter = made.newInstance(theme);
        IndustryNode node = new IndustryNode();
        node.industry = new Industry();
        adapter.setNewData(new ArrayList<>(Collections.singletonList(node)));
        View row = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_quote_rank_group, null);
        adapter.onBindViewHolder(new BaseViewHolder(row), 0);
        assertEquals(Collections.singletonList(R.mipmap.ggt_quote_main_ic_group_state_close), asked);
    }

    /** A heat-map row given another plate after its layout, at the same size, takes that row's place for touches (the new row's rect stayed empty). */
    @Test
    public void heatRowGivenNewPlateKeepsTheRowsPlace() {
        HotRectItemView row = new HotRectItemView(RuntimeEnvironment.getApplication(), null);
        row.setItemBean(new PlateMapState(), 0);
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY);
        row.measure(width, height);
        row.layout(0, 0, 300, 30);
        PlateMapState next = new PlateMapState();
        row.setItemBean(next, 2);
        row.measure(width, height);
        row.layout(0, 0, 300, 30);
        assertEquals(new android.graphics.RectF(0, 60, 300, 90), next.getRect());
    }
}
