package com.nortevio.domain;

import android.content.Context;

import java.util.Map;

/**
 * Gives the server-address table of a build flavor.
 */
public abstract class ServerDomainFactory<T> {
    public abstract Map<MarketStatisticsListViewModel, T> getDomain(Context context, String flavor);
}
