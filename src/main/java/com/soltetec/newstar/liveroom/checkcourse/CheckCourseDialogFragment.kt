/*
 * Gates entry to a course behind login and an access check, shown as a full-width dialog that
 * cannot be cancelled while checking. Once the view exists it asks for login. After a successful
 * login it checks access, either through the live-room permission API or through the VIP
 * dispatcher, depending on an argument. Granted access dismisses the dialog. Denied access dims
 * the background, makes the dialog cancelable and reveals a prompt panel. Every dismissal passes
 * hasPermission to the callback given to newInstance, so instances should come from newInstance.
 */
package com.soltetec.newstar.liveroom.checkcourse

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.soltetec.android.kotlin.ext.isFinishingOrDestroyed
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.permission2.VipCourseDispatcher.dispatchVipStatus
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.LiveApiFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 校验课程权限/免费登录弹框
 */
class CheckCourseDialogFragment : DialogFragment() {

    /**
     * Assigned only in newInstance and invoked from onDismiss with hasPermission;
     * dismissDialog(false) clears it so that dismissal reports nothing.
     */
    private var resultCallback: ((hasPermission: Boolean) -> Unit)? = null

    /**
     *是否有课程的访问权限
     */
    private var hasPermission = false

    /**
     * Holds the pending live-room permission request so a repeated check or view destruction can
     * dispose it.
     */
    private var disposable: Disposable? = null

    @SuppressLint("AutoDispose")
    private fun startCheckCourseAccess() {
        // Disposing first stops an earlier request, for example one from before a retry, from
        // applying its result after a newer one.
        disposable?.dispose()
        val courseNo = arguments?.getString(KEY_COURSE_NO, "").orEmpty()

        // A missing argument yields an empty course number, so the flow ends here with a toast and
        // a dismiss, and the callback receives false.
        if (courseNo.isEmpty()) {
            ToastUtils2.showToast("课程不存在")
            dismissDialog()
            return
        }

        val isLiveRoom = arguments?.getBoolean(KEY_IS_LIVE_ROOM, false) ?: false

        if (isLiveRoom) {
            disposable = LiveApiFactory.getLiveOtherASync2Api().getLiveRoomPermission(FreeLoginManager.getInstance().token, courseNo, UserManager.getUser().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseResultSubscriber<Result<Boolean>>() {

                    override fun onNext(result: Result<Boolean>) {
                        // Only a new-style success applies the data, with true granting and false
                        // denying; any other result code goes to handleErrorCode.
                        if (result.isNewSuccess) {
                            if (result.data) {
                                applyPermission(true)
                            } else {
                                applyPermission(false)
                            }
                        } else {
                            handleErrorCode(result.code)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Transport or parse failures map to -1, which is not a closing code, so
                        // they lead to the retry dialog.
                        handleErrorCode(-1)
                    }

                })
        } else {
            // The first callback grants access; the second and third both deny it.
            dispatchVipStatus(courseNo, {
                applyPermission(true)
            }, {
                applyPermission(false)
            }, {
                applyPermission(false)

            })
        }
    }

    private fun requestLogin() {
        // The callback's flag says whether login succeeded: success starts the access check, while
        // cancelling dismisses the dialog.
        DoActionOnLoginActivity.requireLogin(activity, {
            if (it) {
                startCheckCourseAccess()
            } else {
                //如果是取消登录，写个处理
                activity.takeIf {
                    !activity.isFinishingOrDestroyed()
                }?.apply {
                    dismissDialog()
                }
            }
        })
    }

    private fun handleErrorCode(code: Int) {
        // The listed codes finish the host activity outright; every other code, including -1 from
        // onError, offers a retry.
        when (code) {

            //这些错误码直接关闭当前页面
            -1101,
            -2000,
            -2101,
            -3007 -> {
                activity?.finish()
            }
            else -> {
                //未知错误，点击重试
                showRetryDialog()
            }
        }
    }

    /**
     *  应用权限
     */
    private fun applyPermission(permission: Boolean) {
        if (permission) {
            // The flag is set before dismissing because onDismiss reads it to report the result.
            hasPermission = true
            dismissDialog()
        } else {    //应用无权限,
            // Denial reverses the setup from onStart: the user may now cancel, the dim goes from
            // 0.0 to 0.4, and the ll_check_dialog panel becomes visible.
            isCancelable = true
            dialog?.window?.let { window ->
                dialog?.window?.attributes?.apply {
                    this.dimAmount = 0.4f
                }.apply {
                    // The changed attributes are written back to the window so the new dim value
                    // is applied.
                    window.attributes = this
                }
            }
            view?.findViewById<ConstraintLayout>(R.id.ll_check_dialog)?.visible()
        }
    }


    private fun showRetryDialog() {
        context?.let { context ->
            SimpleDialog(context).run {
                setTitleText("网络出错")
                setContent("是否重试？")
                setLeftText("取消")
                setRightText("重试")
                setCancelable(false)
                // Cancelling also finishes the dialog's activity, while retrying restarts at
                // requestLogin, so login is confirmed again before access is checked.
                setLeftClickListener {
                    this.cancel()
                    this.findActivity().finish()
                }
                setRightClickListener {
                    this.cancel()
                    requestLogin()
                }
                show()
            }
        }
    }

    fun dismissDialog(needCallback: Boolean = true) {
        // When the host is missing or finishing, no dismissal happens, so onDismiss and the
        // callback do not run either.
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        if (!needCallback) {
            resultCallback = null
        }
        try {
            // Allowing state loss lets a dismissal after onSaveInstanceState go through, and the
            // empty catch swallows any other failure.
            dismissAllowingStateLoss()
        } catch (e: Exception) {

        }
    }

    override fun getTheme(): Int = R.style.BaseDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_course_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the pending request keeps its callbacks from touching a destroyed view.
        disposable?.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, so closing after a denial reports false.
        resultCallback?.invoke(hasPermission)
    }

