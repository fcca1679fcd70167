/*
 * Builds the Intent that opens an article in the web view by delegating to
 * WebViewIntentHelper.articleIntentWithColumn. It adds the current user's token, read from
 * UserHelper each time the method is called.
 */
package com.soltetec.newstar.module.webview.intent

import android.content.Context
import android.content.Intent
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper

object WebViewIntentFactory {

    fun buildIntent(
            context: Context,
            newsId: String,
            title: String,
            type: String?,
            subtitle: String?,
            isColumn: Int,
            sectionId: String?,
            sensorPosition: Int,
            sensorType: Int,
            sensor_report_content_type: Int,
            sensorTitle: String,
            sensorSource: String,
            sensorPublisherId: String,
            sensorPublishName: String
    ): Intent {
        // The helper takes its arguments in a different order from buildIntent: title comes before
        // newsId, and sectionId and isColumn come last. Any change to either signature must keep
        // this positional mapping aligned.
        return WebViewIntentHelper.articleIntentWithColumn(
                context,
                title,
                newsId,
                UserHelper.getInstance().token,
                sensorPosition,
                sensorType,
                type,
                subtitle,
                sensor_report_content_type,
                sensorTitle,
                sensorSource,
                sensorPublisherId,
                sensorPublishName,
                sectionId,
                isColumn
        )
    }
}
