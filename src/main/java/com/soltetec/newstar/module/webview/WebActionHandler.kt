/*
 * Turns actions sent from web pages into native behavior: handleAction, the one public entry
 * point, switches on the action type and passes the ActionInfo, the host Activity and the page's
 * IWebData to a private handler. Many handlers first parse actionInfo.data with Gson into a typed
 * model. When that parse fails, some show a toast and others return without a word. Effects are
 * mostly starting an Activity or dialog, posting an EventBus event for other screens, or answering
 * the page through WebViewActivity.callJsBridge under the ytx:parameter name. Several handlers act
 * only when the host is a WebViewActivity, SingleStockActivity or FragmentActivity; the object
 * keeps no fields and changes user state through the UserHelper singleton.
 */
package com.soltetec.newstar.module.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.nortevio.logutil.Logger
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.bumptech.glide.Glide
import com.lorneza.data.Stock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzx.starrysky.manager.MusicManager
import com.soltetec.newstar.R
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.common.event.NeedLoginEvent
import com.soltetec.newstar.app.event.RiskAssessmentEvent
import com.soltetec.newstar.app.home.loader.QrCodeRepository
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.TypeEvent
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.SessionManager
import com.soltetec.newstar.module.chain.singlestock.ChainStockListDialogFragment
import com.soltetec.newstar.module.chain.singlestock.SingleStockActivity
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.me.myorder.OrderTextHolder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.vip.course.model.CourseLink
import com.soltetec.newstar.module.webview.data.IWebData
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.helper.CustomerServiceDialogs
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.CollectionUtils
import com.soltetec.newstar.support.utils.DeviceIdUtils
import com.soltetec.newstar.support.utils.NotificationUtils
import com.soltetec.newstar.support.utils.ScreenshotUtils
import com.soltetec.newstar.support.utils.ShareUtils2
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity
import com.soltetec.newstar.support.widget.AssistantDialog
import com.soltetec.newstar.support.widget.FileSaveTarget
import com.soltetec.newstar.support.widget.picture.MultiPictureDialog
import com.sina.ggt.httpprovider.data.MyfocusListInfo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.js.ArticleCommentInfo
import com.sina.ggt.httpprovider.data.js.ColumnDetailInfo
import com.sina.ggt.httpprovider.data.js.CommonDataInfo
import com.sina.ggt.httpprovider.data.js.GodEyeStock
import com.sina.ggt.httpprovider.data.js.MiniProgramInfo
import com.sina.ggt.httpprovider.data.js.PdfInfo
import com.sina.ggt.httpprovider.data.js.PlateInfo
import com.sina.ggt.httpprovider.data.js.SupportInfo
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.File
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Webview中，js交互的实现类
 */
object WebActionHandler {

    /**
     * 跳转小程序
     */
    private fun openMiniProgram(actionInfo: ActionInfo, activity: Activity) {
        val miniProgramInfo: MiniProgramInfo
        // Parsing has to succeed before anything else happens; a Gson failure on data shows a
        // toast and returns before QrCodeRepository is reached.
        miniProgramInfo = try {
            val gson = Gson()
            val miniProgramInfoType = object : TypeToken<MiniProgramInfo>() {}.type
            gson.fromJson(actionInfo.data.toString(), miniProgramInfoType)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应信息")
            return
        }
        // Unlike goMiniProgram, this path does no login or phone check and passes bid along with
        // type and source; the cast requires the host to be an NBBaseActivity.
        QrCodeRepository.startQrCodeWithTitle(activity as NBBaseActivity<*>, miniProgramInfo.type, miniProgramInfo.source, miniProgramInfo.bid)
    }

    private fun stopMediaController() {
        // Pauses playback on the MusicManager singleton; the page itself is not touched.
        MusicManager.getInstance().pauseMusic()
    }

    private fun setRiskAssessmentTitle(context: Context) {
        // Only a WebViewActivity has the titleBar to update; any other host keeps its title.
        if (context is WebViewActivity) {
            context.titleBar.setTitle(context.getResources().getString(R.string.text_risk_assessment))
        }
    }

