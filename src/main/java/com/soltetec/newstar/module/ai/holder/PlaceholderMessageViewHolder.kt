/*
 * A base holder that keeps the feedback behaviour of AiFeedbackViewHolder but binds no content or
 * extras; subclasses override bindContent.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View

import com.sina.ggt.httpprovider.data.ai.AIBaseMessage

open class PlaceholderMessageViewHolder(itemView: View, context: Context) :
    AiFeedbackViewHolder(itemView, context) {
    //占位的
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {

    }

    override fun bindExtras(messageBase: AIBaseMessage, position: Int) {

    }

}
