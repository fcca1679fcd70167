/*
 * Shows a local document inside a TbsReaderView added to ll_container. If preOpen rejects the file
 * type, it falls back to QbSdk's external file reader. The path arrives through the arguments
 * written by newInstance, and opening happens once the view is created. onDestroyView stops the
 * reader view and closes any QbSdk reader that belongs to the host activity.
 */
package com.soltetec.newstar.module.message.file

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.hyphenate.im.easeui.utils.DownloadUtils
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.smtt.sdk.ValueCallback
import kotlinx.android.synthetic.main.fragment_file_display.view.*

/**
 * 文件预览，不支持预览时回退到 QbSdk 文件阅读器打开
 */
class FileDisplayFragment : NBBaseFragment<DisposablePresenter<*, *>>() {

    private var readerView: TbsReaderView? = null

    override fun getLayoutResource(): Int = R.layout.fragment_file_display

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is opened and the container stays empty.
        arguments?.let { bundle ->
            openFile(bundle.getString("filePath")!!)
        }
    }

    // The reader is stopped and the external reader closed before the fragment's own view
    // teardown.
    override fun onDestroyView() {
        if (readerView != null) {
            readerView?.onStop()
        }
        activity?.let {
            QbSdk.closeFileReader(it)
        }
        super.onDestroyView()
    }

    private fun openFile(filePath: String) {
        readerView = TbsReaderView(context, null)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        requireView().ll_container.addView(readerView, params)

        val param = android.os.Bundle()
        param.putString("filePath", filePath)
        // "tempPath" is given the same path as "filePath".
        param.putString("tempPath", filePath)
        // preOpen decides from the file type reported by DownloadUtils whether the embedded view
        // can show it; only then is openFile called.
        if (readerView!!.preOpen(DownloadUtils.getFileType(filePath), false)) {
            readerView!!.openFile(param)
        } else {
            // Skips the external reader when the host activity is already gone.
            if (ActivityStateUtil.isActivityGone(activity)) {
                return
            }
            // When the external reader reports "fileReaderClosed", the host activity finishes too,
            // so closing the reader leaves the preview screen.
            QbSdk.openFileReader(activity, filePath, null, ValueCallback<String> { bundle ->
                if ("fileReaderClosed" == bundle) {
                    activity?.finish()
                }
            })
        }
    }

    companion object {
        fun newInstance(filePath: String): FileDisplayFragment {
            val fragment = FileDisplayFragment()
            val bundle = Bundle()
            bundle.putString("filePath", filePath)
            fragment.arguments = bundle
            return fragment
        }
    }
}
