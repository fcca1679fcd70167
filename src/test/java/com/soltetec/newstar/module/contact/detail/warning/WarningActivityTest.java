package com.soltetec.newstar.module.contact.detail.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.nortevio.domain.DomainUtil;
import com.quarinex.Contract.data.RealmUtil;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.StaticData;
import com.soltetec.newstar.testing.LocalApi;
import com.sun.net.httpserver.HttpServer;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.quote.data.QuoteCache;
import quote.DynaOuterClass;

/**
 * Job 83, price alerts for a contract: the screen shows the contract and its last price, fills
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
        @Override
        public void onCreate() {
            AppContextHolder.init(this);
            instance2 = this;
        }
    }

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            String json = exchange.getRequestURI().getPath().endsWith("warning/list")
                    ? "{\"data\":[{\"sid\":\"au2412\",\"direction\":true,\"priceNow\":3456.0,\"priceTarget\":3500.0,\"isOpen\":true}]}"
                    : "{\"code\":1}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        DomainUtil.setDomain(ServerType.TD_QUOTE_WARNING, "http://localhost:" + server.getAddress().getPort() + "/svc-quotation-warning/");
        Application app = RuntimeEnvironment.getApplication();
        HttpApiFactory.init(new TestParameters(app));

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
        RealmUtil.getRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(instrument));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeDouble(2, 3456.0);
        out.flush();
        QuoteCache.putDyna("SHFE", "au2412", DynaOuterClass.Dyna.parseFrom(ByteString.copyFrom(bytes.toByteArray())));
    }

    @After
    public void tearDown() {
        DomainUtil.setDomain(ServerType.TD_QUOTE_WARNING, null);
        server.stop(0);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private WarningActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningActivity.class);
        intent.putExtra("intent_contract_id", "au2412");
        return Robolectric.buildActivity(WarningActivity.class, intent).setup().get();
    }

    @Test
    public void savedWarningIsShownAndSavedAgain() {
        WarningActivity activity = start();
        assertEquals("沪金2412", ((TextView) activity.findViewById(R.id.tv_contract_name)).getText().toString());
        assertEquals("3456", ((TextView) activity.findViewById(R.id.tv_current_price)).getText().toString());

        EditText upper = activity.findViewById(R.id.et_price_upper_limit);
        LocalApi.await(() -> upper.getText().length() > 0);
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /svc-quotation-warning/api/1/warning/list?") && requests.get(0).contains("sid=au2412"));
        assertEquals("3500.00", upper.getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_price_upper_limit)).isChecked());

        TextView save = activity.findViewById(R.id.tv_save);
        assertTrue(save.isEnabled());
        save.performClick();
        LocalApi.await(() -> "添加提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加提醒成功", ShadowToast.getTextOfLatestToast());
        String post = requests.get(requests.size() - 1);
        assertTrue(post, post.startsWith("POST /svc-quotation-warning/api/1/warning/save"));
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
        assertFalse(save.isEnabled());

        lower.setText("3400");
        assertTrue(save.isEnabled());

        // unchecking clears the field, and an unchecked limit never blocks saving
        lower.setText("3600");
        lowerBox.performClick();
        assertEquals("", lower.getText().toString());
        assertTrue(save.isEnabled());
    }

    /** Device and user values the header interceptor signs with; no user is signed in. */
    private static class TestParameters implements ParameterGetter {
        private final Context context;

        TestParameters(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public String getIMEI() { return ""; }
        @Override public String getAppId() { return "test"; }
        @Override public String getMarketType() { return "test"; }
        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getDeviceToken() { return ""; }
        @Override public String getToken() { return ""; }
        @Override public String getUid() { return ""; }
        @Override public String getOAID() { return ""; }
        @Override public String getIMSI() { return ""; }
        @Override public String getPhone() { return ""; }
        @Override public String getUserType() { return ""; }
    }
}
