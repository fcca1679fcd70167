/*
 * Runs the quote screens against a local socket server speaking length-prefixed protobuf frames:
 * setUp starts it on a loopback ServerSocket with a serving thread, stores an auth token in shared
 * preferences, points SocketManager at its port and connects the normal level through AuthHelper;
 * tearDown disconnects and closes. serve reads each request frame, records its message ID name and
 * answers six request kinds with fixed data, sending nothing back for others. Tests open the
 * detail page, the order book fragment or the Level-2 activity, wait with await, which moves the
 * main looper clock on, and check both the recorded request kinds and the shown text. Several
 * detail-page tests also start a LocalApi for every server type that answers 404 for paths without
 * a reply.
 */
package com.soltetec.newstar.module.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.MessageLite;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto.EnumMsgID;
import com.lorneza.app.stock.protobuf.quote.DynaOuterClass;
import com.lorneza.app.stock.protobuf.quote.KlineOuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.Stock;
import com.lorneza.httpprovider.server.ServerKey;
import com.lorneza.httpprovider.server.ServerUrls;
import com.lorneza.socketprovider.SocketManager;
import com.lorneza.socketprovider.SocketStartListener;
import com.lorneza.socketprovider.json.AuthHelper;
import com.nortevio.stock.chart.ChartFragment;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.detail.QuotationDetailFragment;
import com.soltetec.newstar.module.quote.detail.buyandsell.BuySellFragment;
import com.soltetec.newstar.module.quote.level.LevelTwoActivity;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The stock screens fed by the quote socket: the stock detail page with its
 * chart, its order book and the Level-2 screen, with the app's own push listener (registered by
 * NBApplication) turning the pushes into the events the screens show. The "normal" socket is
 * pointed at a local ServerSocket that answers auth, static, statistics, quotation, minute and
 * order-book requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
public class QuoteScreensJobsTest {

