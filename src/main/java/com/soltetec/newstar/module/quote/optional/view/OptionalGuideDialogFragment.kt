/*
 * Shows a full-screen translucent dialog that steps through guide images on each tap. onCreate
 * sets a translucent no-title theme, onCreateView stretches the dialog window to fill the screen,
 * and onViewCreated loads the first image and installs the click handler. Each tap moves
 * currentIndex to the next image. A tap on the last image stores a boolean flag in KvStore and
 * dismisses the dialog.
 */
package com.soltetec.newstar.module.quote.optional.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.ImageLoader2

/**
 * Func: 自选引导页
 */
class OptionalGuideDialogFragment : DialogFragment() {

    private lateinit var ivGuide: ImageView //当前图片
    /**
     * Starts at 0 to match the first image that initView loads.
     */
    private var currentIndex = 0 //当前图片位置
    private lateinit var imageArray: ArrayList<Int>

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog must already exist here; its window gets no decor padding and match_parent
        // size in both directions.
        val window = dialog?.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window.attributes = lp
        return inflater.inflate(R.layout.dialog_fragment_optional_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        ivGuide = view.findViewById(R.id.iv_optional_guide)
        //初始化图像资源列表
        imageArray = arrayListOf(R.mipmap.icon_optional_guide_01, R.mipmap.icon_optional_guide_02)
        //加载第一张引导图
        ImageLoader2.with(activity!!).load(imageArray[0]).override(1080, 1920).into(ivGuide)
        ivGuide.setOnClickListener {
            // With two images, the first tap shows the second image and the next tap saves the
            // flag and closes.
            if (currentIndex < imageArray.size - 1) {
                currentIndex++
                ImageLoader2.with(activity!!).load(imageArray[currentIndex]).override(1080, 1920).into(ivGuide)
            } else {
                //保存引导页标记并关闭
                KvStore.putBoolean3("optional_guide_page", "optional_guide_page_key", true)
                dismiss()
            }
        }
    }
}
