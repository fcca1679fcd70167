/*
 * Turns a notification-launch Intent into a NavigationResult that names the screens to open and
 * their extras. resolve reads the source, the NuggetNavigationMessage and the notification message
 * from the Intent, then dispatches on message.target to a private opener for that target. Some
 * openers do their work as side effects instead: they post on the default EventBus, send analytics
 * events, start login, or start an activity themselves. Those openers return a result with an
 * empty class name. Every result then passes through ensureMainActivityBase, which puts
 * MainActivity underneath the target when MainActivity is not in the recent tasks.
 */
package com.soltetec.newstar.provider.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.notification.navigation.NavigationResult;
import com.nortevio.notification.navigation.NotificationNavigator;
import com.example.simulatetrade.SimulateTradeActivity;
import com.lorneza.data.Stock;
import com.soltetec.newstar.event.EmptyModelEight;
import com.soltetec.newstar.event.MapPayload;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.agencytrack.relocate.view.RelocateRecordActivity;
import com.soltetec.newstar.module.ai.AiMainActivity;
import com.soltetec.newstar.module.flowingcapitalselection.FlowingCapitalSelectionActivity;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.headline.CourseRouter;
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity;
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity2;
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailActivity;
import com.soltetec.newstar.module.home.list.StockRadioDetailActivity;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.me.home.AiDiagnosisActivity;
import com.soltetec.newstar.module.me.myorder.MyOrderActivity;
import com.soltetec.newstar.module.message.sign.SignMessageActivity;
import com.soltetec.newstar.module.newlive.question.QuestionActivity;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.hottopic.HotTopicDetailActivity;
import com.soltetec.newstar.module.quote.hottopic.HotTopicListActivity;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudActivity;
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockActivity;
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionActivity;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetDetailActivity;
import com.soltetec.newstar.module.quote.select.multiaspectselect.MultiaspectHotStocksDetailActivity;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatActivity;
import com.soltetec.newstar.module.readresearch.ResearchSearchActivity;
import com.soltetec.newstar.module.report.ResearchNuggetHomeActivity;
import com.soltetec.newstar.module.report.SelectedResearchReportActivity;
import com.soltetec.newstar.module.search.BullBearSearchActivity;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.select.alphaselect.AlphaSelectDetailActivity;
import com.soltetec.newstar.module.setctor.SectorMainActivity;
import com.soltetec.newstar.module.simulateStock.SimulateStockHomeActivity;
import com.soltetec.newstar.module.trendtrack.activity.TrendTrackMainActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.WebViewActivity;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.module.webview.data.OtherDataType;
import com.soltetec.newstar.module.webview.data.RightAction;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.module.webview.data.WebDataType;
import com.soltetec.newstar.module.webview.data.WebViewData;
import com.soltetec.newstar.module.webview.data.WebViewDataStock;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.notification.NuggetNotificationMessage;
import com.soltetec.newstar.support.utils.BannerUtils;
import com.soltetec.newstar.support.utils.CollectionUtils;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.TopActivityUtils;
import com.sina.ggt.httpprovider.data.OfficialContent;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance, reached only through getInstance, because the constructor is private. The
 * object keeps no fields, so all state comes from the Intent and the app-wide helpers it calls.
 */
public class NuggetNavigationResolver extends NotificationNavigator {

    /**
     * Ignores the message and returns an empty class name. What finally opens is left to
     * ensureMainActivityBase in resolve.
     */
    private NavigationResult chooseStock(Context context, NuggetNavigationMessage message) {
        return new NavigationResult("", null);
    }

    private NavigationResult openColumnDetail(Context context, NuggetNavigationMessage message) {
        // message.params is read without a null check, so this target needs a params map. A
        // missing "id" key puts null under "column_code".
        Bundle bundle = new Bundle();
        bundle.putString("column_code", message.params.get("id"));
        return new NavigationResult(SpecialTopicActivity.class, bundle);
    }

