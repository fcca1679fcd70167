/*
 * View contract for the main screen: show a banner, offer an update dialog for a new app version,
 * and hide progress.
 */
package com.soltetec.newstar.module.main;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion;

public interface MainView extends BaseView {

  void showBanner(BannerData bannerData);

  void showUpdateDialog(AppNewVersion appNewVersion);

  void hideProgress();
}
