/*
 * Shows a full-height dialog on the right with WeChat, WeChat Moments and Sina Weibo share buttons
 * for the Share object passed in its arguments. A button can share share directly, as an image
 * when imagePath is set or otherwise as a web page. When an ImagePathProvider supplies a path, the
 * button instead decodes that image with a bottom banner bitmap, asks for storage permission and
 * merges the two through ScreenshotUtils. The merged path is written back into share.imagePath,
 * and the ShareType passed along decides which platform receives it. One LoadingDialog covers the
 * decode, permission and merge steps.
 */
package com.soltetec.newstar.provider.sharesdk;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortevio.sharesdk.ShareCallback;
import com.nortevio.sharesdk.SharePlatformHelper;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.MarkerEvent;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.utils.ToastUtils2;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.support.utils.ScreenshotUtils;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LiveRoomShareFragment extends DialogFragment {

    /**
     * Static, so it spans all instances; when it is set at a completed share, one MarkerEvent is
     * posted and the flag is cleared, so later completions post nothing.
     */
    private static boolean pendingShareEvent;

    @NonNull
    private ShareCallback shareListener = new ShareCallback() {

        @Override
        public void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils2.showToast("分享成功");
            if (pendingShareEvent) {
                EventBus.getDefault().post(new MarkerEvent());
                pendingShareEvent = false;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
        }
    };

    /**
     * Set from the "share" argument in onViewCreated; its imagePath is overwritten first by the
     * provider's path and then by the merged image path, which changes the branch the shareTo
     * methods take.
     */
    private Share share;

    /**
     * When present with a non-empty path, the WeChat Moments and Sina buttons go through the merge
     * path instead of sharing directly.
     */
    private ImagePathProvider imagePathProvider;
    /**
     * Becomes true only when a merge started by prepareShareImage finishes.
     */
    private boolean shareImageCreated = false;

    /**
     * Created on the first showLoading and reused afterwards, so each hideLoading dismisses the
     * same dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * True between onStop and the next onStart.
     */
    private boolean stopped;

    /**
     * The merge runs only after WRITE_EXTERNAL_STORAGE is granted. On denial
     * onStoragePermissionResult only hides the loading dialog.
     */
    private void shareWithStoragePermission(@Nullable final Bitmap bitmap, @Nullable final Bitmap bottomBitmap, final ShareType shareType) {
        // The subscriber receives whether the permission was granted and forwards that answer with
        // the bitmaps and the share type.
        PermissionHelper.from(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> onStoragePermissionResult(bitmap, bottomBitmap, shareType, aBoolean));
    }

    /**
     * Runs from onViewCreated when the share asks for an image with a download code; it merges the
     * existing imagePath with the banner but shares nothing and leaves the dialog open.
     */
    private void prepareShareImage() {
        showLoading();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom);
        // The cast requires icon_ai_share_bottom to resolve to a bitmap drawable; any other
        // drawable type throws ClassCastException here.
        Bitmap bottomBitmap = ((BitmapDrawable) drawable).getBitmap();
        shareWithStoragePermission(bitmap, bottomBitmap, ShareType.createShareImageWithCommonCode);
    }

    private void onStoragePermissionResult(@Nullable Bitmap bitmap, @Nullable Bitmap bottomBitmap, ShareType shareType, Boolean aBoolean) {
        if (aBoolean) {
            createShareImage(bitmap, bottomBitmap, shareType);
        } else {
            hideLoading();
        }
    }

    private void hideLoading() {
        // Does nothing if showLoading has never run, because the dialog is only created there.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    private void createShareImage(@Nullable Bitmap bitmap, @Nullable Bitmap bottomBitmap, final ShareType shareType) {
        // The resulting path replaces share.imagePath before dispatch, so shareToWechatMoments and
        // shareToSina find it non-empty and send the merged image, not a web page.
        ScreenshotUtils.mergeBitmapsSideBySide(getContext(), bitmap, bottomBitmap)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onNext(String imagePath) {
                        share.imagePath = imagePath;
                        hideLoading();
                        // onWechatFriendsShare leads here, to WeChat Moments; both platform
                        // branches close the dialog after sharing, while the prepareShareImage
                        // branch only records that the image exists.
                        if (shareType == ShareType.onWechatFriendsShare) {
                            shareToWechatMoments();
                            dismiss();
                        } else if (shareType == ShareType.onSinaShare) {
                            shareToSina();
                            dismiss();
                        } else if (shareType == ShareType.createShareImageWithCommonCode) {
                            shareImageCreated = true;
                        }
                    }
                });
    }

    private void shareToSina() {
        // The image branch is taken whenever imagePath is non-empty; otherwise a web page is built
        // from title, content, imageUrl and url.
        if (!TextUtils.isEmpty(share.imagePath)) {
            SharePlatformHelper.shareImage(SinaWeibo.NAME, getActivity(), share.imagePath, shareListener);
        } else {
            SharePlatformHelper.shareWebPage(SinaWeibo.NAME, getActivity(), share.title, share.content, share.imageUrl, share.url, shareListener);
        }
    }

    private void shareToWechat() {
        // A mini-program share takes precedence over an image path and goes through ShareUtils2
        // without shareListener.
        if (share.isMiniProgrameShare()) {
            ShareUtils2.shareWithPermission(getContext(), share);
        } else if (!TextUtils.isEmpty(share.imagePath)) {
            SharePlatformHelper.shareImage(Wechat.NAME, getActivity(), share.imagePath, shareListener);
        } else {
            SharePlatformHelper.shareWebPage(Wechat.NAME, getActivity(), share.title, share.content, share.imageUrl, share.url, shareListener);
        }
    }

    private void shareToWechatMoments() {
        if (!TextUtils.isEmpty(share.imagePath)) {
            SharePlatformHelper.shareImage(WechatMoments.NAME, getActivity(), share.imagePath, shareListener);
        } else {
            SharePlatformHelper.shareWebPage(WechatMoments.NAME, getActivity(), share.title, share.content, share.imageUrl, share.url, shareListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment", container);
        View view = inflater.inflate(R.layout.fragment_live_room_share, container, false);
        // getDialog() is already non-null here, because DialogFragment creates its dialog before
        // onCreateView; the window can still be null, which is why it is checked.
        Window window = getDialog().getWindow();
        //去除状态栏
        if (window != null) {
            // Lays out content as if the navigation bar were hidden and keeps the layout stable
            // while the system bars show or hide.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            view.setSystemUiVisibility(uiOptions);
            //去除Title
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            //全屏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            //设置动画
            windowParams.windowAnimations = R.style.LiveRoomShareDialogAnimation;
        }
        // Binding attaches the click handlers of the three share buttons declared below.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment");
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.ShareDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @OnClick(R.id.tv_wechat)
    public void onWechatShare(View view) {
        //微信分享图片
        if (imagePathProvider != null && !TextUtils.isEmpty(imagePathProvider.getImagePath())) {
            share.imagePath = imagePathProvider.getImagePath();
        }
        shareToWechat();
        dismiss();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment");
        super.onStart();
        stopped = false;
        if (getDialog() != null) {
            // Pins the dialog to the right edge as a full-height panel whose width follows its
            // content; this runs on every start, after the base onStart.
            getDialog().getWindow().setGravity(Gravity.RIGHT);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments that hold a Share under "share"; if the
        // arguments or the entry are missing, this line or the next throws NullPointerException.
        share = getArguments().getParcelable("share");
        if (share.imageWithDowloadCode) {
            prepareShareImage();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Supplies an image path; returning null or an empty string makes every button share share as
     * it stands.
     */
    public interface ImagePathProvider {
        String getImagePath();
    }

    @OnClick(R.id.tv_wechat_friend)
    public void onWechatFriendsShare(View view) {
        //朋友圈分享图片
        if (imagePathProvider != null && !TextUtils.isEmpty(imagePathProvider.getImagePath())) {
            share.imagePath = imagePathProvider.getImagePath();
            showLoading();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom);
            Bitmap bottomBitmap = ((BitmapDrawable) drawable).getBitmap();
            shareWithStoragePermission(bitmap, bottomBitmap, ShareType.onWechatFriendsShare);
        } else {
            shareToWechatMoments();
            dismiss();
        }
    }

    @OnClick(R.id.tv_sina)
    public void onSinaShare(View view) {
        //新浪微博分享图片
        if (imagePathProvider != null && !TextUtils.isEmpty(imagePathProvider.getImagePath())) {
            share.imagePath = imagePathProvider.getImagePath();
            showLoading();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(share.imagePath);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_ai_share_bottom);
            Bitmap bottomBitmap = ((BitmapDrawable) drawable).getBitmap();
            shareWithStoragePermission(bitmap, bottomBitmap, ShareType.onSinaShare);
        } else {
            shareToSina();
            dismiss();
        }
    }
}
