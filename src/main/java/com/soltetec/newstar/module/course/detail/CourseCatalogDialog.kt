/*
 * Bottom dialog that shows the course catalog by hosting a CourseCatalogFragment inside its own
 * layout, at full width with a dimmed background. onCreateView inflates the binding and swaps the
 * catalog fragment into flContainer through the child fragment manager, so the catalog lives and
 * dies with the dialog. onViewCreated then gets the CourseDetailViewModel scoped to the host
 * activity. The lifecycle overrides call NBSFragmentSession or NBSTraceEngine before and after
 * each super call, keyed by this class name, and that order around super is kept throughout.
 */
package com.soltetec.newstar.module.course.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment
import com.soltetec.newstar.databinding.LayoutCourseCatalogDialogBinding
import com.soltetec.newstar.module.course.detail.catalog.CourseCatalogFragment

/**
 * Description: 课程目录弹窗
 *
 */
@NBSInstrumented
class CourseCatalogDialog : BaseBottomDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView and null outside that window, hence the safe
     * calls.
     */
    private var binding: LayoutCourseCatalogDialogBinding? = null
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CourseDetailViewModel

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = dp(400)

    override fun shouldDim(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog", container)
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = LayoutCourseCatalogDialogBinding.inflate(inflater, container, false)
        // Each view creation builds a fresh catalog fragment, and replace swaps out any earlier
        // one in flContainer. commitAllowingStateLoss lets this run even after state was saved,
        // but such a transaction is not restored.
        val catalogFragment = CourseCatalogFragment.newInstance(true, true)
        binding?.flContainer?.let {
            childFragmentManager.beginTransaction().replace(it.id, catalogFragment).commitAllowingStateLoss()
        }
        val layout = binding?.root
        NBSFragmentSession.fragmentOnCreateViewEnd(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog")
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity(), so this is the same CourseDetailViewModel instance that
        // other fragments of the host activity get. It throws if the dialog is not attached.
        viewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing an instance that is already added would add the same fragment twice, which
        // FragmentManager rejects, so a repeat call is ignored.
        if (isAdded) {
            return
        }
        super.show(manager, tag)
    }

    override fun isFullScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(CourseCatalogDialog::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(CourseCatalogDialog::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CourseCatalogDialog::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(CourseCatalogDialog::class.java.name,
                "com.soltetec.newstar.module.course.detail.CourseCatalogDialog")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CourseCatalogDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Takes no arguments, so nothing is put in a Bundle.
         */
        fun newInstance(): CourseCatalogDialog {
            return CourseCatalogDialog()
        }
    }
}
