/*
 * Loads the bundled instrument list, fills in market and search fields, and saves it to the
 * contract database. It then either announces an update or refreshes the selected contracts.
 * fetchAllInstrument chooses between this full load and the refresh alone.
 * fetchRecommendInstrument posts ContractUpdateEvent(true) only when refreshing the selection
 * reports a change, while the full load posts ContractUpdateEvent(false) once recommendations are
 * already fetched. All work runs synchronously on the caller's thread, and the static
 * fetchSubscriber is replaced on each full load.
 */
package com.soltetec.newstar.module.contact.util;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.quarinex.Contract.InstrumentStaticData;
import com.quarinex.Contract.data.ContractCustomUtil;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.data.ContractUtil;
import com.quarinex.Contract.data.PinyinHelper;
import com.quarinex.Contract.event.ContractUpdateEvent;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.InstrumentResponse;
import com.quarinex.Contract.model.MarketGroup;
import com.soltetec.newstar.provider.framework.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContractFetchUtil {
    private static final String TAG = "ContractFetchUtil";

    /**
     * Each full load unsubscribes the subscriber held here before storing a new one.
     */
    private static ResultSubscriber fetchSubscriber;

    /**
     * 从本地静态数据加载全部合约，然后通知更新或刷新推荐合约
     */
    private static void defaultFetchAllInstrument(final Context context) {
        Logger.debugWithTag(TAG, "defaultFetchAllInstrument");
        unsubscribeIfPresent(fetchSubscriber);
        fetchSubscriber = new ResultSubscriber<InstrumentResponse>() {
            @Override
            public void onNext(InstrumentResponse instrumentResponse) {
                Logger.debugWithTag(TAG, "fetchAllInstrument onNext");
                ContractUtil.saveLastFetchTime(context, System.currentTimeMillis());
                if (ContractUtil.hasFetchedRecommend(context)) {
                    EventBus.getDefault().post(new ContractUpdateEvent(false));
                } else {
                    fetchRecommendInstrument(context);
                }
            }
        };

        // Processing and the database save both finish before the fetch time is recorded.
        InstrumentResponse instrumentResponse = processContractData(InstrumentStaticData.loadInstruments());
        // A null bundle leaves the stored fetch time untouched, but the event or refresh below
        // still runs.
        if (instrumentResponse != null) {
            ContractUtil.saveLastFetchTime(context, System.currentTimeMillis());
        }
        if (ContractUtil.hasFetchedRecommend(context)) {
            EventBus.getDefault().post(new ContractUpdateEvent(false));
        } else {
            // For a logged-out user this call does nothing, since fetchRecommendInstrument
            // requires recommendations to be fetched already.
            fetchRecommendInstrument(context);
        }

    }

    /**
     * 拉取合约：本地已有合约列表且 onlySelfSelect 为 true 时仅刷新自选合约，否则拉取全部合约
     */
    public static void fetchAllInstrument(final Context context, boolean onlySelfSelect) {
        // A full load runs unless contracts were fetched before and onlySelfSelect is true, so a
        // first call with onlySelfSelect true still loads everything.
        Logger.debugWithTag(TAG, "fetchAllInstrument");
        // 已经获取过合约列表，仅获取自选列表
        if (ContractUtil.hasFetchedContracts(context) && onlySelfSelect)
            fetchRecommendInstrument(context);
        else
            defaultFetchAllInstrument(context);
    }

    /**
     * 仅刷新推荐合约并通知更新
     */
    public static void fetchRecommendInstrument(final Context context) {
        // The refresh runs only when logged out with recommendations already fetched, or logged in
        // with the self-selected list already fetched; otherwise nothing is posted.
        Logger.debugWithTag(TAG, "fetchRecommendInstrument");
        // 登录和未登录两种场景
        if ((!ContractCustomUtil.isUserLoggedIn() && ContractUtil.hasFetchedRecommend(context))
                || (ContractCustomUtil.isUserLoggedIn() && ContractUtil.hasFetchedSelfSelect(context))) {
            if (ContractCustomUtil.refreshSelectedContract(context)) {
                EventBus.getDefault().post(new ContractUpdateEvent(true));
            }
        }
    }

    /**
     * 补全合约字段、生成拼音并保存到数据库
     */
    private static InstrumentResponse processContractData(InstrumentResponse instrumentResponse) {
        long entryTimeMills = System.currentTimeMillis();
        List<PinyinHelper.PinyinEntry> entries = new ArrayList<>();
        List<String> pinyin = new ArrayList<>();
        List<String> jianpin = new ArrayList<>();
        // A null response or null data returns the input unchanged and saves nothing.
        if (instrumentResponse == null || instrumentResponse.getData() == null) {
            return instrumentResponse;
        }

        List<MarketGroup> marketGroupList = instrumentResponse.getData();
        for (MarketGroup group : marketGroupList) {
            List<Instrument> instruments = group.getInstruments();
            for (Instrument instrument : instruments) {
                // Each instrument takes its group's description and market ID, and its static
                // exchange ID is overwritten with that market ID.
                instrument.setDesc(group.getDesc());
                instrument.setMarketId(group.getMarketId());
                instrument.setInstrumentID(instrument.getStaticData().getInstrumentID());
                instrument.getStaticData().setExchangeID(group.getMarketId());
                // 生成拼音
                entries.clear();
                pinyin.clear();
                jianpin.clear();
                // Full pinyin joins each lowercased entry and the short form joins their first
                // letters, so entries "Ab" and "Cd" yield "abcd" and "ac".
                entries = PinyinHelper.getInstance().getPinyin(instrument.getStaticData().getInstrumentName());
                for (PinyinHelper.PinyinEntry entry : entries) {
                    pinyin.add(entry.text.toLowerCase());  // 小写
                    jianpin.add(entry.text.substring(0, 1).toLowerCase());
                }
                instrument.setPinyin(TextUtils.join("", pinyin));
                instrument.setJianpin(TextUtils.join("", jianpin));
            }
        }
        // Saves the whole group list once, after every instrument has been filled in.
        ContractDao.getInstance().saveContracts(instrumentResponse.getData());
        Logger.debugWithTag(TAG, "handle contractId cost time: " + (System.currentTimeMillis() - entryTimeMills));
        return instrumentResponse;
    }

    private static void unsubscribeIfPresent(ResultSubscriber subscriber) {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }


}
