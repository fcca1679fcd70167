/*
 * Builds and sends share content: rendered news cards, web view screenshots, images loaded from
 * URLs, and text, link or image posts through OnekeyShare. A news card is inflated from a layout,
 * filled with the formatted time and the content prefixed by a label icon, measured against the
 * screen width and saved as an image. Screenshot and card flows end in a Share object that is
 * either shown in ShareFragment or handed to SharePlatformHelper. When a platform share has no
 * image URL, the launcher icon is blended onto white and written once as a PNG, and that file's
 * path is used instead.
 */
package com.soltetec.newstar.support.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo

import com.nortevio.logutil.Logger
import com.nortevio.sharesdk.ShareCallback
import com.nortevio.sharesdk.SharePlatformHelper
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.webview.WebViewFragment
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder

class ShareUtils {
    
    /**
     * 加载分享view
     */
    private fun inflateShareView(newsBean: RecommendInfo, context: Activity): View {
        // Inflated without a parent, so the view has no size until measureAndLayout gives it one
        // below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_real_time_share, null, false)
        val tv_time = view.findViewById<TextView>(com.soltetec.newstar.support.R.id.tv_time)
        val tv_content = view.findViewById<TextView>(com.soltetec.newstar.support.R.id.tv_content)
        val time = TimeFormatter.formatWithWeekday(newsBean.showTime)
        tv_time.text = time
        val content = newsBean.content
        val spaceBuilder = createLabeledText(content, context)
        tv_content.text = spaceBuilder

        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val mScreenWidth = displayMetrics.widthPixels
        val mScreenHeight = displayMetrics.heightPixels
        // Only the screen width bounds the final card; the height is used just for the first
        // layout pass, so long content grows the card instead of being clipped.
        measureAndLayout(view, mScreenWidth, mScreenHeight)
        return view
    }

    /**
     * Replaces each "name=value" text with the URL-encoded value, e.g. "?q=a b" has value "a b",
     * which encodes to "a+b", giving "?q=a+b"; a null URL is returned as null.
     */
    private fun encodeQueryParams(url: String?): String? {
        //parse the url and get all params
        if (url == null) {
            return url
        }

        var encodedUrl: String = url
        val uri = Uri.parse(url)
        val queryParameterNames = uri?.queryParameterNames
        queryParameterNames?.takeIf { it.isNotEmpty() }?.forEach { param ->
            val value = uri.getQueryParameter(param)
            //encode the value
            val encodedValue = URLEncoder.encode(value, "UTF-8")
            encodedUrl = encodedUrl.replace("$param=$value", "$param=$encodedValue")
        }
        return encodedUrl
    }

    /**
     * Composites the colour over opaque white and drops alpha, so the result is always opaque.
     */
    private fun blendColorWithWhite(color: Int): Int {
        val a = Color.alpha(color)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        val newR = blendChannel(r, a)
        val newG = blendChannel(g, a)
        val newB = blendChannel(b, a)

        return Color.rgb(newR, newG, newB)
    }

    /**
     * Computes c·alpha/255 with integer division plus the white share 255−alpha, e.g. black at
     * alpha 128 gives 0 + 127 = 127, alpha 0 gives 255 (white) and alpha 255 leaves c unchanged.
     */
    private fun blendChannel(c: Int, alpha: Int): Int {
        val backgroundAlpha = 255 - alpha
        val fix = c * alpha / 255 + backgroundAlpha
        return if (fix <= 255) fix else 255
    }

