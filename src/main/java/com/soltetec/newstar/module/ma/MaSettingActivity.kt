/*
 * Lets the user edit five average-line settings, each holding a day count and a status, and stores
 * them together as one parcelable under a fixed key-value key. onCreate loads the stored bean, or
 * a default one, into settingBean and binds its first five items to the five views. Leaving
 * through the back icon or the back handler calls trackExit, which collects the views, records
 * whether anything differs from settingBean, saves the result and reports an exit event. The
 * default button saves the defaults immediately and rebinds the views.
 */
package com.soltetec.newstar.module.ma

import android.os.Bundle
import android.view.View
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.MaSettingActivityBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.sina.ggt.sensorsdata.track

class MaSettingActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, MaSettingActivityBinding>(),
    View.OnClickListener {

    /**
     * Stays null until onCreate loads it. It is the baseline for the changed check and the source
     * of fallback days, so it must be read before saveSettings overwrites its data.
     */
    private var settingBean: MaSettingBean? = null

    /**
     * Only saveSettings writes this, and trackExit reads it for the exit event's type value.
     */
    private var unchanged = false

    override fun createViewBinding(): MaSettingActivityBinding {
        return MaSettingActivityBinding.inflate(layoutInflater)
    }

    /**
     * 将设置数据绑定到各均线视图
     */
    private fun bindSettings(isReset : Boolean) {
        mViewBinding.imgBack.setOnClickListener(this)
        mViewBinding.tvDefault.setOnClickListener(this)
        // Items are bound by fixed index 0 to 4, so the stored list needs at least five items. A
        // null bean binds nothing.
        settingBean?.data?.let {
            mViewBinding.averageOne.bindData(it[0], isReset)
            mViewBinding.averageTwo.bindData(it[1], isReset)
            mViewBinding.averageThree.bindData(it[2], isReset)
            mViewBinding.averageFour.bindData(it[3], isReset)
            mViewBinding.averageFive.bindData(it[4], isReset)
        }
    }

    /**
     * 遍历各个均线item的数据，赋值给newData， 应用到settingBean中，直接持久化即可
     */
    private fun saveSettings() {
        val newData = collectItems(mViewBinding.averageOne, mViewBinding.averageTwo, mViewBinding.averageThree, mViewBinding.averageFour, mViewBinding.averageFive)
        // The comparison runs before the assignment below, so the old list is the baseline rather
        // than newData.
        unchanged = isSameSettings(settingBean?.data, newData)

        settingBean?.data = newData
        KvStore.putParcelable("kline_ma_setting", "ma_setting", settingBean)
    }

    /**
     * 重置为默认并持久化，更新UI
     */
    private fun resetSettings() {
        // Because the defaults are saved here, a later exit compares the views against the
        // defaults rather than against what was loaded on entry.
        KvStore.putParcelable("kline_ma_setting", "ma_setting", createDefaultMaSetting())
        //重置为默认
        settingBean = loadSettings()
        //更新UI
        bindSettings(true)
    }

    /**
     * 拿到持久化的settingBean，settingBean将成为保存用的工具来使用
     */
    private fun loadSettings(): MaSettingBean {
        return KvStore.getParcelable("kline_ma_setting", "ma_setting", MaSettingBean::class.java, createDefaultMaSetting()) as MaSettingBean
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            mViewBinding.imgBack -> {
                trackExit()
                finish()
            }
            mViewBinding.tvDefault -> {
                    resetSettings()
            }
        }
    }

    override fun onHandleBack(): Boolean {
        trackExit()
        return super.onHandleBack()
    }

    // 先保存设置，再上报退出事件
    fun trackExit() {
        // This must run first because it sets unchanged. The type is "0" when every day and status
        // matched the baseline and "1" otherwise.
        saveSettings()
        track("exit_MA_set_page", "type" to if (unchanged) "0" else "1")
    }

    fun collectItems(vararg views: MaSettingView): MutableList<MaSettingItemBean> {
        val newData: MutableList<MaSettingItemBean> = mutableListOf()
        val length = views.size
        //遍历5个均线view
        var dayLast = ""
        for (i in 0 until length) {
            //如果day为空，持久化为0，关闭均线展示，恢复数据为上一次数值
            views[i].turnOffIfEmpty()
            // An empty day field takes the stored day at the same index, or an empty string if
            // there is none. For example, a cleared third field with a stored day of "10" is saved
            // as "10".
            if (views[i].getEdTextDay().isEmpty()) {
                dayLast = settingBean?.data?.get(i)?.day ?: ""
            }
            newData.add(views[i].getData())
            if (views[i].getEdTextDay().isEmpty()) {
                // newData[i] is the item just added, since each pass adds exactly one.
                newData[i].day = dayLast
            }
        }
        return newData
    }

    fun isSameSettings(oldData: MutableList<MaSettingItemBean>?, newData: MutableList<MaSettingItemBean>?): Boolean {
        // Null lists or lists of different sizes count as changed.
        if (oldData == null || newData == null || oldData.size != newData.size) return false
        //从相同位置比较，除非增加删除否则顺序必定不会改变
        var isSame = true
        loop1@for ((index, o) in oldData.withIndex()) {
            // Only day and status are compared here; id is ignored, unlike in
            // MaSettingItemBean.equals.
            if (o.day != newData[index].day || o.status != newData[index].status) {
                isSame = false
                break@loop1
            }
        }
        return isSame
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingBean = loadSettings()
        bindSettings(false)

        track("enter_MA_set_page", "status" to DetailTracker.vipStatusCode())
    }
}
