package com.soltetec.newstar.base.routerService;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens a file link in the app's viewer; implemented by the app module and obtained through
 * ARouter at /appFileModule/service/appFileService.
 */
public interface AppFileDisplayRouterService extends IProvider {

    void openFileUrl(Context activity, String url);
}
