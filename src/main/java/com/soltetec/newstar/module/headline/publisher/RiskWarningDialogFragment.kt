/*
 * Shows a risk-notice dialog that the back key and outside touches cannot close. createInstance
 * turns off cancelling, onViewCreated wires up the confirm button, and a tap on it records a
 * NativeAppClick analytics event before dismissing.
 */
package com.soltetec.newstar.module.headline.publisher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.R
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * Description:风险说明弹框
 */
class RiskWarningDialogFragment : DialogFragment() {


  companion object Factory {
    fun createInstance(): RiskWarningDialogFragment {
      val instance = RiskWarningDialogFragment()
      // This is set only in the factory, so an instance built with the constructor directly stays
      // cancelable.
      instance.isCancelable = false
      return instance
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.dialog_fragment_risk_wraning, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupConfirmButton()
  }

  private fun setupConfirmButton() {
    // Runs from onViewCreated, so requireView returns the inflated layout; calling it earlier
    // would throw.
    val confirmBtn = requireView().findViewById<RelativeLayout>(R.id.rl_confirm)
    confirmBtn.setOnClickListener {
      SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("click_identify_risk")
          .track()
      dismiss()
    }
  }


}