    /**
     * A backlog of 1 and a single accept in serve mean one client connection per test.
     */
    private ServerSocket server;
    /**
     * Message ID names in arrival order, added from the serving thread and read by tests.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The serving thread runs until the client disconnects or tearDown closes the server
        // socket.
        new Thread(this::serve).start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the token is stored before AuthHelper.connect is called.
        app.getSharedPreferences("auth_sp", Context.MODE_PRIVATE).edit()
                .putString("auth_keynormal", "token@" + System.currentTimeMillis()).commit();
        SocketManager.getDefault().setAddress("localhost", server.getLocalPort());
        // Both callbacks are empty; the tests wait on what the screens show instead.
        AuthHelper.connect(app, "com.example.client", "client-id", false, "normal", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        SocketManager.getDefault().disconnect();
        server.close();
    }

    /**
     * A frame is a 4-byte big-endian length followed by the serialized BaseMsg, whose body wraps
     * the reply message's bytes; reqId echoes the request's so the client can match the reply to
     * its call.
     */
    private static void write(DataOutputStream out, EnumMsgID id, long reqId, MessageLite body) throws Exception {
        BaseProto.BaseMsg msg = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(body.toByteString()))
                .build();
        // The size is taken before writeTo so the reader knows exactly how many bytes follow.
        out.writeInt(msg.getSerializedSize());
        msg.writeTo(out);
        out.flush();
    }

    private static Service.PriceVolume level(double price, long volume) {
        return Service.PriceVolume.newBuilder().setPrice(price).setVolume(volume).build();
    }

    /** A quote server: the stock's name, previous close 10.00, last price 10.50, two minutes, two buy and two sell levels. */
    private void serve() {
        try (Socket client = server.accept()) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                // The mirror of write: the length first, then exactly that many bytes; once the
                // client closes, readInt throws and the catch ends the loop.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                BaseProto.BaseMsg msg = BaseProto.BaseMsg.parseFrom(frame);
                EnumMsgID id = msg.getHead().getMsgID();
                long reqId = msg.getHead().getReqID();
                // The name is recorded before the reply is written, so its presence in requests
                // does not mean the reply has arrived.
                requests.add(id.name());
                if (id == EnumMsgID.Msg_Quotation_ReqAuth) {
                    write(out, EnumMsgID.Msg_Quotation_RspAuth, reqId,
                            Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());
                } else if (id == EnumMsgID.Msg_Quotation_ReqStatic) {
                    write(out, EnumMsgID.Msg_Quotation_RspStatic, reqId, Service.ResponseStatic.newBuilder()
                            .setResult(Service.ServiceError.ErrServiceOK).setName("浦发银行").build());
                } else if (id == EnumMsgID.Msg_Quotation_ReqStatistics) {
                    // A previous close of 10.00 against the last price 10.50 below is what the
                    // screens turn into a change of +0.50 and +5.00%.
                    write(out, EnumMsgID.Msg_Quotation_RspStatistics, reqId, Service.ResponseStatistics.newBuilder()
                            .setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn).setPreClosePrice(10.0).build());
                } else if (id == EnumMsgID.Msg_Quotation_ReqDyna) {
                    write(out, EnumMsgID.Msg_Quotation_RspDyna, reqId, Service.ResponseDyna.newBuilder()
                            .setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                            .setDyna(DynaOuterClass.Dyna.newBuilder().setLastPrice(10.5)).build());
                } else if (id == EnumMsgID.Msg_Quotation_ReqMin) {
                    // Two minute bars 60 s apart; the second closes at 10.5, the value the chart
                    // cache is checked for.
                    write(out, EnumMsgID.Msg_Quotation_RspMin, reqId, Service.ResponseMin.newBuilder()
                            .setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                            .addMinData(KlineOuterClass.Kline.newBuilder().setTime(1709515860L).setOpen(10).setClose(10.2).setHigh(10.2).setLow(10).setVolume(300))
                            .addMinData(KlineOuterClass.Kline.newBuilder().setTime(1709515920L).setOpen(10.2).setClose(10.5).setHigh(10.5).setLow(10.2).setVolume(200))
                            .build());
                } else if (id == EnumMsgID.Msg_Quotation_ReqMMP) {
                    // Buy levels sum to 30000 + 15000 = 45000 and sell levels to 10000 + 5000 =
                    // 15000, the figures behind the order book's buy/sell share.
                    write(out, EnumMsgID.Msg_Quotation_RspMMP, reqId, Service.ResponseMmp.newBuilder()
                            .setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                            .addBuy(level(10.49, 30000)).addBuy(level(10.48, 15000))
                            .addSell(level(10.50, 10000)).addSell(level(10.51, 5000)).build());
                }
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds in nanoseconds; when time runs out the method returns quietly and the
        // assertions that follow report what is wrong.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // idleFor moves the paused looper clock on by 100 ms so posted delayed work runs, and
            // the sleep gives the socket thread time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Stock stock(String market, String symbol, String name) {
        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = symbol;
        stock.name = name;
        return stock;
    }

    /**
     * Lays out the whole root on each call so the asked row is bound, and returns null when no
     * holder exists for that position.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Opens 工商银行's detail page as a stock row does and taps its time-share tab; returns once the price and the two minutes are in. */
    private ActivityController<QuotationDetailActivity> openDetailOnTimeShare() throws Exception {
        Intent intent = QuotationDetailActivity.createParcelableIntent(RuntimeEnvironment.getApplication(),
                stock("sh", "601398", "工商银行"), "other");
        ActivityController<QuotationDetailActivity> controller = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup();
        QuotationDetailActivity screen = controller.get();
        // without the trend tool the page opens on the day K-line; the user taps the time-share tab
        screen.findViewById(com.nortevio.stock.chart.R.id.tv_AVG).performClick();
        TextView price = screen.findViewById(R.id.tv_current_price);
        // The price is shown with two decimals, so 10.5 from the socket reads 10.50.
        await(() -> "10.50".equals(price.getText().toString()));
        ChartFragment chart = chartOf(screen);
        // The avg cache holds the minute bars, two of them from serve.
        await(() -> chart.getChartController().getCachedQuotes(LineType.avg, FQType.QFQ) != null
                && chart.getChartController().getCachedQuotes(LineType.avg, FQType.QFQ).size() == 2);
        return controller;
    }

    private static ChartFragment chartOf(QuotationDetailActivity screen) {
        // get throws if no QuotationDetailFragment is attached, so the test fails here rather than
        // later.
        QuotationDetailFragment detail = (QuotationDetailFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuotationDetailFragment).findFirst().get();
        // The chart is the child fragment tagged with ChartFragment's class name.
        return (ChartFragment) detail.individualFragment.getChildFragmentManager().findFragmentByTag(ChartFragment.class.getName());
    }

    /**
     * Lays out the decor view at 1080 by 1920 so list rows exist before the view is returned.
     */
    private static View laidOut(QuotationDetailActivity screen, int id) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen.findViewById(id);
    }

    /** 志量N型 chosen on the day K-line becomes its sub indicator, and a user with its right gets the 参数 and 预警 areas. */
    @Test
    public void job41_ambitionOnTheDayKlineShowsItsParameterAndWarningAreas() throws Exception {
        // Any HTTP path without a queued reply answers 404 with an empty JSON object.
        LocalApi.start(ServerType.values()).otherwise(404, "{}");
        ActivityController<QuotationDetailActivity> controller = openDetailOnTimeShare();
        QuotationDetailActivity screen = controller.get();
        ChartFragment chart = chartOf(screen);
        // The checker grants only AMBITION, so the other permissions stay denied.
        chart.permissionChecker = permission -> permission == com.nortevio.stock.chart.interaction.Permission2.AMBITION;
        // Switches the chart to the day K-line before the indicator is chosen.
        screen.findViewById(com.nortevio.stock.chart.R.id.tv_1d).performClick();
        await(() -> screen.findViewById(com.nortevio.stock.chart.R.id.fl_index_ambition_parameter) != null);

        // Arguments as used here: the line type, no main indicator, and AMBITION as the sub
        // indicator.
        chart.updateLineTabs(LineType.k1d, null, "AMBITION", false);

        assertEquals("AMBITION", chart.getSubIndexType());
        assertEquals(View.VISIBLE, screen.findViewById(com.nortevio.stock.chart.R.id.fl_index_ambition_parameter).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(com.nortevio.stock.chart.R.id.fl_index_ambition_warning).getVisibility());
        // Takes the activity down through its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** A main indicator chosen on the day K-line names itself over the chart (the label read a field nothing set and showed "--"). */
    @Test
    public void job40_mainIndicatorChosenOnTheDayKlineShowsItsName() throws Exception {
        LocalApi.start(ServerType.values()).otherwise(404, "{}");
        ActivityController<QuotationDetailActivity> controller = openDetailOnTimeShare();
        QuotationDetailActivity screen = controller.get();
        ChartFragment chart = chartOf(screen);
        screen.findViewById(com.nortevio.stock.chart.R.id.tv_1d).performClick();

        // RAINBOW as the main indicator with no sub indicator.
        chart.updateLineTabs(LineType.k1d, "RAINBOW", null, false);

        assertEquals("布林彩虹", ((TextView) screen.findViewById(com.nortevio.stock.chart.R.id.tv_main_index)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** The detail page's summary grid fills with the stock's figures; tapping it opens the full order-book sheet with the trading status. */
    @Test
    public void job36_detailSummaryGridAndItsSheet() throws Exception {
        LocalApi.start(ServerType.values()).otherwise(404, "{}");
        ActivityController<QuotationDetailActivity> controller = openDetailOnTimeShare();
        QuotationDetailActivity screen = controller.get();
        View grid = screen.findViewById(R.id.common_pankou_layout);
        RecyclerView rows = grid.findViewById(com.soltetec.uranus.R.id.rv_content);
        // Waits for the summary grid's adapter to hold figures before laying it out.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Lays out the decor view so the grid's RecyclerView has child rows to read.
        laidOut(screen, R.id.common_pankou_layout);

        assertTrue(rows.getChildCount() > 0);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.high)).getText().length() > 0);
        grid.performClick();
        // The shadow application tracks the most recently shown popup window, which is the sheet
        // opened by the click.
        android.widget.PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet != null && sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.getContentView().findViewById(R.id.clTradeTime).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The order book subscribes the stock's depth; once a previous close arrives the levels and the buy/sell share show. */
    @Test
    public void job36_orderBookShowsPushedLevelsAgainstThePreviousClose() throws Exception {
        Stock stock = stock("sh", "600000", "浦发银行");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The order book runs on its own in a host activity, without the detail page around it.
        BuySellFragment book = BuySellFragment.Companion.newInstance(stock);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        // the detail page subscribes the stock's quotation, which brings the previous close
        com.lorneza.socketprovider.QuoteSocketHelper.subscribeStock(stock);

        RecyclerView buy = book.requireView().findViewById(R.id.rc_buy);
        RecyclerView sell = book.requireView().findViewById(R.id.rc_sell);
        // Waits until the first buy row shows the best bid from serve.
        await(() -> "10.49".equals(rowText(buy, 0, com.soltetec.uranus.R.id.tv_price)));

        assertTrue(requests.toString(), requests.contains("Msg_Quotation_ReqMMP"));
        // Five buy rows although only two levels were pushed.
        assertEquals(5, buy.getAdapter().getItemCount());
        assertEquals("买1", rowText(buy, 0, R.id.tv_tag));
        assertEquals("10.48", rowText(buy, 1, com.soltetec.uranus.R.id.tv_price));
        assertEquals("10.50", rowText(sell, 0, com.soltetec.uranus.R.id.tv_price));
        assertEquals("卖2", rowText(sell, 1, R.id.tv_tag));
        // 45000 bought against 15000 offered
        assertEquals("75.00%", ((TextView) book.requireView().findViewById(R.id.tv_buy_per)).getText().toString());
        assertEquals("25.00%", ((TextView) book.requireView().findViewById(R.id.tv_sell_per)).getText().toString());
    }

    /** The order book keeps pushed depth back until the stock's previous close is known, then shows it. */
    @Test
    public void orderBookWaitsForThePreviousCloseBeforeShowingDepth() throws Exception {
        Stock stock = stock("sz", "000001", "平安银行");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuySellFragment book = BuySellFragment.Companion.newInstance(stock);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        RecyclerView buy = book.requireView().findViewById(R.id.rc_buy);
        TextView buyShare = book.requireView().findViewById(R.id.tv_buy_per);

        // Waits for the depth request, then gives the reply and the refresh interval about 2 s of
        // looper time.
        await(() -> requests.contains("Msg_Quotation_ReqMMP"));
        for (int i = 0; i < 20; i++) { // the depth reply arrives and its refresh interval passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The rows and their tags are there, but price and share stay empty while no previous
        // close is known.
        assertEquals("买1", rowText(buy, 0, R.id.tv_tag));
        assertEquals("", rowText(buy, 0, com.soltetec.uranus.R.id.tv_price));
        assertEquals("", buyShare.getText().toString());

        // Subscribing the stock brings the statistics with the previous close, which lets the held
        // depth show.
        com.lorneza.socketprovider.QuoteSocketHelper.subscribeStock(stock);
        await(() -> "10.49".equals(rowText(buy, 0, com.soltetec.uranus.R.id.tv_price)));
        assertEquals("75.00%", buyShare.getText().toString());
    }

    /** The Level-2 screen subscribes its stock and shows the pushed price, change and percent in its header. */
    @Test
    public void job39_levelTwoScreenShowsThePushedQuoteInItsHeader() throws Exception {
        CategoryInfo info = new CategoryInfo();
        info.setMarketCode("sh", "600000");
        info.name = "浦发银行";
        // The stock reaches the screen under the extra key stock.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelTwoActivity.class).putExtra("stock", info);
        LevelTwoActivity screen = Robolectric.buildActivity(LevelTwoActivity.class, intent).setup().get();

        TextView price = screen.findViewById(R.id.tv_level_price);
        await(() -> "10.50".equals(price.getText().toString()));

        // The header needs both the statistics, for the previous close, and the dyna quote, for
        // the last price.
        assertTrue(requests.toString(), requests.contains("Msg_Quotation_ReqStatistics") && requests.contains("Msg_Quotation_ReqDyna"));
        assertEquals("10.50", price.getText().toString());
        // 10.50 − 10.00 = +0.50, and 0.50 / 10.00 = +5.00%.
        assertEquals("+0.50", ((TextView) screen.findViewById(R.id.tv_level_increase)).getText().toString());
        assertEquals("+5.00%", ((TextView) screen.findViewById(R.id.tv_level_present)).getText().toString());
        // Only the start, name then an opening bracket and the symbol, is checked.
        assertTrue(((TextView) screen.findViewById(R.id.tv_stock_name)).getText().toString().startsWith("浦发银行(600000"));
        assertEquals("全档盘口", ((TextView) screen.findViewById(com.nortevio.stock.chart.R.id.tv_tab_first)).getText().toString());
        assertEquals("委托明细", ((TextView) screen.findViewById(com.nortevio.stock.chart.R.id.tv_tab_four)).getText().toString());
    }

    /** A stock row's intent opens the detail page, which loads the stock's data over HTTP; on its time-share tab it asks the quote socket for the minutes and shows the pushed price. */
    @Test
    public void job35_stockDetailPageAsksForMinutesAndShowsThePushedPrice() throws Exception {
        // The handle is kept so the test can read the HTTP requests the page makes.
        LocalApi api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        // The K-line HTTP host is pointed at the local server under the hq prefix.
        ServerUrls.setUrl(ServerKey.HQ_FDZQ, api.url("hq"));
        // The reply is the raw protobuf bytes of a one-bar day K-line.
        api.reply("/hq/v2/http", Service.ResponseKline.newBuilder()
                .addKlineData(KlineOuterClass.Kline.newBuilder().setTime(1709510400L).setOpen(10).setClose(10.2).setHigh(10.3).setLow(9.9)).build().toByteArray());
        ActivityController<QuotationDetailActivity> controller = openDetailOnTimeShare();
        QuotationDetailActivity screen = controller.get();
        TextView price = screen.findViewById(R.id.tv_current_price);
        ChartFragment chart = chartOf(screen);

        assertTrue(requests.toString(), requests.contains("Msg_Quotation_ReqMin"));
        assertEquals("10.50", price.getText().toString());
        // Index 1 is the second minute bar, whose close of 10.5 came over the socket.
        assertEquals(10.5f, chart.getChartController().getCachedQuotes(LineType.avg, FQType.QFQ).get(1).close, 1e-4f);
        // the page's presenter starts on the stock it was handed (it used to start before it had one)
        assertTrue(api.requests.toString(), api.requestsTo("stock/ztgene").get(0).contains("601398"));
        // The day K-line request names the service type, market, symbol and period in its query.
        assertTrue(api.requests.toString(), api.requestsTo("/hq/v2/http").get(0).contains("servicetype=KLINEB&market=sh&inst=601398&period=Day"));
        controller.pause().stop().destroy();
    }
}
