/*
 * Exercises the AI assistant in three groups: the chat presenter and screens against a local AI
 * service, the complaint screen that posts feedback for an answer, and several chart cards and
 * widgets checked on their own. Presenter tests pass a Calls recorder as the AiChatView, poll
 * until the final expected call appears, then assert the exact call order and arguments. Screen
 * tests set an Android ID, run under the test application with the route table shadow, type and
 * send a question, then lay out the chat list until the answer row appears. Widget tests build the
 * views directly and check a measured height, an axis range, a listener identity or a child view.
 */
package com.soltetec.newstar.module.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.BarEntry;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage;
import com.sina.ggt.httpprovider.data.ai.AiMessageType;
import com.sina.ggt.httpprovider.data.ai.AiQuestion;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.ai.chat.AiChatRepository;
import com.soltetec.newstar.module.ai.chat2.AiChatPresenter;
import com.soltetec.newstar.module.ai.view.AiChatView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AI assistant against a local AI service: a question gets its answer (77), an answer gets feedback (78). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AiJobsTest {

    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private LocalApi api;
    /**
     * calls and args are taken from the same recorder, so args entry i holds the arguments of the
     * view call at position i in calls.
     */
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        // Only the AI question-answer server type points at the local server.
        api = LocalApi.start(ServerType.AI_QA);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The question is posted, the sending bubble closes and the answers are listed. */
    @Test
    public void questionIsAnswered() throws Exception {
        // The answer code is the string "1", and the single plain_text entry repeats the question
        // that was sent.
        api.reply("/api/v2/chat", "{\"code\":\"1\",\"data\":{\"answerId\":\"a1\",\"useful\":0,\"answer\":["
                + "{\"type\":\"plain_text\",\"question\":\"大盘怎么看\",\"answerTitle\":\"t\",\"timestamp\":5}]}}");
        AiChatPresenter presenter = new AiChatPresenter(new AiChatRepository(), recorded.as(AiChatView.class));
        AiQuestion question = new AiQuestion();
        question.setQuestion("大盘怎么看");
        // The last argument, -1, is expected back as the second argument of showMessageList.
        presenter.sendQuestion(question, RuntimeEnvironment.getApplication(), -1);
        // showMessageList is the last of the three calls, so waiting for it covers the whole
        // exchange.
        LocalApi.await(() -> calls.contains("showMessageList"));

        // The request line begins with the method and then the path, where the gateway prefix
        // stands before the registered /api/v2/chat. The JSON body carries the question and the os
        // field.
        String request = api.requests.get(0);
        assertTrue(request, request.startsWith("POST /rjhy-ai-gateway/api/v2/chat"));
        assertTrue(request, request.contains("\"question\":\"大盘怎么看\"") && request.contains("\"os\":\"android\""));
        assertEquals(Arrays.asList("showMessageSending", "showMessageSent", "showMessageList"), calls);
        // args entry 1 belongs to showMessageSent, and its message must have the loading flag off
        // so the sending bubble closes.
        assertFalse(((AIBaseMessage) args.get(1)[0]).getShowLoading());
        // The answer list is the first argument of showMessageList. The cast is unchecked because
        // the recorder stores arguments as plain Objects.
        @SuppressWarnings("unchecked") ArrayList<AIBaseMessage> answers = (ArrayList<AIBaseMessage>) args.get(2)[0];
        assertEquals(1, answers.size());
        assertEquals(AiMessageType.TYPE_PLAIN_TEXT, answers.get(0).getMessageType());
        assertEquals("a1", answers.get(0).getAnswerId());
        assertEquals("大盘怎么看", answers.get(0).getQuestionStr());
        // The position given to sendQuestion comes back unchanged.
        assertEquals(-1, args.get(2)[1]);
    }

    /** Refusals: a new question's bubble closes and the error is shown at its place; an empty answer lists nothing. */
    @Test
    public void refusedAndEmptyAnswers() throws Exception {
        // A code of "500" with a message is a refusal.
        api.reply("/api/v2/chat", "{\"code\":\"500\",\"msg\":\"忙\"}");
        AiChatPresenter presenter = new AiChatPresenter(new AiChatRepository(), recorded.as(AiChatView.class));
        // An empty AiQuestion is enough here, because only the reply decides the outcome.
        presenter.sendQuestion(new AiQuestion(), RuntimeEnvironment.getApplication(), -1);
        LocalApi.await(() -> calls.contains("showError"));
        // Registering the path again gives the second question a successful reply with no answers.
        api.reply("/api/v2/chat", "{\"code\":\"1\",\"data\":{\"answer\":[]}}");
        presenter.sendQuestion(new AiQuestion(), RuntimeEnvironment.getApplication(), -1);
        LocalApi.await(() -> calls.contains("showMessageList"));

        // Both questions open and then close their bubble before the outcome. The refusal leads to
        // showError, while the empty answer still leads to showMessageList.
        assertEquals(Arrays.asList("showMessageSending", "showMessageSent", "showError",
                "showMessageSending", "showMessageSent", "showMessageList"), calls);
        // The first argument of showError is the position -1, so the error is shown where the
        // question was sent.
        assertEquals(-1, args.get(2)[0]);
        // args entry 5 is the second showMessageList, and its list is empty.
        assertTrue(((List<?>) args.get(5)[0]).isEmpty());
    }

    /** On the chat screen: a typed question is sent, its answer is listed with the feedback boxes, and the complaint link opens the complaint screen for that answer. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void chatScreenListsTheAnswerWithItsFeedback() throws Exception {
        // A rich_text answer with id a1, whose row is expected to carry the feedback boxes and the
        // complaint link.
        api.reply("/api/v2/chat", "{\"code\":\"1\",\"data\":{\"answerId\":\"a1\",\"useful\":0,\"answer\":["
                + "{\"type\":\"rich_text\",\"question\":\"大盘怎么看\",\"answerTitle\":\"t\",\"timestamp\":5}]}}");
        // The phone's own id, which every device has.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        android.app.Activity screen = Robolectric.buildActivity(com.soltetec.newstar.module.ai.AiMainActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("大盘怎么看");
        // Sending goes through the screen's own button after the text has been typed.
        screen.findViewById(R.id.iv_send).performClick();
        androidx.recyclerview.widget.RecyclerView chat = screen.findViewById(R.id.recyclerview);
        // The list is measured and laid out on every poll because rows exist as views only after
        // layout. The answer has arrived once a complaint link is found.
        assertTrue(api.requests.toString(), LocalApi.await(() -> {
            chat.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 1080, 1920);
            return chat.findViewById(R.id.tv_to_complaint) != null;
        }));

        // The newest row is the answer.
        android.view.View answer = null;
        // The walk runs from the last child back, so the newest row that has a complaint link is
        // taken.
        for (int i = chat.getChildCount() - 1; answer == null && i >= 0; i--) {
            if (chat.getChildAt(i).findViewById(R.id.tv_to_complaint) != null) answer = chat.getChildAt(i);
        }
        // The useful checkbox must be visible on the answer row.
        assertTrue(answer.findViewById(R.id.cb_useful).isShown());
        answer.findViewById(R.id.tv_to_complaint).performClick();
        // The complaint screen receives the answer id from the reply as its answerId extra.
        assertEquals("a1", LocalApi.awaitStarted(AiMakeComplaintActivity.class).getStringExtra("answerId"));
    }

    /** A plate's rate card with ten days is drawn in the chat. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void plateRateCardWithTenDaysIsDrawn() throws Exception {
        // Ten daily points are built. Rates run from 0.00 to 0.09 through the string "0.0"
        // followed by i, and dates are 86400000 ms (one day) apart from 1700000000000. A comma
        // comes before every element except the first, so the array stays valid JSON.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            days.append(i == 0 ? "" : ",").append("{\"plate_rate\":0.0").append(i).append(",\"date\":").append(1700000000000L + i * 86400000L).append("}");
        }
        // A plate_desc answer with one plate element that holds the ten days.
        api.reply("/api/v2/chat", "{\"code\":\"1\",\"data\":{\"answerId\":\"a2\",\"useful\":0,\"answer\":["
                + "{\"type\":\"plate_desc\",\"question\":\"半导体走势\",\"answerTitle\":\"t\",\"timestamp\":5,\"elements\":["
                + "{\"plate_name\":\"半导体\",\"plate_code\":\"BK1\",\"plate_desc\":[" + days + "]}]}]}}");
        // An Android ID is set again before the main AI screen is built, as in the other screen
        // tests.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        android.app.Activity screen = Robolectric.buildActivity(com.soltetec.newstar.module.ai.AiMainActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_comment)).setText("半导体走势");
        screen.findViewById(R.id.iv_send).performClick();
        androidx.recyclerview.widget.RecyclerView chat = screen.findViewById(R.id.recyclerview);
        // Polls, laying out the list each time, until a row contains the bar chart view.
        assertTrue(api.requests.toString(), LocalApi.await(() -> {
            chat.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 1080, 1920);
            return chat.findViewById(R.id.bar_chart) != null;
        }));
        // The card title is the plate name followed by a fixed suffix.
        assertEquals("半导体涨跌幅", ((android.widget.TextView) chat.findViewById(R.id.tv_plate_name)).getText().toString());
    }

    /** The chat screen rebuilt after a restart keeps one chat, not the old one under a new one. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void restoredChatScreenKeepsOneChat() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3");
        // setup takes the screen from create through to visible before it is restarted.
        ActivityController<AiMainActivity> controller = Robolectric.buildActivity(AiMainActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, and the
        // fragment manager restores the fragments the old one held.
        controller.recreate();
        // Exactly one AiMainFragment must exist after the restore.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AiMainFragment).count());
    }

    /** The complaint screen sends the ticked reasons, the text and the answer id. */
    @Test
    public void complaintIsSubmittedForTheAnswer() throws Exception {
        // The reply carries only an OK message, and the test reads nothing else from it.
        api.reply("/userfeedback/android/insert", "{\"errorMessage\":\"OK\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMakeComplaintActivity.class).putExtra("answerId", "a7");
        AiMakeComplaintActivity activity = open(intent);

        // The second box, at index 1, is ticked and is expected to appear in the request as the
        // choice [2].
        LinearLayout boxes = activity.findViewById(R.id.ll_btn_layout);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_input)).setText("答非所问");
        // Once the complaint is sent the submit button is disabled, and that change is what the
        // wait polls for.
        activity.findViewById(R.id.btn_complaint_submit).performClick();
        LocalApi.await(() -> !activity.findViewById(R.id.btn_complaint_submit).isEnabled());

        String request = api.requests.get(0);
        // The path carries the ai-qa and gateway prefixes before the registered userfeedback path.
        assertTrue(request, request.startsWith("POST /ai-qa/rjhy-ai-gateway/api/v1/userfeedback/android/insert"));
        // Both extraChoise and contentQuestion are sent as JSON array text inside strings;
        // contentQuestion is the empty array.
        assertTrue(request, request.contains("\"extraChoise\":\"[2]\"") && request.contains("\"contentQuestion\":\"[]\""));
        assertTrue(request, request.contains("\"extraContent\":\"答非所问\"") && request.contains("\"answerId\":\"a7\""));
        assertFalse(activity.findViewById(R.id.btn_complaint_submit).isEnabled());
    }

    /** With nothing given the complaint is not sent. */
    @Test
    public void emptyComplaintIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMakeComplaintActivity.class).putExtra("answerId", "a7");
        AiMakeComplaintActivity activity = open(intent);
        // Submit is pressed with no box ticked and no text typed.
        activity.findViewById(R.id.btn_complaint_submit).performClick();
        // Any request the click might start is given time to happen before the check that none was
        // made.
        LocalApi.settle();
        assertTrue(api.requests.toString(), api.requests.isEmpty());
    }

    /** The fund-flow card's pager takes its page's height in the measure pass that makes the page. */
    @Test
    public void wrapContentPagerTakesItsPageHeight() {
        // The pager is built on the application context and stays outside any window until the
        // next step.
        com.soltetec.newstar.support.widget.WrapContentViewpager pager = new com.soltetec.newstar.support.widget.WrapContentViewpager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override public int getCount() { return 1; }
            @Override public boolean isViewFromObject(android.view.View view, Object object) { return view == object; }
            @Override public Object instantiateItem(android.view.ViewGroup container, int position) {
                android.view.View page = new android.view.View(container.getContext());
                // The page gets its only height from this minimum, 120 px.
                page.setMinimumHeight(120);
                container.addView(page);
                return page;
            }
        });
        // A pager makes its pages only while it is in a window.
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(pager);
        // The height is unspecified so the pager may wrap its content, and it must report the
        // page's 120 on this first measure.
        pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, pager.getMeasuredHeight());
    }

    /** A funding chart that showed an all-outflow stock draws the next stock's inflow bars on that stock's own range. */
    @Test
    public void fundChartTakesEachStocksOwnRange() {
        // A null attribute set, as when the chart is built in code.
        com.soltetec.newstar.module.ai.widget.AiStockFundBarChart chart =
                new com.soltetec.newstar.module.ai.widget.AiStockFundBarChart(RuntimeEnvironment.getApplication(), null);
        // The first stock has only negative bars, -500 and -150.
        chart.updateBarData(Arrays.asList(new BarEntry(0, -500f), new BarEntry(1, -150f)), Arrays.asList(0, 0));
        // The second stock has an inflow bar of 290. The left axis maximum must reach at least 290
        // rather than keep a range fitted to the first, all-negative stock.
        chart.updateBarData(Arrays.asList(new BarEntry(0, -420f), new BarEntry(1, 290f)), Arrays.asList(0, 0));
        assertTrue(String.valueOf(chart.getAxisLeft().getAxisMaximum()), chart.getAxisLeft().getAxisMaximum() >= 290f);
    }

    /** A moving-average card given a second stock drags its chart with the handler that sets the chart's range. */
    @Test
    public void averageCardKeepsItsRangeHandlerForASecondStock() throws Exception {
        // The view is built on a set-up activity with no attributes.
        com.soltetec.newstar.module.ai.widget.AiStockAverageView view = new com.soltetec.newstar.module.ai.widget.AiStockAverageView(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        // Two stocks are given to the card in turn.
        for (String code : new String[]{"600000", "600519"}) {
            com.nortevio.stock.chart.model.CategoryInfo stock = new com.nortevio.stock.chart.model.CategoryInfo();
            stock.setMarketCode("sh", code);
            view.setCategory(stock);
        }
        // The private gestureListener field is read by reflection, and after the second stock it
        // must be the very object the kline chart holds as its gesture listener.
        java.lang.reflect.Field range = view.getClass().getDeclaredField("gestureListener");
        range.setAccessible(true);
        assertTrue(range.get(view) == ((com.github.mikephil.charting.charts.Chart<?>) view.findViewById(R.id.kline_chart)).getOnChartGestureListener());
    }

    /** The support-and-resistance card whose view is made again, as on a return from the back stack, shows its chart in the new view. */
    @Test
    public void supportCardMadeAgainShowsItsChartInTheNewView() {
        com.nortevio.stock.chart.model.CategoryInfo stock = new com.nortevio.stock.chart.model.CategoryInfo();
        stock.setMarketCode("sh", "600000");
        // The card reads its stock from the CategoryInfo argument.
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("CategoryInfo", stock);
        AiStockSupportResistanceFragment card = new AiStockSupportResistanceFragment();
        card.setArguments(args);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow runs each transaction at once, so the view is made, destroyed on detach and
        // made again on attach, in that order.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(card).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(card).commitNow();

        // The first child of the new view must be the kline chart view.
        assertTrue(((android.view.ViewGroup) card.requireView()).getChildAt(0) instanceof com.soltetec.newstar.module.ai.widget.AiKlineChartView);
    }

    /** The screen created, started and shown; its resume step reads the app's push settings, which a bare test application lacks. */
    private static AiMakeComplaintActivity open(Intent intent) {
        ActivityController<AiMakeComplaintActivity> controller = Robolectric.buildActivity(AiMakeComplaintActivity.class, intent);
        // The lifecycle runs through create, start, postCreate and visible and never calls resume,
        // so the screen is shown without being resumed.
        return controller.create().start().postCreate(null).visible().get();
    }
}
