/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists stock themes and
 * reports which theme the user taps. newInstance puts the theme list into the arguments. onCreate
 * reads the list back so that onCreateDialog can size the window from the list length before any
 * view exists. onCreateView returns the lazily inflated binding root, and onViewCreated then wires
 * the close button and a ChainSelectAdapter. Callers open the dialog through showWithListener,
 * which stores the callback that an item click invokes just before the dialog dismisses itself.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.listener.WeakDialog
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.databinding.FragmentChainSelectDialogBinding
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme
import java.util.ArrayList
import kotlin.math.min

@NBSInstrumented
class ChainSelectDialogFragment : DialogFragment() {

    /**
     * The binding is inflated once per fragment instance, so every later onCreateView returns this
     * same root view.
     */
    private val binding: FragmentChainSelectDialogBinding by lazy {
        FragmentChainSelectDialogBinding.inflate(
            layoutInflater
        )
    }

    private var themeList: List<SingleStockTheme>? = null

    private var themeSelectListener: ((theme: SingleStockTheme) -> Unit)? = null

    companion object {
        private const val KEY_THEME_LIST = "key_theme_list"

        fun newInstance(themeList: ArrayList<SingleStockTheme>): ChainSelectDialogFragment {
            return ChainSelectDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_THEME_LIST, themeList)
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.DialogFragment_Fullscreen

    /**
     * If the key is absent, themeList stays null, so the window gets a single row of height and
     * the adapter gets no data.
     */
    private fun readThemeArguments() {
        arguments?.takeIf { it.containsKey(KEY_THEME_LIST) }?.run {
            themeList = this.getParcelableArrayList(KEY_THEME_LIST)
        }
    }

    private fun setupViews() {
        binding.ivSelDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val adapter = ChainSelectAdapter()
        // The dialog dismisses on every click, even when the item is not a SingleStockTheme and no
        // callback runs.
        adapter.setOnItemClickListener { adapter, view, i ->
            val data = adapter.getItem(i)
            if (data is SingleStockTheme) {
                themeSelectListener?.invoke(data)
            }
            dismissAllowingStateLoss()
        }
        binding.rvChainSel.adapter = adapter
        adapter.setNewData(themeList)
    }

    /**
     * The listener lives only in a field and is not put into the arguments, so a fragment that the
     * framework recreates from its arguments has no listener.
     */
    fun showWithListener(
        manager: FragmentManager,
        tag: String?,
        onThemeSelect: ((theme: SingleStockTheme) -> Unit)?
    ) {
        themeSelectListener = onThemeSelect
        show(manager, tag)
    }

    /**
     * 为了dialog 提前初始化theme
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, because the window height there is computed from
        // themeList.
        readThemeArguments()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = WeakDialog(requireContext(), theme)
        dialog.window?.run {
            attributes?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // One extra row is added to the theme count, and the count is capped at 8. For
                // example, 3 themes give 4 rows and dp(208); 12 themes give 9 rows and dp(468).
                // The navigation bar height is added when a bar exists.
                val showCount = 1 + (min(themeList?.size ?: 0, 8))
                height =
                    (if (NavigationBarUtils.hasNavigationBar(dialog.context)) NavigationBarUtils.getNavigationBarHeight(
                        dialog.context
                    ) else 0) + dp(52 * showCount)
                windowAnimations = R.style.BottomInBottomOut
                gravity = Gravity.BOTTOM
                dimAmount = 0f
            }
            // Assigning the attributes object back to the window applies the size, gravity,
            // animation and dim changes made above.
            attributes = attributes
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
