package com.soltetec.newstar.support.widget.h0

import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.data.headline.NewsTabResult

/**
 * Type Gson uses to parse the online config tab JSON in getRemoteTabs.
 */
class NewsTabResultToken : TypeToken<NewsTabResult>()
