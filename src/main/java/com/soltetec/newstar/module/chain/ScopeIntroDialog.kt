/*
 * A bottom-sheet dialog that shows one author's image, name and description and closes when its
 * button is tapped. The author arrives as a parcelable under the "info" argument key. onCreateView
 * inflates the layout, onViewCreated fills the views from that argument and binds the button, and
 * onStart, which runs once the dialog window exists, sizes the window to the full screen width and
 * 60% of its height and pins it to the bottom.
 */
package com.soltetec.newstar.module.chain

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.image2.RoundedCornerTransformation
import com.sina.ggt.httpprovider.data.RecommendAuthor

import org.jetbrains.anko.sdk27.coroutines.onClick

class ScopeIntroDialog : DialogFragment() {

    /**
     * Set only from the "info" argument in onViewCreated; while it is null, the name and
     * description views are given null text.
     */
    private var author: RecommendAuthor? = null

    companion object {}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_scope_intro, container, false)
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        dialog?.run {
            window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            window?.setBackgroundDrawableResource(R.color.transparent)
            // Height is 60% of the display height, truncated, so a 1920 px tall display gives a
            // 1152 px window.
            window?.setLayout(displayMetrics.widthPixels, (displayMetrics.heightPixels * 0.6f).toInt())
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no context the method returns at once, so no views are filled and the close button
        // is never bound.
        if (context == null) {
            return
        }
        // Without arguments the views keep their layout defaults, but the close button below is
        // still bound.
        arguments?.apply {
            author = getParcelable<RecommendAuthor>("info")
            val transformation = RoundedCornerTransformation(context, 4.dp, 0, 1.dp, requireContext().getColorCompat(R.color.white), 15)
            ImageLoader2.with(this@ScopeIntroDialog)
                    .load(author?.image)
                    .placeholder(R.mipmap.ic_column_news_default)
                    .error(R.mipmap.ic_column_news_default)
                    .transform(transformation)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.iv_title))

            requireView().findViewById<TextView>(R.id.bottom_title).setText(author?.name)
            requireView().findViewById<TextView>(R.id.bottom_context).setText(author?.description)
        }
        // The button only dismisses the dialog; nothing is returned to the caller.
        requireView().findViewById<TextView>(R.id.bottom_btn).onClick {
            dismiss()

        }

    }

}
