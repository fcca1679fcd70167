/*
 * Hosts stock recognition in a single container, swapping between an entrance fragment and a
 * result fragment. A shared StockRecognitionViewModel drives the switch: when its selected media
 * becomes non-empty, the result page is shown and the title bar and status bar switch to result
 * mode. The gray back button, or the back key while a result is showing, returns to the entrance
 * page. Cropped images returned through onActivityResult go back to the view model for
 * recognition. The activity also listens on EventBus for login flags so it can run a stored
 * pending action.
 */
package com.soltetec.newstar.module.stockrecognition.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityStockRecognitionBinding
import com.soltetec.newstar.module.stockrecognition.StockRecognitionViewModel
import com.soltetec.newstar.support.utils.PermissionUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.track
import com.yalantis.ucrop.model.CutInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:股票识别
 */
@NBSInstrumented
class StockRecognitionActivity :
  BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityStockRecognitionBinding>() {

  /**
   * 结果页面
   */
  private var resultFragment: RecognitionResultFragment? = null

  /**
   * 入口页面
   */
  private var entranceFragment: RecognitionEntranceFragment? = null

  /**
   * ViewModel
   */
  private var viewModel: StockRecognitionViewModel? = null

  /**
   * 待执行的登录操作
   */
  private var pendingLoginAction: Runnable? = null


  override fun createViewBinding(): ActivityStockRecognitionBinding {
    return ActivityStockRecognitionBinding.inflate(layoutInflater)
  }

  /**
   * Any RESULT_OK result is handled here, whatever the request code; cancelled or failed results
   * are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      track("click_identification_picture_page_reidentification")
      // The crop result arrives as a serializable list of CutInfo; a missing extra or a value of
      // another type becomes null and is skipped by the empty check.
      val outputUris = data?.getSerializableExtra("com.yalantis.ucrop.OutputUriList") as? List<CutInfo>
      if (!outputUris.isNullOrEmpty()) {
        viewModel?.let {
          // The list is copied into a fresh ArrayList because recognizeCutImages takes a
          // MutableList, while the cast yields a read-only List.
          val uris: MutableList<CutInfo> = ArrayList()
          uris.addAll(outputUris)
          it.recognizeCutImages(uris)
        }
      }
    }
  }

  /**
   * 添加入口Fragment
   */
  private fun addEntranceFragment() {
    // This is a plain add without animation, used only for the first launch; later returns to the
    // entrance page go through showEntranceFragment, which replaces the container's content.
    supportFragmentManager.beginTransaction().add(
      R.id.fl_container,
      RecognitionEntranceFragment.createFragment()
    ).commit()
  }

  /**
   * 初始化子View
   */
  private fun initViews() {
    // The status bar is transparent, so content starts under it; the top margins set below push
    // the title bar and the white back button down by the status bar height.
    StatusBarHelper.setTransparentStatusBar(this)

    mViewBinding.ivBackWhite.setOnClickListener(object : View.OnClickListener {
      @SensorsDataInstrumented
      override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        finish()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
    })

    mViewBinding.ivBackGray.setOnClickListener(object : View.OnClickListener {
      @SensorsDataInstrumented
      override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        showEntranceFragment()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
    })

    mViewBinding.tvFeedback.setOnClickListener(object : View.OnClickListener {
      @SensorsDataInstrumented
      override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        val permissions = arrayOf(
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
        )
        // FeedbackActionCallback is passed as the callback for the storage and camera permission
        // request.
        PermissionUtils.requestPermissions(this@StockRecognitionActivity, permissions, FeedbackActionCallback)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }
    })

    // The initial state is entrance mode: the title bar is hidden and the white back button shows,
    // matching what setResultMode(false) sets.
    mViewBinding.rlTitleContainer.apply {
      visibility = View.GONE
      // The LayoutParams type must match the view's parent; a FrameLayout parent here, or a
      // LinearLayout parent for ivBackWhite, would throw a ClassCastException.
      updateLayoutParams<LinearLayout.LayoutParams> {
        topMargin = StatusBarHelper.getStatusBarHeight(this@StockRecognitionActivity)
      }
    }

    mViewBinding.ivBackWhite.apply {
      visibility = View.VISIBLE
      updateLayoutParams<FrameLayout.LayoutParams> {
        topMargin = StatusBarHelper.getStatusBarHeight(this@StockRecognitionActivity)
      }
    }
  }


  /**
   * 初始化ViewModel
   */
  private fun initViewModel() {
    // The view model is scoped to this activity, so the fragments can share the same instance and
    // it survives configuration changes.
    viewModel = ViewModelProvider(this).get(StockRecognitionViewModel::class.java)
    viewModel?.configurePictureStyle(this)
    viewModel?.selectedMedia?.observe(this) {
      // The resultFragment check stops repeated emissions from recreating the result page;
      // showEntranceFragment clears the field, so the next non-empty selection shows it again.
      if (!it.isNullOrEmpty() && resultFragment == null) {
        showResultFragment()
        setResultMode(true)
      }
    }
  }

  /**
   * 设置结果模式
   */
  private fun setResultMode(isResult: Boolean) {
    // In result mode the status bar uses dark mode and the gray title bar replaces the floating
    // white back button; entrance mode reverses both.
    StatusBarHelper.setStatusBarDarkMode(isResult, this)
    mViewBinding.rlTitleContainer.visibility = if (isResult) View.VISIBLE else View.GONE
    mViewBinding.ivBackWhite.visibility = if (isResult) View.GONE else View.VISIBLE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    NBSTraceEngine.startTracing(StockRecognitionActivity::class.java.name)
    super.onCreate(savedInstanceState)
    // Registration here is paired with unregistering in onDestroy, so onLoginSuccess receives
    // events for the whole life of the activity.
    EventBus.getDefault().register(this)
    initViewModel()
    initViews()
    // On recreation the fragment manager restores the fragments it already had, so adding the
    // entrance fragment again would stack a second copy.
    if (savedInstanceState == null) {
      addEntranceFragment()
    }
    NBSAppInstrumentation.activityCreateEndIns()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }


  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    NBSActionInstrumentation.onKeyDownAction(
      keyCode,
      StockRecognitionActivity::class.java.name
    )
    // Only the first key-down event is handled, so holding back does not repeat the action. From
    // the result page, back returns to the entrance page; otherwise it closes the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
      if (resultFragment != null) {
        showEntranceFragment()
      } else {
        finish()
      }
      // Returning true consumes the event, so the default back handling does not also run.
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  /**
   * 显示入口页
   */
  private fun showEntranceFragment() {
    // Clearing the field lets the selectedMedia observer open a new result page on the next
    // selection.
    resultFragment = null
    entranceFragment = RecognitionEntranceFragment.createFragment()
    entranceFragment?.let {
      supportFragmentManager.beginTransaction().setCustomAnimations(
        R.anim.fragment_slide_in,
        R.anim.fragment_slide_out,
        R.anim.fragment_slide_in_pop,
        R.anim.fragment_slide_out_pop
      ).replace(R.id.fl_container, it).commit()
    }
    // The UI mode is switched right away, while the fragment replacement is committed
    // asynchronously.
    setResultMode(false)
  }

  /**
   * 显示结果页
   */
  private fun showResultFragment() {
    resultFragment = RecognitionResultFragment.newInstance()
    resultFragment?.let {
      // There is no custom animation and no back stack entry, so the system back does not pop it;
      // onKeyDown handles the return to the entrance page instead.
      supportFragmentManager.beginTransaction().replace(R.id.fl_container, it).commit()
    }
  }

  /**
   * 响应登录完成，执行等待的操作
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLoginSuccess(event: Flag) {
    // The stored action runs only when the event's flag is enabled.
    if (event.enabled) {
      pendingLoginAction?.run()
    }
    // The action is cleared in both cases, so it runs at most once and is dropped after a failed
    // or cancelled login.
    pendingLoginAction = null
  }

  override fun onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(StockRecognitionActivity::class.java.name)
    super.onRestart()
    NBSAppInstrumentation.activityRestartEndIns()
  }

  override fun onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(StockRecognitionActivity::class.java.name)
    super.onResume()
    NBSAppInstrumentation.activityResumeEndIns()
  }

  override fun onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(StockRecognitionActivity::class.java.name)
    super.onStart()
    NBSAppInstrumentation.activityStartEndIns()
  }

  override fun onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(StockRecognitionActivity::class.java.name)
    super.onStop()
  }
}
