/*
 * Shows a live room's question list with pull-to-refresh and bottom load-more, an emotion input
 * keyboard for sending questions, and a label with the remaining question count. onViewCreated
 * reads room number, room name and period number from the arguments and starts a full load and a
 * room subscription through the presenter. It then sets up the keyboard and the list and asks for
 * the remaining count. Public methods take loaded lists, send results and the count, and switch
 * ProgressContent between progress, content, empty and error. questionCount is shared state:
 * setQuestionNum sets it, a successful send lowers it, and reaching zero hides the input behind
 * the used-up panel.
 */
package com.soltetec.newstar.module.newlive.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.appframework.LazyFragment;
import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.refreshlayout.LoadMoreFooter;
import com.nortevio.ngt.refreshlayout.RefreshHeader;
import com.nortevio.ytxemotionkeyboard.EmotionInputCallback;
import com.nortevio.ytxemotionkeyboard.EmotionInputHelper;
import com.nortevio.ytxemotionkeyboard.EmotionTextInputFragmentQuestion;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.dialog.QuestionHelpDialog;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;

import java.util.List;


@NBSInstrumented
public class QuestionFragment extends LazyFragment<QuestionPresenter> implements BaseView,
        EmotionInputCallback, QuestionAdapter.QuestionListener {

    private EmotionInputHelper emotionKeyboard;

    private QuestionAdapter adapter;

    @BindView(R.id.iv_question_back)
    ImageView ivQuestionBack;
    @BindView(R.id.tv_live_question_num)
    TextView tvLiveQuestionNum;
    @BindView(R.id.ll_conversation_container)
    LinearLayout llConversationContainer;
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(com.soltetec.uranus.R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_question_conversation)
    RecyclerView rvQuestionConversation;
    @BindView(R.id.fl_three_time_over)
    RelativeLayout flThreeTimeOver;
    @BindView(R.id.fl_live_question_keyboard_container)
    FrameLayout flLiveQuestionKeyboardContainer;
    @BindView(R.id.ll_question_title)
    LinearLayout llQuestionTitle;
    @BindView(R.id.iv_question_help)
    ImageView ivQuestionHelp;
    @BindView(com.soltetec.uranus.R.id.title_layout)
    RelativeLayout titleLayout;
    
    /**
     * Read from the arguments in initData. roomNo keys every presenter call, while periodNo and
     * roomName are only sent along with a new question.
     */
    private String roomNo;
    private String roomName;
    private String periodNo;

    //剩余次数
    private int questionCount = 0;
    /**
     * Created on the first help click and reused on later clicks.
     */
    private QuestionHelpDialog helpDialog;

    /**
     * Replaces the whole list for a refresh. An empty list shows the empty view instead and leaves
     * the adapter's old rows untouched.
     */
    private void showQuestions(List<QuestionListItemInfo> questions) {
        if (questions.size() == 0) {
            showEmptyState();
        } else if (questions.size() > 0) {
            showContent();
            adapter.replaceData(questions);
        }
    }

    /**
     * The values go into the argument Bundle rather than fields so they survive the fragment being
     * recreated. initData reads them back by the same three keys.
     */
    public static QuestionFragment newInstance(String roomNo, String periodNo, String roomName) {
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle argument = new Bundle();
        argument.putString("roomNo", roomNo);
        argument.putString("periodNo", periodNo);
        argument.putString("roomName", roomName);
        questionFragment.setArguments(argument);
        return questionFragment;
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created through newInstance
     * or otherwise given arguments.
     */
    private void initData() {
        roomNo = getArguments().getString("roomNo");
        roomName = getArguments().getString("roomName");
        periodNo = getArguments().getString("periodNo");
        loadQuestions();
        presenter.subscribeQuestions(roomNo);
    }

    /**
     * The tag lookup keeps the input fragment from being added a second time when the child
     * fragment manager already holds it, for example after a restore. The callback is set in
     * either case so input events reach this fragment.
     */
    private void initKeyboard() {
        emotionKeyboard = new EmotionInputHelper.Builder().withQuestion()
                .build();
        emotionKeyboard.onEmotionClick(progressContent);
        if (getChildFragmentManager().findFragmentByTag(EmotionTextInputFragmentQuestion.class.getSimpleName()) == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_live_question_keyboard_container, emotionKeyboard.getInputFragment(),
                    EmotionTextInputFragmentQuestion.class.getSimpleName());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        emotionKeyboard.setCallback(this);
    }

    /**
     * Tapping the error view shows progress and retries a full load. Tapping the empty view only
     * closes the keyboard.
     */
    private void initProgressListener() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                showLoading();
                loadQuestions();
            }

            @Override
            public void onEmptyClick() {
                hideKeyboard();
            }
        });
    }

    /**
     * The adapter's own load-more is disabled, so paging is driven only by the refresh layout. A
     * pull-down reloads from scratch, and reaching the bottom calls the presenter with
     * refresh=false, whose page onQuestionsLoaded appends.
     */
    private void initListView() {
        RefreshHeader refreshHeader = new RefreshHeader(getContext());
        refreshLayout.setHeaderView(refreshHeader);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getContext());
        refreshLayout.setBottomView(loadMoreFooter);
        refreshLayout.setAutoLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new QuestionAdapter(0);
        adapter.setListener(this);
        adapter.setEnableLoadMore(false);
        rvQuestionConversation.setAdapter(adapter);
        rvQuestionConversation.setLayoutManager(layoutManager);
        rvQuestionConversation.setOnTouchListener((view, motionEvent) -> onListTouch(view, motionEvent));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadQuestions();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.loadQuestions(roomNo, false);
            }
        });
    }

    private void loadQuestionNum() {
        presenter.loadRemainingCount(roomNo);
    }

    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果键盘有显示就隐藏掉键盘,无论键盘是否显示,不影响正常的触摸事件传递
            hideKeyboard();
        }
        return false;
    }

    /**
     * Hides the input container so no more questions can be typed, and shows the used-up panel and
     * label text.
     */
    private void showTimeOver() {
        flThreeTimeOver.setVisibility(View.VISIBLE);
        flLiveQuestionKeyboardContainer.setVisibility(View.GONE);
        tvLiveQuestionNum.setText("已用完");
    }

    @Override
    public void onSendStateChanged(boolean enabled) { }

    @Override
    public void onTextInserted(String text) { }

    /**
     * Input is allowed only for a logged-in user. Otherwise login is started and false is
     * returned.
     */
    @Override
    public boolean isEmotionEnabled() {
        if (UserHelper.getInstance().isLogin()) {
            return true;
        } else {
            gotoLogin();
            return false;
        }
    }

    /**
     * Closes the keyboard through the helper's send-click handler. The null check lets touch and
     * empty-view clicks call this before initKeyboard has run.
     */
    public void hideKeyboard() {
        if (emotionKeyboard != null) {
            emotionKeyboard.onSendClick();
        }
    }

    /**
     * The text received here is sent to the presenter as a question, with the teacher name taken
     * from the adapter, and the keyboard is closed right after.
     */
    @Override
    public void onEmojiSelected(String text) {
        presenter.sendQuestion(roomNo, text, periodNo, adapter.getTeacherName(), roomName);
        hideKeyboard();
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(new QuestionModel(), this);
    }

    /**
     * Shows progress and reloads the full list rather than inserting the single new row.
     */
    public void onQuestionSent(QuestionListItemInfo newQuestion) {
        showLoading();
        loadQuestions();
    }

    /**
     * Both indicators are stopped because either a pull-down or a bottom load may have started the
     * request. With refresh=true the list is replaced through showQuestions. With refresh=false
     * the page is appended, even an empty one, and content is shown.
     */
    public void onQuestionsLoaded(List<QuestionListItemInfo> questions, boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
        if (!refresh) {
            showContent();
            adapter.addData(questions);
        } else {
            showQuestions(questions);
        }
    }

    /**
     * Switches to the error view, whose click retries (see initProgressListener). The null checks
     * matter because unbinding sets these view fields to null.
     */
    public void finishLoading() {
        if (progressContent != null) {
            progressContent.showError();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Stores the count that onSendResult later lowers. For example, 3 writes 3 into the label,
     * while 0 switches to the used-up panel.
     */
    public void setQuestionNum(int num) {
        questionCount = num;
        if (questionCount == 0) {
            showTimeOver();
        } else {
            tvLiveQuestionNum.setText(questionCount + "次机会");
        }
    }

    public void showEmptyState() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        if (progressContent != null) {
            progressContent.showEmpty();
        }
    }

    protected void gotoLogin() {
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
    }

    public void showContent() {
        if (progressContent != null) {
            progressContent.showContent();
        }
    }

    public void showLoading() {
        if (progressContent != null) {
            progressContent.showProgress();
        }
    }

    /**
     * Stops the indicators but leaves the progress view as it is, so rows already shown stay
     * visible. The toast is skipped when StringUtils.isEmpty reports the message empty.
     */
    public void onLoadFailed(String message) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtils2.showToast(message);
        }
    }

    /**
     * Branches on resultCode. -2 starts login. 0 shows the message and the used-up panel whatever
     * the local count is. 1 counts one use: questionCount 2 becomes 1 and the label is updated,
     * while 1 becomes 0 and shows the used-up panel; it then toasts and reloads the list. Any
     * other code only shows the message.
     */
    public void onSendResult(String message, int resultCode) {
        if (resultCode == -2) {
            gotoLogin();
        } else if (resultCode == 0) {
            ToastUtils2.showToast(message);
            showTimeOver();
        } else if (resultCode == 1) {
            questionCount --;
            if (questionCount == 0) {
                showTimeOver();
            } else {
                tvLiveQuestionNum.setText(questionCount+"次机会");
            }
            ToastUtils2.showToast("操作成功");

            //更新数据
            showLoading();
            loadQuestions();

        } else {
            ToastUtils2.showToast(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_question, container, false);
        // Binding here fills every @BindView field through QuestionFragment_ViewBinding.
        // onViewCreated and all later view updates depend on these fields.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back finishes the whole hosting activity rather than popping this fragment.
     */
    @OnClick({R.id.iv_question_back, R.id.iv_question_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_question_back:
                getActivity().finish();
                break;
            case R.id.iv_question_help:
                if(helpDialog == null){
                    helpDialog = new QuestionHelpDialog(getContext());
                }
                helpDialog.show();
                break;
            default: break;
        }
    }

    /**
     * The order matters. Progress is shown before initData requests the first load, and
     * initListView creates the adapter that later result methods write into.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //状态栏高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Offsets the title bar by the status bar height so it sits below the status bar.
        params.topMargin = StatusBarHelper.getStatusBarHeight(getContext());

        showLoading();
        initData();
        initProgressListener();
        initKeyboard();
        initListView();
        loadQuestionNum();
    }

    /**
     * refresh=true asks for a full reload. onLoadMore passes false for the next page instead.
     */
    public void loadQuestions() {
        presenter.loadQuestions(roomNo, true);
    }

    /**
     * These lifecycle overrides wrap each super call with session tracing calls. The super call
     * must stay between the begin and end calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), ((this.isVisible()) ? (true) : (false)));
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.newlive.question.QuestionFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
