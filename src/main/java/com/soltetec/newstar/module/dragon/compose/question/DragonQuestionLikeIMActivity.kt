/*
 * Hosts the answering screen, whose only content is a question fragment. onCreate builds a new
 * fragment and shows it in the container view. The companion start method opens this activity with
 * an explicit intent and then logs an entry event.
 */
package com.soltetec.newstar.module.dragon.compose.question

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortevio.appframework.FragmentUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonQuestionLikeImBinding
import com.sina.ggt.sensorsdata.SensorsBaseEvent

class DragonQuestionLikeIMActivity :
    BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonQuestionLikeImBinding>() {


    private var fragment: DragonQuestionLikeIMFragment? = null

    private fun initFragment() {
        fragment = DragonQuestionLikeIMFragment.newInstance()
        FragmentUtils.showFragment(supportFragmentManager, R.id.fragment_container, fragment)
    }

    override fun createViewBinding(): ActivityDragonQuestionLikeImBinding = ActivityDragonQuestionLikeImBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    companion object {

        /**
         * The source is not put into the intent. It is only sent as a property of the analytics
         * event, which is logged after startActivity returns.
         */
        fun start(context: Context, source: String) {
            val intent = Intent()
            intent.setClass(context, DragonQuestionLikeIMActivity::class.java)
            context.startActivity(intent)
            SensorsBaseEvent.onEvent("enter_jfql_answer","source", source)
        }
    }

}
