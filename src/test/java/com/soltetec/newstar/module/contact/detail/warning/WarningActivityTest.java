/*
 * Robolectric tests for the price-warning screen of one contract, run under an Application that
 * skips the app's start-up work. setUp fills the three sources the screen reads: a local warning
 * API with one saved upper-limit warning plus a default reply for other paths, a Realm holding the
 * au2412 instrument with its names, and a quote cache entry the screen is expected to show as
 * 3456. start opens the screen with the contract id in its intent. The tests then read its labels,
 * type into the limit fields and click save, checking the save button's enabled state, field text,
 * the latest toast and the last recorded request.
 */
package com.soltetec.newstar.module.contact.detail.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.quarinex.Contract.data.RealmUtil;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.StaticData;
import com.soltetec.newstar.testing.LocalApi;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.AppContextHolder;
import com.soltetec.newstar.module.NBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.quote.data.QuoteCache;
import quote.DynaOuterClass;

/**
 * Price alerts for a contract: the screen shows the contract and its last price, fills
 * the saved warnings from the warning service, checks each typed limit against the last price and
 * saves the price warnings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WarningActivityTest.QuietApp.class)
public class WarningActivityTest {

    /**
     * The app's Application without its start-up work (quote sockets, contract download): the
     * contract screens reach it through NBApplication.getInstance2.
     */
    public static class QuietApp extends NBApplication {
        /**
         * super.onCreate is not called, so only the context holder and the static instance2 are
         * set; nothing else from the app's own start runs in these tests.
         */
        @Override
        public void onCreate() {
            AppContextHolder.init(this);
            instance2 = this;
        }
    }

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The otherwise reply covers paths with no reply of their own, such as the save request,
        // whose success toast the save test waits for.
        api = LocalApi.start(ServerType.TD_QUOTE_WARNING).otherwise(200, "{\"code\":1}");
        // An open upper-limit warning (direction true) at 3500 against a price of 3456; the save
        // test expects it back in the upper field as 3500.00 and posted again with the same
        // values.
        api.reply("warning/list", "{\"data\":[{\"sid\":\"au2412\",\"direction\":true,\"priceNow\":3456.0,\"priceTarget\":3500.0,\"isOpen\":true}]}");
        Application app = RuntimeEnvironment.getApplication();
        // The Realm must be initialised before the write below, which goes through
        // RealmUtil.getRealm.
        RealmUtil.initRealm(app, "test");
        StaticData staticData = new StaticData();
        staticData.setInstrumentID("au2412");
        staticData.setInstrumentName("沪金2412");
        staticData.setExchangeID("SHFE");
        staticData.setExchangeName("上期所");
        Instrument instrument = new Instrument();
        instrument.setInstrumentID("au2412");
        instrument.setMarketId("SHFE");
        instrument.setStaticData(staticData);
        // The instrument and its StaticData are written in one transaction, so the screen can show
        // the name 沪金2412 for the id au2412.
        RealmUtil.getRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(instrument));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // The Dyna message is built by hand with only one value, the double 3456.0 in field 2,
        // which the screen is expected to show as the current price.
        out.writeDouble(2, 3456.0);
        // CodedOutputStream buffers its writes, so without flush toByteArray could return fewer
        // bytes than were written.
        out.flush();
        // Cached under the same exchange and id as the instrument above, SHFE and au2412.
        QuoteCache.putDyna("SHFE", "au2412", DynaOuterClass.Dyna.parseFrom(ByteString.copyFrom(bytes.toByteArray())));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private WarningActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningActivity.class);
        // The contract id travels in this extra; the screen is expected to load au2412 from it.
        intent.putExtra("intent_contract_id", "au2412");
        return Robolectric.buildActivity(WarningActivity.class, intent).setup().get();
    }

    /** The screen's framework finds the fragment that its fragment container shows (back and key events go to it first). */
    @Test
    public void fragmentShownInTheContainerIsTheCurrentOne() {
        WarningActivity activity = start();
        // The container is added by the test after setup, carrying the fragment_container id, so
        // the lookup is checked against a container the test controls.
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.addContentView(container, new android.view.ViewGroup.LayoutParams(-1, -1));
        androidx.fragment.app.Fragment shown = new androidx.fragment.app.Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, shown).commitNow();

        assertEquals(shown, com.quarinex.appframework.FragmentUtils.findCurrentFragment(activity.getSupportFragmentManager()));
    }

    @Test
    public void savedWarningIsShownAndSavedAgain() {
        WarningActivity activity = start();
        assertEquals("沪金2412", ((TextView) activity.findViewById(R.id.tv_contract_name)).getText().toString());
        // The price 3456.0 is shown without decimals as 3456.
        assertEquals("3456", ((TextView) activity.findViewById(R.id.tv_current_price)).getText().toString());

        EditText upper = activity.findViewById(R.id.et_price_upper_limit);
        // The saved warning arrives asynchronously; the upper field gaining text marks that it has
        // been applied.
        LocalApi.await(() -> upper.getText().length() > 0);
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /td-quote-warning/api/1/warning/list?") && api.requests.get(0).contains("sid=au2412"));
        // 3500.0 is shown with two decimals, and the upper box is checked for the open warning.
        assertEquals("3500.00", upper.getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_price_upper_limit)).isChecked());

        TextView save = activity.findViewById(R.id.tv_save);
        assertTrue(save.isEnabled());
        save.performClick();
        // The success toast marks the end of the save, so the request read next is the save
        // itself, the last one recorded.
        LocalApi.await(() -> "添加提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加提醒成功", ShadowToast.getTextOfLatestToast());
        String post = api.requests.get(api.requests.size() - 1);
        assertTrue(post, post.startsWith("POST /td-quote-warning/api/1/warning/save"));
        // The body carries the prices as whole numbers, 3456 and 3500 rather than 3456.0, with the
        // same direction and open flag as the saved warning.
        assertTrue(post, post.contains("{\"sid\":\"au2412\",\"direction\":true,\"priceNow\":3456,\"priceTarget\":3500,\"isOpen\":true}"));
    }

    @Test
    public void lowerLimitAboveTheLastPriceBlocksSaving() {
        WarningActivity activity = start();
        CheckBox lowerBox = activity.findViewById(R.id.cb_price_lower_limit);
        EditText lower = activity.findViewById(R.id.et_price_lower_limit);
        TextView save = activity.findViewById(R.id.tv_save);

        lowerBox.performClick();
        lower.setText("3600");
        assertTrue(lowerBox.isChecked());
        // A lower limit of 3600 is above the last price 3456, so saving is disabled; 3400 below it
        // enables saving again.
        assertFalse(save.isEnabled());

        lower.setText("3400");
        assertTrue(save.isEnabled());

        // unchecking clears the field, and an unchecked limit never blocks saving
        lower.setText("3600");
        // Unchecking with 3600 still typed empties the field, and saving is enabled again because
        // the unchecked limit no longer counts.
        lowerBox.performClick();
        assertEquals("", lower.getText().toString());
        assertTrue(save.isEnabled());
    }

    @Test
    public void sixDigitPriceTakesTwoDecimals() {
        WarningActivity activity = start();
        EditText lower = activity.findViewById(R.id.et_price_lower_limit);
        // Six integer digits first, then each character appended separately so each passes through
        // the field's input handling; the expected result keeps two decimals, 123456.50.
        lower.setText("123456");
        lower.append(".");
        lower.append("5");
        lower.append("0");
        assertEquals("123456.50", lower.getText().toString());
    }

    @Test
    public void priceFieldLeftWithOnlyTheDotKeepsTheScreen() {
        WarningActivity activity = start();
        EditText lower = activity.findViewById(R.id.et_price_lower_limit);
        lower.setText("0.");
        // Deleting the leading 0 of "0." leaves only the dot; the test expects the field to keep
        // it and the screen to keep running.
        lower.getText().delete(0, 1);
        assertEquals(".", lower.getText().toString());
    }
}
