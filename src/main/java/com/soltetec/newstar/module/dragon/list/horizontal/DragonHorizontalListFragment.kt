/*
 * Shows DragonExclusiveBean groups as horizontally swiped cards in a ViewPager2, with neighbouring
 * cards peeking at the edges and shrunk, plus a "current/total" page indicator. Data arrives
 * through a DragonExclusiveViewModel scoped to the host activity. Its observers replace or append
 * adapter items, update the total, toggle the progress states and remove deleted groups. Paging
 * and retry are delegated to the host only when it is a DragonListActivity. onViewCreated must
 * fetch the view model before bindListeners, because observers are registered only when it is
 * non-null.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.databinding.FragmentDragonHorizontalListBinding
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionLikeIMActivity
import com.soltetec.newstar.module.dragon.list.DragonExclusiveViewModel
import com.soltetec.newstar.module.dragon.list.DragonListActivity
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import org.greenrobot.eventbus.EventBus
import ui.shape.ShapeBuilderFactory

class DragonHorizontalListFragment : BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentDragonHorizontalListBinding>() {

    companion object {
        fun create() = DragonHorizontalListFragment()

    }

    /**
     * Handed to the adapter at construction; removeGroup searches and edits this list and takes
     * the indicator total from its size.
     */
    private val exclusiveList = mutableListOf<DragonExclusiveBean>()
    private var adapter: DragonHorizontalAdapter? = null
    /**
     * Stays null if there is no activity in onViewCreated, in which case no observers are bound.
     */
    private var viewModel: DragonExclusiveViewModel? = null

    private fun initViews() {
        adapter = DragonHorizontalAdapter(this, exclusiveList)
        with(mViewBinding.vpGroup) {
            setupPageTransformer(this)
            (getChildAt(0) as? RecyclerView)?.run {
                setPadding(25.dp, 0, 25.dp, 0)
                clipToPadding = false
            }
            // Inside with(vpGroup), plain adapter means the pager's property, so the fragment
            // field needs the qualified this.
            adapter = this@DragonHorizontalListFragment.adapter
        }
        // Rounded translucent pill behind the indicator; stays null when the fragment has no
        // context.
        mViewBinding.rlIndicator.background = context?.run {
            ShapeBuilderFactory.createShapeBuilder(this)
                .colorRes(R.color.color_26FFFFFF)
                .strokeEnabled(false)
                .cornerRadius(15f)
                .build()
        }
        // The first page is shown initially; onPageSelected updates the number afterwards.
        mViewBinding.tvIndicatorPre.text = "1"
    }

    private fun setupPageTransformer(viewPager: ViewPager2) {
        val compositePageTransformer = CompositePageTransformer()
        // The margin separates the pages and ScalePageTransformer shrinks the off-centre ones; the
        // composite applies both on every scroll.
        compositePageTransformer.addTransformer(MarginPageTransformer(10.dp))
        compositePageTransformer.addTransformer(ScalePageTransformer())
        viewPager.setPageTransformer(compositePageTransformer)
    }
    private fun setRiskTips(context: Context, textView: TextView) {
        val spannableString = SpannableString(context.getString(R.string.risk_tips_plate))
        // Bolds the first four characters of the risk text, so the string must be at least four
        // characters long or setSpan throws.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, 4, SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
    }

    private fun bindListeners() {
        (mViewBinding.vpGroup.getChildAt(0) as? RecyclerView)?.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val itemCount = recyclerView.adapter?.itemCount ?: 0
                    // Loads more when the last visible position is within the final two items:
                    // with 10 items the threshold is 7, so positions 8 and 9 trigger it. With 0
                    // items and nothing visible, -1 > -3 also triggers. This runs on every scroll
                    // state change.
                    if (layoutManager.findLastVisibleItemPosition() > itemCount - 3) {
                        if (activity is DragonListActivity) (activity as DragonListActivity).loadData(false, true)
                    }
                }
            })
        }


        mViewBinding.rlContent.setOnClickListener {
            // Carries no data; subscribers only learn that the content was tapped.
            EventBus.getDefault().post(DragonHorizontalEvent())
        }

        mViewBinding.vpGroup.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions are zero-based, so the first page shows 1.
                mViewBinding.tvIndicatorPre.text = "${position + 1}"
            }

        })
        mViewBinding.rlCreateCard.setOnClickListener {
            DragonQuestionLikeIMActivity.start(requireContext(),"jfql_list")
        }

        mViewBinding.content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // Retry is delegated to the host activity; the empty state has no click action.
                if (activity is DragonListActivity) (activity as DragonListActivity).requestData()
            }

            override fun onEmptyClick() {
            }

        })
        // Observers use viewLifecycleOwner so they stop when the view is destroyed and are not
        // duplicated when it is recreated.
        this.viewModel?.also { viewModel ->
            viewModel.refreshList?.observe(viewLifecycleOwner) { list ->
                mViewBinding.content.showContent()
                // A refresh replaces every item and then nudges the pager; an appended page is
                // added without a nudge.
                adapter?.replaceItems(list)
                nudgePager()
            }
            viewModel.pageList?.observe(viewLifecycleOwner) { list ->
                mViewBinding.content.showContent()
                adapter?.appendItems(list)
            }
            viewModel.totalCount?.observe(viewLifecycleOwner) {
                mViewBinding.run {
                    "/${it ?: 0}".also { tvIndicatorPost.text = it }
                }
            }
            viewModel.networkState?.observe(viewLifecycleOwner) {
                when (it) {
                    NetworkState.PAGE_SUCCESS -> {
                        mViewBinding.content.showContent()
                    }
                    // The when compares by equality, so this branch matches only a state equal to
                    // pageError(""); any other state leaves the display unchanged.
                    NetworkState.pageError("") -> {
                        mViewBinding.content.showError()
                    }
                }
            }
            viewModel.bottomTip?.observe(viewLifecycleOwner) {
                // The tip's title is used as the id of the group to drop.
                removeGroup(it.title)
            }

        }



    }

    @SuppressLint("SetTextI18n")
    private fun removeGroup(groupId: String?) {
        // With duplicate ids, only the last match is removed.
        val indexOf = exclusiveList.indexOfLast { it.groupId == groupId }
        if (indexOf != -1) {
            exclusiveList.removeAt(indexOf)
            adapter?.notifyDataSetChanged()
            nudgePager()
        }
        mViewBinding.run {
            "/${exclusiveList.size}".also { tvIndicatorPost.text = it }
        }
        // Once no groups remain, the host activity is closed, even when no match was found.
        if (exclusiveList.isEmpty()) activity?.finish()
    }

    /**
     * 手动轻微滚动页面
     */
    private fun nudgePager() {
        // Runs 10 ms later on the view; if the view is already gone, nothing happens. Dragging by
        // -1 and then +1 pixel ends at the same position but scrolls the pager, so the page
        // transformer runs again on the new pages.
        view?.postDelayed({
            mViewBinding.vpGroup.run {
                beginFakeDrag()
                fakeDragBy(-1f)
                fakeDragBy(1f)
                endFakeDrag()
            }
        }, 10)
    }

    override fun createViewBinding(): FragmentDragonHorizontalListBinding {
        return FragmentDragonHorizontalListBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped provider returns the same instance the host activity uses, so both
        // share the same LiveData.
        this.viewModel = activity?.let { ViewModelProvider(it).get(DragonExclusiveViewModel::class.java) }
        // The adapter and pager are set up first so the observers bound next have an adapter to
        // update.
        initViews()
        bindListeners()
        requireContext().let {
            mViewBinding.tvTip.run {
                setRiskTips(it, this)
            }
        }
    }
}
