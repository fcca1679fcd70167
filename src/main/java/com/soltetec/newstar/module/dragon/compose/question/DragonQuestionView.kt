/*
 * Lists the callbacks the fragment gives its presenter: filling the question list, reporting
 * submit success, and showing errors as a toast or a dialog.
 */
package com.soltetec.newstar.module.dragon.compose.question

import com.nortevio.mvp.framework.presenter2.BaseView
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.QuestionHeaderItem

interface DragonQuestionView: BaseView {

    fun onSubmitSuccess()

    fun showQuestions(questionList: MutableList<QuestionHeaderItem>)

    fun showErrorToast(errorMessage: String)

    fun showErrorDialog(errorMsg: String)
}