    private fun openVipPay(actionInfo: ActionInfo, activity: Activity) {
        try {
            val jsonObject = actionInfo.data
            if (jsonObject != null) {
                // Both keys are read before anything starts, so a missing token or goodsNo throws
                // into the empty catch and neither MainActivity nor the event happens.
                val token = jsonObject.getString("token")
                val goodsNo = jsonObject.getString("goodsNo")
                //这里需要启动主页
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // Posted sticky after MainActivity is started, so a subscriber that registers once
                // the new screen is up still receives the latest CourseLink from EventBus.
                EventBus.getDefault().postSticky(CourseLink(token, goodsNo))
            }
        } catch (e: Exception) {
        }
    }

    private fun contactCustomerService(context: Context) {
        try {
            // The lambda is the dialog's action: it opens WeChat only when ShareUtils2 finds it
            // installed, otherwise it shows a toast; an exception while showing the dialog is
            // swallowed.
            CustomerServiceDialogs.showCustomerServiceDialog(context) {
                if (ShareUtils2.isWechatInstalled(context)) {
                    ShareUtils2.openWechat(context)
                } else {
                    ToastUtils2.showToast("您还未安装微信")
                }
            }
        } catch (ignored: Exception) {
        }

    }

    private fun openOrderPay(actionInfo: ActionInfo) {
        try {
            val jsonObject = actionInfo.data
            // A missing urlStr key ends in the empty catch, so no OrderTextHolder is posted.
            val urlStr = jsonObject.getString("urlStr")
            EventBus.getDefault().post(OrderTextHolder(urlStr))
        } catch (e: Exception) {
        }

    }

    /**
     * 下载二维码图片，存入本地文件
     */
    private fun downloadImage(activity: Activity, url: String) {
        // Files go into a folder named after the package, directly under external storage; mkdirs
        // returns false without error when the folder exists, so repeated saves reuse it.
        val file = File(Environment.getExternalStorageDirectory().toString() + File.separator + activity.packageName + File.separator)
        file.mkdirs()
        // A random UUID keeps names unique across saves: the name is the UUID, then webView, then
        // the suffix ScreenshotUtils derives from the url.
        val imageFile = File(file, UUID.randomUUID().toString() + "webView" + ScreenshotUtils.getImageSuffix(url))
        val fileSaveTarget = FileSaveTarget(imageFile)
        // On success the file is both added to the gallery and media-scanned, then WeChat is
        // opened; on failure only the save_failed toast appears.
        fileSaveTarget.setCallback(object : FileSaveTarget.FileSaveCallback {
            override fun onSaved(file: File) {
                ScreenshotUtils.addImageToGallery(activity, file.absolutePath)
                ScreenshotUtils.scanFileToGallery(activity, file)
                ToastUtils2.showToast("二维码已保存至相册，请前往微信识别")
                ShareUtils2.openWechat(activity)
            }

            override fun onFailed() {
                ToastUtils2.showToast(activity.getString(R.string.save_failed))
            }
        })
        // Emits a single null item, subscribed on the io scheduler but observed on the main
        // thread, so onNext and the Glide call in it run on the main thread.
        Observable.just<Any?>(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Any?>() {
                    override fun onNext(o: Any?) {
                        // Glide gets the application context, so the load is tied to the app
                        // rather than the activity; downloadOnly writes through fileSaveTarget,
                        // which fires the callback above.
                        Glide.with(NBApplication.from()).load(url).downloadOnly(fileSaveTarget)
                    }
                })
    }


