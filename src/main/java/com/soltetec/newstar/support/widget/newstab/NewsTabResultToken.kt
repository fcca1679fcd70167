package com.soltetec.newstar.support.widget.newstab

import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.data.headline.NewsTabResult

/**
 * Gson type token for parsing the remote news-tab configuration result.
 */
class NewsTabResultToken : TypeToken<NewsTabResult>()
