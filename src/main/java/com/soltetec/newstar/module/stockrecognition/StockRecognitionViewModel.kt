/*
 * Drives an image-based stock recognition screen: the user picks up to three gallery images or
 * re-crops earlier picks. Each image is read from disk, Base64-encoded and posted to a recognition
 * API, whose nested result lists are flattened into Stock objects. Outcomes reach the UI through
 * three LiveData streams: the chosen media, a numeric page state and the recognized stocks.
 * Selection and cropping both end in recognizeStocks, which reads a cut-mode flag to choose
 * between cropped files and picked media, so the flag and its list must be set before that call. A
 * separate call pushes the user's optional-stock groups to a server when logged in.
 */
package com.soltetec.newstar.module.stockrecognition

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.data.Stock
import com.luck.picture.lib.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.manager.UCropManager
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalResult
import com.sina.ggt.httpprovider.data.stockrecognition.StockRecognitionBean
import com.sina.ggt.httpprovider.data.stockrecognition.StockRecognitionParamForm
import com.sina.ggt.sensorsdata.track
import com.yalantis.ucrop.model.CutInfo
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Each network request is kept in a Subscription field so a repeated call can cancel the previous
 * one before starting anew.
 */
class StockRecognitionViewModel : ViewModel() {

    /**
     * Last picked gallery images, replaced wholesale by onMediaSelected with null mapped to an
     * empty list, and reused by reCrop and the non-cut branch of recognizeStocks.
     */
    private var _selectedMedia: MutableLiveData<List<LocalMedia>> = MutableLiveData()
    val selectedMedia: LiveData<List<LocalMedia>>
        get() = _selectedMedia

    /**
     * Starts unset, so observers receive nothing until the first recognition begins.
     */
    private var _pageState: MutableLiveData<Int> = MutableLiveData()
    val pageState: LiveData<Int>
        get() = _pageState

    private var _recognizeResult: MutableLiveData<List<Stock>> = MutableLiveData()
    val recognizedStocks: LiveData<List<Stock>>
        get() = _recognizeResult

    /**
     * Cropped images stored by recognizeCutImages; read only when isCutMode is true.
     */
    private var cutInfoList: MutableLiveData<List<CutInfo>> = MutableLiveData()

    /**
     * Chooses the image source for recognizeStocks; an unset value is treated like false, so
     * picked media is sent.
     */
    private var isCutMode: MutableLiveData<Boolean> = MutableLiveData()

    private var windowAnimationStyle: PictureWindowAnimationStyle = PictureWindowAnimationStyle()

    private var recognitionSubscription: Subscription? = null

    private var syncSubscription: Subscription? = null

    private var pictureStyle: PictureParameterStyle = PictureParameterStyle()

