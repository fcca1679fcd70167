/*
 * Wraps the user HTTP APIs in RxJava Observables for four calls: requesting an SMS verify code,
 * SMS login, WeChat login, and merging a phone number into a WeChat login. Each method adds app
 * details read from AppInfoUtils, such as version codes and a timeout value, and returns the API's
 * Observable without subscribing to it. Callers pick the thread to observe on and subscribe.
 */
package com.soltetec.newstar.module.me.login;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.SmsResult;
import com.sina.ggt.httpprovider.utils.AESEncryptUtils;

import rx.Observable;

public class LoginModel extends ModelHelper {

    public Observable<SmsResult> requestVerifyCode(String phone) {

        // The phone is AES-encrypted before it is sent, and the app channel name and both version
        // codes go with it.
        return HttpApiFactory.getUserSmsApi().getVerifyCode(AESEncryptUtils.encrypt(phone),
                NBApplication.getInstance2().getChannelName(),
                AppInfoUtils.getAppVersionCode(),
                AppInfoUtils.getFallbackVersionCode());
    }

    public Observable<GGTLoginResult> smsLogin2(String phone, String code, String token, String deviceId) {
        return HttpApiFactory.getGGTUserInfoApi().smsLogin(
                phone, code, token, AppInfoUtils.getTimeout(), AppInfoUtils.getAppVersionCode(), AppInfoUtils.getFallbackVersionCode(), deviceId);
    }


    /**
     * Arguments are forwarded in the order they arrive, so the caller decides what fills each
     * slot.
     */
    public Observable<GGTLoginResult> wechatLogin2(String unionId, String openId, long timeStamp, String nickName, String sex, String headIcon, String traceCode, String platform, String softWareType) {
        return HttpApiFactory.getGGTUserInfoApi().wechatLogin(
                unionId,
                openId,
                timeStamp,
                nickName,
                sex,
                headIcon,
                traceCode,
                platform,
                softWareType
        );
    }


    /**
     * The API takes the parameters in a different order: token and unionId first, then phone, a
     * timeout value, verifyCode and smsToken.
     */
    public Observable<GGTLoginResult> wechatMergePhone2(String phone, String verifyCode, String smsToken, String unionId, String token) {
        return HttpApiFactory.getGGTUserInfoApi().wechatMergePhone(
                token,
                unionId,
                phone,
                AppInfoUtils.getTimeout(),
                verifyCode,
                smsToken);
    }

}
