/*
 * Binds live-broadcast comment rows in a quick-adapter list, treating every item as a
 * NewLiveComment and picking an image, text_json or plain-text layout from messageType. convert
 * hands each row to bindComment, which looks up that row's views into shared lateinit fields, so
 * those fields point at whichever row was bound last; setTextSizes, setParentCommentVisible and
 * openStockDetail work through them. Image URLs met while binding collect in imageUrls, which the
 * image click passes to the preview screen together with a position found by indexOfUrl.
 * setFocusMode stores a mode and rebinds every row, choosing between the focus and comment
 * containers for rows that carry a visibleType.
 */
package com.soltetec.newstar.module.headline.publisher

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.nortevio.stock.chart.util.DisplayUtil
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.google.gson.Gson
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.support.widget.PatternTextView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.TextImageJson

class LiveSelectedAdapter(private val context: Context) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_new_live_seleted) {

    /**
     * These view fields are reassigned at the start of every bindComment call, so outside a bind
     * they refer to the most recently bound row, not to any particular item.
     */
    private lateinit var tvTime: TextView
    private lateinit var tvComment: PatternTextView
    private lateinit var tvLiveFocus: TextView
    private lateinit var tvTitle: TextView
    private lateinit var liveTitle: PatternTextView
    private lateinit var liveSubTitle: PatternTextView
    private lateinit var tvParentComment: PatternTextView
    private lateinit var commentDivider: View

    private val gson = Gson()

    /**
     * Collects each distinct image URL in the order rows were bound; the whole list is handed to
     * the preview screen, so swiping there covers every image seen so far.
     */
    private val imageUrls = arrayListOf<String>()

