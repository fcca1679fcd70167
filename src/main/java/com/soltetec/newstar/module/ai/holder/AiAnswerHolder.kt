/*
 * Shows an AI answer card. bindContent reads the answer list from the message's card result. If
 * the list has entries, it reveals the content block, hides the error text and fills the content
 * through bindAnswers and bindAnswer. If the list is empty, it hides the content block and shows
 * the error text.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.MyExpandableTextView
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData

class AiAnswerHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {


    private fun bindAnswer(answerData: AiAnswerData, position: Int) {
        itemView.findViewById<MediumBoldTextView>(R.id.tv_title).text = answerData.question
        val myExpandableTextView = itemView.findViewById<MyExpandableTextView>(R.id.tv_answer)
        myExpandableTextView.bind(answerData.answer, position)
    }

    /**
     * Every entry writes into the same title and expandable answer views, so with several answers
     * only the last entry's question and answer remain on screen.
     */
    private fun bindAnswers(answers: List<AiAnswerData>, position: Int) {
        for (answerData in answers) {
            bindAnswer(answerData, position)
        }
    }

    override fun bindContent(message: AIBaseMessage, position: Int) {
        // The cast expects a non-null list; a null card result or result makes it throw before any
        // view is shown or hidden.
        val answers = message.aiCardResult?.result as List<AiAnswerData>
        if (answers.isNotEmpty()) {
            itemView.findViewById<ConstraintLayout>(R.id.cl_content).setVisible()
            itemView.findViewById<TextView>(R.id.tv_error).setGone()
            bindAnswers(answers, position)
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.cl_content).setGone()
            itemView.findViewById<TextView>(R.id.tv_error).setVisible()
        }
    }
}
