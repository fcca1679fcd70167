package com.nortevio.domain;

import android.content.Context;

import java.util.Map;

/**
 * Gives the page-address table of a build flavor.
 */
public abstract class PageDomainFactory<T> {
    public abstract Map<KeyStrings, T> getDomain(Context context, String flavor);
}
