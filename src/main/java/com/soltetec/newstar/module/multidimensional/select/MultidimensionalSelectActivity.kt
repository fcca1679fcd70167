/*
 * Entry activity for multidimensional stock picking that hosts MultidimensionalFragment. A user
 * who is not logged in gets a toast and the activity closes. Otherwise it reads the source and
 * MultiDimenIntentData put by createIntent, reports the entry event and passes the data to the
 * fragment.
 */
package com.soltetec.newstar.module.multidimensional.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityMultidimensionalSelectLayoutBinding
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.sensorsdata.track

/**
 * 多维选股
 */
class MultidimensionalSelectActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityMultidimensionalSelectLayoutBinding>() {

    /**
     * The source is stored under the key "souce" (null when data is null), and the whole data
     * object is stored under "intent_data"; onCreate reads both keys back.
     */
    companion object Launcher {
        fun createIntent(context: Context, data: MultiDimenIntentData?): Intent {
            val intent = Intent()
            intent.setClass(context, MultidimensionalSelectActivity::class.java)
            intent.putExtra("souce", data?.source)
            intent.putExtra("intent_data", data)
            return intent
        }

        fun start(context: Context, data: MultiDimenIntentData?) {
            val intent = createIntent(context, data)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityMultidimensionalSelectLayoutBinding {
        return ActivityMultidimensionalSelectLayoutBinding.inflate(layoutInflater)
    }

    private var intentData: MultiDimenIntentData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Returns before the fragment is shown, so nothing below runs for a user who is not logged
        // in.
        if (!UserHelper.getInstance().isLogin) {
            ToastUtils2.showToast("请先登录")
            finish()
            return
        }
        StatusBarHelper.setTransparentStatusBar(this@MultidimensionalSelectActivity);
        //神策上报：进入多维选股
        intent?.takeIf { it.hasExtra("souce") }?.let {
            val souce = it.getStringExtra("souce")
            intentData = it.getParcelableExtra("intent_data")
            track("enter_dwxg_main", "source" to souce)
        }

        // The fragment gets intentData, which is null when the extras were missing, and passes it
        // on to its adapter and to the activities it starts.
        showFragment(MultidimensionalFragment.newInstance(intentData), false)
    }
}