    /**
     * 保存二维码到手机相册
     */
    private fun saveQrCodeToWechat(actionInfo: ActionInfo, activity: Activity) {
        val commonDataInfo: CommonDataInfo
        try {
            val gson = Gson()
            val commonDataInfoType = object : TypeToken<CommonDataInfo>() {}.type
            // Parsing happens before the permission request, so a bad payload shows save_failed
            // and never asks for permissions.
            commonDataInfo = gson.fromJson(actionInfo.data.toString(), commonDataInfoType)
            // RxPermissions emits one Boolean that is true only when both storage permissions are
            // granted; denying either shows save_failed instead of downloading.
            RxPermissions(activity)
                    .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            downloadImage(activity, commonDataInfo.url)
                        } else {
                            ToastUtils2.showToast(activity.getString(R.string.save_failed))
                        }
                    }
        } catch (e: Exception) {
            ToastUtils2.showToast(activity.getString(R.string.save_failed))
        }

    }

    /**
     * 分享体验课活动
     */
    private fun shareTdActivity(activity: Activity) {
        // Title and text are empty; the rendered image is what gets shared.
        val share = Share("", "")
        val view = ScreenshotUtils.inflateAndMeasureView(activity, R.layout.view_td_activity_share)
        // The layout is inflated and measured off screen, then rendered to an image file whose
        // path ShareFragment shares.
        share.imagePath = ScreenshotUtils.saveViewAsImage(view)
        share.shareMiniProgram = false
        // The cast requires a FragmentActivity host to reach its supportFragmentManager.
        ShareFragment.show((activity as FragmentActivity).supportFragmentManager, share)
    }

    /**
     * 展示图片
     */
    private fun showImagePreview(actionInfo: ActionInfo, activity: Activity) {
        val stringList = ArrayList<String>()
        // Builds a one-item list from the imgUrl field; with pso 0 the preview opens on that only
        // image, and save_dialog is passed as false.
        stringList.add(actionInfo.data["imgUrl"].toString())
        val intent = Intent(activity, ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("urls", stringList)
        intent.putExtra("pso", 0)
        intent.putExtra("save_dialog", false)
        activity.startActivity(intent)
    }

    /**
     * 底部互动栏。评论
     */

    private fun showBottomComment(actionInfo: ActionInfo, activity: Activity) {
        val articleCommentInfo: ArticleCommentInfo
        try {
            val gson = Gson()
            val articleCommentInfoType = object : TypeToken<ArticleCommentInfo>() {}.type
            articleCommentInfo = gson.fromJson(actionInfo.data.toString(), articleCommentInfoType)
        } catch (e: Exception) {
            // A payload Gson cannot parse returns with no toast.
            return
        }

        // Comments are shown only inside a WebViewActivity; other hosts ignore the action.
        if (activity is WebViewActivity) {
            (activity as WebViewActivity).showArticleComments(articleCommentInfo)
        }
    }

    /**
     * 显示公司链挑选股票的弹框
     */
    private fun showChainSelectDialog(activity: Activity, actionInfo: ActionInfo) {
        // Hosts that are not a FragmentActivity do nothing, since the dialog needs a support
        // fragment manager.
        if (activity is FragmentActivity) {
            try {
                val data = actionInfo.data
                if (data != null) {
                    var themeCode = ""
                    var nodeName = ""
                    var nodeCode = ""
                    // Each missing key falls back to an empty string, e.g. data holding only
                    // nodeCode gives empty themeCode and nodeName.
                    if (data.has("themeCode")) {
                        themeCode = data.getString("themeCode")
                    }
                    if (data.has("nodeName")) {
                        nodeName = data.getString("nodeName")
                    }
                    if (data.has("nodeCode")) {
                        nodeCode = data.getString("nodeCode")
                    }
                    // The last argument tells the dialog whether it was opened from a
                    // WebViewActivity.
                    val fragment = ChainStockListDialogFragment.newInstance(nodeCode, themeCode, nodeName, activity is WebViewActivity)
                    fragment.show(activity.getSupportFragmentManager(), "WebViewActivity")
                    // Tracking fires only from a SingleStockActivity, tagged with its current
                    // stockSymbol.
                    if (activity is SingleStockActivity){
                        EventTracker.trackEvent("click_Course_Cyl_Gg_Jd",
                                Pair("code", activity.stockSymbol) )
                    }
                }
            } catch (e: Exception) {
                // Read or show failures are printed and otherwise ignored.
                e.printStackTrace()
            }

        }
    }

    private fun toggleChainTitle(activity: Activity) {
        if (activity is WebViewActivity) {
            // Reloads the page inside a WebViewActivity; other hosts are left alone.
            activity.reloadWebView()
        }
    }

    private fun showPhotoList(context: Context, actionInfo: ActionInfo) {
        try {
            // Takes the current activity from NBApplication instead of the passed context, and
            // acts only when that activity is a WebViewActivity.
            val currentActivity = NBApplication.from().currentActivity
            if (null != currentActivity && currentActivity is WebViewActivity) {
                val images = ArrayList<String>()
                val imgList = actionInfo.data.getJSONArray("imgList")
                if (imgList != null) {
                    // Copies each imgList entry in order, e.g. three URLs give a list of size
                    // three with positions 0 to 2.
                    for (i in 0 until imgList.length()) {
                        val url = imgList.getString(i)
                        images.add(url)
                    }
                }
                // index picks which of the collected images is shown first; any read failure lands
                // in the catch and is logged through Logger.
                val index = actionInfo.data.getInt("index")

                currentActivity.showPictures(images, index)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

    }

    private fun showPictureDialog(context: Context, actionInfo: ActionInfo) {
        // This path reads actionInfo.url, not data: an empty or null url shows nothing, otherwise
        // a dialog opens on that single picture at position 0.
        if (!TextUtils.isEmpty(actionInfo.url)) {
            val pictureDialog = MultiPictureDialog(context)
            pictureDialog.showPictures(listOf(actionInfo.url), 0)
        }
    }

    private fun handleTokenExpired(activity: Activity) {
        // The session is cleared first, whatever the app state.
        SessionManager.logout(activity)
        val appInForeground = AppInfoUtils.isAppInForeground(activity)
        // MainActivity is restarted through startWithKick only when the app is in the background;
        // in the foreground, logout is all that happens here.
        if (!appInForeground) {
            MainActivity.startWithKick(activity, 0, true, "")
        }
    }

    /**
     * Flags on the shared user object are set in place, then pushed through onLogin(user, false);
     * e.g. BindPhone matches neither branch, so it only re-runs onLogin with the current user.
     */
    private fun updateUserStatus(actionInfo: ActionInfo, listener: UserHelper.Listener?) {
        val user = UserHelper.getInstance().user
        val actionType = actionInfo.actionType

        if (actionType == WebActionType.RecogniseSuccess) {
            user.hasRecognise = true
        } else if (actionType == WebActionType.RiskAccessSuccess) {
            // The flag is set before RiskAssessmentEvent is posted, but onLogin runs only after
            // the event.
            user.hasRiskAssessment = true
            //风险测评完成的回调
            EventBus.getDefault().post(RiskAssessmentEvent())
        }
        UserHelper.getInstance().onLogin(user, false)
    }

    /**
     * 打开 PDF
     */
    private fun openPdfFile(actionInfo: ActionInfo, activity: Activity) {
        val pdfInfo: PdfInfo
        try {
            // Parse and launch share one try, so a failure in either returns silently and no PDF
            // screen opens; the second argument to start is an empty string.
            pdfInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<PdfInfo>() {}.type)
            PdfFileDisplayActivity.start(activity, pdfInfo.url, "")
        } catch (e: Exception) {
            return
        }

    }

    private fun closeActivity(activity: Activity) {
        // Closes the host for ACCESS_VOLUME_BACK.
        activity.finish()
    }

    /**
     * Callable from Java as a static method: each ActionInfo is routed by actionType to one
     * handler, and types without a branch are ignored.
     */
    @JvmStatic
    fun handleAction(actionInfo: ActionInfo, activity: Activity, webData: IWebData) {
        when (actionInfo.actionType) {
            WebActionType.Buy//点击购买
            -> openBuyPage(activity)
            WebActionType.RecogniseSuccess//点击风险测评
            -> handleRecognise(activity, actionInfo)
            WebActionType.RiskAccessSuccess//点击风险测评
            -> updateUserStatus(actionInfo, null)
            WebActionType.Login//点击登录
            -> EventBus.getDefault().post(NeedLoginEvent())
            WebActionType.ShowImage ->
                //需要加载的图片
                showPictureDialog(activity, actionInfo)
            // BindPhone passes an empty Listener; in updateUserStatus this type only re-runs
            // onLogin.
            WebActionType.BindPhone -> updateUserStatus(actionInfo, object : UserHelper.Listener {

            })
            WebActionType.QuoteDetail//触发行情详情
            -> openQuoteDetail(activity, actionInfo)
            WebActionType.PublisherDetail
            -> openPublisherDetail(activity, actionInfo)
            WebActionType.PlateList//板块详情
            -> openPlateList(activity, actionInfo)
            WebActionType.GoMiniProgram -> goMiniProgram(activity, actionInfo)
            WebActionType.GoGodEyeStock//触发神眼行情详情页面，神眼行情为特殊Stock对象
            -> openGodEyeStock(activity, actionInfo)
            // Both types share one handler, which opens actionInfo.url in an outside app.
            WebActionType.JumpNativeBrowser, WebActionType.JumpOpenAccount//打开本地系统浏览器
            -> openNativeBrowser(activity, actionInfo)
            WebActionType.MediaController -> stopMediaController()
            WebActionType.MessageCenter -> openMessageCenter(activity, actionInfo)
            WebActionType.SupportInfo -> postSupportInfo(actionInfo)
            WebActionType.ColumnDetail -> openColumnDetail(activity, actionInfo)
            WebActionType.PDF -> openPdfFile(actionInfo, activity)
        //H5页面点击关注按钮时触发此事件
            WebActionType.CONCERN -> postConcernEvent(actionInfo, activity)
            WebActionType.SaveQrCodeToWechat -> saveQrCodeToWechat(actionInfo, activity)
            WebActionType.CopyNameToWechat -> copyWechatAccountName(actionInfo, activity)
            WebActionType.ShareTdActivity -> shareTdActivity(activity)
            WebActionType.JumpToMiniProgram -> openMiniProgram(actionInfo, activity)
            WebActionType.ShowBottomComment -> showBottomComment(actionInfo, activity)
            WebActionType.ChangeBottomCommentImg -> changeBottomCommentImage(actionInfo, activity)
            // HaveOpenNotify, GetDeviceInfo, GetParameter and GetNetworkType answer the page over
            // the js bridge instead of navigating.
            WebActionType.HaveOpenNotify -> sendNotificationSwitch(actionInfo, activity)
            WebActionType.GoSettingNotify -> openNotificationSettings(actionInfo, activity)
            WebActionType.GetDeviceInfo -> sendDeviceInfo(activity)
            WebActionType.GetParameter -> sendParameters(activity, webData)
            WebActionType.GetNetworkType -> sendNetworkType(activity)
            WebActionType.ShowAboutUsPreview -> showImagePreview(actionInfo, activity)
            WebActionType.COMPANY_MAP -> openCompanyMap(actionInfo)
            WebActionType.ORDER_PAY -> openOrderPay(actionInfo)
            WebActionType.VIP_PAY -> openVipPay(actionInfo, activity)
            WebActionType.ORDER_CUSTOMER_SERVICE -> contactCustomerService(activity)
            WebActionType.TOKEN_EXPIRED -> handleTokenExpired(activity)
        //展示或隐藏图片展示器
            WebActionType.ShowOrHidePhotoListEvent -> showPhotoList(activity, actionInfo)
            WebActionType.E_BOOK_BACK
            -> closeEbook(activity)
            WebActionType.ACCESS_VOLUME_BACK -> closeActivity(activity)
            WebActionType.SHOW_CHAIN_SELECT_DIALOG -> showChainSelectDialog(activity!!, actionInfo)//单股选择公司链框
            WebActionType.ENTER_CHAIN_STRUCTURE_PAGE -> openChainStructurePage(activity)
            WebActionType.CHANGE_SCREEN_ORIENTATION -> toggleScreenOrientation(activity)
            WebActionType.SHOW_OR_HIDE_CHAIN_TITLE -> toggleChainTitle(activity!!)
            else -> {
            }
        }
    }

    private fun changeBottomCommentImage(actionInfo: ActionInfo, activity: Activity) {
        val commonDataInfo: CommonDataInfo
        try {
            commonDataInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<CommonDataInfo>() {}.type)
        } catch (e: Exception) {
            // An unparsable payload returns silently; only a WebViewActivity receives the parsed
            // data.
            return
        }

        if (activity is WebViewActivity) {
            (activity as WebViewActivity).onCommonDataLoaded(commonDataInfo)
        }
    }

    private fun openCompanyMap(actionInfo: ActionInfo) {
        try {
            // Forwards the type string as a TypeEvent; a missing key is swallowed and nothing is
            // posted.
            val type = actionInfo.data.getString("type")
            EventBus.getDefault().post(TypeEvent(type))
        } catch (e: Exception) {
        }

    }

    /**
     * 切换屏幕方向
     */
    private fun toggleScreenOrientation(activity: Activity) {
        // Flips between the two fixed orientations, e.g. a landscape screen is forced to portrait;
        // an orientation that is neither matches no branch, and nothing changes.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * 复制微信公众号名称
     *
     */
    private fun copyWechatAccountName(actionInfo: ActionInfo, activity: Activity) {
        val commonDataInfo: CommonDataInfo
        try {
            val gson = Gson()
            val commonDataInfoType = object : TypeToken<CommonDataInfo>() {}.type
            // A failure in parsing or in the clipboard ends in the empty catch before the toast,
            // so WeChat opens only after a successful copy.
            commonDataInfo = gson.fromJson(actionInfo.data.toString(), commonDataInfoType)
            // The name is stored as plain text under the label wechatAccount.
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("wechatAccount", commonDataInfo.name))
            ToastUtils2.showToast("公众号名称复制成功，请前往微信搜索")
            //打开微信
            ShareUtils2.openWechat(activity)
        } catch (e: Exception) {
        }

    }

    /**
     * h5页面进行关注之后,抛出事件
     * @param actionInfo
     * @param activity
     */
    private fun postConcernEvent(actionInfo: ActionInfo, activity: Activity) {
        val myfocusListInfo: MyfocusListInfo
        try {
            myfocusListInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<MyfocusListInfo>() {}.type)
        } catch (e: Exception) {
            return
        }

        // Handler() binds to the calling thread's Looper, so the event is posted on that thread
        // 1000 ms later.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Carries the code and concern state parsed from the page.
                EventBus.getDefault().post(BadgeInfo(myfocusListInfo.code, myfocusListInfo.isConcern))
            }
        }, 1000)

    }


    private fun openChainStructurePage(activity: Activity) {
        if (activity is SingleStockActivity) {
            //获取到当前选择的股票的attribute值
            //拿到带属性的结构图
            val theme = activity.currentTheme
            // A null currentTheme gives an empty name, increase text and theme code, and the page
            // still opens.
            val name = theme?.themeName ?: ""
            val increaseStrNotNull = theme?.getIncreaseStrNotNull() ?: ""
            val themeCode = theme?.themeCode ?: ""
            activity.startActivity(WebViewIntentHelper.chainStructureIntent(activity, name, increaseStrNotNull, themeCode))
            // Tracked with the stock symbol after the launch.
            EventTracker.trackEvent("click_Course_Cyl_Gg_Qp",
                    Pair("code", activity.stockSymbol) )
        }
    }


    private fun sendDeviceInfo(activity: Activity) {
        // A null device id is sent as an empty string, while oaId is passed as returned.
        val imei = DeviceIdUtils.getDeviceId(activity)
        val oaId = NBApplication.from().getOaid()
        val deviceInfoMap = HashMap<String, String>(2)
        deviceInfoMap.put("imei", if (imei == null) "" else imei)
        deviceInfoMap.put("oaId", oaId)
        // Only a WebViewActivity can reply; it receives a JSON object with the keys imei and oaId
        // under ytx:parameter.
        if (activity is WebViewActivity) {
            (activity as WebViewActivity).callJsBridge(Gson().toJson(deviceInfoMap), null, "ytx:parameter")
        }
    }

    /**
     * JS获取UI提供参数
     */
    private fun sendNetworkType(activity: Activity) {
        // Codes sent to the page are 1 with no usable network, 2 for
        // ConnectivityManager.TYPE_MOBILE (0) and 3 for TYPE_WIFI (1); other types and any
        // exception leave 0.
        var type = 0
        try {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netinfo = cm.getActiveNetworkInfo()
            // A null, unavailable or disconnected network counts as none, e.g.
            // getActiveNetworkInfo returning null gives 1.
            if (netinfo == null || !netinfo!!.isAvailable() || !netinfo!!.isConnected()) {
                type = 1
            } else if (netinfo!!.getType() == 0) {
                type = 2
            } else if (netinfo!!.getType() == 1) {
                type = 3
            }

        } catch (e: Exception) {
            Log.e("getNetworkType", e.message + "", e)
        }

        // Sent only to a WebViewActivity, as a JSON object with the single key netWorkType.
        if (activity is WebViewActivity) {
            val parameterMap = HashMap<String, Int>(1)
            parameterMap.put("netWorkType", type)
            (activity as WebViewActivity).callJsBridge(Gson().toJson(parameterMap), null, "ytx:parameter")
        }
    }

    private fun sendParameters(activity: Activity, webData: IWebData) {
        // Serializes whatever map IWebData supplies and returns it to the page on the same
        // ytx:parameter channel.
        val parameterMap = webData.getParameterMap()
        if (activity is WebViewActivity) {
            (activity as WebViewActivity).callJsBridge(Gson().toJson(parameterMap), null, "ytx:parameter")
        }
    }

    /**
     * 打开栏目详情
     */
    private fun openColumnDetail(activity: Activity, actionInfo: ActionInfo) {
        val columnDetailInfo: ColumnDetailInfo
        try {
            columnDetailInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<ColumnDetailInfo>() {}.type)
        } catch (e: Exception) {
            // A parse failure shows a toast and stops; otherwise the column opens by its
            // columnCode through the SpecialTopicActivity launcher.
            ToastUtils2.showToast("未找到对应栏目信息")
            return
        }

        val launcher = SpecialTopicActivity.INSTANCE_LAUNCHER

        activity.startActivity(launcher.createIntentByCode(activity, columnDetailInfo.columnCode))
    }


    /**
     * h5点击个股话题，展示行情详情
     */
    private fun openGodEyeStock(activity: Activity, actionInfo: ActionInfo) {
        // The Stock is filled from GodEyeStock by position: component1 to component3 go to name,
        // market and symbol in that order.
        val stock = Stock()
        try {
            val godEyeStock: GodEyeStock
            val gson = Gson()
            val godEyeStockType = object : TypeToken<GodEyeStock>() {}.type
            godEyeStock = gson.fromJson(actionInfo.data.toString(), godEyeStockType)

            stock.name = godEyeStock.component1()
            stock.market = godEyeStock.component2()
            stock.symbol = godEyeStock.component3()

        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应行情信息")
            return
        }


        // The Stock is wrapped by createStockHot before the detail intent is built.
        val stockHot = GodEyeDetailActivity.createStockHot(stock)
        val intent = GodEyeDetailActivity.createIntent(activity, stockHot)
        activity.startActivity(intent)
    }

    /**
     * 跳转消息中心，属于展示消息通知的，h5传递的url为空，则直接跳转主页的消息中心tab、
     * h5传递的url不为空，则加载给定的url
     */
    private fun openMessageCenter(activity: Activity, actionInfo: ActionInfo) {
        val commonDataInfo: CommonDataInfo
        try {
            commonDataInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<CommonDataInfo>() {}.type)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应信息")
            return
        }

        // An empty url opens MainActivity with selectedTabKey set to 5; any other url is navigated
        // to with an empty title.
        if (TextUtils.isEmpty(commonDataInfo.url)) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(MainActivity.selectedTabKey, 5)
            activity.startActivity(intent)
        } else {
            NavigationHelper.navigateWithTitle(activity, commonDataInfo.url, "")
        }

    }

    private fun goMiniProgram(activity: Activity, actionInfo: ActionInfo) {
        val miniProgramInfo: MiniProgramInfo
        miniProgramInfo = try {
            val gson = Gson()
            val miniProgramInfoType = object : TypeToken<MiniProgramInfo>() {}.type
            gson.fromJson(actionInfo.data.toString(), miniProgramInfoType)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应信息")
            return
        }

        // startQrCodeSimple needs an NBBaseActivity host; a logged-in user with a bound phone only
        // sees AssistantDialog, without the parsed info.
        if (UserHelper.getInstance().isLogin()) {
            //如果已经绑手机号
            if (UserHelper.getInstance().isPhoneBound()) {
                //去授权
                val assistantDialog = AssistantDialog(activity)
                assistantDialog.show()
            } else {
                //去绑定手机号
                QrCodeRepository.startQrCodeSimple(activity as NBBaseActivity<*>, miniProgramInfo.type, miniProgramInfo.source)
            }
        } else {
            //去登录
            FreeLoginHelper.getInstance().startLoginFrom(activity, miniProgramInfo.source)
        }

    }

    private fun handleRecognise(activity: Activity, actionInfo: ActionInfo) {
        // The title is set before user state changes; for RecogniseSuccess the update marks
        // hasRecognise.
        setRiskAssessmentTitle(activity)
        updateUserStatus(actionInfo, null)
    }

    private fun openPlateList(activity: Activity, actionInfo: ActionInfo) {
        val plateInfo: PlateInfo
        try {
            plateInfo = Gson().fromJson(actionInfo.data.toString(), object : TypeToken<PlateInfo>() {

            }.type)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应行情信息")
            return
        }

        // isAbankuai selects the AHZSECTOR market type, otherwise -1 is passed; rankPage is mapped
        // by name through QuoteRankPage.fromName.
        val marketType = if (plateInfo.isAbankuai) "AHZSECTOR" else "-1"
        StockListConverter.openRankOrDetail(marketType, activity, plateInfo.plateName,
                QuoteRankPage.fromName(plateInfo.rankPage), plateInfo.plateCode)
    }

    private fun openPublisherDetail(activity: Activity, actionInfo: ActionInfo) {
        val recommendAuthor: RecommendAuthor
        try {
            val gson = Gson()
            val recommendAuthorType = object : TypeToken<RecommendAuthor>() {}.type
            recommendAuthor = gson.fromJson(actionInfo.data.toString(), recommendAuthorType)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应发布人信息")
            return
        }

        // Opens the author's home by id with the fixed type articledetail.
        PublisherHomeActivity.launchByType(activity, recommendAuthor.id, "articledetail")
    }

    private fun openQuoteDetail(activity: Activity, actionInfo: ActionInfo) {
        val stock: Stock
        try {
            val gson = Gson()
            val stockType = object : TypeToken<Stock>() {}.type
            stock = gson.fromJson(actionInfo.data.toString(), stockType)
        } catch (e: Exception) {
            ToastUtils2.showToast("未找到对应行情信息")
            return
        }

        // The name is checked against market indices; a USIndex or HKIndex result replaces the
        // parsed Stock in the intent.
        val usIndex = IndexStock.getMarketIndexStock(stock.name)
        var source: String?
        val webData = (activity as? WebViewActivity)?.webData
        val sensorMap: Map<String, Any>?
        sensorMap = if (webData == null) HashMap() else webData!!.getSensorData()
        // source is the sensor map's source entry, or other when isMapEmpty reports an empty map
        // or the cast fails; a non-empty map without source gives null.
        source = try {
            if (!CollectionUtils.isMapEmpty(sensorMap)) {
                sensorMap!!["source"] as String?
            } else {
                "other"
            }

        } catch (e: Exception) {
            "other"
        }

        // Both index branches pass usIndex smart-cast to its own type, so the matching
        // createParcelableIntent overload is chosen.
        val stockIntent = when (usIndex) {
            is USIndex -> {
                QuotationDetailActivity.createParcelableIntent(activity, usIndex, source)
            }
            is HKIndex -> {
                QuotationDetailActivity.createParcelableIntent(activity, usIndex, source)
            }
            else -> {
                QuotationDetailActivity.createParcelableIntent(activity, stock, source)
            }
        }
        stockIntent.let {
            activity.startActivity(it)
        }

    }

    private fun openNotificationSettings(actionInfo: ActionInfo, activity: Activity) {
        // Opens the system notification settings for the host through NotificationUtils.
        NotificationUtils.openNotificationSetting(activity)
    }


    private fun closeEbook(activity: Activity) {
        // Finishes the host for E_BOOK_BACK, the same effect as closeActivity.
        activity.finish()
    }

    private fun postSupportInfo(actionInfo: ActionInfo) {
        try {
            // After a successful parse the support change is broadcast as LabeledFlag with the
            // item id and support state; failures are swallowed.
            val info = Gson().fromJson<SupportInfo>(actionInfo.data.toString(), object : TypeToken<SupportInfo>() {}.type)
            //发个eventbus，通知赞已变化
            EventBus.getDefault().post(LabeledFlag(info.circleNewsId, info.isSupport))
        } catch (e: Exception) {
        }

    }


    private fun sendNotificationSwitch(actionInfo: ActionInfo, activity: Activity) {
        // The notification state goes to a WebViewActivity host as a JSON object with the key
        // NotificationSwitch.
        val notificationSwitch = NotificationUtils.isNotificationEnabled(activity)
        val parameterMap = HashMap<String, Boolean>(1)
        parameterMap["NotificationSwitch"] = notificationSwitch
        if (activity is WebViewActivity) {
            activity.callJsBridge(Gson().toJson(parameterMap), null, "ytx:parameter")
        }
    }

    private fun openNativeBrowser(activity: Activity, actionInfo: ActionInfo) {
        // Reads actionInfo.url, not data; an empty url does nothing.
        if (TextUtils.isEmpty(actionInfo.url)) {
            return
        }
        val intent = Intent()
        // An implicit ACTION_VIEW intent lets the system pick the app for the URI, e.g. a browser
        // for an http link.
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(actionInfo.url)
        activity.startActivity(intent)
    }

    private fun openBuyPage(context: Context) {
    }

}
