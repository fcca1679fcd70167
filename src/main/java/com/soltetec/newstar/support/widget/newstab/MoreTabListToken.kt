/*
 * Gson type token and storage key for the stored list of more tabs.
 */
package com.soltetec.newstar.support.widget.newstab

import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.data.headline.TabBean

const val NEWS_MORE_TAB_KEY = "NEWS_more_tab_key"

class MoreTabListToken : TypeToken<List<TabBean>>()
