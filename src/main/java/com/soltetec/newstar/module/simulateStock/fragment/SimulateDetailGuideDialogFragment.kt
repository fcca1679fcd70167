/*
 * Shows a full-screen dialog that the user cannot cancel and that steps through a sequence of
 * guide images picked by a page number passed in its arguments. newInstance stores that number,
 * onCreateView stretches the dialog window to the whole screen, and initView reads the number
 * back, shows the first image and wires the tap handler. currentIndex is shared by the first load
 * and the tap handler. Tapping the last image saves a per-page flag through CacheUtils and closes
 * the dialog.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.nortevio.support.core.utils.CacheUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2

/**
 * 模拟交易主页引导详情
 */
class SimulateDetailGuideDialogFragment : DialogFragment() {

    /**
     * The one ImageView reused for every step; each tap swaps the image it shows.
     */
    private lateinit var guideView: ImageView
    /**
     * Ordered image resource ids for the chosen page, assigned in initView before the first load.
     */
    private lateinit var imageList: ArrayList<Int>
    /**
     * Index in imageList of the image on screen; it starts at 0 and only increases.
     */
    private var currentIndex = 0
    private var guidePage = 0

    companion object Factory {
        /**
         * The page is stored under the key that initView reads: 0 selects the single home image, 1
         * selects the four detail images.
         */
        fun newInstance(guidePage: Int): SimulateDetailGuideDialogFragment {
            val fragment = SimulateDetailGuideDialogFragment()
            val bundle = Bundle()
            bundle.putInt("td_guide_page", guidePage)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The translucent, no-title theme lets the guide image cover the window without a dialog
        // frame.
        super.onCreate(savedInstanceState)
        //   初始化
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        //去除边距，铺满全屏
        val win = dialog?.window
        val decor = win!!.decorView
        decor.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        win.attributes = lp
        val view = inflater.inflate(R.layout.diglog_fragment_simulate_detail_guide, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so the user can only leave by tapping through
        // to the last image, which is also what saves the flag.
        isCancelable = false
        initView(view)
    }

    private fun initView(view: View) {
        guidePage = arguments!!.getInt("td_guide_page", 0)
        guideView = view.findViewById(R.id.iv_guide) as ImageView
        when (guidePage) {
            0 -> {
                imageList = arrayListOf(
                    R.mipmap.td_activity_home_guide_01
                )
            }
            1 -> {
                imageList = arrayListOf(
                    R.mipmap.td_activity_guide_04,
                    R.mipmap.td_activity_guide_01,
                    R.mipmap.td_activity_guide_02,
                    R.mipmap.td_activity_guide_03
                )
            }
        }
        // The first image is requested at 1080x1920, the same size used for every later step.
        ImageLoader2.with(activity!!).load(imageList[0])
            .override(1080, 1920)
            .into(guideView)
        guideView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // For page 1 (four images), taps one to three move the index to 1, 2 and 3, and
                // the fourth tap falls to the else branch; for page 0 the first tap goes straight
                // there.
                if (currentIndex < imageList.size - 1) {
                    currentIndex += 1
                    ImageLoader2.with(activity!!).load(imageList[currentIndex])
                        .override(1080, 1920)
                        .into(guideView)
                } else {
                    when (guidePage) {
                        0 -> {
                            // Each page writes its own key, so finishing one guide does not mark
                            // the other as done.
                            CacheUtils.putCache(activity, "simulate_guide_page_home", true)
                        }
                        1 -> {
                            CacheUtils.putCache(activity, "simulate_guide_page_detail", true)
                        }
                    }
                    dismiss()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
