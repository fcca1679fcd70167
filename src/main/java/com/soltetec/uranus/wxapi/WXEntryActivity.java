/*
 * Receives WeChat SDK callbacks and turns them into app actions. onCreate and onNewIntent hand the
 * incoming intent to wxApi, which calls back onResp or onShowMessageFromWXReq on this activity. A
 * mini-program response is parsed from JSON and posted on EventBus as PayParams. A
 * subscribe-message result is read from the ext info: a cancel clears the cached official content
 * and returns to the app, while a confirm fetches a QR code and then posts a one-time WeChat
 * message whose success returns to the app and posts GoBackActivityEvent. The lifecycle overrides
 * bracket each super call with tracing hooks.
 */
package com.soltetec.uranus.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.nortevio.logutil.Logger;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.event.GoBackActivityEvent;
import com.soltetec.newstar.event.PayParams;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.BannerUtils;
import com.soltetec.newstar.support.utils.BrowserUtils;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.sina.ggt.httpprovider.data.OfficialContent;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.WxInterBean;
import com.sina.ggt.httpprovider.data.user.Content;
import com.sina.ggt.httpprovider.data.user.WechatOnceMessage;
import com.sina.ggt.httpprovider.data.wechat.QrCodeAndUrl;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description 微信分享回调界面
 */
