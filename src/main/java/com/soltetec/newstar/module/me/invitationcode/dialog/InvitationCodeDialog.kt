/*
 * Shows one of two invitation-code dialog layouts, chosen by type. Type 0 shows a submit screen
 * with each of the four characters of the code in its own box. Every other type shows a state
 * screen whose title image, top margins and description text all come from type. Confirm on the
 * submit screen runs confirmCallback and then dismisses. Confirm on the state screen only
 * dismisses. All setup happens in onCreate, after the superclass call.
 */
package com.soltetec.newstar.module.me.invitationcode.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DialogInvitationCodeStateBinding
import com.soltetec.newstar.databinding.DialogInvitationCodeSubmitBinding

class InvitationCodeDialog(
        context: Context,
        private val type: Int,
        private val invitationCode: String,
        private val confirmCallback: (() -> Unit)?
) : InvitationCodeBaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (type == 0) {
            // The submit layout has exactly four boxes and indexes invitationCode by position, so
            // any other length dismisses the dialog before any content view is set.
            if (invitationCode.length != 4) {
                this.dismiss()
                return
            }

            // Inflating against a throwaway FrameLayout with attachToRoot false builds the root's
            // layout params from its XML without attaching the root to anything.
            val binding: DialogInvitationCodeSubmitBinding = DialogInvitationCodeSubmitBinding.inflate(
                    layoutInflater,
                    FrameLayout(context),
                    false
            )

            setContentView(binding.root)

            // Box i gets character i, so the code "A1B2" puts "A" in tvBox1 and "2" in tvBox4.
            listOf(binding.tvBox1, binding.tvBox2, binding.tvBox3, binding.tvBox4).forEachIndexed { index, textView ->
                textView.text = invitationCode[index].toString()
            }

            binding.tvCancelBtn.setOnClickListener {
                this.dismiss()
            }

            binding.tvConfirmBtn.setOnClickListener {
                // The callback runs before dismiss, while the dialog is still showing.
                confirmCallback?.invoke()
                this.dismiss()
            }
        } else {
            val binding: DialogInvitationCodeStateBinding = DialogInvitationCodeStateBinding.inflate(
                    layoutInflater,
                    FrameLayout(context),
                    false
            )

            setContentView(binding.root)

            // These defaults apply to any type not matched below, including 1: the title image is
            // left unchanged, both top margins are 0 and the description is empty.
            var titleImageRes: Int? = null
            var translateTitleY = 0f
            var translateDescY = 0f
            var desc: String = ""

            when (type) {
                2 -> {
                    titleImageRes = R.drawable.ic_invitation_code_title_2
                    // These offsets pass through the dp extension below before they become top
                    // margins.
                    translateTitleY = 137f
                    translateDescY = 0f
                }

                3 -> {
                    titleImageRes = R.drawable.ic_invitation_code_title_3
                    translateTitleY = 135f
                    translateDescY = 53f
                    desc = "您输入的邀请码有误，请重新输入"
                }

                4 -> {
                    titleImageRes = R.drawable.ic_invitation_code_title_4
                    translateTitleY = 135f
                    translateDescY = 53f
                    desc = "试试联系我的云帆助理"
                }

                5 -> {
                    titleImageRes = R.drawable.ic_invitation_code_title_5
                    translateTitleY = 130f
                    translateDescY = 14f
                    desc = "为提升服务质量，您的邀请码\n会在专属投顾发生变动后相应变更，\n如有疑问请联系云帆助理"
                    // Only type 5 changes the description's colour and size; every other type
                    // keeps the values from the layout.
                    binding.tvDesc.setTextColor(Color.parseColor("#DADFF7"))
                    binding.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
            }

            // setMargins sets all four sides, so any left, right or bottom margin from the XML
            // becomes 0. Assigning the params back makes the view use the new values.
            binding.ivTitle.layoutParams = (binding.ivTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, translateTitleY.dp, 0, 0)
            }
            titleImageRes?.let {
                binding.ivTitle.setImageResource(it)
            }
            binding.tvDesc.layoutParams = (binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, translateDescY.dp, 0, 0)
            }
            binding.tvDesc.text = desc

            // confirmCallback is not used on the state screen.
            binding.tvConfirmBtn.setOnClickListener {
                this.dismiss()
            }
        }
    }

    companion object
}
