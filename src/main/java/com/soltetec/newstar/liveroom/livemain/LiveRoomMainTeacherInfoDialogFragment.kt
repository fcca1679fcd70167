/*
 * Shows a bottom dialog with a recommended author's name, avatar, fan count, introduction, a
 * follow button and a link to the author's page. The companion finds an instance by its class-name
 * tag and either shows it (showDialog) or rebinds it with fresh author data (updateIfShown). On
 * creation, the author comes from the arguments and bindAuthor fills the views. A follow tap is
 * only forwarded to the RecommendAuthorCallback given to the constructor. The button changes only
 * when a caller passes an updated author to bindAuthor, usually through updateIfShown.
 */
package com.soltetec.newstar.liveroom.livemain

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.soltetec.newstar.base.provider.data.CommonType
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.NoPaddingTextView
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.support.RecommendAuthorCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import de.hdodenhof.circleimageview.CircleImageView
import rx.Subscription

/**
 * The listener is held in a constructor field, not in the arguments, so only instances built by
 * newInstance have it.
 */
class LiveRoomMainTeacherInfoDialogFragment(private val concernListener: RecommendAuthorCallback) : BaseBottomDialogFragment() {

    companion object {

        fun newInstance(author: RecommendAuthor, concernListener: RecommendAuthorCallback): LiveRoomMainTeacherInfoDialogFragment {
            val fragment = LiveRoomMainTeacherInfoDialogFragment(concernListener)
            val bundle = Bundle()
            bundle.putParcelable("author", author)
            fragment.arguments = bundle
            return fragment
        }

        fun showDialog(fragmentManager: FragmentManager, author: RecommendAuthor, concernListener: RecommendAuthorCallback) {
            // If a fragment with this tag already exists, it keeps its own arguments and listener,
            // and the author passed here is not applied to it.
            var fragment = fragmentManager.findFragmentByTag(LiveRoomMainTeacherInfoDialogFragment::class.java.simpleName)
            if (fragment == null) {
                fragment = newInstance(author, concernListener)
            }
            val infoDialogFragment = fragment as LiveRoomMainTeacherInfoDialogFragment
            // The isAdded check keeps the same instance from being shown twice while it is already
            // in the manager.
            if (!infoDialogFragment.isAdded) {
                infoDialogFragment.show(fragmentManager, LiveRoomMainTeacherInfoDialogFragment::class.java.simpleName)
            }
        }

        /**
         * No-op when no tagged fragment exists; bindAuthor calls requireView, so a found fragment
         * must already have its view.
         */
        fun updateIfShown(fragmentManager: FragmentManager, author: RecommendAuthor) {
            val fragment = fragmentManager.findFragmentByTag(LiveRoomMainTeacherInfoDialogFragment::class.java.simpleName)
            if (fragment != null) {
                val infoDialogFragment = fragment as LiveRoomMainTeacherInfoDialogFragment
                infoDialogFragment.bindAuthor(author)
            }
        }
    }

    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Sets the bottom-dialog enter and exit animation on the dialog's window before the layout
        // is inflated.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomDialogAnimation

        return inflater.inflate(R.layout.live_room_main_teacher_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val author = args?.getParcelable<RecommendAuthor?>("author")
        bindAuthor(author)
    }

    /**
     * A null author leaves every view unchanged; each call replaces the click listeners, so
     * repeated binds keep only the latest author.
     */
    @SuppressLint("SetTextI18n")
    fun bindAuthor(publisher: RecommendAuthor?) {
        if (publisher != null) {
            val name = requireView().findViewById<NoPaddingTextView>(R.id.tv_teacher_name)
            name.text = publisher.name
            updateConcernButton(publisher)
            Glide.with(context!!).load(publisher.logo)
                    .placeholder(R.mipmap.bg_place_holder_header)
                    .error(R.mipmap.bg_place_holder_header)
                    .into(requireView().findViewById<CircleImageView>(R.id.civ_theacher_avatar))
            val fansCount = requireView().findViewById<NoPaddingTextView>(R.id.tv_fans)
            // The fan-count label is followed by concernCount run through
            // NumberFormatter.formatCount.
            fansCount.text = "粉丝数" + NumberFormatter.formatCount(publisher.concernCount)
            requireView().findViewById<MediumBoldTextView>(R.id.tv_teacher_main).setOnClickListener(
                    PublisherPageClickListener(publisher, this, publisher))
            val introduction = requireView().findViewById<TextView>(R.id.tv_teacher_introduce)
            introduction.text = publisher.introduction
        }
    }

    private fun updateConcernButton(publisher: RecommendAuthor) {
        // Followed: grey, disabled, non-bold text. A listener left over from an earlier unfollowed
        // bind stays attached, but a disabled view gets no clicks.
        if (publisher.isConcerned()) {
            val concernView = requireView().findViewById<TextView>(R.id.tv_concern_teacher)
            concernView.setTextColor(ContextCompat.getColor(context!!, R.color.color_999999))
            concernView.text = "已关注"
            concernView.isEnabled = false
            concernView.paint.isFakeBoldText = false
        } else {
            val concernView = requireView().findViewById<TextView>(R.id.tv_concern_teacher)
            concernView.setTextColor(ContextCompat.getColor(context!!, R.color.color_F43737))
            concernView.isEnabled = true
            concernView.text = "关注"
            // The lambda captures this bind's author, so a tap reports the author last shown.
            requireView().findViewById<TextView>(R.id.tv_concern_teacher).setOnClickListener({
                notifyConcern(publisher)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
            concernView.paint.isFakeBoldText = true
        }
    }

    /**
     * Only reports the tap; the button keeps its unfollowed look until bindAuthor gets an author
     * whose isConcerned() is true.
     */
    private fun notifyConcern(author: RecommendAuthor) {
        concernListener.onRecommendAuthor(author)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    /**
     * Its one construction site passes the same author twice: author.id drives navigation and
     * publisher's id and name go into the analytics event.
     */
    private class PublisherPageClickListener(private val author: RecommendAuthor,
                                             private val fragment: LiveRoomMainTeacherInfoDialogFragment,
                                             private val publisher: RecommendAuthor
    ) : View.OnClickListener {

        override fun onClick(it: View) {
            // Navigation and the event need an attached activity, but the dialog is dismissed
            // either way.
            fragment.activity?.let {
                LiveRouter.openAuthorPage(it, author.id, "other", CommonType.FROM_LIVE_ROOM)
                SensorsBaseEvent.onEvent("enter_publisherpage", "source", "broadcast_video", "publisher_id", publisher.id, "publisher_name", publisher.name)
            }
            fragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
