package stubs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.chuanglan.shanyan_sdk.a;
import com.google.gson.Gson;
import com.hyphenate.im.easeui.utils.EaseFileUtils;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The SDK stand-ins in stubs/ pass values through, and refuse what they cannot do. */
public class StubsSdkTest {

    @Test
    public void gsonWrapperParsesWithTheGivenGson() {
        Map<?, ?> map = NBSGsonInstrumentation.fromJson(new Gson(), "{\"a\":1}", Map.class);
        assertEquals(1.0, map.get("a"));
        assertEquals("{\"b\":2}", NBSGsonInstrumentation.toJson(new Gson(), java.util.Collections.singletonMap("b", 2)));
    }

    @Test
    public void oneKeyLoginIsNeverAvailable() {
        List<Integer> codes = new ArrayList<>();
        a.b().d(null, "id", (code, result) -> codes.add(code));
        a.b().c((code, result) -> codes.add(code));
        a.b().e(true, (code, result) -> codes.add(code), (code, result) -> codes.add(-code));
        assertEquals(3, codes.size());
        for (int code : codes) {
            assertNotEquals(1000, code);
            assertNotEquals(1022, code);
            assertTrue(code > 0);
        }
    }

    @Test
    public void wechatSignInAndShareReportNotInstalled() {
        List<String> errors = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                errors.add("completed");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                errors.add(throwable.getClass().getSimpleName());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                errors.add("cancelled");
            }
        };
        Platform wechat = new Wechat();
        wechat.setPlatformActionListener(listener);
        wechat.showUser(null);
        assertNull(wechat.getDb().getToken());
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(Wechat.NAME);
        share.setCallback(listener);
        share.show(null);
        assertEquals(2, errors.size());
        assertEquals("WechatClientNotExistException", errors.get(0));
        assertEquals("WechatClientNotExistException", errors.get(1));
    }

    @Test
    public void noDeviceOrPushIds() {
        assertNull(PushManager.getInstance().getClientid(null));
        assertFalse(PushManager.getInstance().sendFeedbackMessage(null, "t", "m", 1));
        assertEquals(1008612, MdidSdkHelper.InitSdk(null, true, (support, supplier) -> {
            throw new AssertionError("no id is ever supplied");
        }));
    }

    @Test
    public void helpers() {
        assertEquals("01:05", TCTimeUtils.formattedTime(65));
        assertEquals("01:00:01", TCTimeUtils.formattedTime(3601));
        assertEquals("report.pdf", EaseFileUtils.getFileName("https://host/a/report.pdf?x=1"));
        assertEquals("pdf", EaseFileUtils.getFileType("https://host/a/Report.PDF"));
    }
}
