/*
 * Keeps the user's selected contracts in step with the server. fetchOptionalList calls the API on
 * an io thread and handles the reply on the main thread. If the server returns groups, the first
 * group's instrument IDs become the local selection. If it returns none, the local selection is
 * uploaded and a default selection is added. Success posts ContractAddedEvent(true) and notifies
 * the listener, while an API error posts false. buildSyncJson builds the single-group JSON body
 * that syncOptionalData2 uploads with the user token and app version.
 */
package com.soltetec.newstar.module.contact.util;

import com.alibaba.fastjson.JSON;
import com.quarinex.Contract.data.ContractChangeListener;
import com.quarinex.Contract.data.ContractCustomUtil;
import com.quarinex.Contract.event.ContractAddedEvent;
import com.quarinex.Contract.model.ApiResponse;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.OptionalGroup;
import com.quarinex.Contract.model.OptionalItem;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.contact.api.ContactGroupApi;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class ContractOptionalSync {
    /**
     * 拉取服务器上的自选合约列表并替换本地自选
     */
    public static void fetchOptionalList(ContractChangeListener listener) {
        final ContactGroupApi api = (ContactGroupApi) HttpApiFactory.getApi(ServerType.TD_CONTRACT, ContactGroupApi.class);
        api.fetchAllOptionalList(UserHelper.getInstance().getToken(), String.valueOf(AppInfoUtils.getAppVersion()))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ApiResponse<List<OptionalGroup>>>() {
                    @Override
                    public void onNext(ApiResponse<List<OptionalGroup>> apiResponse) {
                        // A null reply or any code other than 1 returns without posting an event
                        // or calling the listener.
                        if (apiResponse == null || apiResponse.code != 1) {
                            return;
                        }
                        if (apiResponse.data != null && apiResponse.data.size() > 0) {
                            // Keys and values are both instrument IDs; insertion order follows the
                            // server list, and a repeated ID keeps its first position.
                            LinkedHashMap<String, String> instruments = new LinkedHashMap<>();
                            // Only the first group is read; any later groups are ignored.
                            OptionalGroup optionalGroup = apiResponse.data.get(0);
                            if (optionalGroup != null && optionalGroup.items != null && optionalGroup.items.size() > 0) {
                                for (OptionalItem optionalItem : optionalGroup.items) {
                                    instruments.put(optionalItem.instrumentId, optionalItem.instrumentId);
                                }
                                ContractCustomUtil.addSelectedContracts(NBApplication.getInstance2(), instruments, true);
                            } else {
                                // With an empty or missing item list, the empty map is passed,
                                // still with true.
                                ContractCustomUtil.addSelectedContracts(NBApplication.getInstance2(), instruments, true);
                            }
                        } else {
                            // 将本地缓存编辑后的合约同步到服务器
                            syncOptionalData2(ContractCustomUtil.getSelectedContracts(NBApplication.getInstance2()));
                            // syncOptionalData2 builds its JSON before returning, so the upload
                            // carries the selection as it was before the default is added.
                            ContractCustomUtil.addDefaultSelection(NBApplication.getInstance2());
                        }
                        EventBus.getDefault().post(new ContractAddedEvent(true));
                        if (listener != null) {
                            listener.onChanged(true);
                        }
                    }

                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Only API errors reported through onApiError post the failure event here.
                        EventBus.getDefault().post(new ContractAddedEvent(false));
                        if (listener != null) {
                            listener.onChanged(false);
                        }
                    }
                });
    }

    public static void syncOptionalData2(List<Instrument> contracts) {
        String cbumsJsonBody = buildSyncJson(contracts);
        final ContactGroupApi api = (ContactGroupApi) HttpApiFactory.getApi(ServerType.TD_CONTRACT, ContactGroupApi.class);
        api.syncOptionalData(UserHelper.getInstance().getToken(), cbumsJsonBody, String.valueOf(AppInfoUtils.getAppVersion()))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ApiResponse>() {

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                    }
                });
    }

    public static String buildSyncJson(List<Instrument> contracts) {
        List<OptionalGroup> list = new ArrayList<>();
        OptionalGroup group = new OptionalGroup();
        List<OptionalItem> items = new ArrayList<>();
        // Everything goes into one group with type 1 and group ID 0, holding the contracts in list
        // order.
        group.type = 1;
        group.name = "全部";
        group.groupId = 0;
        OptionalItem item;
        for (int i = 0; i < contracts.size(); i++) {
            Instrument instrument = contracts.get(i);
            item = new OptionalItem();
            item.exchangeName = instrument.getStaticData().getExchangeName();
            item.desc = instrument.getDesc();
            item.instrumentId = instrument.getStaticData().getInstrumentID();
            item.instrumentName = instrument.getStaticData().getInstrumentName();
            items.add(item);
            // Every iteration assigns the same list, so the group points to it once any contract
            // is present.
            group.items = items;
        }
        list.add(group);
        // The list is serialized, parsed back as a JSON array and serialized again, giving array
        // text that holds one group object.
        return JSON.parseArray(JSON.toJSONString(list)).toJSONString();
    }

}
