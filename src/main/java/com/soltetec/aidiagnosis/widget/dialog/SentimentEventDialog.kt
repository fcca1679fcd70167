/*
 * DialogFragment that shows one CategoryIteModel as a titled list of events in a small floating
 * window. newInstance stores the model in the arguments under "category", onCreate reads it back,
 * and onViewCreated builds the adapter and title from it, so the arguments must be in place before
 * the fragment is created. The window is sized and dimmed in onActivityCreated, and the close icon
 * dismisses it.
 */
package com.soltetec.aidiagnosis.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp
import com.sina.ggt.httpprovider.data.diagnosis.CategoryIteModel
import com.belromex.view.text.YtxMediumBoldTextView
import org.jetbrains.anko.support.v4.withArguments

class SentimentEventDialog : DialogFragment() {

    companion object {
        fun newInstance(model: CategoryIteModel): SentimentEventDialog {
            // The model travels as a Serializable argument, so it is kept across fragment
            // recreation and read back with the same key.
            return SentimentEventDialog().withArguments("category" to model)
        }
    }

    private var category: CategoryIteModel? = null
    private lateinit var mSentimentEventContentAdapter: SentimentEventContentAdapter

    fun showDialog(fragmentManager: FragmentManager) {
        // The class's simple name serves as the fragment tag.
        super.show(fragmentManager, SentimentEventDialog::class.java.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        dialog?.setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置背景
        val layoutParams = window?.attributes
        // A light 0.1 dim sits behind the dialog, and the fixed 300 by 288 dp size replaces the
        // layout's own size.
        layoutParams?.dimAmount = 0.1f
        layoutParams?.width = 300.dp
        layoutParams?.height = 288.dp
        // Reassigning attributes is what applies the changed values to the window.
        window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getSerializable("category") as CategoryIteModel?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sentiment_event_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSentimentEventContentAdapter = SentimentEventContentAdapter(category?.content)
        val rvEventDialogContent = requireView().findViewById<RecyclerView>(R.id.rv_event_dialog_content)
        rvEventDialogContent.adapter = mSentimentEventContentAdapter

        val tvEventDialogTitle = requireView().findViewById<YtxMediumBoldTextView>(R.id.tv_event_dialog_title)
        // A missing model or name leaves the title blank.
        tvEventDialogTitle.text = category?.name ?: ""

        requireView()
            .findViewById<AppCompatImageView>(R.id.iv_event_dialog_close)
            .setOnClickListener {
                // Allows dismissing even after the host has saved its state, where plain dismiss
                // would throw.
                dismissAllowingStateLoss()
            }
    }
}
