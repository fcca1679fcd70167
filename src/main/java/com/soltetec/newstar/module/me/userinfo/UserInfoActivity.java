/*
 * Shows the signed-in user's profile (avatar, masked phone, nickname, account number and WeChat
 * binding) and lets the user change the avatar, bind or unbind WeChat, change the nickname and
 * copy the account number. An avatar change first goes through PermissionUtils, then a bottom
 * popup whose buttons call checkPermission with request code 103 (gallery) or 104 (camera).
 * openGallery or startCamera launch with result codes 101 and 100, and onActivityResult passes the
 * picked or captured image to uploadHeadImage. WeChat binding runs through ShareSdkHandler's auth
 * callbacks into mergeWeChatAccount. Each of the three server calls keeps its Subscription in a
 * field, is cancelled before it is re-issued, and all three are cancelled in onDestroy.
 */
package com.soltetec.newstar.module.me.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.support.core.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.android.kotlin.ext.DimenExtKtKt;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.permission.CameraPermissionDialog;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.user.image.utils.HeadImageUtils;
import com.soltetec.newstar.provider.dialog.PhoneChangeDialog;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.sharesdk.ShareSdkHandler;
import com.soltetec.newstar.provider.sharesdk.WechatUserInfo;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.KeyConstants;
import com.soltetec.newstar.support.utils.MultipartUtils;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.UnbindWechatDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class UserInfoActivity extends NBBaseActivity implements ShareSdkHandler.AuthCallback {

    @BindView(com.soltetec.uranus.R.id.title_bar)
    TitleBar title_bar;

    @BindView(com.soltetec.newstar.R.id.civ_head_portrait)
    CircleImageView circleImageView;

    @BindView(com.soltetec.uranus.R.id.tv_name)
    TextView tvName;

    @BindView(com.soltetec.newstar.R.id.tv_phone)
    TextView tvPhone;

    @BindView(com.soltetec.newstar.R.id.rl_jf_number)
    RelativeLayout rlJFNumber;

    @BindView(com.soltetec.newstar.R.id.tv_copy_jf_number)
    TextView tvCopyJFNumber;

    @BindView(com.soltetec.newstar.R.id.rl_binded_we_chat)
    RelativeLayout rlBindedWeChat;

    @BindView(com.soltetec.newstar.R.id.tv_binded_we_chat)
    TextView tvBindedWeChat;

    @BindView(com.soltetec.newstar.R.id.iv_bind_we_chat)
    ImageView ivBindWeChat;

    @BindView(com.soltetec.newstar.R.id.tv_unbind_we_chat)
    TextView tvUnBindWeChat;

    /**
     * Target file for the camera capture, set in startCamera and read again in onActivityResult
     * for request code 100, so the two calls must run in that order.
     */
    private File imageFile;
    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    private ShareSdkHandler shareHelper;
    private LoadingDialog loadingDialog3;
    /**
     * One live request per kind: each is unsubscribed before a new request replaces it, so a
     * repeated tap never leaves two uploads or binds running together.
     */
    private rx.Subscription uploadSubscription;
    private rx.Subscription bindSubscription;
    private rx.Subscription unBindSubscription;
    private PopupWindow popupWindow;
    /**
     * Set while the avatar chooser popup is up; dispatchTouchEvent reads it to drop all touches to
     * this window, and restoreWindowAlpha clears it 100 ms after dismissal.
     */
    private boolean popupShowing = false;
    /**
     * Created lazily on the first phone-row click and reused afterwards; dialSuggestPhone
     * dismisses it, so it must already exist when that runs.
     */
    private PhoneChangeDialog phoneDialog;
    private UnbindWechatDialog unBindDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soltetec.newstar.R.layout.activity_user_info);

        // Must come after setContentView and before initView, because initView reads the views
        // that ButterKnife binds.
        ButterKnife.bind(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        loadingDialog3 = new LoadingDialog(this);
        // Built with the application context; registering this activity as the callback routes
        // WeChat auth results to onBeforeAuth, onAuthSuccess and onAuthError.
        shareHelper = ShareSdkHandler.create(NBApplication.getInstance());
        shareHelper.setCallback(this);

        title_bar.setLeftIconAction(this::onBackClick);

        //如果登录了显示头像
        if (UserHelper.getInstance().isLogin()) {
            User user = UserHelper.getInstance().getUser();
            showHeadImage(user);
            String phone = user.getPhone();
            // Numbers of 8 or more characters keep the first three and everything from index 7,
            // e.g. 13812345678 becomes 138****5678; shorter non-empty values are shown unmasked,
            // and null or empty clears both the text and the arrow icon.
            if (phone == null || phone.length() < 8) {
                if (!TextUtils.isEmpty(phone)) {
                    showPhone(phone);
                } else {
                    tvPhone.setText("");
                    tvPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                showPhone(phone.substring(0, 3) + "****" + phone.substring(7));
            }

            tvName.setText(user.nickname);

            // The account-number row is shown only when the number is non-empty; the copy text is
            // set either way.
            int visibility = !TextUtils.isEmpty(UserHelper.getInstance().getJfNumber()) ? View.VISIBLE : View.GONE;
            rlJFNumber.setVisibility(visibility);
            tvCopyJFNumber.setText(UserHelper.getInstance().getJfNumber());
        } else {
            rlJFNumber.setVisibility(View.GONE);
        }

    }

    @OnClick({com.soltetec.newstar.R.id.rl_change_head, com.soltetec.newstar.R.id.rl_binded_we_chat, com.soltetec.newstar.R.id.rl_user_phone})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case com.soltetec.newstar.R.id.rl_change_head:  //修改头像
                // Storage permission is requested first; the action object given here is what
                // continues the avatar flow once permission is settled.
                PermissionUtils.INSTANCE.requestStorageWithRationale(UserInfoActivity.this, new UserInfoResetAction(this));
                break;
            case com.soltetec.newstar.R.id.rl_binded_we_chat:   //微信绑定
                showUnBindDialog();
                break;
            case com.soltetec.newstar.R.id.rl_user_phone:
                // A single dialog instance is kept so that dialSuggestPhone can dismiss the same
                // dialog that was shown.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneChangeDialog(this, new UserInfoSaveAction(this));
                }
                phoneDialog.show();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示解绑微信dialog
     */
    private void showUnBindDialog() {
        // The dialog and its callback are built once; later clicks reshow that instance, and its
        // callback reads the token and unionid at the moment it runs, not when the dialog was
        // created.
        if (unBindDialog == null) {
            unBindDialog = new UnbindWechatDialog(this, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    /**
                     * 解绑微信
                     */
                    Map<String, String> map1 = new HashMap<>();
                    // The server identifies the binding by the session token plus the current
                    // unionid; serverId carries KeyConstants.getTimeout() as text.
                    map1.put("token", UserHelper.getInstance().getToken());
                    map1.put("unionId", UserHelper.getInstance().getUser().unionid);
                    map1.put("serverId", String.valueOf(KeyConstants.getTimeout()));
                    // Drops a previous unbind request still in flight before the new one is stored
                    // in the same field.
                    unsubscribeQuietly(unBindSubscription);
                    unBindSubscription = HttpApiFactory.getGGTUserInfoApi()
                            .unBindWeChat("android", map1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<GGTLoginResult>() {

                                @Override
                                public void onApiError(NBApiException e) {
                                    super.onApiError(e);
                                    ToastUtils2.showToast("微信解绑失败");
                                }

                                @Override
                                public void onNext(GGTLoginResult response) {
                                    if (response != null && response.isNewSuccess() && response.data != null) {
                                        ToastUtils2.showToast("微信解绑成功");
                                        // Puts the current session token on the returned data
                                        // before it goes to SessionManager.login, so the login
                                        // call receives this session's token whatever the response
                                        // carried.
                                        response.data.token = UserHelper.getInstance().getToken();
                                        SessionManager.login(response.data, UserInfoActivity.this, "weixin");
                                        refreshWeChatState();
                                    } else {
                                        ToastUtils2.showToast("微信解绑失败");
                                    }
                                }
                            });
                    return null;
                }
            });
            unBindDialog.show();
        } else {
            unBindDialog.show();
        }
    }

    /**
     * Null-safe and idempotent, so it can be called on fields that were never assigned and again
     * in onDestroy.
     */
    private void unsubscribeQuietly(rx.Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 绑定微信
     */
    @OnClick(com.soltetec.newstar.R.id.rl_bind_we_chat)
    public void bindWechat(View view) {
        // Acts only when no unionid is stored; for an already bound user the click does nothing
        // and no event is tracked.
        if (TextUtils.isEmpty(UserHelper.getInstance().getUser().unionid)) {
            authorizeWeChat();
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("change_mine_info")
                    .withParam("change_mine_info_type", "set_wx_account")
                    .track();
        }

    }

    /**
     * 修改昵称
     *
     * @param view
     */
    @OnClick(com.soltetec.newstar.R.id.rl_change_nickname)
    public void chaneNickName(View view) {
        // The nickname is edited on another screen; onResume calls refreshWeChatState, which
        // rewrites tvName from the stored user when this page comes back.
        startActivity(new Intent(this, ChangeNickNameActivity.class));
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("change_mine_info")
                .withParam("change_mine_info_type", "nick_name")
                .track();
    }

    /**
     * 修改头像
     */
    public Unit onChangeHeadAction() {
        // Public and returning null typed as Unit, so it can be passed where a Kotlin function
        // value is expected.
        showChangeHeadPopup();
        return null;
    }

    private Unit showChangeHeadPopup() {
        showImageChooser();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("change_mine_info")
                .withParam("change_mine_info_type", "profile_photo")
                .track();
        return null;
    }

    private void showImageChooser() {
        // Raised before the popup shows, so touches to the page are blocked from the moment it
        // opens.
        popupShowing = true;

        View contentView = LayoutInflater.from(this).inflate(com.soltetec.newstar.R.layout.popupwindow_chooese_image, null);

        TextView btnCamera = contentView.findViewById(com.soltetec.newstar.R.id.btn_camera);
        TextView btnPhoto = contentView.findViewById(com.soltetec.newstar.R.id.btn_photo);
        TextView btnCancel = contentView.findViewById(com.soltetec.newstar.R.id.btn_cancel);

        // Full width, content height; the transparent background together with outside-touchable
        // lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        // The inflated layout now belongs to the popup, so the variable is reused for the activity
        // root, which is the anchor for showing at the bottom.
        contentView = findViewById(android.R.id.content);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the chooser is open.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The listener runs on every dismissal, by button or outside tap, so the dimming is always
        // undone.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha(lp));

        btnCamera.setOnClickListener(view -> onCameraClick(view));

        btnPhoto.setOnClickListener(view -> onPhotoClick(view));

        btnCancel.setOnClickListener(view -> onCancelClick(view));


    }

    private void restoreWindowAlpha(WindowManager.LayoutParams lp) {
        // The flag is cleared 100 ms later rather than at once, so touches of the gesture that
        // dismissed the popup, arriving right after it, are still dropped.
        new Handler().postDelayed(() -> resetPopupShowing(),
                100);

        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

    private void resetPopupShowing() {
        popupShowing = false;
    }

    @SensorsDataInstrumented
    private void onPhotoClick(View view) {
        // Code 103 later leads to openGallery, through onPermissionResult or
        // onRequestPermissionsResult.
        checkPermission(103);
        popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCameraClick(View view) {
        // Code 104 leads to checkCameraPermission, or straight to startCamera from
        // onRequestPermissionsResult, so the camera needs camera permission on top of storage.
        checkPermission(104);
        popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取头像
     *
     * @param user
     */
    private void showHeadImage(User user) {
        // Both dimensions are 50 dp in pixels, e.g. 150 px at density 3.0; the error image is the
        // not-logged-in logo.
        Glide.with(this)
                .asDrawable()
                .load(user == null ? "" : user.headImage)
                .apply(new RequestOptions().override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, NBApplication.getInstance().getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, NBApplication.getInstance().getResources().getDisplayMetrics()))
                        .placeholder(circleImageView.getDrawable())
                        .error(com.soltetec.newstar.R.mipmap.me_no_login_logo))
                .into(new ImageViewTarget<Drawable>(circleImageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // The custom target sets the drawable straight on the view, with no
                        // transition.
                        circleImageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * 展示电话
     */
    private void showPhone(String phone) {
        tvPhone.setText(phone);
        // The right arrow and 11 dp gap appear only when a number is shown; the empty case in
        // initView removes them.
        tvPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.soltetec.newstar.R.mipmap.gray_right_arrow, 0);
        tvPhone.setCompoundDrawablePadding(DimenExtKtKt.dp2px(11));
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(com.soltetec.newstar.R.color.white);
    }

    /**
     * 授权微信
     * 1.判断微信是否安装
     * 2.如果未安装提示安装微信
     * 3.如已经安装，进行授权
     */
    public void authorizeWeChat() {
        // WeChat's package name is checked first; without the app the auth call is never made and
        // a toast asks the user to install it.
        if (!AppUtils.isPackageInstalled(this, "com.tencent.mm")) {
            ToastUtils2.showToast("绑定失败，请先安装微信");
            return;
        }
        shareHelper.loginWithWechat();
    }

    @Override
    public void onBeforeAuth(Platform platform) {
        // Shown before authorization; it is hidden by onAuthError or by either outcome of the
        // merge request, not by onAuthSuccess.
        loadingDialog3.show();
    }

    @Override
    public void onAuthSuccess(WechatUserInfo wechatInfo) {
        // The WeChat identity from auth is sent to the server to attach it to the current account.
        mergeWeChatAccount(wechatInfo);
    }

    @Override
    public void onAuthError(String errorMessage) {
        loadingDialog3.hide();
        ToastUtils2.showToast("绑定失败，请重试");
    }

    /**
     * 获取到微信基本信息后，根据unionID 绑定微信账号
     */
    private void mergeWeChatAccount(WechatUserInfo wechatUserInfo) {
        unsubscribeQuietly(bindSubscription);
        // Sends the session token, the timeout value and the WeChat unionId, openId, nickname and
        // avatar URL.
        bindSubscription = HttpApiFactory.getGGTUserInfoApi()
                .phoneMergeWeChat(UserHelper.getInstance().getToken(), KeyConstants.getTimeout(), wechatUserInfo.unionId, wechatUserInfo.openId, wechatUserInfo.nickName, wechatUserInfo.headImgUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {

                    @Override
                    public void onApiError(NBApiException e) {
                        loadingDialog3.hide();
                        super.onApiError(e);
                        ToastUtils2.showToast("绑定失败");
                    }

                    @Override
                    public void onNext(GGTLoginResult response) {
                        loadingDialog3.hide();
                        if (response != null && response.isNewSuccess() && response.data != null) {
                            ToastUtils2.showToast("已绑定");
                            SessionManager.login(response.data, UserInfoActivity.this, "other");
                            //刷新微信绑定的状态
                            refreshWeChatState();
                            showHeadImage(UserHelper.getInstance().getUser());
                        } else {
                            // Code -2116 means the WeChat is already bound elsewhere and -2118
                            // that it already has its own account; any other code shows the
                            // server's message.
                            int code = response.code;
                            String msg;
                            if (code == -2116) {
                                msg = "该微信已被绑定，请更换";
                            } else if (code == -2118) {
                                msg = "该微信已存在账号，请更换";
                            } else {
                                msg = response.msg;
                            }
                            ToastUtils2.showToast(msg);
                        }
                    }
                });
    }

    /**
     * 刷新微信绑定的状态
     */
    private void refreshWeChatState() {
        // Called on resume and after bind or unbind, so it always re-reads the user from
        // UserHelper rather than using data from a response.
        tvName.setText(UserHelper.getInstance().getUser().nickname);
        if (TextUtils.isEmpty(UserHelper.getInstance().getUser().unionid)) {
            rlBindedWeChat.setVisibility(View.GONE);  //隐藏超链
            tvUnBindWeChat.setVisibility(View.VISIBLE);
            ivBindWeChat.setVisibility(View.VISIBLE);
        } else {
            rlBindedWeChat.setVisibility(View.VISIBLE);   //显示超链
            tvBindedWeChat.setText("" + UserHelper.getInstance().getUser().wechatId);
            tvUnBindWeChat.setVisibility(View.GONE);
            ivBindWeChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100, 103 and 104 are handled; only code 100 answers a denial, with the settings dialog,
        // while denials for 103 and 104 are ignored.
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    showPermissionDeniedDialog();
                }
                break;
            case 103:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case 104:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
        }
    }

    /**
     * 103 opens the gallery directly; 104 still has to pass the camera permission check.
     */
    private void onPermissionResult(int requestCode) {
        switch (requestCode) {
            case 103:
                openGallery();
                break;
            case 104:
                checkCameraPermission();
                break;
        }
    }

    /**
     * Returns null typed as Unit, so it can stand where a Kotlin function value is expected.
     */
    private Unit dispatchPermissionResult(int requestCode) {
        onPermissionResult(requestCode);
        return null;
    }

    /**
     * 结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the camera capture and 101 the gallery pick; any other code or a non-OK result
        // uploads nothing.
        switch (requestCode) {
            case 100: {
                //拍照
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into imageFile, so its file URI is rebuilt here instead of
                    // reading the returned intent.
                    uploadHeadImage(HeadImageUtils.prepareImageUri(getApplicationContext(), Uri.fromFile(imageFile)));
                }
                break;
            }
            case 101:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's content URI in the intent data.
                    uploadHeadImage(HeadImageUtils.prepareImageUri(getApplicationContext(), data.getData()));
                }
                break;
        }
    }


    /**
     * @param requestCode 请求码
     */
    private void checkPermission(int requestCode) {
        //发起权限申请
        PermissionUtils.INSTANCE.requestStorageWithRationale(UserInfoActivity.this, new UserInfoSelectAction(this, requestCode));
    }

    private void checkCameraPermission() {
        // With permission the camera starts at once; otherwise CameraPermissionDialog is shown
        // with an action bound to this activity.
        boolean hasPermission = PermissionUtils.INSTANCE.hasCameraPermission(UserInfoActivity.this);
        if (hasPermission) {
            startCamera();
        } else {
            CameraPermissionDialog permissionDialog = new CameraPermissionDialog(UserInfoActivity.this, new UserInfoRefreshAction(UserInfoActivity.this));
            permissionDialog.show();
        }
    }

    private Unit startCameraAction() {
        startCamera();
        return null;
    }

    private void startCamera() {
        // A new file named by the current time in milliseconds, e.g. 1700000000000.jpg, under the
        // image folder of external storage, so each capture gets its own name.
        imageFile = new File(HeadImageUtils.createDirectory(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.soltetec.uranus.fileprovider", imageFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        startActivityForResult(intent, 100);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // ACTION_PICK over external images restricted to image types; the pick comes back under
        // code 101.
        Intent intent2 = new Intent(Intent.ACTION_PICK);
        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent2, 101);
    }

    /**
     * Public entry that goes through callPhoneAction to callPhone; returns null typed as Unit.
     */
    public Unit onCallPhoneAction() {
        callPhoneAction();
        return null;
    }

    private Unit callPhoneAction() {
        callPhone();
        return null;
    }

    private void callPhone() {
        // Asks for camera permission through PermissionUtils and hands over a UserInfoLoadAction
        // to continue.
        PermissionUtils.INSTANCE.requestCamera(UserInfoActivity.this, new UserInfoLoadAction(this));
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage(Uri uri) {
        // A null URI from prepareImageUri ends the upload silently.
        if (uri == null) return;
        String path = HeadImageUtils.getFilePath(getApplicationContext(), uri);

        unsubscribeQuietly(uploadSubscription);
        // Multipart body: token and timeout value as text parts and the image file under the field
        // name attachment.
        uploadSubscription = HttpApiFactory.getGGTUserInfoApi()
                .uploadHeadImageToServer(MultipartUtils.createTextBody(UserHelper.getInstance().getToken()),
                        MultipartUtils.createTextBody(String.valueOf(KeyConstants.getTimeout())),
                        MultipartUtils.createImagePart("attachment", path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        ToastUtils2.showToast("头像修改失败");
                    }

                    @Override
                    public void onNext(GGTLoginResult response) {
                        // On success the returned user goes to SessionManager.login, then the
                        // avatar is redrawn from UserHelper's current user.
                        if (response != null && response.isNewSuccess() && response.data != null) {
                            ToastUtils2.showToast("头像修改成功");
                            SessionManager.login(response.data, UserInfoActivity.this, "other");
                            showHeadImage(UserHelper.getInstance().getUser());
                        } else {
                            ToastUtils2.showToast("头像修改失败");
                        }
                    }
                });
    }

    /**
     * 复制账号编号
     */
    @OnClick(com.soltetec.newstar.R.id.tv_copy_jf_number)
    public void copyJFNumber() {
        // Does nothing when signed out; the row itself is hidden then by initView.
        if (UserHelper.getInstance().isLogin()) {
            try {
                ClipboardManager manager = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
                ClipData mClipData = ClipData.newPlainText("label", UserHelper.getInstance().getJfNumber());
                manager.setPrimaryClip(mClipData);
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("change_mine_info")
                        .withParam("change_mine_info_type", "copy_jiufang_code")
                        .track();
                ToastUtils2.showToast("星海号复制成功");
            } catch (Exception e) {
                ToastUtils2.showToast("复制失败");
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the chooser is up the activity consumes no touches; the popup has its own window,
        // so its buttons still receive theirs.
        if (popupWindow != null && popupShowing) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 权限被拒绝后提示前往设置打开权限
     */
    private void showPermissionDeniedDialog() {
        // Explains where in system settings to grant the permission; the confirm button opens this
        // app's settings page.
        new AlertDialog.Builder(this)
                .setTitle("警告！")
                .setMessage("请前往设置->应用->权限管理->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", (dialog, which) -> openAppSettings(dialog, which)).show();
    }

    /**
     * 打开App的系统权限设置页
     */
    @SensorsDataInstrumented
    private void openAppSettings(DialogInterface dialog, int which) {
        // The package: URI of this app opens its own details page, where permissions can be
        // changed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Public entry that routes a permission request code through dispatchPermissionResult to
     * onPermissionResult.
     */
    public Unit handlePermissionResult(int requestCode) {
        dispatchPermissionResult(requestCode);
        return null;
    }

    /**
     * Public entry that reaches startCamera; returns null typed as Unit.
     */
    public Unit invokeStartCamera() {
        startCameraAction();
        return null;
    }

    private Unit dialSuggestPhone() {
        // Dials the number from the me_suggest_phone string, then dismisses phoneDialog, which
        // must have been created by the phone-row click.
        dialNumber(getResources().getString(com.soltetec.newstar.R.string.me_suggest_phone));
        phoneDialog.dismiss();
        return null;
    }

    public Unit onDialSuggestPhoneAction() {
        dialSuggestPhone();
        return null;
    }

    private void dialNumber(final String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * 点击返回
     *
     * @param view
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // The title bar's left icon only finishes the page; the click is tracked after finish is
        // requested.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Refreshing on every resume picks up nickname or binding changes made on other screens.
        refreshWeChatState();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels any upload, bind or unbind still in flight so their callbacks do not update
        // views of a destroyed activity.
        unsubscribeQuietly(uploadSubscription);
        unsubscribeQuietly(bindSubscription);
        unsubscribeQuietly(unBindSubscription);
        super.onDestroy();
    }
}
