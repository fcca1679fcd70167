/*
 * Requests runtime permissions through PermissionHelper's observable API. When a request comes
 * back false, it opens a PermissionDialogController with the matching explanation sections shown.
 * Every entry point first checks that the activity exists and is not finishing; otherwise nothing
 * happens and the callback never runs. Callbacks fire only on a true result, and
 * requestStorageWithRationale adds a dialog before the request and delivers the grant through a
 * 500 ms delayed main-thread callback.
 */
package com.soltetec.newstar.support.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import com.soltetec.newstar.base.permission.StoragePermissionDialog
import com.soltetec.newstar.provider.permission.PermissionDialogController
import com.soltetec.newstar.provider.permission.PermissionHelper
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 权限请求工具类
 */
object PermissionUtils {

    /**
     * Storage needs both write and read, the same pair that hasStoragePermissions checks.
     */
    private val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /**
     * Runs the storage request and, on grant, calls the listener once after a 500 ms timer. On
     * denial it shows the dialog with the storage section visible and never calls the listener.
     */
    private fun requestCameraPermission(activity: Activity?, listener: () -> Unit) {
        if (activity != null && !activity.isFinishing) {
            PermissionHelper.with(activity).requestStorage()
                    .subscribe { granted ->
                        if (granted) {
                            // 延迟500毫秒后在主线程回调
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(object : Observer<Long> {
                                        override fun onCompleted() {

                                        }

                                        override fun onError(e: Throwable?) {

                                        }

                                        override fun onNext(t: Long?) {
                                            listener.invoke()
                                        }

                                    })
                        } else {
                            val dialog = PermissionDialogController(activity)
                            // Both storage permissions are passed to the dialog, whichever one was
                            // refused.
                            dialog.requestPermissions(STORAGE_PERMISSIONS, false, true)
                            dialog.setStoreHidden(false)
                        }

                    }
        }
    }

    /**
     * 检测没有权限的时候显示弹窗中对应的权限说明
     */
    private fun markDeniedPermissions(permissions: Array<out String>, dialog: PermissionDialogController) {
        // Every permission in the requested array un-hides its section, not only the refused ones.
        // Read and write calendar share one section, as do read and write storage, and permissions
        // not listed here are ignored.
        for (permission in permissions) {
            when (permission) {
                Manifest.permission.CAMERA -> dialog.setCameraHidden(false)
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> dialog.setStoreHidden(false)
                Manifest.permission.READ_EXTERNAL_STORAGE -> dialog.setStoreHidden(false)
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> dialog.setCalendarHidden(
                        false
                )
                Manifest.permission.RECORD_AUDIO -> dialog.setMicroHidden(false)
                Manifest.permission.READ_PHONE_STATE -> dialog.setDeviceHidden(false)
            }
        }
    }

    /**
     * 相机权限
     */
    fun requestCamera(activity: Activity?, listener: () -> Unit) {
        if (activity != null && !activity.isFinishing) {
            // The listener runs directly in the subscription, with no delay, and only when the
            // camera request emits true.
            PermissionHelper.with(activity).request(Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            listener.invoke()
                        } else {
                            val hiddenHelper = PermissionDialogController(activity)
                            hiddenHelper.requestPermissions(CAMERA_PERMISSIONS, false, true)
                            hiddenHelper.setCameraHidden(false)
                        }

                    }
        }
    }

    fun hasCameraPermission(context: Context?): Boolean {
        // The nullable context is handed to PermissionHelper as it is.
        return PermissionHelper.with(context).isGranted(Manifest.permission.CAMERA)
    }

    fun hasStoragePermissions(context: Context?): Boolean {
        // True only when both storage permissions are granted; false if either one is missing.
        return PermissionHelper.with(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionHelper.with(context).isGranted(
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 请求权限
     */
    fun requestPermissions(activity: Activity?, permissions: Array<String>, listener: () -> Unit) {
        if (activity != null && !activity.isFinishing) {
            // The whole array is requested together and the callback gets one flag, so the
            // listener runs only when that flag is true.
            PermissionHelper.with(activity).request(*permissions)
                    .subscribe { granted ->
                        if (granted) {
                            listener.invoke()
                        } else {
                            val dialog = PermissionDialogController(activity)
                            dialog.requestPermissions(permissions, false, true)
                            markDeniedPermissions(permissions, dialog)
                        }
                    }
        }
    }

    /**
     * 申请存储权限
     */
    fun requestStoragePermissions(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            // No listener is taken here: a grant does nothing further, and a refusal opens the
            // dialog with the storage section shown.
            PermissionHelper.with(activity).requestStorage()
                    .subscribe {
                        if (!it) {
                            val dialog = PermissionDialogController(activity)
                            dialog.requestPermissions(STORAGE_PERMISSIONS, false, true)
                            dialog.setStoreHidden(false)
                        }
                    }
        }
    }

    /**
     * 已有存储权限时直接回调，否则先弹出说明弹窗再申请
     */
    fun requestStorageWithRationale(activity: Activity?, listener: () -> Unit) {
        if (activity != null && !activity.isFinishing) {
            // If both storage permissions are already held, the listener is called synchronously,
            // skipping both the dialog and the delay.
            if (PermissionUtils.hasStoragePermissions(activity)) {
                listener.invoke()
            } else {
                // The dialog's callback starts requestCameraPermission, so after a grant the
                // listener arrives 500 ms later on the main thread.
                StoragePermissionDialog(activity) {
                    requestCameraPermission(activity, listener)
                }.show()
            }
        }

    }


}
