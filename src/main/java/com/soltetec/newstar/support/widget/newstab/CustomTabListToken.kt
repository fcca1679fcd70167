/*
 * Gson type token and storage key for the stored customized list of news tabs.
 */
package com.soltetec.newstar.support.widget.newstab

import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.data.headline.TabBean

const val NEWS_CUSTOMIZE_TAB_KEY = "NEWS_customize_tab_key"

class CustomTabListToken : TypeToken<List<TabBean>>()
