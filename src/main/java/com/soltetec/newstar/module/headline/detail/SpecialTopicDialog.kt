/*
 * Shows a recommended author as a bottom sheet with an image, a name and a description, and a
 * button that closes it. newInstance puts the author into the arguments under "info", and
 * onViewCreated reads it back from there. onStart sizes the window to the full screen width and
 * 60% of the screen height, keeps it at the bottom and gives it a transparent background and a
 * slide animation.
 */
package com.soltetec.newstar.module.headline.detail

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.soltetec.android.kotlin.ext.color
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.image2.RoundedCornerTransformation
import com.sina.ggt.httpprovider.data.RecommendAuthor
import org.jetbrains.anko.sdk27.coroutines.onClick

class SpecialTopicDialog : DialogFragment() {
    private var recommendAuthor: RecommendAuthor? = null

    companion object {
        /**
         * Passes the author through arguments, not a field, so the framework can restore it when
         * it recreates the fragment.
         */
        fun newInstance(info: RecommendAuthor): SpecialTopicDialog {
            val fragment = SpecialTopicDialog()
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_special_bottom_sheet, container, false)
    }

    /**
     * The window is sized here because the dialog and its window exist by onStart; for example, a
     * 1080×2000 display gives a 1080×1200 sheet.
     */
    override fun onStart() {
        super.onStart()
        val wm = dialog?.window?.windowManager
        val displayMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(displayMetrics)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.setLayout(displayMetrics.widthPixels, (displayMetrics.heightPixels * 0.6f).toInt())
        dialog?.window?.attributes?.gravity = Gravity.BOTTOM
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a context nothing is bound, not even the close button.
        context ?: return
        val args = arguments
        // With no arguments the image and texts keep their layout defaults, but the close button
        // below is still wired.
        if (args != null) {
            recommendAuthor = args.getParcelable("info")
            val roundedCorners = RoundedCornerTransformation(context, dp(4), 0, dp(1),
                requireContext().color(R.color.white), 15)
            // Uses the same default image while loading and on failure, with the rounded-corner
            // transformation applied.
            ImageLoader2.with(this)
                .load(recommendAuthor?.image)
                .placeholder(R.mipmap.ic_column_news_default)
                .error(R.mipmap.ic_column_news_default)
                .transform(roundedCorners)
                .into(requireView().findViewById<AppCompatImageView>(R.id.iv_title))
            requireView().findViewById<TextView>(R.id.bottom_title).text = recommendAuthor?.name
            requireView().findViewById<TextView>(R.id.bottom_context).text = recommendAuthor?.description
        }

        requireView().findViewById<TextView>(R.id.bottom_btn).onClick {
            dismiss()
        }
    }
}
