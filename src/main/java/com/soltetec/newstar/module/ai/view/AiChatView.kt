/*
 * Declares the screen callbacks an AI chat presenter calls: message lists and single messages,
 * sending state, autofill, errors, chat history, icon slots, toasts, recommended questions and a
 * single question. As a BaseView it also carries that framework's view contract.
 */
package com.soltetec.newstar.module.ai.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiQuestion
import com.sina.ggt.httpprovider.data.ai.AutoFillData
import com.sina.ggt.httpprovider.data.ai.ChatBean
import com.sina.ggt.httpprovider.data.ai.QuestionListData

interface AiChatView : BaseView {

    /**
     * The list is nullable, so implementations must accept null as well as an empty list.
     */
    fun showMessageList(messages: ArrayList<AIBaseMessage>?, position: Int, canLoadMore: Boolean)

    fun showNewMessage(message: AIBaseMessage)

    /**
     * 显示自动填充数据
     */
    fun showAutoFill(data: AutoFillData)

    fun showMessageSent(message: AIBaseMessage)

    fun showMessageSending(message: AIBaseMessage)

    /**
     * 更新消息
     */
    fun updateMessage(message: AIBaseMessage, position: Int)

    /**
     * 显示错误码
     */
    fun showError(code: Int, alters: String)

    /**
     * 显示聊天历史
     */
    fun showChatHistory(data: List<ChatBean>)

    /**
     * 显示 icon 引导运营位
     */
    fun showIcons(icons: List<IconData>)

    /**
     * 显示 Toast
     */
    fun showToast(alter: String)

    /**
     * 显示推荐问句
     */
    fun showRecommendQuestions(data: ArrayList<QuestionListData.QuestionList>)

    /**
     * 显示问句
     */
    fun showQuestion(data: AiQuestion, questionType:String)

}
