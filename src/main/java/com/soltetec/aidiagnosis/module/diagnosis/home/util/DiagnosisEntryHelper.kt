/*
 * Decides how to enter stock diagnosis from a cached VIP course type, then records an entry event.
 * checkVipAndOpen and registerCourseActions call AiDiagnosisRouter.checkVip. Its three callbacks
 * store 1, 2 or 0 in KvStore through setCourseType, and openDiagnosis reads that stored value
 * back. openDiagnosis reflects a fresh check only when it runs after setCourseType, as in each
 * checkVipAndOpen callback. Called on its own, it uses the last stored value, or 0 if nothing was
 * stored.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.util

import android.app.Activity
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.ToastUtils2
import com.sina.ggt.sensorsdata.track

object DiagnosisEntryHelper {

/**
 * 打开诊股
 */
@JvmStatic fun openDiagnosis(context: Activity, stock: Stock?, vip: Boolean, source: String) {
    // Status sent with the tracking event: "1" once access was granted, "0" otherwise.
    var states = ""
    val courseType =
        KvStore.getIntOrDefault("vip_diagnosis_course", "ai_vip", 0);
    // Only 1 opens the detail page. 2, 0 and any other stored value all show the same toast and
    // call openDiagnosisByType with an empty type.
    when (courseType) {
        //有权限，打开诊股详情
        1 -> {
            // With access but a null stock, nothing opens, yet states still becomes "1".
            if (stock != null) {
                DiagnosisDetailActivity.start(context, stock)
            }
            states = "1"
        }
        //无权限，提示后跳转VIP页面
        2 -> {
            ToastUtils2.showToast("暂无权限，即将到VIP页面开通")
            AiDiagnosisRouter
                .openDiagnosisByType(context, "")
            states = "0"
        }
        //无权限，提示后跳转VIP页面
        else -> {
            ToastUtils2.showToast("暂无权限，即将到VIP页面开通")
            AiDiagnosisRouter
                .openDiagnosisByType(context, "")
            states = "0"
        }
    }

    //埋点
    stock?.let {
        // The event is tracked only for a non-null stock. ifEmpty makes sure "0" is sent if states
        // were ever left empty.
        track(
            "enter_zhengu_result",
            "source" to source,
            "stock_code" to it.code,
            "stock_name" to it.name,
            "stock_type" to "gegu",
            "market_type" to "gegu",
            "states" to states.ifEmpty {
                "0"
            }
        )
    }
}

/**
 * 注册回调
 */
@JvmStatic fun registerCourseActions(){
    AiDiagnosisRouter.checkVip({
        setCourseType(1)
    }, {
        setCourseType(2)
    }, {
        setCourseType(0)
    })
}

/**
 * 检查会员后打开详情
 */
@JvmStatic fun checkVipAndOpen(
    context: Activity,
    stock: Stock?,
    vip: Boolean,
    source: String
) {
    AiDiagnosisRouter.checkVip({
        setCourseType(1)
        openDiagnosis(context, stock, vip, source)
    }, {
        setCourseType(2)
        openDiagnosis(context, stock, vip, source)
    }, {
        setCourseType(0)
        openDiagnosis(context, stock, vip, source)
    })
}


/**
 * 持久化会员信息
 */
@JvmStatic fun setCourseType(type: Int) {
    KvStore.putInt("vip_diagnosis_course", "ai_vip", type)
}

}
