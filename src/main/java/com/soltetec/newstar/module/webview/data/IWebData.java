/*
 * Describes what a web view page is opened with: content type, URL, titles, injected data, share
 * payload, right-side action, parameter and tracking maps, and display flags. It extends
 * Parcelable so that an implementation can be written to a Parcel and rebuilt later. Only two
 * setters change state.
 */
package com.soltetec.newstar.module.webview.data;

import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public interface IWebData extends Parcelable {
    WebDataType getDataType();

    String getTitle();

    String getSubTitle();

    String getUrl();

    String getInjectData();

    Share getShare();

    RightAction getRightAction();

    /**
     * WebViewData does not store this flag; it derives it from the right action and the share
     * payload.
     */
    boolean isCanShare();

    boolean isCanResizeText();

    HashMap<String, Object> getParameterMap();

    boolean canReload();

    boolean canUsePageHistory();

    boolean isShowH5Title();

    void setShowH5Title(boolean showH5Title);

    boolean hasGlobalLoading();

    boolean hasTheme();

    boolean isShowStatusBar();

    boolean isFilterTouch();

    boolean isCancelWebCache();

    boolean isShowChainTitle();

    boolean isNeedWithToken();

    Map<String, Object> getSensorData();

    Map<String, Object> getOtherData();

    boolean isWhiteTitle();

    boolean isTransition();

    boolean isShowTitleBarBottomLine();

    void setShowTitleBarBottomLine(boolean show);
}
