package com.soltetec.newstar.module.me.invitationcode

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.isGone
import com.soltetec.android.kotlin.ext.runOnMainThread
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.LoadingDialog
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.me.invitationcode.dialog.InvitationCodeDialog
import com.soltetec.newstar.databinding.FragmentInvitationCodeBinding
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.sina.ggt.httpprovider.data.me.invitationcode.InvitationCodeData
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.Timer
import java.util.TimerTask

/**
 * @Description 我的-邀请码页面
 */
@NBSInstrumented
class InvitationCodeFragment :
    BaseMVVMFragment<InvitationCodeViewModel, FragmentInvitationCodeBinding>(),
    View.OnClickListener {
    private var invitationCode: String? = null
    private var timer: Timer? = null
    private var cursorTask: TimerTask? = null
    private var loadingDialog: LoadingDialog? = null

    //是否页面可见
    private var pageVisible = false

    companion object {
        fun newInstance(): InvitationCodeFragment {
            return InvitationCodeFragment()
        }
    }

    override fun initView() {
        super.initView()
        viewBinding.ivBackBtn.setOnClickListener(this)
        //设置返回按钮的外边距
        viewBinding.ivBackBtn.apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(5.dp, NavigationBarUtils.getNavigationBarHeight(this@InvitationCodeFragment.context), 0, 0)
            this.layoutParams = layoutParams
        }
        viewBinding.etCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Box n is marked selected once at least n characters exist; characters past the
                // fourth are not shown in any box.
                val codeLength = s?.length ?: 0
                moveCursorToBox(codeLength)
                viewBinding.tvBox1.isSelected = codeLength >= 1
                viewBinding.tvBox1.text = s?.getOrNull(0)?.toString() ?: ""

                viewBinding.tvBox2.isSelected = codeLength >= 2
                viewBinding.tvBox2.text = s?.getOrNull(1)?.toString() ?: ""

                viewBinding.tvBox3.isSelected = codeLength >= 3
                viewBinding.tvBox3.text = s?.getOrNull(2)?.toString() ?: ""

                viewBinding.tvBox4.isSelected = codeLength >= 4
                viewBinding.tvBox4.text = s?.getOrNull(3)?.toString() ?: ""

                // Enabled only with at least 4 characters and while no code is bound yet.
                viewBinding.tvConfirmBtn.isEnabled =
                    codeLength >= 4 && invitationCode.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        viewBinding.tvBox1.setOnClickListener(this)
        viewBinding.tvBox2.setOnClickListener(this)
        viewBinding.tvBox3.setOnClickListener(this)
        viewBinding.tvBox4.setOnClickListener(this)
        viewBinding.tvConfirmBtn.setOnClickListener(this)
        viewBinding.ivDoubt.setOnClickListener(this)
        viewBinding.root.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadData()
            }

            override fun onEmptyClick() {
            }
        })
        // Full-page loading shows until the first state value arrives.
        viewBinding.root.showLoading()
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadInvitationCode()
    }

    fun hideLoading() {
        // Exceptions from dismiss are swallowed; the reference is always cleared so the next
        // showLoading builds a new dialog.
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
        }
    }

    fun showLoading() {
        // No dialog is created or shown while the fragment has no context.
        if (loadingDialog == null) {
            loadingDialog = context?.let {
                LoadingDialog(it)
            }
        }
        if (loadingDialog != null && loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    override fun observeData() {
        viewModel.run {
            state.observe(
                viewLifecycleOwner
            ) {
                when (it) {
                    0 -> {
                        // pageVisible picks the loading UI: false drives the full-page
                        // ProgressContent (first load), true drives the LoadingDialog overlay so
                        // the filled page stays visible. State 0 is content, 1 is loading, any
                        // other value is an error.
                        if (pageVisible) {
                            hideLoading()
                        } else {
                            viewBinding.root.showContent()
                        }
                    }

                    1 -> {
                        if (pageVisible) {
                            showLoading()
                        } else {
                            viewBinding.root.showLoading()
                        }
                    }

                    else -> {
                        if (pageVisible) {
                            hideLoading()
                        } else {
                            viewBinding.root.showError()
                        }
                    }
                }
            }
            invitationCodeResult.observe(
                viewLifecycleOwner
            ) {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils2.showToast(it.msg)
                }
                // Assigned before setText so that onTextChanged, fired by setText, already sees
                // the bound code and keeps the confirm button disabled.
                invitationCode = it.invitationCode
                viewBinding.etCodeInput.setText(invitationCode ?: "")
                updateTipText()
                scheduleCursorBlink()
            }
            bindResult.observe(viewLifecycleOwner, BindResultObserver(this, this@InvitationCodeFragment))
        }
    }

    private class BindResultObserver(
        private val viewModel: InvitationCodeViewModel,
        private val invitationCodeFragment: InvitationCodeFragment
    ) : Observer<InvitationCodeData> {
        override fun onChanged(data: InvitationCodeData) {
            // Matches the showLoading() made before bindInvitationCode, so the dialog is closed on
            // every outcome.
            invitationCodeFragment.hideLoading()
            if (!data.invitationCode.isNullOrEmpty()) {
                invitationCodeFragment.showBindDialog(2)
                invitationCodeFragment.invitationCode = data.invitationCode
                invitationCodeFragment.updateTipText()
                invitationCodeFragment.cancelCursorBlink()
                SensorsDataHelper.SensorsDataBuilder("bind_data_success")
                    .withParam("source", "active")
                    .withParam("type", "")
                    .withParam("invite_code", invitationCodeFragment.invitationCode)
                    .track()
            } else {
                if (data.isNetError()) {
                    if (!data.msg.isNullOrEmpty()) {
                        ToastUtils2.showToast(data.msg)
                    }
                } else if (data.isRepeatBind()) {
                    ToastUtils2.showToast(data.msg)
                    // Switches state handling to the dialog overlay before reloading, so the
                    // reload that fetches the already-bound code does not blank the page with the
                    // full-page loader.
                    invitationCodeFragment.pageVisible = true
                    viewModel.loadInvitationCode()
                } else {
                    invitationCodeFragment.showBindDialog(3)
                }
            }
        }
    }

    private fun updateTipText() {
        // The confirm button and extended tip are shown only while no code is bound.
        viewBinding.tvTip.text = if (invitationCode.isNullOrEmpty()) {
            viewBinding.tvConfirmBtn.setVisible()
            viewBinding.tvTipExtend.setVisible()
            "请在上方输入邀请码"
        } else {
            viewBinding.tvConfirmBtn.setGone()
            viewBinding.tvTipExtend.setGone()
            "您已成功绑定邀请码"
        }
    }

    private fun cancelCursorBlink() {
        timer?.cancel()
        cursorTask?.cancel()
        // Cleared so scheduleCursorBlink can start a fresh timer later; a cancelled Timer cannot
        // be rescheduled.
        timer = null
        cursorTask = null
    }

    private fun scheduleCursorBlink() {
        if (invitationCode.isNullOrEmpty()) {
            // invitationCodeResult can emit more than once (for example after a repeat bind), so
            // an existing timer is reused instead of starting a second one.
            if (timer != null && cursorTask != null) {
                return
            }
            timer = Timer()
            val task = CursorBlinkTask()
            cursorTask = task
            // Toggles every 500 ms starting at once, so one full on/off blink takes 1000 ms.
            timer?.scheduleAtFixedRate(task, 0, 500)
        }
    }

    /**
     * Runs on the Timer thread; only the alpha change is posted to the main thread, and ticks are
     * skipped while the activity is gone or the cursor is hidden.
     */
    private inner class CursorBlinkTask : TimerTask() {
        private var cursorVisible = false
        override fun run() {
            if (ActivityStateUtil.isActivityGone(activity)) {
                return
            }
            if (viewBinding.vCursor.isGone) {
                return
            }
            runOnMainThread {
                cursorVisible = !cursorVisible
                viewBinding.vCursor.alpha = if (cursorVisible) 1.0f else 0.0f
            }
        }
    }

    /**
     * The cursor sits on the box for the next character: length 2 puts it on box 3. At length 4 or
     * more it is hidden.
     */
    private fun moveCursorToBox(codeLength: Int) {
        val targetView = when (codeLength) {
            0 -> viewBinding.tvBox1
            1 -> viewBinding.tvBox2
            2 -> viewBinding.tvBox3
            3 -> viewBinding.tvBox4
            else -> null
        }
        if (targetView == null) {
            viewBinding.vCursor.setGone()
            return
        } else {
            viewBinding.vCursor.setVisible()
        }
        val layoutParams = viewBinding.vCursor.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.startToStart = targetView.id
        layoutParams.endToEnd = targetView.id
        viewBinding.vCursor.layoutParams = layoutParams
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackBtn -> {
                activity?.finish()
            }

            R.id.tvBox1, R.id.tvBox2, R.id.tvBox3, R.id.tvBox4 -> {
                // Once a code is bound the input cannot be reopened.
                if (!invitationCode.isNullOrEmpty()) {
                    //已完成邀请码绑定，请勿重复提交哦
                    ToastUtils2.showToast("您已完成邀请码绑定，请勿重复提交哦")
                    return
                }
                viewBinding.etCodeInput.requestFocus()
                // Puts the caret at the end so typing appends to the existing characters.
                viewBinding.etCodeInput.setSelection(viewBinding.etCodeInput.text?.length ?: 0)
                (viewBinding.etCodeInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                    viewBinding.etCodeInput,
                    0
                )
            }

            R.id.tvConfirmBtn -> {
                val code: String = viewBinding.etCodeInput.text.toString()

                // 显示确认弹窗
                showBindDialog(0, code) {
                    showLoading()
                    viewModel.bindInvitationCode(code)
                }
            }

            R.id.ivDoubt -> {
                // Type 4 when no code is bound, type 5 once one is.
                showBindDialog(if (invitationCode.isNullOrEmpty()) 4 else 5)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer thread so it no longer touches views after they are destroyed.
        cancelCursorBlink()
    }

    fun showBindDialog(
        type: Int,
        invitationCode: String = "",
        onSubmit: (() -> Unit)? = null,
    ) {
        context?.let {
            InvitationCodeDialog(it, type, invitationCode, onSubmit).show()
        }
    }
}
