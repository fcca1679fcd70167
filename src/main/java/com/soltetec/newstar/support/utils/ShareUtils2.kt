package com.soltetec.newstar.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.sina.ggt.httpprovider.utils.AESEncryptUtils
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.provider.sharesdk.MiniProgramConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLEncoder

/**
 * WeChat helpers of the share and contact screens: whether WeChat is installed, opening it, and
 * sharing a mini program card to a chat.
 */
object ShareUtils2 {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun isWechatInstalled(context: Context?): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Opens WeChat's launcher screen; without WeChat it does nothing. */
    @JvmStatic
    fun openWechat(context: Context?) {
        context ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** WeChat app id of the app; WXEntryActivity registers the same id. */
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    private var wxApi: IWXAPI? = null

    /**
     * Shares a mini program card to a WeChat chat once the storage permission is granted (the
     * card's picture is read from share.imagePath); refused, nothing is shared.
     */
    @JvmStatic
    fun shareWithPermission(context: Context?, share: Share) {
        context ?: return
        PermissionHelper.with(context).requestStorage().subscribe { granted ->
            if (granted) {
                RxThreadUtil.subscribeInBackground { ShareTask(context, share).invoke() }
            }
        }
    }

    /**
     * The mini program card: page share.path of the app's mini program (its home page when
     * empty), share.url for WeChat versions without mini programs, title, content and the picture
     * at share.imagePath.
     */
    @JvmStatic
    fun shareTargetPlatform(context: Context, share: Share) {
        ContextAction(context).invoke()
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = share.url
        miniProgram.userName = MiniProgramConfig.TEST.originalID
        miniProgram.path = if (TextUtils.isEmpty(share.path)) MiniProgramConfig.TEST.pagePath else share.path
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val message = WXMediaMessage(miniProgram)
        message.title = share.title
        message.description = share.content
        if (!TextUtils.isEmpty(share.imagePath)) {
            BitmapFactory.decodeFile(share.imagePath)?.let {
                message.setThumbImage(Bitmap.createScaledBitmap(it, 250, 200, true))
            }
        }
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram" + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxApi?.sendReq(req)
    }

    /** Creates the WeChat API once and registers the app with it. */
    @JvmStatic
    fun initWXApi(context: Context) {
        if (wxApi == null) {
            val api = WXAPIFactory.createWXAPI(context.applicationContext, WECHAT_APP_ID, true)
            WxApiAction(api).invoke()
            wxApi = api
        }
    }

    @JvmStatic
    fun wxRegisterApp(api: IWXAPI) {
        api.registerApp(WECHAT_APP_ID)
    }

    /**
     * A link that the server sends encrypted (the QR-code and article links of the once-subscribe
     * message), decrypted as the app's other server-encrypted values are and URL-encoded (UTF-8)
     * to go into a query parameter; "" when it is no ciphertext.
     */
    @JvmStatic
    fun decryptAndEncodeUrl(url: String?): String {
        return try {
            URLEncoder.encode(AESEncryptUtils.decryptInvitationCode(url), "UTF-8")
        } catch (e: Exception) {
            ""
        }
    }
}