    /**
     * 按指定宽度测量并布局View
     */
    private fun measureAndLayout(view: View, width: Int, height: Int) {
        //指定整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height)
        // Width is forced to exactly the given size while height may grow up to 10000 px. The
        // second layout call then resizes the view to what it measured.
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
        view.measure(measuredWidth, measuredHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * 分享内容添加图标
     */
    private fun createLabeledText(content: String, context: Activity): SpannableString {
        // Index 0 is the only character the icon span replaces. The two remaining spaces separate
        // the icon from the text.
        val realContent = "   $content"
        val spaceString = SpannableString(realContent)

        val labeledtxt = context.resources.getDrawable(R.mipmap.ic_share_7x24_news_label)
        // Without bounds the drawable has zero size and the ImageSpan would draw nothing.
        labeledtxt.setBounds(0, 0, labeledtxt.intrinsicWidth, labeledtxt.intrinsicHeight)
        val imageSpan = ImageSpan(labeledtxt, ImageSpan.ALIGN_BASELINE)
        spaceString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spaceString
    }

    /**
     * 分享 => 截屏分享
     */
    private fun shareWebPage(fragment: WebViewFragment, atlasWebview: WebView, title: String) {
        // If the capture returns null, nothing is shared and the empty Share is dropped.
        val share = Share("", "")
        val normalBitmap = ScreenshotUtils.captureWebView(atlasWebview)
        if (normalBitmap != null) {
            // 添加水印
            val distinguishBitmap = (fragment.getThemeMipmap(R.mipmap.img_intelligent_share) as BitmapDrawable).bitmap
            // The merged image is produced asynchronously; ShareImageSubscriber sets its path on
            // this Share and shows the dialog.
            ScreenshotUtils.mergeBitmapsWithText(fragment.context, normalBitmap, distinguishBitmap, title)
                    .subscribe(ShareImageSubscriber(fragment, title, share))
        }
    }

    /**
     * 分享 => WebView 截图分享
     *
     * @param webView 需要截图的webview
     */
    fun shareWebViewImage(fragment: WebViewFragment, webView: WebView) {
        // Captures and saves synchronously and shows the dialog directly, with no permission
        // request or watermark, unlike shareWebPageWithPermission.
        val share = Share("", "")
        val normalBitmap = ScreenshotUtils.captureWebView(webView)
        share.imagePath = ScreenshotUtils.saveBitmap(normalBitmap, fragment.activity!!)
        share.shareMiniProgram = false
        share.shareToFriendType = 1
        ShareFragment.show(fragment.childFragmentManager, share)
    }

    /**
     *
     * 申请存储权限后截屏分享网页
     */
    fun shareWebPageWithPermission(fragment: WebViewFragment, webView: WebView, title: String) {
        // Only a granted permission continues to the screenshot share; a denial ends the flow
        // silently.
        PermissionHelper.with(fragment.activity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted ->
                    if (granted) {
                        // 分享截屏生成分享图片
                        shareWebPage(fragment, webView, title)
                    }
                }
    }

    /**
     * 分享图片
     *
     * @param newsBean 文章详情
     */
    fun shareNewsViaFragment(newsBean: RecommendInfo, fragment: Fragment) {
        val share = Share("", "")
        // The card is laid out against the activity's screen width before being saved as an image.
        share.imagePath = ScreenshotUtils.saveViewAsImage(inflateShareView(newsBean, fragment.activity!!))
        share.shareMiniProgram = false
        share.shareToFriendType = 1
        ShareFragment.show(fragment.childFragmentManager, share)
    }

    fun shareImageFromUrl(fragment: Fragment, imageUrl: String) {
        // Saving and showing happen later in ShareBitmapTarget.onResourceReady once the image
        // loads.
        ImageLoader2.with(fragment.activity!!)
                .asBitmap()
                .load(imageUrl)
                .into(ShareBitmapTarget(fragment))
    }

    /**
     * Only the saved image path reaches SharePlatformHelper, with no callback, so the other Share
     * fields set here do not affect this share.
     */
    fun shareNewsImageToPlatform(newsBean: RecommendInfo, fragment: Fragment, platform: String) {
        val share = Share("", "");
        share.imagePath = ScreenshotUtils.saveViewAsImage(inflateShareView(newsBean, fragment.activity!!));
        share.shareMiniProgram = false;
        share.shareToFriendType = 1;
        //微信、qq 分享图片
        SharePlatformHelper.shareToPlatform(
                platform,
                fragment.context,
                share.imagePath,
                null
        );
    }

    /**
     * 分享图片
     *
     * @param newsBean 文章详情
     */
    fun shareNewsWithImage(newsBean: RecommendInfo, fragment: Fragment, share: Share ,platform : String) {
        // Overwrites the caller's Share image path with the freshly rendered card.
        share.imagePath = ScreenshotUtils.saveViewAsImage(inflateShareView(newsBean, fragment.activity!!))
        share.shareMiniProgram = false
        share.shareToFriendType = 1
        //微信、qq 分享图片
        SharePlatformHelper.shareToPlatform(
            platform,
            fragment.context,
            share.imagePath,
            null
        )

        // 神策埋点
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_share")
                .withParam("position", "detailpage")
                .withParam("type", "724")
                .withParam("news_id", newsBean.newsId)
                .track()


    }

    /**
     * 白化Bitmap数据
     */
    fun whitenBitmap(bitmap: Bitmap?): Bitmap? {
        // Null input gives null output.
        if (bitmap == null) {
            return null
        }

        val width = bitmap.width
        val height = bitmap.height

        // Pixels are filled row by row (index y·width + x), which is the order createBitmap reads
        // them in.
        val pixels = IntArray(width * height)
        var pixelCounter = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                val color = bitmap.getPixel(x, y)
                pixels[pixelCounter++] = blendColorWithWhite(color)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun saveLauncherIcon(context: Context): String? {
        // 判断是否安装了SD卡
        var dirPath = ""
        var filePath = ""
        try {
            // Uses a folder named after the package on mounted external storage, otherwise the
            // app's internal files directory.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && Environment.getExternalStorageDirectory().exists()) {
                dirPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + context.packageName
                filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + context.packageName + File.separator + "ic_launcher.png"
            } else {
                dirPath = context.filesDir.absolutePath
                filePath = context.filesDir.absolutePath + File.separator + "ic_launcher.png"
            }
        } catch (e: Exception) {
            Logger.errorWithTagAndThrowable("ShareUtils", "Copy file into sd card fail", e)
            return null
        }


        var stream: FileOutputStream? = null
        try {
            try {
                File(dirPath).mkdirs()
                val iconFile = File(filePath)
                // The icon is written only once; an existing file is reused and its path returned
                // without rewriting.
                if (!iconFile.exists()) {
                    stream = FileOutputStream(iconFile)
                    val icon: Bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.ic_launcher)
                    val image = whitenBitmap(icon)!!
                    if (!image.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                        throw IOException("Compress launcher icon fail")
                    }
                }
            } catch (e: IOException) {
                // A write failure is logged, a file created here is removed and no path is
                // returned.
                Logger.errorWithTag("ShareUtils", e.message)
                // The stream is non-null only if this call created the file, so an icon that was
                // already there is never deleted.
                if (stream != null) File(filePath).delete()
                return null
            } finally {
                // Closes the stream on success and on failure; an error from close goes to the
                // outer catch.
                stream?.close()
            }
        } catch (e: Exception) {
            // Catches non-IO failures such as decoding errors and close errors, removing a partly
            // written file.
            Logger.errorWithTagAndThrowable("ShareUtils", "Copy file into sd card fail", e)
            if (stream != null) File(filePath).delete()
            return null
        }
        // Reached when the icon already existed or was written successfully.
        return filePath
    }

    fun shareToSinaWeibo(context: Context, text: String?, imageUrl: String?, url: String?, shareListener: ShareCallback) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        val site = context.getString(com.soltetec.newstar.support.R.string.app_name)
        val realUrl = encodeQueryParams(url)
        val title = if (realUrl.isNullOrEmpty()) {
            text
        } else {
            text + realUrl
        }
        oks.setText(title)
        if (TextUtils.isEmpty(imageUrl)) {
            // Falls back to the launcher icon file, which may be null if saving it failed.
            oks.setImagePath(saveLauncherIcon(context))
        } else {
            oks.setImageUrl(imageUrl)
        }
        oks.setSite(site)
        oks.setSiteUrl(url)
        oks.setCallback(shareListener)
        oks.setPlatform(SinaWeibo.NAME)
        oks.show(context)
    }