    override fun onStart() {
        super.onStart()
        // Starts full width with no dim and not cancelable, so the user cannot close the dialog
        // until the check resolves.
        dialog?.window?.apply {
            dialog?.window?.attributes?.apply {
                this.dimAmount = 0.0f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { attributes ->
                this.attributes = attributes
            }
        }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Login is the entry point, since the access check only starts from its success callback.
        requestLogin()

        requireView().findViewById<AppCompatButton>(R.id.btn_to_open).setOnClickListener {
            // Dismisses first, so the callback sees the current hasPermission, and then routes to
            // the main activity with tab index 2.
            dismissDialog()
            activity?.apply {
                ARouter.getInstance().build("/appModule/activity/MainActivity")
                    .withInt("selected_tab", 2)
                    .navigation()
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            // Closing reports false unless access was already granted.
            dismissDialog()
        }
    }

    companion object Factory {

        private const val KEY_COURSE_NO = "course_no"
        private const val KEY_IS_LIVE_ROOM = "is_live_room"

        /**
         *
         * @param courseNo 课程号
         * @param isLiveRoom 是否是直播间进来的
         * @param onCheckResult 权限校验回调
         */
        @JvmStatic
        fun newInstance(courseNo: String, isLiveRoom: Boolean = false, onCheckResult: (hasPermission: Boolean) -> Unit): CheckCourseDialogFragment {
            val courseDialogFragment = CheckCourseDialogFragment()
            val args = Bundle()
            args.putString(KEY_COURSE_NO, courseNo)
            args.putBoolean(KEY_IS_LIVE_ROOM, isLiveRoom)
            // The course number and flag go into the arguments bundle, but the callback is set
            // directly on the instance field.
            courseDialogFragment.arguments = args
            courseDialogFragment.resultCallback = onCheckResult
            return courseDialogFragment
        }
    }
}
