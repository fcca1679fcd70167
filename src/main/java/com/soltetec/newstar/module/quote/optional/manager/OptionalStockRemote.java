/*
 * Sends the user's optional-stock groups to the server and reads them back through RxJava calls on
 * HttpApiFactory's new-stock API, passing the login token and a serverId taken from
 * AppInfoUtils.getTimeout. Each of the four operations keeps its own static Subscription and
 * cancels the previous one before starting, so a new call of the same kind replaces any request
 * still running. When sending, stocks are mapped field by field to OptionalBean (ei to eicode,
 * market to securityMarket, symbol to securityNo, isTop to 1 or 0), and fetching maps them back
 * the same way. Add, delete and sync ignore successful results; only fetch hands its groups to
 * OptionalStockManager.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import com.alibaba.fastjson.JSON;
import com.lorneza.data.Stock;
import com.google.gson.JsonArray;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalAddRequestBean;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalBean;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalDeleteRequestBean;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalGroupList;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalResult;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalSyncRequestBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OptionalStockRemote {

    /**
     * One slot per operation; calling unsubscribe on the old value before reassigning is what lets
     * the newest call win.
     */
    private static Subscription addSubscription;
    private static Subscription deleteSubscription;
    private static Subscription fetchSubscription;
    private static Subscription syncSubscription;

    /**
     * Add optional stock 2.
     * 将某只股票添加到一个或多个自选分组
     * @param stock      the stock
     * @param groupNames the group names
     */
    public static void addOptionalStock2(Stock stock, ArrayList<String> groupNames) {
        // The request fields are read from the stock that IndexConverter.fillIndexInfo returns,
        // not from the one passed in.
        stock = IndexConverter.fillIndexInfo(stock);
        unsubscribe(addSubscription);
        OptionalAddRequestBean requestBean = new OptionalAddRequestBean();
        String groupNameStr = "";
        // Joins names with commas and no spaces: ["全部", "沪深"] becomes "全部,沪深", and an empty list
        // gives "".
        for (int i = 0; i < groupNames.size(); i++) {
            groupNameStr = groupNameStr + (i == 0 ? "" : ",") + groupNames.get(i);
        }
        requestBean.groupNames = groupNameStr;
        requestBean.eicode = stock.ei;
        requestBean.exchange = stock.exchange;
        requestBean.securityMarket = stock.market;
        requestBean.securityNo = stock.symbol;
        requestBean.securityName = stock.name;
        requestBean.serverId = String.valueOf(AppInfoUtils.getTimeout());
        requestBean.token = UserHelper.getInstance().getToken();
        // The request runs on the io scheduler, and its callbacks run on the Android main thread.
        addSubscription = HttpApiFactory.getNewStockApi().addOptionalStock(requestBean.groupNames, requestBean.eicode, requestBean.exchange,
                requestBean.securityMarket, requestBean.securityNo, requestBean.securityName, requestBean.serverId, requestBean.token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<OptionalResult>() {
                    // Errors get only ResultSubscriber's default handling, and onNext does nothing
                    // with the result.
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                    }
                    @Override
                    public void onNext(OptionalResult result) {

                    }
                });
    }

    /**
     * 从远程删除自选股
     *
     * @param deletingStocks the deleting stocks
     * @param deleteAll      the delete all
     * @param groupName      the group name
     */
    public static void deleteOptionalStock2(List<Stock> deletingStocks, boolean deleteAll, String groupName) {
        // When IndexConverter.toStockList returns null or an empty list, nothing is sent and any
        // earlier delete request keeps running.
        deletingStocks = IndexConverter.toStockList(deletingStocks);
        if (deletingStocks == null || deletingStocks.isEmpty()) {
            return;
        }
        unsubscribe(deleteSubscription);
        OptionalDeleteRequestBean requestBean = new OptionalDeleteRequestBean();
        List<OptionalBean> optionalBeans = new ArrayList<>();
        for (int i = 0; i < deletingStocks.size(); i++) {
            Stock stock = deletingStocks.get(i);
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.eicode = stock.ei;
            optionalBean.exchange = stock.exchange;
            optionalBean.securityMarket = stock.market;
            optionalBean.securityNo = stock.symbol;
            optionalBean.securityName = stock.name;
            // isTop travels as an int: true becomes 1 and false becomes 0.
            optionalBean.isTop = stock.isTop ? 1 : 0;
            optionalBeans.add(optionalBean);
        }
        // deleteAll true is sent as deleteType "1", otherwise "0".
        requestBean.deleteType = deleteAll ? "1" : "0";
        requestBean.groupName = groupName;
        // serverId is the text form of the value from AppInfoUtils.getTimeout, as in every request
        // in this class.
        requestBean.serverId = String.valueOf(AppInfoUtils.getTimeout());
        // The beans go through fastjson into a JSONArray, which is sent as a JSON string in the
        // call below.
        requestBean.stockList = JSON.parseArray(JSON.toJSONString(optionalBeans));
        requestBean.token = UserHelper.getInstance().getToken();
        deleteSubscription = HttpApiFactory.getNewStockApi().deleteOptionalStock(
                requestBean.groupName, requestBean.deleteType, requestBean.serverId,
                requestBean.stockList.toJSONString(), requestBean.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<OptionalResult>() {
            @Override
            public void onApiError(NBApiException exception) {
                super.onApiError(exception);
            }
            @Override
            public void onNext(OptionalResult result) {

            }
        });
    }

    /**
     * Fetch all optional groups.
     *
     * @param save the save
     */
    public static void fetchAllOptionalGroups(boolean save) {
        unsubscribe(fetchSubscription);
        fetchSubscription = HttpApiFactory.getNewStockApi().fetchAllOptionalList(UserHelper.getInstance().getToken(), String.valueOf(AppInfoUtils.getTimeout()))
                .flatMap( result -> {
                    // A response code of 1 counts as success and yields a list of StockGroup. Any
                    // other code becomes an NBApiException with an empty Result, which reaches
                    // onApiError instead of onNext.
                    List<StockGroup> stockGroups = new ArrayList<>();
                    if (result.code == 1) {
                        List<OptionalGroupList> optionalGroupList = result.data;
                        // A successful reply with no groups is replaced by five empty default
                        // groups with both flags set to 1, so a success always delivers a
                        // non-empty list.
                        if (optionalGroupList == null || optionalGroupList.isEmpty()) {
                            stockGroups.add(new StockGroup("全部", new ArrayList<>(), 1, 1));
                            stockGroups.add(new StockGroup("沪深", new ArrayList<>(), 1, 1));
                            stockGroups.add(new StockGroup("黄金", new ArrayList<>(), 1, 1));
                            stockGroups.add(new StockGroup("港股", new ArrayList<>(), 1, 1));
                            stockGroups.add(new StockGroup("美股", new ArrayList<>(), 1, 1));
                        } else {
                            for (int i = 0; i < optionalGroupList.size(); i++) {
                                List<Stock> stocks = new ArrayList<>();
                                // A null or empty stockList still produces the group; both
                                // branches build the same StockGroup, and the empty case simply
                                // keeps an empty stock list.
                                List<OptionalBean> optionalBeans = optionalGroupList.get(i).stockList;
                                if (optionalBeans != null && !optionalBeans.isEmpty()) {
                                    for (int k = 0; k < optionalBeans.size(); k++) {
                                        OptionalBean optionalBean = optionalBeans.get(k);
                                        Stock stock = new Stock();
                                        stock.ei = optionalBean.eicode;
                                        stock.exchange = optionalBean.exchange;
                                        stock.market = optionalBean.securityMarket;
                                        stock.symbol = optionalBean.securityNo;
                                        stock.name = optionalBean.securityName;
                                        // Only an isTop of exactly 1 sets the flag; any other
                                        // value leaves it false.
                                        stock.isTop = optionalBean.isTop == 1;
                                        stocks.add(stock);
                                    }
                                    StockGroup stockGroup = new StockGroup(optionalGroupList.get(i).groupName, stocks, optionalGroupList.get(i).isDisplay, optionalGroupList.get(i).isDefault);
                                    stockGroups.add(stockGroup);
                                } else {
                                    StockGroup stockGroup = new StockGroup(optionalGroupList.get(i).groupName, stocks, optionalGroupList.get(i).isDisplay, optionalGroupList.get(i).isDefault);
                                    stockGroups.add(stockGroup);
                                }
                            }
                        }
                        return Observable.just(stockGroups);
                    } else {
                        return Observable.error(new NBApiException(new Throwable(), new Result()));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<StockGroup>>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(List<StockGroup> stockGroups) {
                        // When save is true the groups go to saveOptionalGroups with the flag
                        // passed along; otherwise they go to updateGroups.
                        if (save) {
                            OptionalStockManager.saveOptionalGroups(stockGroups, save);
                        } else {
                            OptionalStockManager.updateGroups(stockGroups);
                        }

                    }
                });
    }

    /**
     * Sync optional groups.
     *
     * @param stockGroups the stock groups
     */
    public static void syncOptionalGroups(List<StockGroup> stockGroups) {
        // Builds one OptionalGroupList per group in input order with its name, flags and stock
        // beans. A group with a null or empty stock list is still sent, with an empty stockList.
        unsubscribe(syncSubscription);
        OptionalSyncRequestBean requestBean = new OptionalSyncRequestBean();
        requestBean.serverId = String.valueOf(AppInfoUtils.getTimeout());
        JsonArray jsonArray = new JsonArray();
        List<OptionalGroupList> optionalGroupLists = new ArrayList<>();
        for (int i = 0; i < stockGroups.size(); i++) {
            StockGroup stockGroup = stockGroups.get(i);
            List<Stock> stocks = stockGroup.getStocks();

            OptionalGroupList optionalGroupList = new OptionalGroupList();
            optionalGroupList.isDisplay = stockGroup.getIsDisPlay();
            optionalGroupList.groupName = stockGroup.getName();
            optionalGroupList.isDefault = stockGroup.getIsDefault();
            List<OptionalBean> optionalBeans = new ArrayList<>();
            if (stocks != null && !stocks.isEmpty()) {
                for (int k = 0; k < stocks.size(); k++) {
                    Stock stock = stocks.get(k);
                    OptionalBean optionalBean = new OptionalBean();
                    optionalBean.eicode = stock.ei;
                    optionalBean.exchange = stock.exchange;
                    optionalBean.securityMarket = stock.market;
                    optionalBean.securityNo = stock.symbol;
                    optionalBean.securityName = stock.name;
                    optionalBean.isTop = stock.isTop ? 1 : 0;
                    optionalBeans.add(optionalBean);
                }
            }
            optionalGroupList.stockList = optionalBeans;
            optionalGroupLists.add(optionalGroupList);
        }
        requestBean.json = JSON.parseArray(JSON.toJSONString(optionalGroupLists));
        requestBean.token = UserHelper.getInstance().getToken();
        // The whole group list goes as one JSON string, so each sync carries the full contents of
        // every group.
        syncSubscription = HttpApiFactory.getNewStockApi().syncOptionalData(requestBean.token, requestBean.json.toJSONString(), requestBean.serverId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OptionalResult>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                    }
                    @Override
                    public void onNext(OptionalResult result) {

                    }
                });
    }

    /**
     * Unsubscribe.
     *
     * @param subscription the subscription
     */
    public static void unsubscribe(Subscription subscription) {
        // Null and already-cancelled subscriptions are skipped, so this accepts any field value,
        // including before the first request.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
