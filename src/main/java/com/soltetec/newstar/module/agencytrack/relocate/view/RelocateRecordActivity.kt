/*
 * Hosts RelocateRecordFragment and passes it the course number, course name and jump type read
 * from the launch intent. createIntent and start both write these three values under the same
 * extra keys. onCreate reads them back after super.onCreate and then shows the fragment.
 */
package com.soltetec.newstar.module.agencytrack.relocate.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityRelocateRecordBinding

class RelocateRecordActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityRelocateRecordBinding>() {

    private var jumpType: Int? = null
    private var courseNo: String = ""
    private var courseName: String = ""

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context?,
            courseNo: String?,
            courseName: String?,
            returnType: Int
        ): Intent {
            // The context and the strings may be null. The returnType argument is stored under the
            // same "jump_type" key that start uses.
            return Intent(context, RelocateRecordActivity::class.java)
                .apply {
                    putExtra("course_no", courseNo)
                    putExtra("course_name", courseName)
                    putExtra("jump_type", returnType)
                }
        }

        fun start(context: Activity, courseNo: String, courseName: String, jumpType: Int) {
            val intent = Intent()
            intent.setClass(context, RelocateRecordActivity::class.java)
            intent.putExtra("course_no", courseNo)
            intent.putExtra("course_name", courseName)
            intent.putExtra("jump_type", jumpType)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityRelocateRecordBinding {
        return ActivityRelocateRecordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing course extra becomes an empty string, so the fragment never receives null.
            courseNo = it.getStringExtra("course_no") ?: ""
            courseName = it.getStringExtra("course_name") ?: ""
            // A missing jump type defaults to 2. Because getIntExtra never returns null, the "?:
            // 1" below only applies when there is no intent at all.
            jumpType = it.getIntExtra("jump_type", 2)
        }
        showFragment(
            RelocateRecordFragment.newInstance(courseNo, courseName, jumpType ?: 1),
            false
        )
    }
}
