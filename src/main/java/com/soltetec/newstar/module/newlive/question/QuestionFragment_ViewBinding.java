/*
 * Finds each bound view in the inflated layout, casts it to the field's type and stores it on the
 * target fragment. It also wires the back and help icons to the fragment's onViewClicked.
 * findRequiredView fails with the given description when an id is missing, so every id listed must
 * exist in fragment_live_question. unbind reverses this once: it clears the fields and listeners
 * and throws if called again.
 */
package com.soltetec.newstar.module.newlive.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Kept only so unbind can remove the click listeners set below.
   */
  private View viewQuestionBack;

  private View viewQuestionHelp;

  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_question_back, "field 'ivQuestionBack' and method 'onViewClicked'");
    target.ivQuestionBack = Utils.castView(view, R.id.iv_question_back, "field 'ivQuestionBack'", ImageView.class);
    viewQuestionBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click tracing enter and exit calls bracket the real handler. onViewClicked must stay
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question_help, "field 'ivQuestionHelp' and method 'onViewClicked'");
    target.ivQuestionHelp = Utils.castView(view, R.id.iv_question_help, "field 'ivQuestionHelp'", ImageView.class);
    viewQuestionHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvLiveQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_live_question_num, "field 'tvLiveQuestionNum'", TextView.class);
    target.llConversationContainer = Utils.findRequiredViewAsType(source, R.id.ll_conversation_container, "field 'llConversationContainer'", LinearLayout.class);
    // These ids come from com.soltetec.uranus.R but must still exist in the inflated layout.
    target.progressContent = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvQuestionConversation = Utils.findRequiredViewAsType(source, R.id.rv_question_conversation, "field 'rvQuestionConversation'", RecyclerView.class);
    target.flThreeTimeOver = Utils.findRequiredViewAsType(source, R.id.fl_three_time_over, "field 'flThreeTimeOver'", RelativeLayout.class);
    target.flLiveQuestionKeyboardContainer = Utils.findRequiredViewAsType(source, R.id.fl_live_question_keyboard_container, "field 'flLiveQuestionKeyboardContainer'", FrameLayout.class);
    target.llQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ll_question_title, "field 'llQuestionTitle'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuestionBack = null;
    target.ivQuestionHelp = null;
    target.tvLiveQuestionNum = null;
    target.llConversationContainer = null;
    target.progressContent = null;
    target.refreshLayout = null;
    target.rvQuestionConversation = null;
    target.flThreeTimeOver = null;
    target.flLiveQuestionKeyboardContainer = null;
    target.llQuestionTitle = null;
    target.titleLayout = null;

    // The anonymous listeners capture the fragment, so removing them drops that reference from the
    // views.
    viewQuestionBack.setOnClickListener(null);
    viewQuestionBack = null;
    viewQuestionHelp.setOnClickListener(null);
    viewQuestionHelp = null;
  }
}