    fun shareLinkToSinaWeibo(context: Context, text: String?, url: String?, shareListener: ShareCallback) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        val site = context.getString(com.soltetec.newstar.support.R.string.app_name)
        // Tests the raw URL for emptiness before encoding, while shareToSinaWeibo tests the
        // encoded result; no image is attached here.
        val title = if (TextUtils.isEmpty(url)) {
            text
        } else {
            text + encodeQueryParams(url)
        }
        oks.setText(title)
        oks.setSite(site)
        oks.setSiteUrl(url)
        oks.setCallback(shareListener)
        oks.setPlatform(SinaWeibo.NAME)
        oks.show(context)
    }

    /**
     * 多平台通用分享：包括图文，图片，link
     */
    fun shareToPlatform(platform: String?, context: Context, title: String?, content: String?,
                        imageUrl: String?, url: String?, shareListener: ShareCallback?) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        val site = context.getString(com.soltetec.newstar.support.R.string.app_name)
        oks.setTitle(title)
        oks.setText(content)
        // 无图片地址时使用启动图标
        if (TextUtils.isEmpty(imageUrl)) {
            // The path may be null if writing the launcher icon failed.
            oks.setImagePath(saveLauncherIcon(context))
        } else {
            oks.setImageUrl(imageUrl)
        }
        // The link URL is set only when present, while the title and site URLs below are set even
        // when it is null or empty.
        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url)
        }
        oks.setTitleUrl(url)
        oks.setSite(site)
        oks.setSiteUrl(url)
        oks.setCallback(shareListener)
        // The same builder serves any platform name passed in, so the content type depends on
        // which of title, text, image and URL are supplied.
        oks.setPlatform(platform)
        oks.show(context)
    }
}
