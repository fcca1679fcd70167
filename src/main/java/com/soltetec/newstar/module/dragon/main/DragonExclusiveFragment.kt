/*
 * Fragment shown inside DragonExclusiveActivity. It displays a risk notice whose leading text is
 * bold and a button that opens the question screen. Here it uses DragonVerticalPresenter for
 * showRiskTips, and it sets up its views once in onViewCreated.
 */
package com.soltetec.newstar.module.dragon.main

import android.os.Bundle
import android.view.View
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonExclusiveBinding
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionLikeIMActivity
import com.soltetec.newstar.module.dragon.list.vertical.DragonVerticalPresenter

/**
 * 龙虎榜--专属龙虎榜-Fragment
 */
class DragonExclusiveFragment : BaseMVPViewBindingFragment<DragonVerticalPresenter, FragmentDragonExclusiveBinding>() {
    override fun createViewBinding(): FragmentDragonExclusiveBinding {
        return FragmentDragonExclusiveBinding.inflate(layoutInflater)
    }

    companion object{
        fun newInstance():DragonExclusiveFragment{
            val fragment = DragonExclusiveFragment()
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.apply {

            // The presenter is nullable, so if it is absent the tip keeps whatever text the layout
            // gives it.
            presenter?.showRiskTips(requireContext(),tvTip)

            // 立即开通
            tvStartExclusive.clickThrottledDefault {
                // The tap is wired through clickThrottledDefault instead of a plain listener, and
                // the string argument is handed to DragonQuestionLikeIMActivity.start as given.
                DragonQuestionLikeIMActivity.start(requireContext(),"jfql_cover")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