    /**
     * 0, the starting value, shows the focus container for rows with a visibleType; null or any
     * other value shows the comment container instead.
     */
    private var focusMode: Int? = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast throws a ClassCastException if the adapter's data holds anything other than a
        // NewLiveComment.
        bindComment(holder, item as NewLiveComment)
    }

    fun getHostContext(): Context {
        return context
    }

    fun getImageUrls(): ArrayList<String> {
        return imageUrls
    }

    @SuppressLint("CheckResult")
    protected fun bindComment(helper: BaseViewHolder, item: NewLiveComment) {
        val rivComment: RoundedImageView
        val rlFocus: RelativeLayout
        val rlComment: RelativeLayout
        with(helper) {
            tvTime = getView(com.soltetec.uranus.R.id.tv_time)
            rivComment = getView(R.id.iv_comment)
            tvComment = getView(R.id.tv_comment)
            tvLiveFocus = getView(R.id.tv_live_focus)
            rlFocus = getView(R.id.rl_focus_container)
            rlComment = getView(R.id.rl_comment_container)
            liveTitle = getView(R.id.tv_live_title)
            liveSubTitle = getView(R.id.tv_sub_live_title)
            tvParentComment = getView(R.id.tv_parent_comment)
            commentDivider = getView(R.id.v_comment_divider)
            tvTitle = getView(com.soltetec.uranus.R.id.tv_title)
            addOnClickListener(R.id.tv_live_focus)
        }
        tvTime.text = TimeFormatter.formatHourMinuteOnly(item.time)
        if (item.messageType == "img") {
            rivComment.visibility = View.VISIBLE
            tvComment.visibility = View.GONE

            liveTitle.visibility = View.GONE
            liveSubTitle.visibility = View.GONE
            setParentCommentVisible(false)

            // Splits on the literal separator and drops trailing empty pieces, so
            // "a.jpg###b.jpg###" gives ["a.jpg", "b.jpg"] and only "a.jpg" is loaded and recorded.
            val urls = item.content!!.split("###".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // The image is sized to the full screen width W with height (W + 0.1) / 1.67
            // truncated; for W = 1080 that is 1080.1 / 1.67 ≈ 646.77, so 646 px.
            Glide.with(rivComment.context)
                .load(urls[0])
                .apply(
                    RequestOptions().placeholder(R.mipmap.placeholder_video_cover).override(
                        DisplayUtil.getScreenWidth(rivComment.context),
                        ((DisplayUtil.getScreenWidth(rivComment.context) + 0.1f).toDouble() / 1.67).toInt()
                    ).error(R.mipmap.placeholder_video_cover)
                )
                .into(rivComment)
            // Views are recycled, so the listener is set again on every bind so that it points at
            // this row's URL.
            rivComment.setOnClickListener { v: View? ->
                if (getHostContext() != null) {
                    val intent = Intent(getHostContext(), ImagePreviewActivity::class.java)
                    intent.putStringArrayListExtra("urls", getImageUrls())
                    // The position is looked up when the user clicks, not when the row is bound,
                    // so it already reflects the URL added to imageUrls below.
                    intent.putExtra("pos", getImageUrls().indexOfUrl(urls[0]))
                    getHostContext().startActivity(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // The contains check keeps each URL once, so positions stay stable when the same row
            // is bound again.
            if (!imageUrls.contains(urls[0])) imageUrls.add(urls[0])
        } else if (item.messageType == "text_json") run textJson@{
            rivComment.visibility = View.VISIBLE
            tvComment.visibility = View.VISIBLE

            liveTitle.visibility = View.VISIBLE
            liveSubTitle.visibility = View.VISIBLE
            setParentCommentVisible(false)
            if (StringUtils.isEmpty(item.content)) {
                // An empty or unparsable body leaves this branch here; text size, stock links, focus
                // mode and the first-row marker below are still set for this row.
                return@textJson
            }
            val textImageJson = gson.fromJson(item.content, TextImageJson::class.java) ?: return@textJson
            if (!StringUtils.isEmpty(textImageJson.url)) {
                rivComment.visibility = View.VISIBLE
                Glide.with(rivComment.context)
                    .load(textImageJson.url)
                    .apply(
                        RequestOptions().placeholder(R.mipmap.placeholder_video_cover).override(
                            DisplayUtil.getScreenWidth(rivComment.context),
                            ((DisplayUtil.getScreenWidth(rivComment.context) + 0.1f).toDouble() / 1.67).toInt()
                        ).error(R.mipmap.placeholder_video_cover)
                    )
                    .into(rivComment)
            } else {
                rivComment.visibility = View.GONE
            }
            // The cast assumes the image sits inside a RelativeLayout; it gets 9 dp margins on the
            // left, right and bottom, and none on top.
            val params = rivComment.layoutParams as RelativeLayout.LayoutParams
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                9f,
                rivComment.context.resources.displayMetrics
            ).toInt()
            val margin1 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                9f,
                rivComment.context.resources.displayMetrics
            ).toInt()
            val margin2 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                9f,
                rivComment.context.resources.displayMetrics
            ).toInt()
            params.setMargins(margin, 0, margin1, margin2)
            rivComment.layoutParams = params

            tvComment.setContentText(textImageJson.context)
            liveTitle.setContentText(textImageJson.title)
            liveSubTitle.setContentText(textImageJson.subTitle)
            // These checks replace the VISIBLE set at the top of the branch, so empty title,
            // subtitle or body fields collapse their views.
            liveTitle.visibility = if (StringUtils.isEmpty(textImageJson.title)) View.GONE else View.VISIBLE
            liveSubTitle.visibility =
                if (StringUtils.isEmpty(textImageJson.subTitle)) View.GONE else View.VISIBLE
            tvComment.visibility = if (StringUtils.isEmpty(textImageJson.context)) View.GONE else View.VISIBLE

            //设置回复
            if (item.isReplyComment()) {
                setParentCommentVisible(true)
                // The reply text is whatever follows the first full-width colon; "Ann：hello" gives
                // "hello". With no colon indexOf returns -1, so the start is 0 and the whole
                // content is used.
                val id = item.content!!.indexOf("：") + 1
                val parentComment = item.content!!.substring(id)
                tvParentComment.setContentText(parentComment)
                // In replies the slots swap: tvParentComment shows this comment's own text, while
                // tvComment shows the quoted parent as "userName: content".
                tvComment.setContentText("${item.parentInfo!!.userName}: ${item.parentInfo!!.content}")
            } else {
                setParentCommentVisible(false)
            }

            // This listener is set even when the image is hidden; an empty URL makes indexOfUrl
            // return 0.
            rivComment.setOnClickListener { v: View? ->
                if (getHostContext() != null) {
                    val intent = Intent(getHostContext(), ImagePreviewActivity::class.java)
                    intent.putStringArrayListExtra("urls", getImageUrls())
                    intent.putExtra("pos", getImageUrls().indexOfUrl(textImageJson.url))
                    getHostContext().startActivity(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            if (!StringUtils.isEmpty(textImageJson.url) && !imageUrls.contains(textImageJson.url)) imageUrls.add(textImageJson.url)
        } else {
            rivComment.visibility = View.GONE
            tvComment.visibility = View.VISIBLE

            liveTitle.visibility = View.GONE
            liveSubTitle.visibility = View.GONE

            tvComment.setContentText(item.content)

            //设置回复
            if (item.isReplyComment()) {
                setParentCommentVisible(true)
                // The same reply split as in the text_json branch, applied to the plain-text
                // content.
                val id = item.content!!.indexOf("：") + 1
                val parentComment = item.content!!.substring(id)
                tvParentComment.setContentText(parentComment)
                tvComment.setContentText("${item.parentInfo!!.userName}: ${item.parentInfo!!.content}")
            } else {
                setParentCommentVisible(false)
            }
        }
        // Any textSize that truncates to 0, such as 0.5, is treated as the normal scale of 1.
        if (item.textSize.toInt() == 0) { //正常
            setTextSizes(1f)
        } else {
            setTextSizes(item.textSize)
        }
        //设置跳转股票信息
        tvComment.setStockClickListener { stockInfo: String ->
            openStockDetail(tvComment, stockInfo)
        }
        // All four pattern views send stock-link taps through openStockDetail with the tvComment
        // field, whose context is used to start the quote screen.
        tvParentComment.setStockClickListener { stockInfo: String ->
            openStockDetail(tvComment, stockInfo)
        }
        liveSubTitle.setStockClickListener { stockInfo: String ->
            openStockDetail(tvComment, stockInfo)
        }
        liveTitle.setStockClickListener { stockInfo: String ->
            openStockDetail(tvComment, stockInfo)
        }
        // Rows without a visibleType always show the comment container, whatever focusMode is.
        if (StringUtils.isEmpty(item.visibleType)) {
            rlFocus.visibility = View.GONE
            rlComment.visibility = View.VISIBLE
        } else {
            if (focusMode != null && focusMode == 0) {
                rlFocus.visibility = View.VISIBLE
                rlComment.visibility = View.GONE
            } else {
                rlFocus.visibility = View.GONE
                rlComment.visibility = View.VISIBLE
            }
        }

        //是否是第一列
        val isVisible = data.indexOf(item) != 0
        // data.indexOf finds the first element equal to item, so the top row (index 0) hides
        // iv_first and shows v_margin, and every other row does the opposite.
        helper.setVisible(R.id.iv_first, isVisible)
        helper.setGone(R.id.v_margin, !isVisible)
    }

    /**
     * 通过系数 设置字体大小
     * @param scale 字体大小系数
     */
    private fun setTextSizes(scale: Float) {
        // tvTime's textSize setter takes sp, so scale 1.2 gives 16.8 sp for the time.
        tvTime.textSize = (14 * scale).toFloat()
        // The product is truncated: scale 1.1 gives 16.5, so 16 sp, while scale 1.2 gives 18 sp.
        val spTextSize = (15 * scale).toInt()
        liveTitle.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, spTextSize)
        liveSubTitle.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, spTextSize)
        tvComment.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, spTextSize)
        tvParentComment.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, spTextSize)
    }

    private fun openStockDetail(tvComment: View, stockInfo: String) {
        // The name runs from the second character up to "(", and the symbol sits inside the
        // brackets; "#ABC(SZ000001)" gives name "ABC" and symbol "SZ000001".
        val stockName = stockInfo.substring(1, stockInfo.indexOf("("))
        val symbol = stockInfo.substring(stockInfo.indexOf("(") + 1, stockInfo.indexOf(")"))
        val lowCase = symbol.toLowerCase()
        // The market check ignores case, but the market is stored with its original case, e.g.
        // "SZ" with symbol "000001". Symbols from any other market do nothing.
        if (lowCase.startsWith("sh") || lowCase.startsWith("sz")) {
            val stock = Stock()
            stock.name = stockName
            stock.market = symbol.substring(0, 2)
            stock.symbol = symbol.substring(2)
            tvComment.context.startActivity(
                QuotationDetailActivity.createStockSourceIntent(
                    this.tvComment.context,
                    stock,
                    "broadcast"
                )
            )
        }
    }

    /**
     * The divider and the parent comment are always shown or hidden together.
     */
    private fun setParentCommentVisible(visible: Boolean) {
        if (visible) {
            commentDivider.visibility = View.VISIBLE
            tvParentComment.visibility = View.VISIBLE
        } else {
            commentDivider.visibility = View.GONE
            tvParentComment.visibility = View.GONE
        }
    }

    /**
     * Returns the index of the first entry equal to url, or 0 when the list is null, the url is
     * empty or there is no match, so the preview then opens at the first image.
     */
    private fun ArrayList<String>?.indexOfUrl(url: String?): Int {
        if (this != null) {
            for (i in this.indices) {
                if (!StringUtils.isEmpty(url) && url == this[i]) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * notifyDataSetChanged rebinds every row, so the focus and comment containers switch at once
     * for rows that have a visibleType.
     */
    fun setFocusMode(focusMode: Int?) {
        this.focusMode = focusMode
        notifyDataSetChanged()
    }

}
