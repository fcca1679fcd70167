/*
 * Click handler for the result page's feedback action: it records a tracking event, initializes
 * feedback through AppInitializer, then opens the feedback screen.
 */
package com.soltetec.newstar.module.stockrecognition.view

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.soltetec.newstar.module.AppInitializer
import com.sina.ggt.sensorsdata.track

internal object FeedbackActionCallback : () -> Unit {

  override fun invoke() {
    track("click_identification_picture_page_result_page_feedback")
    AppInitializer.getInstance().initFeedback()
    FeedbackAPI.openFeedbackActivity()
  }

}
