/*
 * Shows a bottom-sheet dialog that shares a Share payload to WeChat, WeChat Moments or Sina Weibo.
 * The static show methods create at most one instance per FragmentManager tag and pass the
 * payload, plus optional tracking data, as arguments. onViewCreated reads those arguments before
 * it wires the buttons. Each share button first goes through a storage-permission request, then
 * picks a mini-program, image, web-page or link share; when an image provider gives a file, that
 * file is first merged with a bundled bottom image and shared from the merged path. The shared
 * ShareCallback reports success with a toast, an optional one-shot MarkerEvent and an analytics
 * event. A static flag set by showWithFlag also picks a full-screen landscape layout or a dark
 * portrait theme.
 */
package com.soltetec.newstar.provider.sharesdk;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortevio.domain.DomainUtil;
import com.nortevio.sharesdk.ShareCallback;
import com.nortevio.sharesdk.SharePlatformHelper;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.event2.MarkerEvent;
import com.soltetec.newstar.base.provider.framework.BaseBottomDialogFragment;
import com.soltetec.newstar.databinding.FragmentShareBinding;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.module.webview.data.ShareTrackData;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.ScreenshotUtils;
import com.soltetec.newstar.support.utils.ShareUtils;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ShareFragment extends BaseBottomDialogFragment {

    /**
     * ARGS_SHARE is set by every show method, but ARGS_SHARE_TRACK only by showWithTrack, so
     * trackData is null for the other sheets and trackShareEvent sends nothing for them.
     */
    private static final String ARGS_SHARE = "share";
    private static final String ARGS_SHARE_TRACK = "share_track";

    /**
     * Optional source of a local image file; when it returns a non-empty path, the WeChat and
     * Weibo actions share that image instead of the payload's own content.
     */
    private ImagePathProvider imageProvider;
    /**
     * Set by showWithFlag; posts a MarkerEvent after a successful share and switches the landscape/dark layout.
     */
    private static boolean shareSuccessEventEnabled;

    /**
     * Copy of shareSuccessEventEnabled taken in onDestroyView, so a callback after it still sees it.
     */
    private boolean postMarkerOnSuccess;

    private FragmentShareBinding binding;

    private boolean paused;

    /**
     * Created lazily by showLoading and reused; hideLoading dismisses it once the merged image
     * path arrives.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read from arguments in onViewCreated; several methods assign its imagePath, so a provider or
     * merged image replaces whatever path the payload carried.
     */
    private Share share;
    private ShareTrackData trackData;

    public interface ImagePathProvider {
        String getImagePath();
    }

    /**
     * Becomes true once the pre-built download-code image has been written to share.imagePath.
     */
    private boolean commonCodeReady = false;
    /**
     * Stays 0, which matches neither landscape nor portrait, until updateOrientation runs in
     * onViewCreated; that is before onStart and the listener setup that compare it.
     */
    private int orientation = 0;

    public void setImageProvider(ImagePathProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    /**
     * One callback instance is passed to every share call, so all channels report success the same
     * way; cancel and error only defer to the base ShareCallback.
     */
    private ShareCallback shareCallback = new ShareCallback() {

        @Override
        public void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils2.showToast("分享成功");
            // The static flag, or its copy kept past onDestroyView, is one-shot. Both are cleared
            // after the first success so later shares post no further MarkerEvent.
            if (shareSuccessEventEnabled || postMarkerOnSuccess) {
                EventBus.getDefault().post(new MarkerEvent());
                shareSuccessEventEnabled = false;
                postMarkerOnSuccess = false;
            }
            // Analytics runs on every success, whether or not a marker was posted.
            trackShareEvent();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
        }
    };

    /**
     * Wechat share action.
     */
    private Unit wechatShareAction() {
        shareWechat();
        return null;
    }

    /**
     * Wechat friends share action.
     */
    private Unit wechatFriendsShareAction() {
        shareWechatFriendsWithImage();
        return null;
    }


    /**
     * Sina share action.
     */
    private Unit sinaShareAction() {
        shareSinaWithImage();
        return null;
    }

    /**
     * Wechat moments share action.
     */
    private Unit wechatMomentsShareAction() {
        shareWechatMomentsDirect();
        return null;
    }

    /**
     * Merge the image with a bottom part, then share it to the given channel.
     */
    private void composeShareImage(Bitmap top, Bitmap bottom, final ShareType channel) {
        // The merge is asynchronous: the path arrives in onNext, so the loading dialog shown by
        // the caller stays up until then.
        ScreenshotUtils.mergeBitmapsSideBySide(getContext(), top, bottom).subscribe(new ResultSubscriber<String>() {
            @Override
            public void onNext(String path) {
                // Overwrites the payload's path so the branch below, and any later share, picks up
                // the merged file.
                share.imagePath = path;
                hideLoading();
                // The friends channel hands the merged image to shareWechatMoments, whose image
                // branch is taken now that imagePath is set; the sheet closes right after handing
                // off.
                if (channel == ShareType.onWechatFriendsShare) {
                    shareWechatMoments();
                    dismiss();
                } else if (channel == ShareType.onSinaShare) {
                    shareSina();
                    dismiss();
                } else if (channel == ShareType.createShareImageWithCommonCode) {
                    commonCodeReady = true;
                }
            }
        });
    }

    private void shareWechatMomentsDirect() {
        // Shares title, content and url as a link and passes null for the image argument, so
        // share.imagePath is ignored here.
        new ShareUtils().shareToPlatform(WechatMoments.NAME, getActivity(), share.title, share.content, null, share.url, shareCallback);
    }

    private void applyDarkTheme() {
        // Returns quietly when detached; otherwise binding must be non-null, which holds while
        // onStart calls this.
        if (getContext() == null || getContext().getResources() == null) {
            return;
        }
        int color3 = getContext().getResources().getColor(R.color.common_text_3);
        int white = getContext().getResources().getColor(R.color.white);
        binding.clRoot.setBackgroundResource(R.drawable.bg_share_fragment_dark);
        binding.tvCancel.setBackgroundResource(R.color.color_2D2A5A);
        binding.tvWechat.setTextColor(color3);
        binding.tvCircle.setTextColor(color3);
        binding.tvSina.setTextColor(color3);
        binding.tvCancel.setTextColor(white);
    }

    private void shareSina() {
        // Priority order: a local image path wins, then a link-only share when isOnlyTitleAndUrl
        // is set, otherwise content with imageUrl and url.
        if (!TextUtils.isEmpty(share.imagePath)) {
            SharePlatformHelper.shareImage(SinaWeibo.NAME, getActivity(), share.imagePath, shareCallback);
        } else {
            if (share.isOnlyTitleAndUrl) {
                new ShareUtils().shareLinkToSinaWeibo(getActivity(), share.title, share.url, shareCallback);
            } else {
                new ShareUtils().shareToSinaWeibo(getActivity(), share.content, share.imageUrl, share.url, shareCallback);
            }
        }
    }

    private void shareWechat() {
        // A non-empty path from the provider replaces share.imagePath before the branches below
        // read it.
        if (this.imageProvider != null && !TextUtils.isEmpty(imageProvider.getImagePath())) {
            share.imagePath = imageProvider.getImagePath();
        }
        // Mini-program payloads skip the image and web-page branches, even when an image path is
        // present.
        if (share.isMiniProgrameShare()) {
            ShareUtils2.shareWithPermission(getContext(), share);
        } else {
            if (!TextUtils.isEmpty(share.imagePath)) {
                SharePlatformHelper.shareImage(Wechat.NAME,
                        getActivity(), share.imagePath, shareCallback);
            } else {
                SharePlatformHelper.shareWebPage(Wechat.NAME, getActivity(), share.title, share.content, share.imageUrl, share.url, shareCallback);
            }
        }

        // Closes the sheet on every branch without waiting for the result; the callback can still
        // fire afterwards, which is why onDestroyView keeps a copy of the flag.
        dismiss();
    }

    private void shareWechatMoments() {
        if (!TextUtils.isEmpty(share.imagePath)) {
            SharePlatformHelper.shareImage(WechatMoments.NAME,
                    getActivity(), share.imagePath, shareCallback);
        } else {
            // With isWithAppLogo the link share runs at once if storage permission is already
            // held; otherwise the request's callback reaches the same link share through
            // wechatMomentsShare.
            if (share.isWithAppLogo) {
                if (PermissionUtils.INSTANCE.hasStoragePermissions(getActivity())) {
                    shareWechatMomentsDirect();
                } else {
                    PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                            this::wechatMomentsShare);
                }
            } else {
                SharePlatformHelper.shareWebPage(WechatMoments.NAME, getActivity(), share.title, share.content, share.imageUrl, share.url, shareCallback);
            }
        }
    }

    private void shareWechatFriendsWithImage() {
        // With a provider image: show loading, decode the file as the top bitmap, take the bundled
        // bottom image and merge them through the permission request; composeShareImage then
        // shares and dismisses. Without one, share to Moments at once and dismiss.
        if (this.imageProvider != null && !TextUtils.isEmpty(imageProvider.getImagePath())) {
            share.imagePath = imageProvider.getImagePath();
            showLoading();
            Bitmap top = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
            // The cast requires the resource to load as a BitmapDrawable; any other drawable type
            // throws ClassCastException.
            Bitmap bottom = ((BitmapDrawable) (getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom))).getBitmap();
            requestPermissionThenShare(top, bottom, ShareType.onWechatFriendsShare);
        } else {
            shareWechatMoments();
            dismiss();
        }
    }

    private void shareSinaWithImage() {
        // Same flow as shareWechatFriendsWithImage but for Weibo; without a provider image it
        // calls shareSina directly.
        if (this.imageProvider != null && !TextUtils.isEmpty(imageProvider.getImagePath())) {
            share.imagePath = imageProvider.getImagePath();
            showLoading();
            Bitmap top = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
            Bitmap bottom = ((BitmapDrawable) (getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom))).getBitmap();
            requestPermissionThenShare(top, bottom, ShareType.onSinaShare);
        } else {
            shareSina();
            dismiss();
        }
    }

    public static void show(FragmentManager fragmentManager, Share share) {
        showWithImageProvider(fragmentManager, share, null);
    }

    public static void showWithImageProvider(FragmentManager fragmentManager, Share share, ImagePathProvider provider) {
        // A null manager or share is a no-op. The tag is the simple class name for every show
        // method, so if a sheet with it already exists nothing is shown and the new share and
        // provider are dropped.
        if (fragmentManager != null && share != null) {
            String tag = ShareFragment.class.getSimpleName();
            ShareFragment pop = (ShareFragment) fragmentManager.findFragmentByTag(tag);
            if (pop == null) {
                pop = new ShareFragment();
                pop.setImageProvider(provider);
                Bundle args = new Bundle();
                args.putParcelable(ARGS_SHARE, share);
                pop.setArguments(args);
                pop.show(fragmentManager, tag);
            }
        }
    }

    public static void showWithFlag(FragmentManager fragmentManager, Share share, boolean attachAppBanner) {
        // The static flag is assigned before the null and duplicate checks in
        // showWithImageProvider, so it is set even when no new sheet appears; it is cleared in
        // onDestroyView or after the first successful share.
        shareSuccessEventEnabled = attachAppBanner;
        showWithImageProvider(fragmentManager, share, null);
    }


    /**
     * Same single-instance logic as showWithImageProvider, but it adds tracking data and sets no
     * image provider, so the provider-image branches never run for these sheets.
     */
    public static void showWithTrack(FragmentManager manager, Share share, ShareTrackData shareTrackData) {
        if (manager != null && share != null) {
            String tag = ShareFragment.class.getSimpleName();
            ShareFragment pop = (ShareFragment) manager.findFragmentByTag(tag);
            if (pop == null) {
                pop = new ShareFragment();
                Bundle args = new Bundle();
                args.putParcelable(ARGS_SHARE, share);
                args.putParcelable(ARGS_SHARE_TRACK, shareTrackData);
                pop.setArguments(args);
                pop.show(manager, tag);
            }
        }
    }

    public static void showStock(FragmentManager fragmentManager, Stock stock, ImagePathProvider provider) {
        // Builds a mini-program payload: the title is the name followed by the symbol in
        // parentheses, e.g. name Foo and symbol ABC give Foo(ABC); the page template is filled
        // with symbol, ei, exchange, market and name in that order.
        Share share = new Share("", "");
        share.shareMiniProgram = true;
        share.title = stock.name + "(" + stock.symbol + ")";
        share.path = String.format( DomainUtil.getPageUrl(PageType.MINI_STOCK_DETAIL), stock.symbol, stock.ei, stock.exchange, stock.market, stock.name);
        share.url = MiniProgramConfig.TEST.getUrl();
        share.shareToFriendType = 1;
        showWithImageProvider(fragmentManager, share, provider);
    }

    private void trackShareEvent() {
        // Runs only when tracking data was supplied. Each key is added only when its value is
        // non-empty, so with all three empty the send_share event carries an empty map.
        if (trackData != null && share != null) {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(trackData.position)) {
                map.put("position", trackData.position);
            }
            if (!TextUtils.isEmpty(trackData.type)) {
                map.put("type", trackData.type);
            }
            if (!TextUtils.isEmpty(trackData.columnName)) {
                map.put("column_name", trackData.columnName);
            }
            SensorsBaseEvent.onEvent("send_share", map);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // Reuses the single dialog, so repeated calls show the same instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    private void requestPermissionThenShare(Bitmap top, Bitmap bottom, final ShareType channel) {
        // The merge is wrapped in a ShareImageAction and passed to the storage-permission request,
        // so composeShareImage runs from that request's callback rather than directly here.
        PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                new ShareImageAction(
                        this, top, bottom, channel));
    }

    @Override
    public boolean canSwipeToDismiss() {
        // Swipe-to-dismiss is off; the sheet closes through cancel, a share path, a configuration
        // change or, in flag landscape mode, a tap on the root.
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.LoginDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance-session tracing calls bracket the super call here, as they do in onResume,
        // onPause, onCreateView and onStart.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment");
    }

    private void shareWithDownloadCode() {
        //如果下载二维码 ,重新生成图片
        showLoading();
        // Decodes the payload's existing imagePath as the top part; once composeShareImage gets
        // the merged path, that path replaces it.
        Bitmap top = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
        final Bitmap bottom = ((BitmapDrawable) (getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom))).getBitmap();
        requestPermissionThenShare(top, bottom, ShareType.createShareImageWithCommonCode);
    }

    @Override
    public void onConfigurationChanged(@org.jetbrains.annotations.NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // orientation is read only in onViewCreated and the window layout is chosen in onStart, so
        // a configuration change closes the sheet instead of keeping the old layout.
        dismiss();
    }

    private void updateOrientation() {
        if (getActivity() == null || getActivity().getResources() == null) {
            return;
        }
        orientation = getActivity().getResources().getConfiguration().orientation;
    }

    private void bindClickListeners() {
        // Each share button asks for storage permission and passes a method reference to run
        // afterwards; the click is also reported to the analytics auto-tracker.
        binding.clWechat.setOnClickListener(v -> {
            PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                    this::wechatShare);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.clCircle.setOnClickListener(v -> {
            PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                    this::wechatFriendsShare);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.clSina.setOnClickListener(v -> {
            PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                    this::sinaShare);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // In flag landscape mode the window fills the screen (see onStart), so tapping the root
        // outside the buttons closes it like cancel.
        if (shareSuccessEventEnabled && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.clRoot.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment", container);
        // Inflated without attaching to the container; binding is valid only from here until
        // onDestroyView sets it to null.
        binding = FragmentShareBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        postMarkerOnSuccess = shareSuccessEventEnabled;
        // Clearing the static flag keeps it from carrying over into the next sheet opened by a
        // plain show call.
        shareSuccessEventEnabled = false;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment");
        super.onStart();
        paused = false;
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Landscape with the flag gives a full-screen window anchored to the end edge; any
            // other case, including orientation 0, gets a full-width bottom sheet sized to its
            // content.
            if (shareSuccessEventEnabled && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.END);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // The dark colours apply only in portrait with the flag; landscape keeps the default look.
        if (shareSuccessEventEnabled && orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyDarkTheme();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.provider.sharesdk.ShareFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every show method puts ARGS_SHARE and rejects a null share, so share is non-null here;
        // the track entry is absent unless showWithTrack was used.
        share = getArguments().getParcelable(ARGS_SHARE);
        trackData = getArguments().getParcelable(ARGS_SHARE_TRACK);
        // The download-code image is built as soon as the view exists, before any tap, so its
        // merged path is ready when a channel is chosen.
        if (share.imageWithDowloadCode) {
            //如果下载二维码 ,重新生成图片
            shareWithDownloadCode();
        }
        // Orientation must be read before bindClickListeners, which checks it for the landscape
        // root-click rule.
        updateOrientation();
        bindClickListeners();
    }

    /**
     * These public methods serve as method references for the permission callbacks; each one
     * delegates to its private action and returns null as its Unit result.
     */
    public Unit wechatShare() {
        wechatShareAction();
        return null;
    }

    public Unit wechatFriendsShare() {
        wechatFriendsShareAction();
        return null;
    }

    public Unit sinaShare() {
        sinaShareAction();
        return null;
    }

    public Unit wechatMomentsShare() {
        wechatMomentsShareAction();
        return null;
    }

    /**
     * Called from ShareImageAction.invoke to start the asynchronous merge for the given channel.
     */
    public Unit generateShareImage(Bitmap top, Bitmap bottom, final ShareType channel) {
        composeShareImage(top, bottom, channel);
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
