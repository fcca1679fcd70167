/*
 * Robolectric tests for the exclusive dragon-tiger list flow, against a local plate-vane server.
 * The cover test clicks the fragment's start view and reads the next started activity. The chat
 * tests launch DragonQuestionLikeIMActivity under TestNBApplication and walk its OptionsView:
 * option rows are found by their shown text, and the confirm button is pressed between questions.
 * The presenter tests give DragonQuestionPresenter a recording view, check the posted answers and
 * which view method each reply reaches, and wait on the call count after each submit. The last
 * test sums DragonHorizontalAdapter's insert and remove notifications across two replaceItems
 * calls.
 */
package com.soltetec.newstar.module.dragon;

import android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean;
import com.sina.ggt.httpprovider.data.dragon.ItemOptionBean;
import com.sina.ggt.httpprovider.data.dragon.RequestQuestionBean;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionLikeIMActivity;
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionModelImpl;
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionPresenter;
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionView;
import com.soltetec.newstar.module.dragon.compose.question.view.OptionsView;
import com.soltetec.newstar.module.dragon.list.horizontal.DragonHorizontalAdapter;
import com.soltetec.newstar.module.dragon.main.DragonExclusiveFragment;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The exclusive dragon-tiger list: its cover opens the question chat, whose answers create the user's pool. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DragonJobsTest {

    private LocalApi api;
    private final Calls recorded = new Calls();
    /**
     * calls holds the names of the view methods in call order; args holds their arguments at the
     * same index.
     */
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.PLATE_VANE);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void coverOpensTheQuestionChat() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DragonExclusiveFragment fragment = DragonExclusiveFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.tv_start_exclusive).performClick();

        // Under Robolectric the click's startActivity is recorded rather than run, and
        // getNextStartedActivity returns that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DragonQuestionLikeIMActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The question chat opens on the first question of the app's question file. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class)
    public void questionChatShowsTheFirstQuestion() {
        Activity chat = Robolectric.buildActivity(DragonQuestionLikeIMActivity.class).setup().get();
        // settle lets the activity's start-up work finish before the window is searched for the
        // question text.
        LocalApi.settle();

        assertTrue(showsText(chat.getWindow().getDecorView(), "您的投资期限是？"));
    }

    /** In the multi-choice question of the question file, its last option 金融 is picked with another. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class)
    public void lastOptionOfTheMultiChoiceQuestionCanBePicked() {
        Activity chat = Robolectric.buildActivity(DragonQuestionLikeIMActivity.class).setup().get();
        LocalApi.settle();
        OptionsView options = chat.findViewById(R.id.options_view);
        // The first two questions are answered with one option each and confirmed, bringing the
        // view to the multi-choice question.
        tapOption(options, "短线（一周以内）");
        options.findViewById(R.id.confirm_btn).performClick();
        tapOption(options, "5%以内");
        options.findViewById(R.id.confirm_btn).performClick();

        // Both options are tapped without confirming, so both stay picked; the asserts find 科技 at
        // index 0 and 金融 at index 3.
        tapOption(options, "科技");
        tapOption(options, "金融");

        List<ItemOptionBean> picked = options.getQuestion().getOptions();
        assertEquals("金融", picked.get(3).getContent());
        assertTrue(picked.get(0).getChecked());
        assertTrue(picked.get(3).getChecked());
    }

    private static void tapOption(OptionsView options, String text) {
        // Settling first lets the list lay out the current question's rows before they are
        // searched.
        LocalApi.settle();
        // The list's id comes from the com.soltetec.uranus R class, not from the app's own R.
        androidx.recyclerview.widget.RecyclerView list = options.findViewById(com.soltetec.uranus.R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out as children are searched, so an option scrolled out of
            // the list counts as not shown.
            if (showsText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    private static boolean showsText(android.view.View view, String text) {
        // A match needs a TextView that isShown (itself and every ancestor visible, and attached
        // to a window) whose text equals text exactly; contentEquals compares against any
        // CharSequence, styled text included.
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        // The search goes depth first through every ViewGroup and stops at the first match.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void answersAreSentAndTheOutcomeShown() throws Exception {
        // Code 1 is the reply expected to reach onSubmitSuccess.
        api.reply("/dragon/group/create", "{\"code\":1}");
        DragonQuestionPresenter presenter = new DragonQuestionPresenter(new DragonQuestionModelImpl(),
                recorded.as(DragonQuestionView.class));
        // Question 1 is answered with options 2 and 3, question 2 with option 1.
        presenter.submitAnswers(Arrays.asList(new RequestQuestionBean(1, Arrays.<Number>asList(2, 3)),
                new RequestQuestionBean(2, Collections.<Number>singletonList(1))));
        // The wait ends at the first call; the assert below then requires it to be the only one,
        // onSubmitSuccess.
        LocalApi.await(() -> !calls.isEmpty());

        String request = api.requests.get(0);
        assertTrue(request, request.startsWith("POST /plate-vane/api/1/stock/dragon/group/create"));
        // The body ends with the answers as a JSON array of number and content objects, in the
        // order given.
        assertTrue(request, request.endsWith("[{\"number\":1,\"content\":[2,3]},{\"number\":2,\"content\":[1]}]"));
        assertEquals(Collections.singletonList("onSubmitSuccess"), calls);
    }

    /** A refusal with code 310100 is shown in a dialog, any other refusal and a broken reply as a toast. */
    @Test
    public void refusalsGoToDialogOrToast() throws Exception {
        DragonQuestionPresenter presenter = new DragonQuestionPresenter(new DragonQuestionModelImpl(),
                recorded.as(DragonQuestionView.class));
        List<RequestQuestionBean> answers = Collections.singletonList(new RequestQuestionBean(1, Arrays.<Number>asList(1)));
        // Code 310100 expects showErrorDialog with the reply's message as its argument.
        api.reply("/dragon/group/create", "{\"code\":310100,\"message\":\"已创建\"}");
        presenter.submitAnswers(answers);
        LocalApi.await(() -> calls.size() == 1);
        // Any other code, here 7, expects showErrorToast with the reply's message.
        api.reply("/dragon/group/create", "{\"code\":7,\"message\":\"稍后再试\"}");
        presenter.submitAnswers(answers);
        LocalApi.await(() -> calls.size() == 2);
        // A cut-off body that is not valid JSON also expects showErrorToast.
        api.reply("/dragon/group/create", "{");
        presenter.submitAnswers(answers);
        LocalApi.await(() -> calls.size() == 3);

        assertEquals(Arrays.asList("showErrorDialog", "showErrorToast", "showErrorToast"), calls);
        // Only the two refusals' arguments are checked; the broken reply's argument is not.
        assertEquals("已创建", args.get(0)[0]);
        assertEquals("稍后再试", args.get(1)[0]);
    }

    /** A new first page of groups reports the old cards removed, so the pager's count stays the adapter's. */
    @Test
    public void replacedCardsAreReportedRemoved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        // The host fragment is added by tag with no container, so it is attached to the activity
        // without a view before the adapter is built from it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        DragonHorizontalAdapter adapter = new DragonHorizontalAdapter(host, new ArrayList<>());
        // A one-element array so the anonymous observer can change the running total.
        int[] reported = {0};
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            // Inserts add and removes subtract, so the total is the item count the notifications
            // describe.
            @Override public void onItemRangeInserted(int start, int count) { reported[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { reported[0] -= count; }
        });
        adapter.replaceItems(Arrays.asList(card("a"), card("b")));
        // The first replace reports 2 inserted; the second must report those 2 removed and 1
        // inserted, leaving a total of 1, the adapter's new size.
        adapter.replaceItems(Collections.singletonList(card("c")));

        assertEquals(1, reported[0]);
    }

    /**
     * Only the group name is set, which is enough to tell the cards apart.
     */
    private static DragonExclusiveBean card(String name) {
        DragonExclusiveBean bean = new DragonExclusiveBean();
        bean.setGroupName(name);
        return bean;
    }
}