    init {
        // Set once here because, unlike the picture style, the window animation needs no Context.
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out)
    }

    /**
     * Must run before openPictureSelector for these colours and icons to apply, because the picker
     * is handed this shared style object at launch; resource colours are resolved through the
     * given Context.
     */
    fun configurePictureStyle(context: Context) {
        pictureStyle.isChangeStatusBarFontColor = true
        pictureStyle.isOpenCompletedNumStyle = true
        pictureStyle.isOpenCheckNumStyle = false
        pictureStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF")
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF")
        pictureStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up
        pictureStyle.pictureTitleDownResId = R.drawable.ic_orange_arrow_down
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        pictureStyle.pictureLeftBackIcon = R.drawable.ic_back_arrow
        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.app_color_black)
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(context, R.color.app_color_black)
        pictureStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg
        pictureStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector
        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa)
        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        pictureStyle.isOpenCheckNumStyle = true
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d)
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_9b)
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d)
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_9b)
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa)
        pictureStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox
        pictureStyle.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_53575e)
        pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete
        pictureStyle.pictureExternalPreviewGonePreviewDelete = true
    }

    /**
     * Opens the gallery limited to images, one to three of them, compressed at quality 30, with no
     * camera, GIF or built-in cropping. The result goes to onMediaSelected, which starts
     * recognition at once, while cancelling leaves the current state unchanged.
     */
    fun openPictureSelector(fragment: Fragment) {
        PictureSelector
            .create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_Sina_style)
            .isWeChatStyle(false)
            .isPageStrategy(true)
            .setPictureStyle(pictureStyle)
            .setPictureWindowAnimationStyle(windowAnimationStyle)
            .setRecyclerAnimationMode(-1)
            .isMaxSelectEnabledMask(false)
            .maxSelectNum(3)
            .minSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isOriginalImageControl(false)
            .isPreviewImage(true)
            .isCamera(false)
            .isEnableCrop(false)
            .isOriginalImageControl(false)
            .isCompress(true)
            .compressQuality(30)
            .synOrAsy(true)
            .isGif(false)
            .minimumCompressSize(100)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    onMediaSelected(result)
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Rebuilds crop entries from the current selection and opens the crop screen; does nothing
     * when no media is selected.
     */
    fun reCrop(activity: Activity) {
        if (!selectedMedia.value.isNullOrEmpty()) {
            selectedMedia.value?.run {
                val cutList = ArrayList<CutInfo>()
                for (i in indices) {
                    val cropBean = CutInfo()
                    cropBean.setId(this[i].id)
                    // Crops the compressed file when one exists, otherwise the original, matching
                    // the file encodeMediaPaths would upload.
                    cropBean.setPath(this[i].compressPath ?: this[i].realPath)
                    cropBean.setImageWidth(this[i].width)
                    cropBean.setImageHeight(this[i].height)
                    cropBean.setMimeType(this[i].mimeType)
                    cropBean.setDuration(this[i].duration)
                    cropBean.setRealPath(this[i].realPath)
                    cutList.add(cropBean)
                }
                track("enter_identification_picture_page_reidentification_page")
                UCropManager.ofCrop(activity, cutList)
            }
        }
    }

    /**
     * Drops null beans and any bean missing a symbol, exchange, market or name, so every returned
     * Stock has all four set; three beans where one lacks a market yield two stocks.
     */
    private fun toStocks(list: List<StockRecognitionBean?>): List<Stock> {
        return list.filterNotNull().filter { !it.Symbol.isNullOrEmpty() && !it.Exchange.isNullOrEmpty() && !it.Market.isNullOrEmpty() && !it.Name.isNullOrEmpty() }.map {
            Stock().apply {
                symbol = it.Symbol
                exchange = it.Exchange
                market = it.Market
                name = it.Name
            }
        }
    }

    /**
     * State 1 is set before the request is built, so the loading view already shows while the
     * files are encoded synchronously on the calling thread.
     */
    fun recognizeStocks() {
        setPageState(1)
        val paramForm = if (isCutMode.value == true) {
            StockRecognitionParamForm(
                encodeCutPaths(cutInfoList.value ?: ArrayList())
            )
        } else {
            StockRecognitionParamForm(
                encodeMediaPaths(selectedMedia.value ?: ArrayList())
            )
        }
        // Cancels a request still in flight so a late answer for an earlier selection cannot
        // overwrite the newer one.
        recognitionSubscription?.unsubscribe()
        recognitionSubscription = HttpApiFactory.getStockRecognitionApi()
            .recognitionStock(paramForm)
            .subscribeOn(Schedulers.io())
            .map {
                val stocks = ArrayList<Stock>()
                it?.let {
                    it.forEach { recognitionBeans ->
                        stocks.addAll(toStocks(recognitionBeans ?: ArrayList()))
                    }
                }
                stocks
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<Stock>>() {
                // Failure clears the results, then picks state 2 when a network is available and 3
                // otherwise, letting the UI tell an offline device from a failed recognition.
                override fun onApiError(exception: NBApiException?) {
                    track(
                        "enter_identification_picture_page_result_page",
                        "title" to "resultpage",
                        "status" to "not_null"
                    )
                    setRecognizedStocks(ArrayList())
                    if (NetworkUtils.isNetworkAvailable(NBApplication.getInstance())) {
                        setPageState(2)
                    } else {
                        setPageState(3)
                    }
                }

                // A null or empty result shows state 2 and any stock shows state 0; the list is
                // published before the state, so a state observer already sees the matching
                // stocks.
                override fun onNext(stocks: List<Stock>?) {
                    track(
                        "enter_identification_picture_page_result_page",
                        "title" to "resultpage",
                        "status" to if (stocks.isNullOrEmpty()) "not_null" else "null"
                    )
                    setRecognizedStocks(stocks ?: ArrayList())
                    if (stocks.isNullOrEmpty()) {
                        setPageState(2)
                    } else {
                        setPageState(0)
                    }
                }
            })
    }

    /**
     * One entry per crop, in order; a missing or unreadable file contributes an empty string
     * instead of being skipped, so positions still match the crop list.
     */
    private fun encodeCutPaths(list: List<CutInfo>): List<String> {
        val encode = ArrayList<String>()
        list.forEach {
            encode.add(encodeFileToBase64(it.cutPath))
        }
        return encode
    }

    /**
     * Prefers the compressed copy made by the picker over the original path; unreadable files also
     * become empty strings.
     */
    private fun encodeMediaPaths(list: List<LocalMedia>): List<String> {
        val encode = ArrayList<String>()
        list.forEach {
            encode.add(encodeFileToBase64(it.compressPath ?: it.realPath))
        }
        return encode
    }

    /**
     * Returns an empty string for an empty path or any read error, so callers never see an
     * exception; the buffer is sized from available() and filled by a single read.
     */
    private fun encodeFileToBase64(path: String?): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        var objInputFile: InputStream? = null
        return try {
            objInputFile = FileInputStream(path)
            val objByte = ByteArray(objInputFile.available())
            objInputFile.read(objByte)
            // Returning inside try still runs the finally block, so the stream is closed on
            // success too.
            return Base64.encodeToString(objByte, Base64.NO_CLOSE)

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            // Close failures are only logged, so they do not replace the encoded result already
            // returned.
            try {
                objInputFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Stores the crops and switches to cut mode before recognizing, since recognizeStocks reads
     * both; a null list becomes empty and sends a request with no images.
     */
    fun recognizeCutImages(list: List<CutInfo>?) {
        cutInfoList.value = list ?: ArrayList()
        setCutMode(true)
        recognizeStocks()
    }

    fun setCutMode(isCut: Boolean) {
        isCutMode.value = isCut
    }

    /**
     * The stored selection also feeds a later reCrop, and clearing cut mode makes recognizeStocks
     * upload these images instead of older crops.
     */
    fun onMediaSelected(list: List<LocalMedia>?) {
        _selectedMedia.value = list ?: ArrayList()
        setCutMode(false)
        recognizeStocks()
    }

    /**
     * 0: results found, 1: recognizing, 2: no result, 3: network unavailable.
     */
    fun setPageState(state: Int) {
        _pageState.value = state
    }

    fun setRecognizedStocks(stocks: List<Stock>?) {
        _recognizeResult.value = stocks ?: ArrayList()
    }

    /**
     * Cancels the previous sync first, even for a logged-out user, then sends nothing unless
     * logged in; the body is the group list as JSON, sent with the user's token and the app
     * timeout as a string. Responses are ignored beyond the base subscriber's error handling.
     */
    fun syncOptionalStocks() {
        syncSubscription?.unsubscribe()
        if (!UserHelper.getInstance().isLogin) {
            return
        }
        val json = OptionalStockManager.groupsToJson(OptionalStockManager.buildGroupList(false))
        syncSubscription = HttpApiFactory.getNewStockApi()
            .syncOptionalData(UserHelper.getInstance().token, json, AppInfoUtils.getTimeout().toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<OptionalResult<*>>() {
                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                }

                override fun onNext(t: OptionalResult<*>) {
                }
            })
    }

    /**
     * Stops a pending recognition so its callbacks no longer post values after the model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        recognitionSubscription?.unsubscribe()
    }

    companion object {}

}
