/*
 * Runs a chat-style questionnaire: the presenter loads the questions, showQuestions fills the list
 * and opens the options panel on the first one, and each confirmation in multiple mode appends the
 * answer and the next question until none is left, which reveals the create button. Tapping an
 * item of type 2 reopens its question in single mode so the answer can be changed in place.
 * currentQuestion is the shared state between the two modes: it holds the last question answered
 * in sequence, and single-mode edits resume from it. Submitting turns every type-2 item into one
 * request. Success refreshes the list screen and closes this one, while errors show a toast or a
 * dialog.
 */
package com.soltetec.newstar.module.dragon.compose.question

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.databinding.FragmentDragonQuestionLikeImBinding
import com.soltetec.newstar.module.dragon.compose.question.adapter.DragonQuestionIMAdapter
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.QuestionHeaderItem
import com.soltetec.newstar.module.dragon.compose.question.view.OptionsView
import com.soltetec.newstar.module.dragon.list.DragonListActivity
import com.soltetec.newstar.module.dragon.list.DragonListRefreshEvent
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.dragon.DragonQuestionBean
import com.sina.ggt.httpprovider.data.dragon.RequestQuestionBean
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import org.greenrobot.eventbus.EventBus

class DragonQuestionLikeIMFragment : BaseMVPViewBindingFragment<DragonQuestionPresenter, FragmentDragonQuestionLikeImBinding>(),
    DragonQuestionView {

    companion object {

        fun newInstance() = DragonQuestionLikeIMFragment()
    }

    /**
     * Created in initRecyclerView and null until then, so a listener attached through adapter?.
     * before that point is silently dropped.
     */
    private var adapter: DragonQuestionIMAdapter? = null
    var currentQuestion: DragonQuestionBean? = null
    private fun initRecyclerView() {
        adapter = DragonQuestionIMAdapter()
        // Inflated with the RecyclerView as parent but not attached, so the footer gets the list's
        // layout params while the adapter controls where it is placed.
        val footView = LayoutInflater.from(context).inflate(R.layout.layout_question_im_foot_view, mViewBinding.recyclerView, false)
        adapter?.addFooterView(footView)
        mViewBinding.recyclerView.adapter = adapter
        // Loading starts only after the adapter is set, so showQuestions has a list to fill.
        presenter?.loadQuestions()
    }

    /**
     * Built on the first call to showExitDialog and reused on later taps.
     */
    private var exitDialog: SimpleDialog? = null

    /**
     * The mode is set before the question, and it decides which branch onConfirm takes.
     */
    fun showOptions(modeType: Int, question: DragonQuestionBean) {
        mViewBinding.optionsView.visibility = View.VISIBLE
        mViewBinding.optionsView.setModeType(modeType)
        mViewBinding.optionsView.setQuestion(question)
    }

    private fun bindListeners() {
        mViewBinding.viewTitle.ivLeftBack.setOnClickListener {
            showExitDialog()
        }

        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as QuestionHeaderItem
            // Only type-2 items react; they open in single mode, so confirming edits them instead
            // of advancing the sequence.
            if (item.itemType == 2) {
                showOptions(OptionsView.getSingleMode(), item.question!!)
            }
        }

        mViewBinding.optionsView.setConfirmListener(object : OptionsView.OnConfirmListener{
            override fun onConfirm(modeType: Int, view: View?) {
                val question = mViewBinding.optionsView.getQuestion()
                if (modeType == OptionsView.getMultipleMode()) {
                    // Append the answered question, then ask the next one
                    val data = adapter!!.data as MutableList<QuestionHeaderItem>
                    val item = QuestionHeaderItem(question, true)
                    data.add(item)
                    // Recorded so that a later single-mode edit can resume from this point in the
                    // sequence.
                    currentQuestion = question
                    val nextQuestion = presenter.getNextQuestion(currentQuestion!!)
                    if (nextQuestion != null) {
                        data.add(QuestionHeaderItem(nextQuestion))
                        showOptions(OptionsView.getMultipleMode(), nextQuestion)
                    } else {
                        // A text-only closing item ends the conversation, and the options panel is
                        // swapped for the create button.
                        data.add(QuestionHeaderItem("所有问题回答完毕！您现在可以："))
                        mViewBinding.createButton.visibility = View.VISIBLE
                        mViewBinding.optionsView.visibility = View.GONE
                    }
                    adapter?.notifyDataSetChanged()
                    // Scrolls to the last row: with 5 items that is position 4, and a null adapter
                    // falls back to 0.
                    mViewBinding.recyclerView.smoothScrollToPosition(adapter?.itemCount?.minus(1) ?: 0)
                } else {
                    // An earlier answer was changed: update it in place
                    (adapter!!.data as MutableList<QuestionHeaderItem>).filter { it.itemType == 2 }
                        .find { it.question?.number == question.number }
                        ?.let { it.question = question }
                    adapter?.notifyDataSetChanged()
                    // The next question comes from currentQuestion, not from the edited question,
                    // so editing an early answer reopens the question the user had reached; no
                    // rows are appended in this branch.
                    val nextQuestion = presenter.getNextQuestion(currentQuestion!!)
                    if (nextQuestion != null) {
                        showOptions(OptionsView.getMultipleMode(), nextQuestion)
                        mViewBinding.recyclerView.smoothScrollToPosition(adapter?.itemCount?.minus(1) ?: 0)
                    } else {
                        mViewBinding.createButton.visibility = View.VISIBLE
                        mViewBinding.optionsView.visibility = View.GONE
                    }
                }
            }

        })

        // Submits first, then records the click event.
        mViewBinding.createButton.setOnClickListener {
            submitAnswers()
            SensorsBaseEvent.onEvent("click_create_jfql")
        }
    }

    /**
     * The left button abandons creation by finishing the host activity; the right button only
     * dismisses, which leaves the answers on screen for editing.
     */
    private fun showAbandonDialog(message: String) {
        val dialog = SimpleDialog(requireActivity())
        dialog.setContent(message)
        dialog.setLeftText("放弃创建")
        dialog.setRightText("修改答案")
        dialog.setLeftBold(false)
        dialog.setRightBold(false)
        dialog.setGravity(Gravity.CENTER_HORIZONTAL)
        dialog.setLeftClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }
        dialog.setRightClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onSubmitSuccess() {
        ToastUtils2.showToast(getString(R.string.dragon_question_success))
        hideLoading()
        // The list screen is told to refresh, then started with the question source tag, and this
        // screen closes.
        EventBus.getDefault().post(DragonListRefreshEvent())
        DragonListActivity.start(requireContext(), "question")
        requireActivity().finish()
    }

    override fun showQuestions(questionList: MutableList<QuestionHeaderItem>) {
        adapter?.setNewData(questionList)
        // Opening the first question in multiple mode starts the sequence; a null list opens
        // nothing.
        presenter.getQuestionList()?.get(0)?.let { showOptions(OptionsView.getMultipleMode(), it) }
    }

    override fun showErrorToast(errorMessage: String) {
        hideLoading()
        // An empty message is replaced by a fixed fallback text.
        ToastUtils2.showToast(if (errorMessage.isEmpty()) "未知错误" else errorMessage)
    }

    override fun createViewBinding(): FragmentDragonQuestionLikeImBinding {
        return FragmentDragonQuestionLikeImBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): DragonQuestionPresenter {
        // Wires the presenter to the network model and to this fragment as its view.
        return DragonQuestionPresenter(DragonQuestionModelImpl(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied to the whole host activity before any view of this fragment exists.
        StatusBarUtils.setTransparentStatusBar(requireActivity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: bindListeners registers the item click listener through adapter?., which
        // would be skipped if the adapter had not been created yet.
        initRecyclerView()
        bindListeners()
    }

    /**
     * Builds one answer from the question number and the numbers of its checked options; for
     * options 1, 2 and 3 with 1 and 3 checked, 1 and 3 are added to content.
     */
    fun buildRequest(item: QuestionHeaderItem): RequestQuestionBean {
        val request = RequestQuestionBean(item.question!!.number)
        item.question!!.options?.forEach {
            if (it.checked) request.content.add(it.number)
        }
        return request
    }

    fun submitAnswers() {
        // hideLoading clears this in onSubmitSuccess, showErrorToast or showErrorDialog.
        showLoading("")
        val request = arrayListOf<RequestQuestionBean>()
        (adapter!!.data as MutableList<QuestionHeaderItem>).filter { it.itemType == 2 }
            .forEach {
                // One request per type-2 item, kept in list order.
                request.add(buildRequest(it))
            }
        presenter.submitAnswers(request)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showExitDialog() {
        if (exitDialog == null) {
            exitDialog = SimpleDialog(requireActivity())
            exitDialog?.let {
                it.setTitleText("确认退出专属定制吗？")
                it.setContent("退出后问答不会保留，需要重新答题")
                it.setLeftText("确定")
                it.setRightText("我再想想")
                it.setLeftBold(false)
                it.setRightBold(false)
                it.setGravity(Gravity.CENTER_HORIZONTAL)
                // Confirming discards the answers by finishing the activity.
                it.setLeftClickListener {
                    exitDialog?.dismiss()
                    requireActivity().finish()
                }
                it.setRightClickListener {
                    exitDialog?.dismiss()
                }
            }
        }
        exitDialog?.show()
    }

    override fun showErrorDialog(errorMsg: String) {
        hideLoading()
        showAbandonDialog(errorMsg)
    }
}
