/*
 * Shows a web page inside a fragment and ties it to native controls. onViewCreated reads an
 * IWebData from the arguments and sets up the bridge WebView. onResume then builds the final URL,
 * adding login, environment and source parameters, and loads it. Page-load callbacks switch the
 * progress container between loading, content and error. The chrome client handles full-screen
 * video and file choosing, and a native bar under the page shows comment counts, likes and
 * sharing. Back presses use the WebView's own history first and then the stack in webDataHistory.
 * EventBus subscriptions, registered in onCreateView and removed in onDestroyView, trigger reloads
 * and login navigation.
 */
package com.soltetec.newstar.module.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.jsbridge.JsBridge;
import com.nortevio.jsbridge.JsBridgeWebView;
import com.nortevio.jsbridge.ResponseCallback;
import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.BitmapUtils;
import com.nortevio.support.core.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.dynamicdomain.DomainCache;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.repository.ViewPointService;
import com.soltetec.newstar.base.repository.ViewPointServiceImpl;
import com.soltetec.newstar.base.support.widget.FixedJSWebView;
import com.soltetec.newstar.base.support.widget.ThumbUpView;
import com.soltetec.newstar.common.event.NeedLoginEvent;
import com.soltetec.newstar.app.event.RiskAssessmentEvent;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.IWebData;
import com.soltetec.newstar.module.webview.data.RightAction;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.module.webview.data.WebViewData;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.BrowserUtils;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.js.ArticleCommentInfo;
import com.sina.ggt.httpprovider.data.js.CommonDataInfo;
import com.sina.ggt.httpprovider.header.UatUrlDataUtil;
import com.sina.ggt.sensorsdata.SensorsDataConstant;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.belromex.android.widget.GeneralNumberTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import rx.Subscription;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WebViewFragment extends NBBaseFragment implements ProgressContent.ProgressItemClickListener2 {

    /**
     * Titles that isAllCommentsTitle matches by exact equality. There is one entry: the heading of
     * the all-comments page.
     */
    static final String[] allCommentsTitles = {"全部评论"};

    /**
     * Global switch read in initWebView. WebView.setWebContentsDebuggingEnabled is static, so
     * turning it on affects every WebView in the process, not just this one.
     */
    public static boolean debugWebView = false;

    @BindView(R.id.web_view)
    FixedJSWebView webView;
    @BindView(R.id.tv_theme_name)
    AppCompatTextView tvThemeName;
    @BindView(R.id.tv_theme_quote_change)
    GeneralNumberTextView tvThemeQuoteChange;
    @BindView(R.id.ll_chain_title_container)
    LinearLayout llChainTitleContainer;
    @BindView(R.id.comment_container)
    RelativeLayout commentContainer;
    @BindView(R.id.edit)
    TextView tvCommentEdit;
    @BindView(R.id.image_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.image_share)
    ImageView ivCommentShare;
    @BindView(R.id.thumpUpView)
    ThumbUpView vThumbUpView;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Not bound from the layout. showCustomView creates it the first time a page goes full screen,
     * adds it to the window's decor view, and reuses it after that.
     */
    FrameLayout fullscreenContainer;
    /**
     * Bound with an id from another module's R class, so the layout must include that module's
     * progress view.
     */
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(R.id.rl_image_comment)
    RelativeLayout rlComment;

    /**
     * Gets one Uri from onActivityResult, which then sets it to null so each request is answered
     * only once.
     */
    private ValueCallback<Uri> singleFileCallback;

    /**
     * Set by handleFileChoice and answered once in onActivityResult. It is then cleared, because
     * the WebView expects exactly one onReceiveValue call per chooser request.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Like and unlike requests are kept in separate fields. A repeat tap in the same direction
     * cancels the earlier request, and onDestroyView cancels both.
     */
    private Subscription likeSubscription;
    private Subscription cancelLikeSubscription;

    /**
     * Created in registerJsHandlers. It stays null if onViewCreated returned early, so
     * notifyChainData checks for null.
     */
    private WebViewBridge jsMessageSender;
    /**
     * Stack of pages shown in this fragment. The last entry is the current page: onViewCreated
     * pushes the argument data, and goBackInHistory pops from the end.
     */
    private List<IWebData> webDataHistory = new ArrayList<>();

    /**
     * The page being shown. It starts as the argument data, and goBackInHistory replaces it with
     * the previous stack entry.
     */
    private IWebData webData;
    private int displayType;
    /**
     * Compared with WebActionType.MessageCenter in onLoginStatusChangedEvent to decide whether a
     * login should open the main screen.
     */
    private int messageEntryType;
    /**
     * Held only while a page is in full screen, so hideCustomView can tell the WebView the custom
     * view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ZoomConfig zoomConfig;
    /**
     * One-shot flag. OnUserPermissionEvent sets it, and the next onPageFinished clears the WebView
     * back history and resets it, so back cannot return to pages loaded before the reload.
     */
    private boolean clearHistoryOnLoad;
    /**
     * The same map object that webData.getSensorData returns. loadUrl reads its source keys, and
     * trackPageView removes the title key from it, which changes it in place.
     */
    private Map<String, Object> sensorData;
    private ViewPointService viewPointService;

    /** The web chrome client: after the storage grant it asks for the camera, after that it opens the chooser. */
    abstract static class PermissionHandler extends JsBridge.BridgeWebChromeClient {
        /**
         * The initWebView implementation goes on to request the camera permission.
         */
        public abstract Unit handlePermissionResult(String[] acceptTypes, Intent intent);

        /**
         * The initWebView implementation launches either video capture or the image picker,
         * depending on the accept types.
         */
        public abstract Unit handleActivityResult(String[] acceptTypes, Intent intent);
    }

    /**
     * Applied in initWebView only when getTextZoom returns more than 0. setZoomConfig must
     * therefore be called before onViewCreated runs initWebView.
     */
    public interface ZoomConfig {
        boolean isSupportZoom();

        int getTextZoom();
    }

    /**
     * Depends on the loaded page defining a global goTop function. evaluateJs only logs what comes
     * back.
     */
    private void scrollToTop() {
        evaluateJs("javascript:goTop()");
    }

    /**
     * When isShowComment is 0 the whole bar is hidden and no listeners are set. Otherwise the bar
     * is shown and its listeners are attached again, each capturing this comment object, so later
     * like taps change this same object's counts.
     */
    void bindCommentInfo(ArticleCommentInfo comment) {
        if (comment.isShowComment == 0) {
            if (commentContainer != null) {
                commentContainer.setVisibility(View.GONE);
            }
        } else {
            if (commentContainer != null) {
                commentContainer.setVisibility(View.VISIBLE);
            }

            // A zero count shows no text instead of "0", leaving just the comment icon.
            String commentCountText = NumberFormatter.formatCount(comment.commentCount);
            if ("0".equals(commentCountText)) {
                commentCountText = "";
            }


            tvCommentCount.setText(commentCountText);
            refreshSupportState(comment);
            tvCommentEdit.setOnClickListener(v -> onCommentEditClick(v));

            ivCommentShare.setOnClickListener(v -> onShareClick(comment, v));

            vThumbUpView.setOnClickListener(v -> onLikeClick(comment, v));

            rlComment.setOnClickListener(v -> onCommentBarClick(comment, v));
        }
    }

    /**
     * Each click handler runs its action first and then reports the tap to the analytics
     * auto-tracker.
     */
    @SensorsDataInstrumented
    private void onCommentEditClick(View v) {
        ensureLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(ArticleCommentInfo comment, View v) {
        shareArticle(comment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLikeClick(ArticleCommentInfo comment, View v) {
        likeWithLoginCheck(comment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentBarClick(ArticleCommentInfo comment, View v) {
        handleCommentClick(comment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the URL in this order: host replacement through DomainCache, then the user, token,
     * app and permission parameters, then the source parameters, then the test-environment
     * rewrite. It then loads the page and reports the load to analytics. onResume, reload,
     * goBackInHistory and onErrorClick all call it.
     */
    private void loadUrl() {
        // if the url contains `isImmersive=true`, dismiss title bar.
        if (webData == null) {
            return;
        }
        String url = webData.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("isImmersive=true") && webData != null) {
            // With this flag set, showContent hides the native title bar, and showLoadError shows
            // a white one again if the page fails.
            webData.setShowH5Title(true);
        }

        // 切换内嵌页域名
        String newUrl = DomainCache.INSTANCE.replaceHost(url);
        // If the domain cache returns nothing, the original URL is kept.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        UrlParamBuilder builder = new UrlParamBuilder(getActivity(), url)
                .addEnv()
                .addUid()
                .addRoomToken()
                .addAppVersion(false)
                .addUserToken()
                .addAppCode()
                .addToken()
                .addArticlePermission();

        if (sensorData != null && sensorData.size() > 0
                && (sensorData.get("source") != null || sensorData.get("ytxSource") != null)) {
            if (sensorData.containsKey("source")) {
                builder.putParam("source", String.valueOf(sensorData.get("source")));
            }
            if (sensorData.containsKey("ytxSource")) {
                builder.putParam("ytxSource", String.valueOf(sensorData.get("ytxSource")));
            }
        } else if (!builder.build().contains("source")) {
            builder.putParam("source", "other");
            builder.putParam("ytxSource", "other");
        }

        String sUrl = builder.build();
        Logger.debug("===>" + sUrl);

        // In the test environment, the whole built URL may be swapped for the one the test-URL
        // utility returns. If that result is empty, the built URL is kept.
        if (UatUrlDataUtil.isUatEnv()) {
            String newWebUrl = UatUrlDataUtil.getUatWebUrl(sUrl);
            if (!TextUtils.isEmpty(newWebUrl)) {
                Log.d("====uat new weburl=====", newWebUrl);
                sUrl = newWebUrl;
            }
        }
        webView.loadUrl(sUrl);
        // Lets the analytics SDK hook into the WebView for this URL after loading starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, sUrl);
    }

    /**
     * The count label is visible only when updateCommentIcon has shown the plain comment icon. In
     * that case a tap jumps to the page's comment section and is tracked; otherwise it scrolls the
     * page to the top.
     */
    private void handleCommentClick(ArticleCommentInfo comment) {
        // 当前有评论
        if (tvCommentCount.getVisibility() == View.VISIBLE) {
            scrollToComment();

            SensorsDataHelper.SensorsDataBuilder builder = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick");
            builder.withElementContent("click_comment")
                    .withParam("position", "detailpage")
                    .withParam("type", "article")
                    .withParam("news_id", comment.newsId)
                    .track();
        } else {
            scrollToTop();
        }
    }

    /**
     * Only starts the login flow for a logged-out user. For a logged-in user, tapping the edit
     * field has no effect here.
     */
    private void ensureLogin() {
        if (!UserHelper.getInstance().isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
        }
    }

    /**
     * Always tracks the tap and builds the share from the comment's title, introduction, link and
     * image. Shares of type 1 become mini-program shares: a screenshot of the fragment view is
     * saved to a file and used as the image. If saving fails, the share goes ahead without an
     * image path.
     */
    private void shareArticle(ArticleCommentInfo comment) {
        SensorsDataHelper.SensorsDataBuilder builder = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick");
        builder.withElementContent("click_share")
                .withParam("position", "detailpage")
                .withParam("type", "article")
                .withParam("news_id", comment.newsId)
                .track();

        Share share = new Share(comment.title, comment.introduction, comment.url, comment.imageUrl);
        // 处理小程序分享
        if (comment.shareType == 1) {
            scrollToTop();
            Bitmap bmp;
            Canvas canvas;
            // The WebView must already be laid out, because createBitmap throws when the width or
            // height is 0. RGB_565 uses 2 bytes per pixel, so a 1080×1920 capture takes about 4.1
            // MB instead of 8.3 MB with ARGB_8888.
            bmp = Bitmap.createBitmap(getWebView().getWidth(), getWebView().getHeight(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bmp);
            getView().draw(canvas);
            File saveBitmapFile = null;
            try {
                saveBitmapFile = BitmapUtils.saveBitmapToFile(getActivity(), bmp, "h5_detail_screen_shot");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saveBitmapFile != null) {
                share.imagePath = saveBitmapFile.getAbsolutePath();
            }
            share.path = comment.path;
            share.shareMiniProgram = true;
        }
        ShareFragment.show(getChildFragmentManager(), share);
    }

    /**
     * When the user is logged out, the tap only starts login. The like is not retried after login
     * succeeds.
     */
    private void likeWithLoginCheck(ArticleCommentInfo comment) {
        if (UserHelper.getInstance().isLogin()) {
            toggleSupport(comment);
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
        }
    }

    private void addWebData(IWebData webData) {
        webDataHistory.add(webData);
    }

    /**
     * Uses request code 100, which onActivityResult handles by reading the captured video's Uri
     * from the result intent.
     */
    private void startVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, 100);
    }

    /**
     * Reports the page view only when the map has a title. The title is removed from the map so
     * the remaining entries become event properties. Because the key is then gone, later onResume
     * calls skip the report, so it is sent at most once per fragment.
     */
    private void trackPageView() {
        if (sensorData != null && sensorData.size() > 0) {
            if (sensorData.get(SensorsDataConstant.KEY_PAGE_TITLE) != null) {
                try {
                    String title = (String) sensorData.remove(SensorsDataConstant.KEY_PAGE_TITLE);
                    new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen")
                            .withTitle(title)
                            .withMap(sensorData)
                            .withParam("h5", 1)
                            .track();
                } catch (Exception ex) {
                    // Also catches a ClassCastException when the stored title is not a String, so
                    // a bad value skips the event instead of crashing.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The checked state follows isSupport == 1. A count of 0 or less shows the "like" label
     * instead of a number.
     */
    private void refreshSupportState(ArticleCommentInfo comment) {
        vThumbUpView.setCheckedState(comment.isSupport == 1);
        if (comment.supportCount > 0) {
            vThumbUpView.setTotal(NumberFormatter.formatCount(comment.supportCount));
        } else {
            vThumbUpView.setTotal("点赞");
        }
    }

    /**
     * Does nothing when the page data has no share.
     */
    private void shareCurrentData() {
        Share share = webData.getShare();
        if (share != null) {
            ShareFragment.show(getChildFragmentManager(), share);
        }
    }

    /**
     * Enters full screen for page video. It flips orientation, hides the WebView, moves the video
     * view into a black container on the decor view, keeps the callback, and hides the
     * WebViewActivity title bar. hideCustomView undoes each step.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (getActivity() == null) {
            return;
        }

        toggleOrientation();

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (fullscreenContainer == null) {
            // 大多数状态下，DecorView 就是 FrameLayout
            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            fullscreenContainer = new FrameLayout(getActivity());
            fullscreenContainer.setBackgroundColor(Color.BLACK);
            decorView.addView(fullscreenContainer);
        }

        fullscreenContainer.setVisibility(View.VISIBLE);
        fullscreenContainer.addView(view);

        this.customViewCallback = callback;

        // 隐藏title
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Flips whichever orientation is current. It runs both on entering and on leaving full screen,
     * so a portrait screen goes landscape for video and back to portrait afterwards; a screen that
     * starts in landscape goes to portrait instead.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Null-safe, and skips subscriptions that have already ended, so it can be called before any
     * request was made.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Shows the error view and hides the WebView. Pages that hid the native title bar get a white
     * one back so the user can still leave; onErrorClick retries the load.
     */
    private void showLoadError() {
        progressContent.showError();

        if (webView != null) {
            webView.setVisibility(View.GONE);

            if (webData.isShowH5Title()) {
                ((WebViewActivity) getActivity()).showWhiteTitleBar();
            }
        }
    }

    /**
     * Runs at 100% progress and again from onPageFinished, so it can run twice per load. When
     * offline it leaves the views as they are, but an immediate share still opens.
     */
    private void showContent() {
        if (getActivity() == null) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressContent.showContent();

            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }

            if (webData.isShowH5Title()) {
                WebViewActivity activity = (WebViewActivity) getActivity();
                activity.hideTitleBar();
                activity.updateStatusBar(true);
            }

            // The GONE check means the chain header is filled in only on the first call. The
            // subtitle's sign sets its colour, and animateChainTitle fades it in while its alpha
            // is 0.
            if (webData != null && webData.isShowChainTitle() && llChainTitleContainer.getVisibility() == View.GONE) {
                llChainTitleContainer.setVisibility(View.VISIBLE);
                tvThemeName.setText(webData.getTitle());
                tvThemeQuoteChange.setText(webData.getSubTitle());
                tvThemeQuoteChange.setTextColor(getChangeColor(webData.getSubTitle()));
                animateChainTitle();
            }
        }
        if (webData.getShare() != null && webData.getShare().immediately) {
            shareCurrentData();
        }
    }

    /**
     * The WebView is made INVISIBLE rather than GONE, so it keeps its layout size while the page
     * renders behind the loading state.
     */
    private void showLoading() {
        if (webData != null && webData.hasGlobalLoading()) {
            progressContent.showLoadingOverlay();
        }

        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 注册方法以响应javascript的调用
     */
    private void registerJsHandlers() {
        // Each of the six page-to-native actions gets its own WebViewJsHandler bound to this
        // fragment. The native-to-page sender is created last.
        JsBridgeWebView webView = this.webView;
        webView.registerHandler(WebBridgeAction.NAVIGATE.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.NAVIGATE));
        webView.registerHandler(WebBridgeAction.ANALYTICS.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.ANALYTICS));
        webView.registerHandler(WebBridgeAction.SHARE.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.SHARE));
        webView.registerHandler(WebBridgeAction.DESTROY.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.DESTROY));
        webView.registerHandler(WebBridgeAction.ACTION.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.ACTION));
        webView.registerHandler(WebBridgeAction.WECHAT.getHandlerName(), new WebViewJsHandler(this, webView, WebBridgeAction.WECHAT));
        jsMessageSender = new WebViewBridge(this.webView);
    }

    /**
     * The data is stored under "web_data", the same key onViewCreated reads it from.
     */
    public static WebViewFragment newInstance(IWebData webViewData) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("web_data", webViewData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isSupport 0 sends a like, anything else sends an unlike. The local count changes only after
     * the server confirms. For example, 4 likes and not liked, then success, gives 5, liked, and
     * the thumb shown checked. The analytics event is sent on every tap, whatever the outcome.
     */
    private void toggleSupport(final ArticleCommentInfo comment) {
        if (comment.isSupport == 0) {
            cancelSubscription(likeSubscription);
            likeSubscription = viewPointService
                    .likeViewPoint(UserHelper.getInstance().getToken(), comment.circleNewsId)
                    .subscribe(new ResultSubscriber<Result>() {
                        @Override
                        public void onApiError(NBApiException exception) {
                            super.onApiError(exception);
                            ToastUtils2.showToastMessage(getActivity(), "点赞失败");
                        }

                        @Override
                        public void onNext(Result data) {
                            if (data.isNewSuccess()) {
                                comment.supportCount++;
                                comment.isSupport = 1;
                                refreshSupportState(comment);
                            } else {
                                ToastUtils2.showToastMessage(getActivity(), "点赞失败");
                            }
                        }
                    });
        } else {
            cancelSubscription(cancelLikeSubscription);
            cancelLikeSubscription = viewPointService
                    .unlikeViewPoint2(UserHelper.getInstance().getToken(), comment.circleNewsId)
                    .subscribe(new ResultSubscriber<Result>() {
                        @Override
                        public void onApiError(NBApiException exception) {
                            super.onApiError(exception);
                            ToastUtils2.showToastMessage(getActivity(), "取消点赞失败");
                        }

                        @Override
                        public void onNext(Result data) {
                            if (data.isNewSuccess()) {
                                comment.supportCount--;
                                comment.isSupport = 0;
                                refreshSupportState(comment);
                            } else {
                                ToastUtils2.showToastMessage(getActivity(), "取消点赞失败");
                            }
                        }
                    });
        }
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_dianzan")
                .withParam("position", "detailpage")
                .withParam("type", "article")
                .withParam("news_id", comment.newsId)
                .track();
    }

    /**
     * Colours a change string by its leading sign: "+2.31%" gets best_red, "-1.05%" gets
     * best_green, and empty or unsigned text gets color_666.
     */
    private int getChangeColor(String change) {
        if (TextUtils.isEmpty(change) || getActivity() == null) {
            return getActivity() == null ? R.color.color_666 : ContextCompat.getColor(getActivity(), R.color.color_666);
        }

        if (change.startsWith("+")) {
            return ContextCompat.getColor(getActivity(), R.color.best_red);
        } else if (change.startsWith("-")) {
            return ContextCompat.getColor(getActivity(), R.color.best_green);
        } else {
            return ContextCompat.getColor(getActivity(), R.color.color_666);
        }
    }

    private void loadSensorData() {
        this.sensorData = webData.getSensorData();
    }

    /**
     * Exact match only, so a title with extra spaces or a suffix does not count.
     */
    private boolean isAllCommentsTitle(String title) {
        for (String fullTitle : allCommentsTitles) {
            if (fullTitle.equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reverses showCustomView in order: restore orientation, tell the WebView the view is hidden,
     * show the WebView, empty and hide the container, then bring back the title bar. It depends on
     * showCustomView having created the container.
     */
    private void hideCustomView() {
        if (getActivity() == null) {
            return;
        }

        toggleOrientation();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        fullscreenContainer.removeAllViews();
        fullscreenContainer.setVisibility(View.GONE);
        // 恢复导航条
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        final String originalUA = settings.getUserAgentString();

        // enable webview hardware acceleration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages whose right-hand action is INTELLIGENT_LOOK get a software layer even on API
            // 21 and later; every other page there uses a hardware layer.
            if (webData != null && RightAction.INTELLIGENT_LOOK == webData.getRightAction()) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Passes the page data's touch-filtering flag to the custom WebView.
        webView.setFilterTouchEvent(webData.isFilterTouch());
        settings.setAllowFileAccess(true);
        if (webData.isCancelWebCache()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setSavePassword(false);
        // Adds the package name and "android" to the system user agent, giving "<system UA>
        // <package> android", so pages can tell they are running inside the app.
        settings.setUserAgentString(new StringBuffer(originalUA).append(" ").append(AppInfoUtils.getAppPackageName()).append(" ").append("android").toString());
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        Logger.debug("useragent:" + settings.getUserAgentString());

        // set zoom configure
        if (zoomConfig != null && zoomConfig.getTextZoom() > 0) {
            // Both settings are applied together. A text zoom of 0 or less leaves the WebView's
            // defaults for both.
            settings.setSupportZoom(zoomConfig.isSupportZoom());
            settings.setTextZoom(zoomConfig.getTextZoom());
        }

        // 开启webview远程调试
        if (debugWebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applies to every WebView in the process, and only on API 19 or later.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebChromeClient(new PermissionHandler() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.debugWithTag("WebViewFragment", "onProgressChanged: " + newProgress);
                if (newProgress == 100) {
                    showContent();
                }
            }

            @Override
            public void onReceivedTitle(final WebView view, String title) {
                // A "title" query parameter inside the reported title takes priority. Any title
                // containing "http", such as a URL reported for a page without a title, is shown
                // as empty.
                super.onReceivedTitle(view, title);

                String t = BrowserUtils.getQueryParam(title, "title");
                if (!t.isEmpty()) {
                    title = t;
                }
                if (title != null && title.contains("http")) {
                    title = "";
                }
                FragmentActivity activity = getActivity();
                if (activity instanceof WebViewActivity) {
                    if (webData != null) {
                        ((WebViewActivity) activity).titleBar.setTitle(title);
                        return;
                    }

                    // 针对“全部评论”页面，显示标题
                    boolean isAll = isAllCommentsTitle(title);
                    if (isAll) {
                        ((WebViewActivity) activity).titleBar.setTitle(title);
                        return;
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(final WebView view, final ValueCallback<Uri[]> callback, final FileChooserParams params) {
                return handleFileChoice(view, callback, params);
            }

            // Saves the callback and opens the picker screen with type 3. On API 23 and later it
            // first goes through the storage permission, then the camera permission, then the
            // chooser; below that it opens the picker directly with request code 10. Returning
            // true tells the WebView the app will answer the callback.
            private boolean handleFileChoice(final WebView view, final ValueCallback<Uri[]> callback, final FileChooserParams params) {
                final String[] acceptTypes = params.getAcceptTypes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    filePathCallback = callback;
                    Intent intent = new Intent(getActivity(), ImageFileActivity.class);
                    intent.putExtra("type", 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(), new PermissionResultInvoker(this, acceptTypes, intent));
                    } else {
                        startActivityForResult(intent, 10);
                    }
                    return true;
                } else {
                    return super.onShowFileChooser(view, callback, params);
                }
            }

            private Unit startFileChooser(String[] acceptTypes, Intent intent) {
                if (acceptTypes.length > 0 && acceptTypes[0].equals("video/*")) {
                    startVideoCapture();
                } else {
                    startActivityForResult(intent, 10);
                }
                return null;
            }

            private Unit requestCamera(String[] acceptTypes, Intent intent) {
                PermissionUtils.INSTANCE.requestCamera(getActivity(), new ActivityResultInvoker(this, acceptTypes, intent));
                return null;
            }

            public Unit handleActivityResult(final String[] acceptTypes, final Intent intent) {
                startFileChooser(acceptTypes, intent);
                return null;
            }

            public Unit handlePermissionResult(final String[] acceptTypes, final Intent intent) {
                requestCamera(acceptTypes, intent);
                return null;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }
        });

        // Extends the bridge client so the JS bridge keeps working; each override calls super
        // first.
        webView.setWebViewClient(new JsBridge.BridgeWebViewClient(webView.getBridge()) {
            public void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);

                // Clearing history after the page finishes leaves the just-loaded page as the only
                // back entry.
                showContent();
                if (clearHistoryOnLoad) {
                    WebViewFragment.this.webView.clearHistory();
                    clearHistoryOnLoad = false;
                }
            }

            public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Runs for every navigation in the WebView, including links clicked inside the
                // page, so each one shows the loading state again.
                showLoading();
            }

            public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showLoadError();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!PermissionHelper.with(getActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        return super.shouldInterceptRequest(view, request);
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                if (getActivity() != null && !(getActivity() instanceof WebViewActivity) && isInternalDetailUrl(webUrl)) {
                    startActivity(WebViewIntentHelper.titledWebIntent(getActivity(), webUrl, webData.getTitle() + "详情"));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, webUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and later this overload can fire for any failing resource, images and
                // scripts included. That is why only pages that hide the native title bar switch
                // to the error view here.
                super.onReceivedError(view, request, error);
                // 如果页面为需要展示资讯标题栏，则在WebView返回错误时，显示错误文案
                if (webData.isShowH5Title()) {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Plain substring checks, so a pattern matches anywhere in the URL, including inside its query
     * string.
     */
    private boolean isInternalDetailUrl(String webUrl) {
        return webUrl.contains(".broker.example/detail.html?") ||
                webUrl.contains(".broker.example/app-h5/module") ||
                webUrl.contains(".broker.example/report-detail.html?") ||
                webUrl.contains("/stockweb/stock/announcement/detail?");
    }

    private void evaluateJs(String js) {
        // The "javascript:" prefix is kept for evaluateJavascript as well. There, JavaScript reads
        // it as a statement label, so the function call still runs. The callback logs the script,
        // not the returned value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.errorWithTag("WebViewFragment", js);
                }
            });
        } else {
            // Before API 19, scripts run as "javascript:" URLs through loadUrl, and no result
            // comes back.
            webView.loadUrl(js);
            SensorsDataAutoTrackHelper.loadUrl2(webView, js);
        }
    }

    // 跳到评论模块
    private void scrollToComment() {
        evaluateJs("javascript:goComment()");
    }

    /**
     * 向H5页面发送 NOTIFY_CHAIN_DATA 消息
     */
    public void notifyChainData(String time) {
        // The message is dropped if the bridge was never set up.
        if (jsMessageSender != null) {
            jsMessageSender.sendToWeb(WebBridgeAction.NOTIFY_CHAIN_DATA, time);
        }
    }

    @Subscribe
    public void OnUserPermissionEvent(EmptyModelFour event) {
        // Rebuilds the URL with fresh login parameters, and marks the WebView history to be
        // cleared once the new page finishes.
        clearHistoryOnLoad = true;
        reload();
    }

    /**
     * Pops the current entry and loads the one below it. For example, [A, B] becomes [A], loads A,
     * and returns true. With one entry or none, it closes a WebViewActivity and returns false, so
     * the caller lets the back press through.
     */
    protected boolean goBackInHistory() {
        if (webDataHistory == null || webDataHistory.size() <= 1) {
            if (getActivity() instanceof WebViewActivity) {
                getActivity().finish();
            }
            return false;
        }
        int currentIndex = webDataHistory.size() - 1;
        // remove the last one;
        webDataHistory.remove(currentIndex);

        currentIndex = webDataHistory.size() - 1;
        // take the last one;
        webData = webDataHistory.get(currentIndex);
        if (webData == null) {
            if (getActivity() instanceof WebViewActivity) {
                getActivity().finish();
            }
            return false;
        } else {
            loadUrl();

            if (getActivity() != null && getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).setWebData(webData);
            }
            return true;
        }
    }

    /**
     * Calls loadUrl instead of WebView.reload, so tokens and parameters are rebuilt for the new
     * request.
     */
    protected void reload() {
        if (webView != null) {
            loadUrl();
        }
    }

    public void callJsHandler(String handlerName, ResponseCallback responseCallback, String data) {
        // Skipped once onDestroyView has set webView to null.
        if (null != webView) {
            webView.callHandler(handlerName, responseCallback, data);
        }
    }

    public void setMessageEntryType(int entryType) {
        this.messageEntryType = entryType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setZoomConfig(ZoomConfig zoomConfig) {
        this.zoomConfig = zoomConfig;
    }

    @Override
    public boolean handleDispatchTouchEvent(MotionEvent ev) {
        return super.handleDispatchTouchEvent(ev);
    }

    /**
     * Toggles the header. At alpha 0 it fades in and slides to its place; otherwise it fades out
     * and moves up by 44dp (132px at density 3.0). Each animation runs for 200 ms.
     */
    void animateChainTitle() {
        if (webData != null && webData.isShowChainTitle()) {
            if (llChainTitleContainer.getAlpha() == 0f) {
                ViewCompat.animate(llChainTitleContainer).alpha(1f).translationY(0).setDuration(200);
            } else {
                ViewCompat.animate(llChainTitleContainer).alpha(0f).translationY(-DensityUtil.dpToPx(44.0F)).setDuration(200);
            }
        }
    }

    void updateCommentIcon(CommonDataInfo commentData) {
        // Has no effect while the bar is hidden. Type 0 shows the comment icon and the count; any
        // other type shows the to-top icon and hides the count, which makes handleCommentClick
        // scroll to the top.
        if (commentContainer.getVisibility() == View.VISIBLE) {
            ivComment.setImageResource(commentData.type == 0 ? R.mipmap.circle_comment : R.mipmap.ic_comment_top);
            tvCommentCount.setVisibility(commentData.type == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the picker, which returns a file path under "file_result". An empty path or a
        // cancel passes null, which the WebView treats as "no file chosen".
        if (requestCode == 10) {
            String imagePath = null;
            if (resultCode == Activity.RESULT_OK) {
                imagePath = data.getStringExtra("file_result");
            }

            if (filePathCallback != null) {
                if (TextUtils.isEmpty(imagePath)) {
                    filePathCallback.onReceiveValue(null);
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(imagePath))});
                }
                filePathCallback = null;
            }
            if (singleFileCallback != null) {
                if (TextUtils.isEmpty(imagePath)) {
                    singleFileCallback.onReceiveValue(null);
                } else {
                    singleFileCallback.onReceiveValue(Uri.fromFile(new File(imagePath)));
                }
                singleFileCallback = null;
            }
        } else if (requestCode == 100) {
            // Code 100 is video capture. If no callback is waiting, the result is ignored.
            if (singleFileCallback == null && filePathCallback == null) {
                return;
            }

            // The Uri is null when the recorder returned no intent or was cancelled.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    // On cancel the array callback gets an empty array and the single callback
                    // gets Uri.EMPTY. Each callback is then cleared so it is answered only once.
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                filePathCallback = null;
            } else if (singleFileCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    singleFileCallback.onReceiveValue(result);
                } else {
                    singleFileCallback.onReceiveValue(Uri.EMPTY);
                }
                singleFileCallback = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment", container);
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        viewPointService = new ViewPointServiceImpl();

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (this.webView != null) {
                ViewParent parent = this.webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.webView);
                }
                this.webView.removeAllViews();
                this.webView.release();
                this.webView.clearCache(false);
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } catch (Error error) {
            //为了在坏引用时不crash
            Logger.error(error.getMessage());
        }

        cancelSubscription(likeSubscription);
        cancelSubscription(cancelLikeSubscription);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleBack() {
        if (webView == null) {
            if (getActivity() instanceof WebViewActivity) {
                getActivity().finish();
            }
            return false;
        } else {
            if (webView.canGoBack() && webData.canUsePageHistory()) {
                webView.goBack();
            } else {
                return goBackInHistory();
            }
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangedEvent(Flag loginEnable) {
        if (loginEnable.enabled) {
            if (messageEntryType == WebActionType.MessageCenter.getType()) {
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra(MainActivity.selectedTabKey, 5);
                getActivity().startActivity(intent);
            }
        }
    }

    @Subscribe
    public void onNeedLogin(NeedLoginEvent event) {
        if (getActivity() != null) {
            ((NBBaseActivity) getActivity()).startLogin("other");
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment");
        super.onResume();

        webView.onResume();

        if (TextUtils.isEmpty(webView.getUrl()) || webData.canReload()) {
            loadUrl();
            trackPageView();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment");
    }

    @Subscribe
    public void onRiskAccessSuccess(RiskAssessmentEvent event) {
        if (webData != null && webData instanceof WebViewData) {
            ((WebViewData) webData).setUsePageHistory(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webData = getArguments().getParcelable("web_data");

        if (webData == null) {
            ToastUtils2.showToastResource(getActivity(), R.string.invalid_url);
            return;
        }

        progressContent.setProgressItemClickListener(this);

        loadSensorData();

        addWebData(webData);

        registerJsHandlers();
        initWebView();
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Returns the top of the history stack, or null when the arguments had no data.
     */
    public IWebData getCurrentData() {
        if (webDataHistory.isEmpty()) {
            return null;
        }
        return webDataHistory.get(webDataHistory.size() - 1);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onErrorClick() {
        // A retry only happens when the device is online; otherwise the error view stays.
        if (webData != null && getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            loadUrl();
        }
    }

    @Override
    public void onPause() {
        // Like onStart and setUserVisibleHint below, this only adds performance-tracing session
        // calls around the super call.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.webview.WebViewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
