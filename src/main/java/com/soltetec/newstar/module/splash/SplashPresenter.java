package com.soltetec.newstar.module.splash;

import android.app.Activity;
import android.content.Context;

import com.soltetec.newstar.provider.framework.NBPresenter;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

/**
 * Loads the splash ad. The first banner of a successful, non-empty result is shown; with no
 * banner, or when the request fails, the splash goes straight on to the main screen.
 */
public class SplashPresenter extends NBPresenter<SplashBannerPresenter, SplashView> {

    public SplashPresenter(SplashBannerPresenter model, SplashView view) {
        super(model, view);
    }

    public void loadSplashData(Context context) {
        addDisposable(model.getBannerList().subscribe(result -> {
            if (isGone(context)) {
                return;
            }
            List<BannerData> banners = result == null ? null : result.data;
            if (result != null && result.isNewSuccess() && banners != null && !banners.isEmpty()) {
                BannerData bannerData = banners.get(0);
                view.showAdvertisement(bannerData.isNeedLogin(), bannerData);
            } else {
                view.jumpToMain();
            }
        }, throwable -> {
            if (!isGone(context)) {
                view.jumpToMain();
            }
        }));
    }

    private static boolean isGone(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
