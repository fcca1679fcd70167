/*
 * Hosts DiagnosisFragment in the shared container layout and changes what back does depending on
 * the action the activity was started with.
 */
package com.soltetec.newstar.module.me.home

import android.content.Intent
import android.os.Bundle
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

class AiDiagnosisActivity : NBBaseActivity<NBPresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_layout)
        val fragment = DiagnosisFragment()
        addFragmentWithFlag(fragment, false)
    }

    override fun onBackPressed() {
        // When launched with action "ai_examine", back opens MainActivity instead of the default
        // back handling, and this activity is finished.
        var isShowMain = intent.action == "ai_examine"
        if (isShowMain) {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing after starting MainActivity takes this screen off the back stack, so back
            // from MainActivity does not return here.
            finish()
        } else {
            // Any other action, including a null one, falls through to the default back handling.
            super.onBackPressed()
        }
    }

    companion object


}