    private NavigationResult openChat(Context context, NuggetNavigationMessage message) {
        // Tab index 5 is sent two ways: posted as a MapPayload to EventBus subscribers, and placed
        // in the extras under MainActivity.selectedTabKey. Both carry the same number.
        EventBus.getDefault().post(new MapPayload(5));
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.selectedTabKey, 5);
        return new NavigationResult(MainActivity.class, bundle);
    }

    /**
     * Names no screen: it opens the course itself through CourseRouter.openCourse and then returns
     * an empty result. If params is null, nothing is opened.
     */
    private NavigationResult openCourseDetail(Context context, NuggetNavigationMessage message) {
        HashMap<String, String> params = message.params;
        if (params != null) {
            String courseNo = params.get("courseNo");
            String refId = message.params.get("refId");
            int newsType = 0;
            int payment = 1;
            // On any parse failure both values end at their defaults, newsType 0 and payment 1.
            // Example: newsType "3", payment "x" parses newsType to 3, payment throws, and the
            // catch resets newsType to 0 while payment keeps 1. A failing newsType throws before
            // payment is read, so payment also stays 1.
            try {
                newsType = Integer.parseInt(message.params.get("newsType"));
                payment = Integer.parseInt(message.params.get("payment"));
            } catch (Exception e) {
                newsType = 0;
            }
            // The three trailing arguments are fixed: "", 0 and "". Only course number, refId,
            // payment and newsType come from the message.
            CourseRouter.openCourse(context, courseNo, refId, payment, newsType, "", 0, "");
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openDailyBestStock(Context context) {
        // Returns the same result as openQuoteList and openChoiceTab: MainActivity with tab index
        // 3.
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.selectedTabKey, 3);
        return new NavigationResult(MainActivity.class, bundle);
    }

    private NavigationResult openIndex(Context context, NuggetNavigationMessage message) {
        // The only opener that sets a launch flag, FLAG_ACTIVITY_NEW_TASK. Extras are null.
        // Because the class is MainActivity, ensureMainActivityBase returns this result unchanged.
        return new NavigationResult(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private NavigationResult openFlowingCapital(Context context, NuggetNavigationMessage message) {
        // This opener, openMainTrack, openAdjustStore, openSimulateTrade and openTrendTrack share
        // one login gate. Logged in, they return the target screen. Otherwise they start login
        // from the current activity and return an empty result. When no current activity exists,
        // nothing starts.
        if (UserHelper.getInstance().isLogin()) {
            String courseNo = "";
            String courseName = "";
            HashMap<String, String> params = message.params;
            if (params != null) {
                courseNo = params.get("courseNo");
                courseName = message.params.get("courseName");
            }
            // The Intent from createIntent is built only for its extras; NavigationResult carries
            // the class. The source is always "push". With null params, courseNo and courseName
            // are passed as "".
            return new NavigationResult(FlowingCapitalSelectionActivity.class, FlowingCapitalSelectionActivity.Companion.createIntent(context, courseNo, courseName, "push").getExtras());
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openQuoteDetailGmg(Context context, NuggetNavigationMessage message) {
        String market = message.params.get("market");
        String code = message.params.get("code");
        String exchange = message.params.get("exchange");

        // No field is validated, so missing params leave nulls in the Stock.
        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = code;
        stock.exchange = exchange;
        // getDisplayCode runs only after market, symbol and exchange are set, and its return value
        // replaces symbol. Moving this line above those assignments would change what it gets.
        stock.symbol = stock.getDisplayCode();

        Class<QuotationDetailActivity> cls = QuotationDetailActivity.class;
        // The detail screen gets the source "other". Only the extras of the built Intent are kept.
        Intent intent = QuotationDetailActivity.createParcelableIntent(context, stock, "other");
        return new NavigationResult(cls, intent.getExtras());
    }

    private NavigationResult openGodEye(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        String type = message.params.get("type");
        // "type" is put into the bundle only when present, as an int.
        if (type != null) {
            bundle.putInt("type", Integer.parseInt(type));
        }
        String source = "push";
        // The source defaults to "push". It is overridden only when params is non-empty and holds
        // a "source" key. A key mapped to null makes the source null.
        if (!CollectionUtils.isMapEmpty(message.params) && message.params.containsKey("source")) {
            source = message.params.get("source");
        }
        // The analytics event goes out while the Intent is being resolved, before any screen
        // opens.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_riskpage")
                .withParam("source", source)
                .track();
        return new NavigationResult(GodEyeActivity.class, bundle);
    }

    private NavigationResult openGoldWashings(Context context) {
        // Tracks entry with the fixed source "push", then returns the detail screen with an empty
        // bundle. context is not used.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_taojin")
                .withParam("source", "push")
                .track();

        Class<HotNuggetDetailActivity> hotNuggetDetailActivity = HotNuggetDetailActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(hotNuggetDetailActivity, bundle);
    }

    private NavigationResult openGoQuoteDetail(Context context, NuggetNavigationMessage message) {
        String market = message.params.get("market");
        String symbol = message.params.get("symbol");
        String exchange = message.params.get("exchange");
        String name = message.params.get("name");

        // All four of market, symbol, exchange and name must be non-empty, because
        // TextUtils.isEmpty is true for both null and "". Example: a message without "name"
        // returns the empty result, and no detail screen is named.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(symbol)
                || TextUtils.isEmpty(exchange) || TextUtils.isEmpty(name)) {
            return new NavigationResult("", null);
        }

        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = symbol;
        stock.exchange = exchange;
        stock.name = name;
        // As in openQuoteDetailGmg, the display code replaces symbol only after the other fields
        // are set.
        stock.symbol = stock.getDisplayCode();

        Class<QuotationDetailActivity> cls = QuotationDetailActivity.class;
        Intent intent = QuotationDetailActivity.createParcelableIntent(context, stock, "other");
        return new NavigationResult(cls, intent.getExtras());
    }

    private NavigationResult openHotTopicDetail(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // The "id" param goes under "topic_id_key", or null when absent.
        bundle.putString("topic_id_key", message.params.get("id"));
        return new NavigationResult(HotTopicDetailActivity.class, bundle);
    }

    private NavigationResult openIndexCloudMap(Context context) {
        // Opens the cloud-map screen with an empty bundle and ignores context.
        Class<StockCloudActivity> stockCloudActivityClass = StockCloudActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(stockCloudActivityClass, bundle);
    }

    private NavigationResult openLiveRoom(NuggetNavigationMessage message, String source) {
        Bundle bundle = new Bundle();
        // "id" and "periodNo" are copied as "room_id" and "period_no", and either may be null.
        bundle.putString("room_id", message.params.get("id"));
        bundle.putString("period_no", message.params.get("periodNo"));
        // source is resolve's value, where a non-empty second_source has already won over source.
        // A null or empty value becomes "other".
        if (source == null || TextUtils.isEmpty(source)) {
            source = "other";
        }
        bundle.putString("source", source);
        return new NavigationResult(VideoRoomMainActivity.class, bundle);
    }

    private NavigationResult navigateCurrentActivity(int targetTab, NuggetNavigationMessage message) {
        // Starts login from whatever activity is current and always returns an empty result.
        // NBBaseActivity gets startLoginWithType with the target tab. Any other FragmentActivity
        // goes through FreeLoginHelper. Any other activity, or none, gets no login.
        Activity activity = NBApplication.getInstance2().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof NBBaseActivity) {
                if (activity instanceof WebViewActivity) {
                    // message can be null here, as openSignBenefit passes null, so the message,
                    // its params and a non-zero size are all checked before needPermission is
                    // copied to the WebViewActivity's sourceType. This runs before login starts.
                    if (message != null && message.params != null && message.params.size() > 0) {
                        ((WebViewActivity) activity).sourceType = message.params.get("needPermission");
                    }
                }
                ((NBBaseActivity) activity).startLoginWithType(targetTab, "other");
            } else if (activity instanceof FragmentActivity) {
                // Activities outside NBBaseActivity have no tab-aware login, so targetTab is not
                // used on this path.
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openLogin(NuggetNavigationMessage message) {
        // Login with target tab 0.
        return navigateCurrentActivity(0, message);
    }

    private NavigationResult openMainTrack(Context context, NuggetNavigationMessage message) {
        // Same login gate as openFlowingCapital. The record screen is opened with type 1;
        // openAdjustStore uses the same screen with type 2.
        if (UserHelper.getInstance().isLogin()) {
            String courseNo = "";
            String courseName = "";
            String planCode = "";
            HashMap<String, String> params = message.params;
            if (params != null) {
                courseNo = params.get("courseNo");
                courseName = message.params.get("courseName");
                planCode = message.params.get("planCode");
            }
            // Only courseNo, courseName and the fixed type 1 reach createIntent.
            return new NavigationResult(RelocateRecordActivity.class, RelocateRecordActivity.createIntent(context, courseNo, courseName, 1).getExtras());
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openMine(Context context) {
        // MainActivity with an empty bundle and no selected-tab key. ensureMainActivityBase passes
        // it through unchanged.
        Class<MainActivity> mainActivityClass = MainActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(mainActivityClass, bundle);
    }

    private NavigationResult openOptionalList(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // MainActivity with tab index 1. No EventBus post is made here, unlike openChat or
        // openQuotationTab.
        bundle.putInt(MainActivity.selectedTabKey, 1);
        return new NavigationResult(MainActivity.class, bundle);
    }

    private NavigationResult openPublisherHome(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // "authorId" is always put, as null when absent. The three keys below are copied only if
        // present. "tab" is stored under "source_type".
        bundle.putString("author_id", message.params.get("authorId"));
        if (message.params.containsKey("roomId")) {
            bundle.putString("room_id", message.params.get("roomId"));
        }
        if (message.params.containsKey("tab")) {
            bundle.putString("source_type", message.params.get("tab"));
        }
        if (message.params.containsKey("source")) {
            bundle.putString("source", message.params.get("source"));
        }
        return new NavigationResult(PublisherHomeActivity.class, bundle);
    }

    private NavigationResult openQuantification(Context context) {
        // Uses the fixed source "xuangu", as openMultiaspectHotStocks does, where most openers use
        // "push".
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_lianghua")
                .withParam("source", "xuangu")
                .track();

        Class<QuantificatActivity> quantificatActivityClass = QuantificatActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(quantificatActivityClass, bundle);
    }

    private NavigationResult openQuotationTab(Context context, NuggetNavigationMessage message) {
        HashMap<String,String> params = message.params ;
        // Posts twice, in order. If "tab" is non-empty, a MapPayload with index 3 carrying the
        // label from toMarketLabel is posted first. Then a plain MapPayload(3) is always posted.
        if (params != null){
            String tab = params.get("tab");
            if (!TextUtils.isEmpty(tab)){
                HashMap<String,String > marketTag = new HashMap<>();
                // toMarketLabel returns null for an unknown tab, so the map can hold a null value
                // under "quote_child_tab_name".
                marketTag.put("quote_child_tab_name",toMarketLabel(tab));
                EventBus.getDefault().post(new MapPayload(marketTag,3));
            }
        }
        EventBus.getDefault().post(new MapPayload(3));
        Bundle bundle = new Bundle();
        // The extras repeat tab index 3 for MainActivity.
        bundle.putInt(MainActivity.selectedTabKey, 3);
        return new NavigationResult(MainActivity.class, bundle);
    }

    private NavigationResult openIndividualQuoteDetail(Context context, NuggetNavigationMessage message) {
        String sid = message.params.get("sid");
        // Market and code are taken from "sid" by StockConverter.splitMarketAndCode.
        String[] marketCode = StockConverter.splitMarketAndCode(sid);
        Quotation quotation = new Quotation();
        // They are set only when the split gives at least two parts. Otherwise a Quotation with
        // unset market and code is still passed to the detail screen.
        if (marketCode != null && marketCode.length >= 2) {
            quotation.market = marketCode[0];
            quotation.code = marketCode[1];
        }
        Class<QuotationDetailActivity> cls = QuotationDetailActivity.class;
        Intent intent = QuotationDetailActivity.createParcelableIntent(context, quotation, "other");
        return new NavigationResult(cls, intent.getExtras());
    }

    private NavigationResult openQuoteList(Context context, NuggetNavigationMessage message) {
        // MainActivity with tab index 3, the same as openDailyBestStock and openChoiceTab.
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.selectedTabKey, 3);
        return new NavigationResult(MainActivity.class, bundle);
    }

    private NavigationResult openRealTimeDetail(Context context, NuggetNavigationMessage message) {
        String id = message.params.get("id");
        // Opens the news detail itself from the current activity and returns an empty result. It
        // does nothing when "id" is null or empty or when there is no current activity.
        if (id != null && !TextUtils.isEmpty(id)) {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                // The args map fixes source to "other" and sets news_id to the id. The five
                // remaining keys are empty strings.
                HashMap<String, String> args = new HashMap<>();
                args.put("source", "other");
                args.put("news_id", id);
                args.put("title", "");
                args.put("type", "");
                args.put("url", "");
                args.put("publisher_id", "");
                args.put("publisher_name", "");

                // The boolean argument is always false here.
                RealTimeDetailActivity.start(activity, id, false, args);
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openAdjustStore(Context context, NuggetNavigationMessage message) {
        // Same login gate as openMainTrack, but it opens the record screen with type 2.
        if (UserHelper.getInstance().isLogin()) {
            String courseNo = "";
            String courseName = "";
            HashMap<String, String> params = message.params;
            if (params != null) {
                courseNo = params.get("courseNo");
                courseName = message.params.get("courseName");
            }
            return new NavigationResult(RelocateRecordActivity.class, RelocateRecordActivity.createIntent(context, courseNo, courseName, 2).getExtras());
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openSearch(Context context) {
        // The search screen with an empty bundle; nothing from the message is used.
        Bundle bundle = new Bundle();
        return new NavigationResult(SearchActivity.class, bundle);
    }

    private NavigationResult openSector(Context context, NuggetNavigationMessage message) {
        // The "id" param is used twice: as the "sectorId" extra and as the tracked "title".
        String id = message.params.get("id");
        Bundle bundle = new Bundle();
        bundle.putString("sectorId", id);

        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_industrystock")
                .withParam("title", message.params.get("id"))
                .withParam("source", "push")
                .track();
        return new NavigationResult(SectorMainActivity.class, bundle);
    }

    private NavigationResult openSignBenefit(Context context, NuggetNavigationMessage message) {
        // Logged in, it copies "source" and "status" into the bundle only when params is non-null.
        // Logged out, it calls openLogin(null), which starts login with tab 0 and copies no
        // needPermission.
        if (UserHelper.getInstance().isLogin()) {
            String source = "";
            String status = "";
            Bundle bundle = new Bundle();
            HashMap<String, String> params = message.params;
            if (params != null) {
                source = params.get("source");
                status = message.params.get("status");
                bundle.putString("source", source);
                bundle.putString("status", status);
            }
            return new NavigationResult(SignMessageActivity.class, bundle);
        } else {
            return openLogin(null);
        }
    }

    private NavigationResult openSimulationHome(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // The source is always "other"; the message is ignored.
        bundle.putString("source", "other");
        return new NavigationResult(SimulateStockHomeActivity.class, bundle);
    }

    private NavigationResult openGodEyeDetail(Context context, NuggetNavigationMessage message) {
        // The five params are copied unchecked into a StockHot for
        // GodEyeDetailActivity.createIntent, and only that Intent's extras are kept.
        String ei = message.params.get("ei");
        String exchange = message.params.get("exchange");
        String market = message.params.get("market");
        String code = message.params.get("code");
        String name = message.params.get("name");

        GodEyeHomeResult.StockHot stockHot = new GodEyeHomeResult.StockHot();
        stockHot.ei = ei;
        stockHot.name = name;
        stockHot.market = market;
        stockHot.code = code;
        stockHot.exchange = exchange;
        Class<GodEyeDetailActivity> cls = GodEyeDetailActivity.class;
        Intent intent = GodEyeDetailActivity.createIntent(context, stockHot);
        return new NavigationResult(cls, intent.getExtras());
    }

    private NavigationResult openFinancialReportSearch(Context context, NuggetNavigationMessage message) {
        // The research search screen with an empty bundle.
        Bundle bundle = new Bundle();
        return new NavigationResult(ResearchSearchActivity.class, bundle);
    }

    private NavigationResult openSimulateTrade(Context context, NuggetNavigationMessage message) {
        // Same login gate as openFlowingCapital. When logged in, the trade screen opens with an
        // empty bundle.
        if (UserHelper.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            return new NavigationResult(SimulateTradeActivity.class, bundle);
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    /**
     * 将结果的 classNamesToOpen 以 MainActivity 打头
     */
    private NavigationResult prependMainActivity(NavigationResult result) {
        // Builds three parallel lists. MainActivity goes first with null extras.
        ArrayList<String> classNamesToOpen = new ArrayList<>();
        List<Bundle> extrasToOpen = new ArrayList<>();
        List<Integer> flagsToOpen = new ArrayList<>();
        classNamesToOpen.add(MainActivity.class.getName());
        extrasToOpen.add(null);

        // The single-target part is appended only when its class name is non-empty. An empty
        // result therefore becomes a list holding MainActivity alone.
        if (!TextUtils.isEmpty(result.getClassName())) {
            classNamesToOpen.add(result.getClassName());
            extrasToOpen.add(result.getExtras());
            flagsToOpen.add(result.getFlags());
        }

        // An existing multi-screen list is appended after that, with its extras and flags in the
        // same order. Example: a SearchActivity result gives the names MainActivity then
        // SearchActivity, with the extras null then the search bundle.
        if (result.getClassNames() != null && !result.getClassNames().isEmpty()) {
            classNamesToOpen.addAll(result.getClassNames());
            extrasToOpen.addAll(result.getExtrasList());
            flagsToOpen.addAll(result.getFlagsList());
        }
        return new NavigationResult(classNamesToOpen, extrasToOpen, flagsToOpen);
    }

    private NavigationResult openStockWind(Context context, NuggetNavigationMessage message) {
        // Tracks entry with source "push", then returns the limit-up screen with an empty bundle.
        Bundle bundle = new Bundle();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_hushen_limitup")
                .withParam("source", "push")
                .track();

        return new NavigationResult(LimitUpWindDirectionActivity.class, bundle);
    }

    private NavigationResult ensureMainActivityBase(Context context, NavigationResult result) {
        // Runs on every result at the end of resolve. A result already naming MainActivity is
        // returned as is.
        if (result.getClassName() != null) {
            if (result.getClassName().equals(MainActivity.class.getName())) {
                return result;
            }
        }

        // If TopActivityUtils finds MainActivity in the recent tasks, the result is kept.
        // Otherwise MainActivity is prepended. Example: openSearch with no MainActivity in recents
        // opens MainActivity and then SearchActivity.
        if (TopActivityUtils.isInRecentTasks(context, MainActivity.class.getName())) {
            // main activity 在栈
            return result;
        } else {
            return prependMainActivity(result);
        }
    }
    
    private NavigationResult openStrategyDetail(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // The "id" param becomes "RATE_TYPE" with TYPE 2. openAiChoose opens the same screen with
        // TYPE 1.
        bundle.putString("RATE_TYPE", message.params.get("id"));
        bundle.putInt("TYPE", 2);

        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_strategy_listpage")
                .withParam("title", message.params.get("id"))
                .withParam("source", "push")
                .track();
        return new NavigationResult(AlphaSelectDetailActivity.class, bundle);
    }

    private NavigationResult openCourseOrderList() {
        // EmptyModelEight is posted before the order screen is returned.
        EventBus.getDefault().post(new EmptyModelEight());
        Bundle bundle = new Bundle();
        return new NavigationResult(MyOrderActivity.class, bundle);
    }

    private NavigationResult openSubjectDetail(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        String code = message.params.get("id");
        // The "id" param goes under "subject_code" for SpecialTopicActivity2. openColumnDetail
        // uses SpecialTopicActivity instead.
        bundle.putString("subject_code", code);
        return new NavigationResult(SpecialTopicActivity2.class, bundle);
    }

    private NavigationResult openFinancialReport(Context context, String url, String source) {
        // Reached from openWebPage when the url contains "financial-report". Stock fields and the
        // share text are read from the url's own query via NavigationUrlUtils.parseQueryParams,
        // not from message params.
        Map<String, String> params = NavigationUrlUtils.parseQueryParams(url);
        Stock stock = new Stock();
        stock.name = params.get("name");
        stock.market = params.get("market");
        stock.symbol = params.get("symbol");

        // The "caiwu" query value becomes the first argument of the Share below, and may be null.
        String shareData = params.get("caiwu");
        HashMap<String, Object> otherData = new HashMap<>();
        HashMap<String, Object> sensorsData = new HashMap<>();
        sensorsData.put("source",source);

        // The stock is wrapped in a WebViewDataStock under the OPTIONAL_STOCK key. The right
        // action is OPTIONAL_STOCK_SETTING.
        otherData.put(OtherDataType.OPTIONAL_STOCK.getValue(), new WebViewDataStock(stock));
        Class<WebViewActivity> webViewActivityClass = WebViewActivity.class;
        // The page title is fixed and reused for the share. Reload is turned off, and sensors data
        // carries resolve's source.
        WebViewData data = new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .title("一图读财报")
                .canReload(false)
                .hasTheme(true)
                .rightAction(RightAction.OPTIONAL_STOCK_SETTING.getValue())
                .withOtherData(otherData)
                .withSensorsData(sensorsData)
                .share(new Share(shareData, "一图读财报", url))
                .build();
        return new NavigationResult(webViewActivityClass, WebViewIntentHelper.newWebViewIntent(context, data).getExtras());
    }

    private NavigationResult openWechatSubscribe(Context context, NuggetNavigationMessage message) {
        // All four values are read without null checks.
        String url = message.params.get("url");
        String title = message.params.get("title");
        String content = message.params.get("content");
        String id = message.params.get("__biz");

        OfficialContent officialContent = new OfficialContent();
        // The link is built by appending "&__biz=" and "&title=" to url as given, which needs url
        // to carry a query already. Example: url "u?a=1", __biz "b", title "t" give
        // "u?a=1&__biz=b&title=t". A null value is written as the text "null".
        officialContent.setLink(url + "&__biz=" + id + "&title=" + title);
        officialContent.setTitle(title);
        officialContent.setContent(content);

        // The content is stored through BannerUtils before ShareUtils2.openWechat runs, and the
        // result is empty.
        BannerUtils.setOfficialContent(officialContent);
        ShareUtils2.openWechat(context);
        return new NavigationResult("", null);
    }

    private NavigationResult openSignIn(Context context, String source) {
        // Sign-in opens when the user is logged in, or when the source is "push" even while logged
        // out. Any other source while logged out starts login instead.
        if (UserHelper.getInstance().isLogin() || "push".equals(source)) {
            // The gift page is always built with "other", whatever source arrived.
            Intent intent = WebViewIntentHelper.signInGiftIntent(context, "other");
            return new NavigationResult(WebViewActivity.class, intent.getExtras());
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
            return new NavigationResult("", null);
        }
    }

    private NavigationResult openVideoDetail(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // The "id" param goes under "video_detail_news_id".
        bundle.putString("video_detail_news_id", message.params.get("id"));
        return new NavigationResult(VideoDetailActivity.class, bundle);
    }

    private WebViewData.BaseBuilder applySensorsData(NuggetNavigationMessage message, WebViewData.BaseBuilder builder, String id, String title, String url) {
        // Sensors data is attached only when the "source" param is non-empty. "ytxSource" is added
        // only when it is non-empty too. The builder passed in is returned, so the caller keeps
        // chaining on it.
        if (message.params.containsKey("source")) {
            String source = message.params.get("source");
            if (!TextUtils.isEmpty(source)) {
                HashMap<String, Object> sensorsData = new HashMap<>();
                sensorsData.put("source", source);
                if (message.params.containsKey("ytxSource")) {
                    String ytxSource = message.params.get("ytxSource");
                    if (!TextUtils.isEmpty(ytxSource)) {
                        sensorsData.put("ytxSource", ytxSource);
                    }
                }
                builder.withSensorsData(sensorsData);
                // The article event is tracked only for source "push". Example: source "push" with
                // an empty ytxSource attaches just the source and tracks the event. Source "feed"
                // attaches it and tracks nothing.
                if ("push".equals(source)) {
                    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("view_article")
                            .withParam("source", source)
                            .withParam("news_id", id)
                            .withParam("title", title)
                            .withParam("url", url)
                            .withParam("type", "article")
                            .track();
                }
            }
        }
        return builder;
    }

    private NavigationResult openViewPointDetail(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // The "id" param goes under "news_id".
        bundle.putString("news_id", message.params.get("id"));
        return new NavigationResult(ViewPointDetailActivity.class,bundle);
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when SingletonHolder is
     * first initialized on the first call. No lock is needed.
     */
    public static NuggetNavigationResolver getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private NuggetNavigationResolver() {

    }

    /**
     * Loaded only when getInstance first touches it, which delays creating the instance until
     * then.
     */
    private static final class SingletonHolder {

        private static final NuggetNavigationResolver INSTANCE = new NuggetNavigationResolver();
    }

	/**
	 * Opens a url in WebViewActivity. Three special urls are checked first, in order, and the
	 * first match wins: "financial-report", "sign-in", then "questionnaireId". Example: a url
	 * containing both "sign-in" and "questionnaireId" goes to openSignIn.
	 */
	private NavigationResult openWebPage(Context context, NuggetNavigationMessage message, String source) {
        //解析参数
        String title = message.params.get("title");
        String content = message.params.get("content");
        String url = message.params.get("url");

        String rightAction = message.params.get("rightAction");
        String imageUrl = message.params.get("imageUrl");
        String shareTitle = message.params.get("shareTitle");
        String shareUrl = message.params.get("shareUrl");
        // id falls back to "" when the key is absent; it is used only in the tracked article
        // event.
        String id = message.params.containsKey("id") ? message.params.get("id") : "";

        if (url != null && !TextUtils.isEmpty(url) && url.contains("financial-report")) {
            return openFinancialReport(context, url, source);
        } else if (url != null && !TextUtils.isEmpty(url) && url.contains("sign-in")) {
            return openSignIn(context,source);
        } else if (url != null && !TextUtils.isEmpty(url) && url.contains("questionnaireId")) {
            return openQuestionnaire(context, url, source);
        }

        // The share title falls back to the page title, and the share url to the page url.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = title;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }

        // applySensorsData may attach sensors data and track an article view before the share and
        // the white title are set on the same builder.
        WebViewData.BaseBuilder builder = applySensorsData(message,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .rightAction(rightAction), id, title, url);
        builder.share(new Share(shareTitle, content, shareUrl, imageUrl));
        builder.setWhiteTitle(true);
        WebViewData webViewData = builder.build();

        Class<WebViewActivity> cls = WebViewActivity.class;
        // Only the extras of the built web Intent are kept; the result names WebViewActivity.
        Intent intent = WebViewIntentHelper.newWebViewIntent(context, webViewData);
        return new NavigationResult(cls, intent.getExtras());
    }

    private static String toMarketLabel(String tab) {
        // Maps a tab code to a fixed label string and returns null for any other code. A null tab
        // would throw in this switch, but the only caller checks TextUtils.isEmpty first.
        switch (tab) {
            case "ganggu":
                return "\u6e2f\u80a1";
            case "hushen":
                return "\u6caa\u6df1";
            case "bankuai":
                return "\u677f\u5757";
            case "kcb":
                return "\u79d1\u521b\u677f";
            case "guzhi":
                return "\u80a1\u6307";
            case "meigu":
                return "\u7f8e\u80a1";
            case "huangjin":
                return "\u9ec4\u91d1";
        }
        return null;
    }

    private NavigationResult openQuestionnaire(Context context, String url, String source) {
        // Unlike the generic web path, this sets no title, share or right action. It sets only the
        // theme flag and resolve's source.
        HashMap<String, Object> sensorsData = new HashMap<>();
        sensorsData.put("source", source);

        Class<WebViewActivity> cls = WebViewActivity.class;
        WebViewData data = new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .hasTheme(true)
                .withSensorsData(sensorsData)
                .build();
        Intent intent = WebViewIntentHelper.newWebViewIntent(context, data);
        return new NavigationResult(cls, intent.getExtras());
    }

    private NavigationResult openQuestionAnswer(NuggetNavigationMessage message, String source) {
        // "roomNo" and "periodNo" are copied as given, maybe null.
        String roomNo = message.params.get("roomNo");
        String periodNo = message.params.get("periodNo");
        Class<QuestionActivity> activityClass = QuestionActivity.class;
        Bundle bundle = new Bundle();
        bundle.putString("roomNo", roomNo);
        bundle.putString("periodNo", periodNo);
        // The source argument here is resolve's roomName, the notification title or "". "source"
        // itself is a boolean true.
        bundle.putString("roomName", source);
        bundle.putBoolean("source", true);
        return new NavigationResult(activityClass, bundle);
    }

    private NavigationResult openDefaultMainTab(){
        // Tab index 2 is both posted and put in the extras.
        EventBus.getDefault().post(new MapPayload(2));
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.selectedTabKey,2);
        return new NavigationResult(MainActivity.class,bundle);
    }

    private NavigationResult openBullBearSearch(Context context,NuggetNavigationMessage message){
        Bundle bundle = new Bundle();
        // The "type" param goes under "page_type".
        bundle.putString("page_type",message.params.get("type"));
        return new NavigationResult(BullBearSearchActivity.class,bundle);
    }

    private NavigationResult openVipTab(Context context, NuggetNavigationMessage message) {
        // Only "true", in any letter case, picks the child tab. A null or other value falls to
        // openDefaultMainTab.
        String changeToSVPPremiumFirst =  message.params.get("changeToSVPPremiumFirst");
        if ("true".equalsIgnoreCase(changeToSVPPremiumFirst)) {
            HashMap<String, Integer> tabsTag = new HashMap<>();
            // Child tab 100 travels only in the posted payload, together with tab 2. The extras
            // carry tab 2 alone, the same as openDefaultMainTab.
            tabsTag.put(MainActivity.selectedChildTabKey, 100);
            EventBus.getDefault().post(new MapPayload(2, tabsTag));
            Bundle bundle = new Bundle();
            bundle.putInt(MainActivity.selectedTabKey, 2);
            return new NavigationResult(MainActivity.class, bundle);
        } else {
            return openDefaultMainTab();
        }
    }

    private NavigationResult openTrendTrack(Context context, NuggetNavigationMessage message) {
        // Same login gate as openFlowingCapital. When logged in, it opens the trend screen with
        // the source fixed to "push".
        if (UserHelper.getInstance().isLogin()) {
            String courseNo = "";
            String courseName = "";
            String planCode = "";
            HashMap<String, String> params = message.params;
            if (params != null) {
                courseNo = params.get("courseNo");
                courseName = message.params.get("courseName");
                planCode = message.params.get("planCode");
            }
            // newIntent takes courseName before the source and courseNo after it.
            return new NavigationResult(TrendTrackMainActivity.class, TrendTrackMainActivity.newIntent(context, courseName, "push", courseNo).getExtras());
        } else {
            Activity activity = NBApplication.getInstance2().getCurrentActivity();
            if (activity != null) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            }
        }
        return new NavigationResult("", null);
    }

    private NavigationResult openAbnormalMonitor(Context context,NuggetNavigationMessage message){
        Bundle bundle = new Bundle();
        String tabStr = message.params.get("tab");
        // A null tab and "hs" both give index 0, and "option" gives 1. Any other value puts no
        // "index" key. Example: "abc" gives an empty bundle.
        if (tabStr != null){
            if (tabStr.equals("hs")){
                bundle.putInt("index",0);
            }else if (tabStr.equals("option")){
                bundle.putInt("index",1);
            }
        }else {
            bundle.putInt("index",0);
        }
        return new NavigationResult(IndividualStockActivity.class,bundle);
    }

    private NavigationResult openAiChoose(Context context, NuggetNavigationMessage message) {
        // Logged in, it opens the same screen as openStrategyDetail but with TYPE 1 and tracks the
        // id as "type_aixuangu". Logged out, it returns an empty result and starts nothing.
        if (UserHelper.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("RATE_TYPE", message.params.get("id"));
            bundle.putInt("TYPE", 1);

            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_aixuangu_listpage")
                    .withParam("type_aixuangu", message.params.get("id"))
                    .withParam("source", "push")
                    .track();
            return new NavigationResult(AlphaSelectDetailActivity.class, bundle);
        } else {
            return new NavigationResult("", null);
        }
    }

    private NavigationResult openAiDiagnosis(Context context, NuggetNavigationMessage message) {
        Bundle bundle = new Bundle();
        // Tolerates a null message and empty params; "source" is copied only when the key exists.
        if (message != null && !CollectionUtils.isMapEmpty(message.params) && message.params.containsKey("source")) {
            bundle.putString("source", message.params.get("source"));
        }
        return new NavigationResult(AiDiagnosisActivity.class, bundle);
    }

    private NavigationResult openAiMain(Context context, NuggetNavigationMessage message) {
        // The AI main screen with an empty bundle; the message is ignored.
        Bundle bundle = new Bundle();
        return new NavigationResult(AiMainActivity.class, bundle);
    }

    private NavigationResult openAudioRadio(Context context) {
        // The radio detail screen with an empty bundle.
        Class<StockRadioDetailActivity> homeStockRadioPlayerActivityClass = StockRadioDetailActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(homeStockRadioPlayerActivityClass, bundle);
    }

    private NavigationResult bringAppToFront(Context context) {
        // Used when there is no message and for the default case. NBApplication.initialValue is
        // passed as the task id to moveTaskToFront, and -1 skips the move.
        if (NBApplication.initialValue != -1) {
            try {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // moveTaskToFront with MOVE_TASK_WITH_HOME needs API 11 or later. Any failure is
                // caught and printed, so resolve still goes on.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    activityManager.moveTaskToFront(NBApplication.initialValue,
                            ActivityManager.MOVE_TASK_WITH_HOME);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The empty result still goes through ensureMainActivityBase, which may prepend
        // MainActivity.
        return new NavigationResult("", null);
    }

    private NavigationResult openMultiaspectHotStocks(Context context) {
        // Tracks entry with source "xuangu", then returns the detail screen with an empty bundle.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_duokong")
                .withParam("source", "xuangu")
                .track();

        Class<MultiaspectHotStocksDetailActivity> multiaspectHotStocksDetailActivityClass = MultiaspectHotStocksDetailActivity.class;
        Bundle bundle = new Bundle();
        return new NavigationResult(multiaspectHotStocksDetailActivityClass, bundle);
    }


    private NavigationResult openChoiceTab(Context context) {
        // MainActivity with tab index 3, the same as openQuoteList.
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.selectedTabKey, 3);
        return new NavigationResult(MainActivity.class, bundle);
    }
	
	/**
	 * Entry point for notification Intents. It always returns a result, after
	 * ensureMainActivityBase has run on it.
	 */
	@Override
    public NavigationResult resolve(Context context, Intent intent) {
        String source = intent.getStringExtra("source");
        String secondSource = intent.getStringExtra("second_source");
        // A non-empty second_source replaces source. The result goes to openWebPage and
        // openLiveRoom.
        if (!TextUtils.isEmpty(secondSource)) {
            source = secondSource;
        }

        // Both parcelables are looked up under their classes' simple names.
        NuggetNavigationMessage message = intent.getParcelableExtra(NuggetNavigationMessage.class.getSimpleName());

        NuggetNotificationMessage nuggetNotificationMessage = intent.getParcelableExtra(NuggetNotificationMessage.class.getSimpleName());
        String roomName ="";
        // The notification title is used only as roomName for QUESTION_ANSWER, and defaults to "".
        if (nuggetNotificationMessage != null && nuggetNotificationMessage.title != null) {
            roomName = nuggetNotificationMessage.title;
        }
        NavigationResult result = null;
        // Without a navigation message, the app task is only brought to the front.
        if (message == null) {
            result = bringAppToFront(context);
        } else {
            // One opener per target, and each assigns result. CHAT and CONVERSATION_LIST share
            // openChat.
            switch (message.target) {
                case INDEX:
                    result = openIndex(context, message);
                    break;
                case QUOTATION:
                    result = openQuotationTab(context, message);
                    break;
                case QUOTE_DETAIL_INDIVIDUAL_GMG:
                    result = openQuoteDetailGmg(context, message);
                    break;
                case QUOTE_LIST:
                    result = openQuoteList(context, message);
                    break;
                case QUOTE_DETAIL_INDIVIDUAL:
                    result = openIndividualQuoteDetail(context, message);
                    break;
                case OPTIONAL_LIST:
                    result = openOptionalList(context, message);
                    break;
                case WEB:
                    result = openWebPage(context, message, source);
                    break;
                case LOGIN:
                    result = openLogin(message);
                    break;
                case MINE:
                    result = openMine(context);
                    break;
                case SEARCH:
                    result = openSearch(context);
                    break;
                // Nothing opens here, so an empty result reaches ensureMainActivityBase.
                case LIVE_COMMENTARY:
                    result = new NavigationResult("", null);
                    break;
                case DAILY_BEST_STOCK:
                    result = openDailyBestStock(context);
                    break;
                case CHOICE_LIST: // open choice
                    result = openChoiceTab(context);
                    break;
                case INDEX_CLOUD_MAP:
                    result = openIndexCloudMap(context);
                    break;
                case SECTOR:
                    result = openSector(context, message);
                    break;
                case GODEYE:
                    result = openGodEye(context, message);
                    break;
                case AIEXAMINE:
                    result = openAiDiagnosis(context, message);
                    break;
                case GOLDWASHINGS:
                    result = openGoldWashings(context);
                    break;
                case QUANTIZATION:
                    result = openQuantification(context);
                    break;
                case BULLANDBEAR:
                    result = openMultiaspectHotStocks(context);
                    break;
                case AUDIOS:
                    result = openAudioRadio(context);
                    break;
                case PUBLISH_HOME:
                    result = openPublisherHome(context, message);
                    break;
                case VIDEO:
                    result = openVideoDetail(context, message);
                    break;
                case VIWEPOINT:
                    result = openViewPointDetail(context, message);
                    break;
                case HOTTOPIC:
                    // The hot-topic list needs no params and opens with an empty bundle.
                    result = new NavigationResult(HotTopicListActivity.class, new Bundle());
                    break;
                case HOTTOPICDETAIL:
                    result = openHotTopicDetail(context, message);
                    break;
                case COLUMN_DETAIL:
                    result = openColumnDetail(context, message);
                    break;
                case REPORTCHOICE:
                    //精选
                    result = new NavigationResult(SelectedResearchReportActivity.class, new Bundle());
                    break;
                case REPORTNUGGET:
                    //研报金矿首页
                    result = new NavigationResult(ResearchNuggetHomeActivity.class, new Bundle());
                    break;
                case SUBJECT_LIST:
                    //专题列表
                    result = openSubjectDetail(context, message);
                    break;
                case CHOOSE_STOCK:
                    result = chooseStock(context,message);
                    break;
                case AI_CHOOSE:
                    result = openAiChoose(context,message);
                    break;
                case STRATEGY_CHOOSE:
                    //策略详情页
                    result = openStrategyDetail(context,message);
                    break;
                case CHAT:
                case CONVERSATION_LIST:
                    result = openChat(context,message);
                    break;
                case SIMULATION_HOME:
                    result = openSimulationHome(context,message);
                    break;
                case LIVE_ROOM_NEW:
                    result = openLiveRoom(message, source);
                    break;
                case ABNORMAL:
                    result = openAbnormalMonitor(context, message);
                    break;
                case STOCK_WIND:
                    result = openStockWind(context, message);
                    break;
                case STOCK_READ_FINANCIAL_REPORT:
                    result = openFinancialReportSearch(context, message);
                    break;
                case WECHAT_SUBSCRIBE_MSG:
                    result = openWechatSubscribe(context, message);
                    break;
                case SIGN_BENEFIT:
                    result = openSignBenefit(context, message);
                    break;
                case STOCK_TRADE:
                    result = openSimulateTrade(context, message);
                    break;
                case AI_ROBOT:
                    result = openAiMain(context, message);
                    break;
                case GOD_EYE_RESULT:
                    result = openGodEyeDetail(context, message);
                    break;
                case GO_REALTIME_DETAIL:
                    result = openRealTimeDetail(context, message);
                    break;
                case GO_QUOTE_DETAIL:
                    result =openGoQuoteDetail(context, message);
                    break;
                case TAB_VIP:
                    result = openVipTab(context, message);
                    break;
                case COURSE_ORDER_LIST:
                    result = openCourseOrderList();
                    break;
                case GO_SEARCH:
                    result = openBullBearSearch(context,message);
                    break;
                case QUESTION_ANSWER:
                    result = openQuestionAnswer(message, roomName);
                    break;
                case COURSE_DETAIL:
                    result = openCourseDetail(context,message);
                    break;
                case MAIN_TRACK:
                    result = openMainTrack(context, message);
                    break;
                case FLOATING_CAPITAL:
                    result = openFlowingCapital(context, message);
                    break;
                case ADJUST_STORE:
                    result = openAdjustStore(context, message);
                    break;
                case TREND_TRACK_MAIN:
                    result = openTrendTrack(context, message);
                    break;
                case SIX_DIMENSIONS:
                    // These three targets build their results through
                    // CourseNavigator.CourseNavigatorHelper.
                    result = CourseNavigator.CourseNavigatorHelper.openStockCourseEntry(context);
                    break;
                case TECHNOLOGY_STOCK_POOL:
                    result = CourseNavigator.CourseNavigatorHelper.openTechSelectEntry(context);
                    break;
                case WIND_DIRECTION:
                    result = CourseNavigator.CourseNavigatorHelper.openWindVaneEntry(context);
                    break;
                default:
                    // Any target without a case falls back to bringing the app task forward.
                    result = bringAppToFront(context);
                    break;
                }
        }

        // Every branch meets here, so MainActivity is guaranteed beneath the result when it is not
        // already in recent tasks.
        result = ensureMainActivityBase(context, result);
        return result;
    }
}
