/*
 * Builds the article request for a message tab on the contract server, sending the current user's
 * token with the tab's parentType and alias.
 */
package com.soltetec.newstar.module.contact.detail.message;

import com.nortevio.mvp.frameworks.model.MvpModel;
import com.soltetec.newstar.module.contact.MessageData;
import com.soltetec.newstar.module.contact.MessageTab;
import com.soltetec.newstar.module.contact.api.ContactMessageApi;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;

import rx.Observable;

/**
 * Fetches the articles of a message tab; a ChartMessageTab also names its contract.
 */
public class ChartMessageModel implements MvpModel {

    public Observable<MessageData> fetchMessages(MessageTab tab) {
        // Only a ChartMessageTab carries an instrument id; other tabs send null, which Retrofit
        // leaves out of the query string.
        String instrumentId = tab instanceof ChartMessageTab ? ((ChartMessageTab) tab).instrumentId : null;
        // The API object is fetched from HttpApiFactory on each call rather than kept in a field.
        ContactMessageApi api = (ContactMessageApi) HttpApiFactory.getApi(ServerType.TD_CONTRACT, ContactMessageApi.class);
        return api.fetchArticles(UserHelper.getInstance().getToken(), tab.parentType, tab.alias, instrumentId);
    }
}
