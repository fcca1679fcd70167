/*
 * Caches the QR code and link from the user-active API, requested with the current user token and
 * app channel. A set of static overloads that never touch the cache all end in launchQrCode, and
 * each fills the arguments it lacks with defaults: -1 for bitmapRes, 0 for karmaType, an empty
 * source and a null title.
 */
package com.soltetec.newstar.app.home.loader;

import android.content.Context;

import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.wechat.QrCodeAndUrl;

import com.soltetec.newstar.provider.framework.NBApiException;
import rx.Observable;
public class QrCodeRepository extends CacheRepository<QrCodeAndUrl> {
    /**
     * Goes through startQrCode and startQrCodeWithSource, so launchQrCode gets bitmapRes -1,
     * source "", karmaType 0 and title null.
     */
    public static void startQrCodeSimple(Context context, int qrCodeType, String info) {
        startQrCode(context, -1, qrCodeType, info, 0);
    }

    public static void startQrCodeWithType(Context context, int qrCodeType, String info, int karmaType) {
        startQrCode(context, -1, qrCodeType, info, karmaType);
    }

    public static void startQrCode(Context context, int bitmapRes, int qrCodeType, String info, int karmaType) {
        startQrCodeWithSource(context, bitmapRes, "", qrCodeType, info, karmaType);
    }

    /**
     * The only overload that passes a title; it skips the other helpers and calls launchQrCode
     * directly.
     */
    public static void startQrCodeWithTitle(Context context, int qrCodeType, String info, String title) {
        launchQrCode(context, -1, "", qrCodeType, info, 0, title);
    }

    public static void startQrCodeWithSource(Context context, int bitmapRes,
                                             String source, int qrCodeType, String info, int karmaType) {

        launchQrCode(context, bitmapRes, source, qrCodeType, info, karmaType, null);
    }

    public static void launchQrCode(Context context, int bitmapRes, String channelType, int qrCodeType, String info, int karmaType, String title) {
    }


    @Override
    public Observable<QrCodeAndUrl> requestData() {
        return HttpApiFactory.getUserActiveApi()
                .getQrCode(UserHelper.getInstance().getToken(), NBApplication.getInstance2().getChannelName(), "android", null, null)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Observable.just(result.data);
                    } else {
                        // The failing Result itself is attached to the exception, so its details
                        // reach the subscriber.
                        return Observable.error(new NBApiException(new Throwable(), result));
                    }
                });
    }
}
