/*
 * Saves news images and shows them in a swipeable full-screen viewer. showImageViewer sets up
 * PhotoViewer with the URL list, the RecyclerView the images sit in, a start page, a text
 * indicator and a Glide loader. A long press opens a SaveDialog whose action checks the storage
 * write permission. With that permission the image goes straight to openImage. Without it,
 * downloadWithPermission first requests read and write storage permissions and calls openImage on
 * a true result, so both paths end in ImageSaveUtils.saveImage.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soltetec.live.util.photoviewerlibrary.OnLongClickListener
import com.soltetec.live.util.photoviewerlibrary.PhotoViewer
import com.soltetec.newstar.base.utils.dialog.SaveDialog
import com.soltetec.newstar.base.utils.dialog.image.ImageSaveUtils
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.permission.PermissionDialogController
import com.soltetec.newstar.provider.permission.PermissionHelper

object PhotoViewUtils {

    /**
     * 打开图片并保存
     *
     * @param activity 调用此方法的Activity实例，用于上下文信息
     * @param path 图片的存储路径
     */
    @JvmStatic
    fun openImage(activity: Activity, path: String) {
        // Only hands the path to ImageSaveUtils.saveImage; nothing is displayed here, whatever the
        // name suggests.
        ImageSaveUtils.saveImage(activity, path)
    }

    /**
     * 显示图片查看器
     *
     * @param activity 调用图片查看器的Activity
     * @param recycler 包含待显示图片的RecyclerView
     * @param arrayList 图片的URL列表
     * @param position 初始显示的图片位置
     */
    @JvmStatic
    fun showImageViewer(activity: Activity, recycler: RecyclerView, arrayList: ArrayList<String>, position: Int) {
        // Every builder call configures the viewer before start, which casts activity to
        // FragmentActivity and throws ClassCastException for any other Activity.
        PhotoViewer.setData(arrayList) // 传入图片列表
            .setImgContainer(recycler) // 传入 RecyclerView，用于定位图片动画的起始位置
            .setOnLongClickListener(object : OnLongClickListener {
                // 长按弹出保存对话框
                override fun onLongClick(view: View) {
                    SaveDialog(activity) {
                        // The check runs each time the dialog action runs, so a permission granted
                        // after the viewer opened takes the direct path.
                        val isGranted = PermissionHelper.with(activity)
                            .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (isGranted) {
                            // Both branches save the URL in arrayList at the position passed to
                            // showImageViewer, read when the action runs.
                            PhotoViewUtils.openImage(activity, arrayList[position])
                        } else {
                            PhotoViewUtils.downloadWithPermission(
                                activity,
                                arrayList[position]
                            )
                        }

                    }.show()
                }
            })
            .setCurrentPage(position) // 传入初始位置
            .setIndicatorType("INDICATOR_TYPE_TEXT") // 文字指示器
            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface() {
                override fun show(iv: ImageView, url: String) {
                    // Glide is bound to the ImageView's context, so each load follows that
                    // context's lifecycle.
                    Glide.with(iv.context)
                        .load(url)
                        .into(iv)
                }
            }) // 图片加载方式
            .start(activity as FragmentActivity)
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun  downloadWithPermission(activity: Activity, path: String) {
        //请求权限
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // The subscriber captures this variable, so repeated false results within one request
        // reuse the same controller instead of building a new one.
        var dialog : PermissionDialogController? = null
        PermissionHelper.with(activity)
            .request(*permissions)
            .subscribe(object : ResultSubscriber<Boolean>() {
                override fun onNext(b1: Boolean?) {
                    if (b1!!) {
                        openImage(activity, path)
                    } else {
                        if (dialog == null) {
                            dialog = PermissionDialogController(
                                activity
                            )
                        }
                        dialog?.requestPermissions(permissions, false, true)
                    }

                }
            })

    }
}
