package com.soltetec.newstar.module.flowingcapitalselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortevio.appframework.FragmentUtils
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityFlowingCapitalSelectionBinding
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowingCapitalSelectionHomeFragmentNew
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * Hosts FlowingCapitalSelectionHomeFragmentNew and passes on the course number and name. The
 * course source is used only for the entry tracking event.
 */
class FlowingCapitalSelectionActivity :
        BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityFlowingCapitalSelectionBinding>() {

    companion object {

        /**
         * 创建打开本页面的 Intent
         *
         * @param context   上下文
         * @param courseNo  课程号
         * @param courseName    课程名字
         * @param courseSource  课程来源
         */
        fun createIntent(context: Context?, courseNo: String?, courseName: String?, courseSource: String?): Intent {
            // These extra keys must match the ones read back in onCreate.
            val flowingCapitalSelectionIntent = Intent(context, FlowingCapitalSelectionActivity::class.java)
            flowingCapitalSelectionIntent.putExtra("COURSE_NO", courseNo)
            flowingCapitalSelectionIntent.putExtra("COURSE_NAME", courseName)
            flowingCapitalSelectionIntent.putExtra("COURSE_SOURCE", courseSource)
            return flowingCapitalSelectionIntent
        }

        /**
         * 打开本页面
         *
         * @param activity   上下文
         * @param courseNo  课程号
         * @param courseName    课程名字
         * @param courseSource  课程来源
         */
        fun start(activity: Activity?, courseNo: String?, courseName: String?, courseSource: String?) {
            // Nothing is started when activity is null.
            activity?.startActivity(createIntent(activity, courseNo, courseName, courseSource))
        }
    }

    private var courseNo: String? = null
    private var courseName: String? = null
    private var courseSource: String? = null

    override fun createBinding(): ActivityFlowingCapitalSelectionBinding {
        return ActivityFlowingCapitalSelectionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            courseNo = it.getStringExtra("COURSE_NO")
            courseName = it.getStringExtra("COURSE_NAME")
            courseSource = it.getStringExtra("COURSE_SOURCE")
        }
        // The entry event is tracked only when a source was supplied. A missing or empty source
        // sends nothing.
        if (StringUtils.isNotEmpty(courseSource)) {
            SensorsDataHelper.SensorsDataBuilder("enter_GroupCourse_Lhjj").withParam("source", courseSource).track()
        }
        StatusBarUtils.setDarkIconsIfSupported(false, true, this)
        // courseNo and courseName stay null when the launching intent carried no such extras, and
        // the fragment receives them as they are.
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.fragment_container, FlowingCapitalSelectionHomeFragmentNew.newInstance(courseNo, courseName))
    }
}
