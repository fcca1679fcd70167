/*
 * Builds the risk-stock share image and records risk-stock clicks. showShareDialog asks for
 * storage permission with a rationale and, through a ShareAction callback, runs shareRiskView.
 * That method inflates and measures the share layout off-screen, saves it as an image and opens
 * the share sheet with the file. The remaining public methods each send one NativeAppClick
 * analytics event with a fixed element name and optional stock or source parameters.
 */
package com.soltetec.newstar.module.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.ScreenshotUtils;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import kotlin.Unit;

public final class RiskShareHelper {

    static View createShareView(Activity activity) {
        // Inflated with no parent and never attached, so it is measured explicitly at 750 by 1744
        // to give it a size before it is rendered to an image.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_share_godeye, null, false);
        measureView(inflate, 750, 1744);
        return inflate;
    }

    // Renders the share view to an image and opens the share dialog with it
    static Unit shareRiskView(Activity activity, FragmentManager fragmentManager) {
        Share share = new Share("", "");
        share.imagePath = ScreenshotUtils.saveViewAsImage(createShareView(activity));
        share.shareMiniProgram = false;
        share.shareToFriendType = 1;
        ShareFragment.show(fragmentManager, share);
        // Returns null in place of a Unit value; ShareAction ignores the result.
        return null;
    }

    private static void measureView(View view, int width, int height) {
        // EXACTLY specs force the measured size to the given width and height regardless of the
        // layout's own dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public static void showShareDialog(Activity activity, FragmentManager fragmentManager) {
        // A null activity or fragment manager makes this a no-op; otherwise the share only happens
        // once the permission flow invokes the ShareAction callback.
        if (activity != null && fragmentManager != null) {
            PermissionUtils.INSTANCE.requestStorageWithRationale(activity, new ShareAction(activity, fragmentManager));
        }
    }

    public static void trackRiskStockShare(String stockName) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("riskstock_share").withParam("stock_name", stockName).track();
    }

    private static void trackClick(String elementContent) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(elementContent).track();
    }

    public static void trackInputClick() {
        trackClick("click_riskstock_input");
    }

    public static void trackCloseClick() {
        trackClick("click_riskstock_close");
    }

    public static void trackEnterStockDetail(String stockName) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("risk_enter_stockdetail").withParam("stock_name", stockName).track();
    }

    public static void trackEnterRiskResult(String source, String stockName) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_riskresult").withParam("source_risk_result", source).withParam("stock_name", stockName).track();
    }
}
