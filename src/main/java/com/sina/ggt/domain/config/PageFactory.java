/*
 * Returns the KeyStrings-to-String map for a build flavor by passing the flavor to
 * PageConfig.getDomain; the Context argument is not used.
 */
package com.sina.ggt.domain.config;

import android.content.Context;

import com.nortevio.domain.PageDomainFactory;
import com.nortevio.domain.KeyStrings;

import java.util.Map;

public class PageFactory extends PageDomainFactory<String> {

    @Override
    public Map<KeyStrings, String> getDomain(Context context, String flavor) {
        return PageConfig.getDomain(flavor);
    }
}
