/*
 * Shows a selected reason text in a full-width dialog anchored to the bottom of the screen. create
 * stores the text in the arguments. onCreateView strips the title, zeroes the padding, sizes and
 * places the window, and inflates the layout. onViewCreated binds the views, sets the trimmed text
 * and limits the scroll area to a third of the screen height.
 */
package com.soltetec.newstar.module.agencytrack.main.widget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MaxHeightNestScrollView
import com.soltetec.newstar.base.utils.NavigationBarUtils
import org.jetbrains.anko.bundleOf

/**
 * 选择理由描述
 */
class TrackDescriptionDialogFragment : DialogFragment() {

    private var reasonView:TextView? = null

    private var needsRefresh = true

    private fun initView(view: View) {
        val iconClose = view.findViewById<ImageView>(R.id.icon_close)
        reasonView = view.findViewById<TextView>(R.id.selected_reason)
        iconClose.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before the dialog's content is set, which is why it
        // comes first in onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        // This throws when the fragment has no dialog, for example when it is added as a plain
        // fragment rather than shown as a dialog.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM

        window.attributes = layoutParams
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background is visible.
        window.setBackgroundDrawable(ColorDrawable())
        return inflater.inflate(R.layout.dialog_fragment_track_description, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        needsRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // If the argument is missing the text view is set blank instead of throwing.
        val selectedReason = arguments?.getString("selected_reason") ?: ""
        reasonView?.text = selectedReason.trim()
        context?.let {
            // For example, a screen height of 1920 px gives a scroll area capped at 640 px, and
            // longer text scrolls inside it.
            val maxHeight = NavigationBarUtils.getScreenHeight(it) / 3
            val scrollView = this.view?.findViewById<MaxHeightNestScrollView>(R.id.nsv_track)

            scrollView?.setMaxHeight(maxHeight)
        }
    }

    companion object Factory{
        fun create(selectedReason: String): TrackDescriptionDialogFragment {
            // The text goes into arguments rather than a constructor so that it survives when the
            // system recreates the fragment with its no-argument constructor.
            return TrackDescriptionDialogFragment::class.java.newInstance().apply {
                arguments = bundleOf("selected_reason" to selectedReason)
            }
        }
    }
}
