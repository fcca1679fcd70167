/*
 * Shows a permission page with three images fitted to the screen width and a button that opens
 * MainActivity on tab index 2. Launcher.start puts a pay-source string into the intent, and
 * onCreate reads it in initConfig before initView builds the views. The lifecycle overrides wrap
 * each superclass call in begin and end instrumentation calls.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.permission

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.LayoutPlateWindPermissionBinding
import com.soltetec.newstar.module.main.MainActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Launcher.start writes this extra key and initConfig reads it, so both sides must use the same
 * key.
 */
private const val KEY_PAY_SOURCE = "pay_source"

/**
 * 板块风向标权限页面
 */
@NBSInstrumented
class PlatePermissionActivity: BaseMVPViewBindingActivity<SimplePresenter<*, *>, LayoutPlateWindPermissionBinding>() {

    /**
     * Supplies the binding behind mViewBinding, which initView and bindPlateImages use for every
     * view they touch.
     */
    override fun createViewBinding(): LayoutPlateWindPermissionBinding {
        return LayoutPlateWindPermissionBinding.inflate(layoutInflater)
    }

    /**
     * Holds the same fallback string as initConfig, so a missing extra leaves this value as it
     * was.
     */
    private var paySource = "type_no_permission"


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that it covers the whole creation path, up to
        // the end call after initView.
        NBSTraceEngine.startTracing(PlatePermissionActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // initConfig runs before initView, so paySource is already set when the views are bound.
        initConfig()
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PlatePermissionActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The restart, resume and start overrides all follow one pattern: instrumentation calls placed
     * around the superclass call.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PlatePermissionActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PlatePermissionActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PlatePermissionActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PlatePermissionActivity::class.java.name)
        super.onStop()
    }

    private fun initConfig() {
        // getStringExtra returns null when the extra is absent, and the elvis operator then falls
        // back to the default.
        paySource =
            intent.getStringExtra(KEY_PAY_SOURCE) ?: "type_no_permission"
    }

    private fun initView() {
        bindPlateImages()

        mViewBinding.permissionText.setBackgroundResource(R.drawable.drawable_permission_text_enable_bg)
        mViewBinding.permissionText.text = getString(R.string.plate_permission_open)

        // A tap opens MainActivity with selectedTabKey set to 2. This page is not finished, and an
        // ActivityNotFoundException is swallowed, so a failed launch leaves the page as it is.
        mViewBinding.permissionText.clickThrottledDefault {
            try {
                startActivity(
                    Intent(this, MainActivity::class.java).apply {
                        putExtra(MainActivity.selectedTabKey, 2)
                    }
                )
            } catch (e: ActivityNotFoundException) {
            }
        }

        // The left icon of the title bar only calls finish(); the other calls here are click
        // instrumentation.
        mViewBinding.permissionTitleBar.setLeftIconAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

    }

    /**
     * Binds the three mipmap images to plateImg1 to plateImg3 in order.
     */
    private fun bindPlateImages() {
        mViewBinding.plateImg1.apply {
            scaleImageToScreen(this, R.mipmap.plate_vane_vip_1)
        }
        mViewBinding.plateImg2.apply {
            scaleImageToScreen(this, R.mipmap.plate_vane_vip_2)
        }
        mViewBinding.plateImg3.apply {
            scaleImageToScreen(this, R.mipmap.plate_vane_vip_3)
        }
    }

    /**
     * 按屏幕宽度计算图片缩放比例，以MATRIX方式显示图片，最大宽度为屏幕宽度
     */
    private fun scaleImageToScreen(iv: ImageView, resourceId: Int) {
        // With a 1080 px screen and a 1440 px bitmap, scale is 0.75 and the matrix shrinks the
        // image to 1080 px. With a 720 px bitmap, scale is 1.5 and the else branch scales by about
        // 0.67.
        try {
            //获取原始图片
            val mBitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.resources, resourceId)
            //获取分辨率
            val dm = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(dm)
            val width: Float = dm.widthPixels * 1.0f
            val scale: Float = width / mBitmap.width
            // ImageView applies imageMatrix only when the scale type is MATRIX.
            iv.scaleType = ImageView.ScaleType.MATRIX
            val matrix = Matrix()
            iv.adjustViewBounds = true
            if (dm.widthPixels < mBitmap.width) {
                matrix.postScale(scale, scale)
            } else {
                matrix.postScale(1 / scale, 1 / scale)
            }
            // With adjustViewBounds on, maxWidth caps the view at the screen width.
            iv.maxWidth = dm.widthPixels
            iv.setImageBitmap(mBitmap)
            iv.imageMatrix = matrix
            if (mBitmap.isRecycled) {
                mBitmap.recycle()
            }
        } catch (e: Exception) {
            // Any failure, such as a decode error, returns early and leaves the ImageView
            // unchanged.
            return
        }
    }

    /**
     * start passes type as the pay_source extra through an Anko-built intent and ignores
     * ActivityNotFoundException.
     */
    companion object Launcher {
        fun start(
            context: Context,
            type: String
        ) {
            try {
                context.startActivity(
                    AnkoInternals.createIntent(
                        context,
                        PlatePermissionActivity::class.java,
                        arrayOf(KEY_PAY_SOURCE to type)
                    )
                )
            } catch (e: ActivityNotFoundException) {
            }
        }

    }
}
