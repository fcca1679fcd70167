/*
 * Delegates to ServerConfig.getDomain to pick the production or test server address map for a
 * flavor; the Context is ignored.
 */
package com.sina.ggt.domain.config;

import android.content.Context;

import com.nortevio.domain.ServerDomainFactory;
import com.nortevio.domain.MarketStatisticsListViewModel;

import java.util.Map;

public class ServerFactory extends ServerDomainFactory<String> {
    @Override
    public Map<MarketStatisticsListViewModel, String> getDomain(Context context, String flavor) {
        return ServerConfig.getDomain(flavor);
    }
}