@NBSInstrumented
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, which always runs before onNewIntent can use it.
     */
    private IWXAPI wxApi;

    /**
     * Records whether push is enabled, then brings the task stored in NBApplication.initialValue
     * to the front; -1 skips the move.
     */
    private void returnToApp(boolean isFrequent) {
        NBApplication.getInstance2().setPushEnabled(isFrequent);
        if (NBApplication.initialValue != -1) {
            try {
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(NBApplication.initialValue, ActivityManager.MOVE_TASK_WITH_HOME);
            } catch (Throwable throwable) {
                // A failed task move is only printed, so the callbacks that call this still
                // finish.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * @param extInfo 微信返回的扩展信息，包含 openid、action、wx_internal_resptype 等参数；
     *                cancel-subscribemessage 表示用户拒绝订阅，confirm-subscribemessage 表示用户确认订阅
     */
    public void handleWxExtInfo(String extInfo) {
        // Null or empty ext info is ignored.
        if (!StringUtils.isEmpty(extInfo)) {
            String openid = BrowserUtils.getQueryParam(extInfo, "openid");
            String action = BrowserUtils.getQueryParam(extInfo, "action");
            String respType = BrowserUtils.getQueryParam(extInfo, "wx_internal_resptype");
            // Only these two action and response-type pairs do anything; any other combination
            // leaves the activity as is.
            if ("cancel".equals(action) && "subscribemessage".equals(respType)) {
                BannerUtils.setOfficialContent(null);//清空订阅的缓存
                returnToApp(false);
            } else if ("confirm".equals(action) && "subscribemessage".equals(respType)) {
                fetchQrCode(openid);//触发接口推送消息到用户的微信通知
            }
        }
    }

    /**
     * 普通用户发送通知消息请求
     */
    public void fetchQrCode(String openId) {
        //请求后台带参二维码
        RepositoryProvider.getInstance().getQrCodeRepository().getCachedOrFetch()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<QrCodeAndUrl>() {
            @Override
            public void onApiError(NBApiException exception) {
                super.onApiError(exception);
                // On an API error the message is still sent, using a freshly built QrCodeAndUrl
                // instead of the server's.
                sendOnceMessage(openId, new QrCodeAndUrl());//发送数据可能为空字符串
            }

            @Override
            public void onNext(QrCodeAndUrl qrCodeAndUrl) {
                sendOnceMessage(openId, qrCodeAndUrl);
            }
        });
    }

    /**
     * @param openId 推送消息用户OpenId
     * @param bean   带参二维码url
     */
    public void sendOnceMessage(String openId, QrCodeAndUrl bean) {
        // Without cached official content no message is sent and nothing is posted.
        OfficialContent officialOnceSubscribe = BannerUtils.getOfficialContent();
        if (officialOnceSubscribe == null) {
            return;
        }
        String title = officialOnceSubscribe.getTitle();
        String content = officialOnceSubscribe.getContent();
        // A missing title or content falls back to fixed text, and a missing link to an empty one.
        if (title == null) {
            title = "权限开通";
        }
        if (content == null) {
            content = "立即免费解锁全部功能，更有潜力牛股每日放送";
        }

        String qrcodeUrl = bean.getImageUrl();
        String newsContentUrl = bean.getNewsContentUrl();
        String backUrl = officialOnceSubscribe.getLink();
        if (backUrl == null) {
            backUrl = "";
        }
        // The back link keeps any query it already has, and the two parameters are appended after
        // it.
        Uri.Builder uriBuilder = Uri.parse(backUrl).buildUpon();
        // Both QR values go through decryptAndEncodeUrl before being added, and the whole link is
        // then passed through encodeQueryParams.
        uriBuilder.appendQueryParameter("qrcodeUrl", ShareUtils2.decryptAndEncodeUrl(qrcodeUrl));
        uriBuilder.appendQueryParameter("newsContentUrl", ShareUtils2.decryptAndEncodeUrl(newsContentUrl));
        String url = BrowserUtils.encodeQueryParams(uriBuilder.toString());
        Logger.debugWithTag("WXEntryActivity","url=" + url);
        WechatOnceMessage bodyBean = new WechatOnceMessage();
        bodyBean.setOriginId("YOUR_WECHAT_APP_ID");
        bodyBean.setScene(999);
        bodyBean.setTemplate_id("YOUR_TEMPLATE_ID");
        bodyBean.setUrl(url);
        bodyBean.setTitle(title);
        bodyBean.setTouser(openId);
        // The content text goes into the template data under the key content, coloured black.
        bodyBean.getData().put("content", new Content(content, "#000000"));
        //神策埋点
        bodyBean.setDistinctId(SensorsDataHelper.getDistinctId(this));
        bodyBean.setLoginId(SensorsDataHelper.isLoginId(this));
        //发送消息
        LiveApiFactory.getNewStockApi().postWeChatOnceMessage(bodyBean)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result>() {
            @Override
            public void onApiError(NBApiException exception) {
                super.onApiError(exception);
            }

            @Override
            public void onNext(com.sina.ggt.httpprovider.data.Result result) {
                // Only a successful result returns to the app with push enabled and tells the
                // previous screen to go back; the result code is logged either way.
                if (result.isSuccess()) {
                    returnToApp(true);
                    EventBus.getDefault().post(new GoBackActivityEvent(true));
                }
                Logger.debugWithTag("WXEntryActivity","sendWechatOnceMessage onNext = " + result.code);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed after the intent is handled, so the
        // whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Handling the launch intent here dispatches the WeChat callback straight to this
        // activity.
        wxApi.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage mediaMessage) {
        // A message request from WeChat just opens this app's launcher activity.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    /**
     * Incoming requests are not handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before it is handed to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            // 拉起小程序的回调（微信支付结果）
            if (baseResp.getType() == 19) {
                // The cast relies on the type check above.
                String wxResultExt = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                WxInterBean WxInterBean = NBSGsonInstrumentation.fromJson(new Gson(), wxResultExt, com.sina.ggt.httpprovider.data.WxInterBean.class);
                // Publishes the parsed success flag and pay token for whichever subscriber is
                // waiting on the payment.
                EventBus.getDefault().post(new PayParams(WxInterBean.isSuccess(), WxInterBean.getPayToken()));
            }
        }catch (Exception e){
            // A failed cast, unparseable JSON or a null parse result all end here, and nothing is
            // posted.
            e.printStackTrace();
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage mediaMessage) {
        super.onShowMessageFromWXReq(mediaMessage);
        // Only app-extend payloads carry the ext info that handleWxExtInfo parses; other media
        // types are ignored after the superclass has seen them.
        if (mediaMessage != null && mediaMessage.mediaObject != null && mediaMessage.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject appdata = (WXAppExtendObject) mediaMessage.mediaObject;
            handleWxExtInfo(appdata.extInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring hook before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks wrap super so the restart time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Begin and end hooks wrap super so the resume time is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is recorded with the state monitor before super runs, and the end hook follows
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is recorded with the state monitor before the activity stops.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
