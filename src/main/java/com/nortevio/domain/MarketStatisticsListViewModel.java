package com.nortevio.domain;

/**
 * Key of a server address (implemented by the app's server enum).
 */
public interface MarketStatisticsListViewModel {
}
