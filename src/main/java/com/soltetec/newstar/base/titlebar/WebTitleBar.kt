/*
 * Builds a title bar from an inflated layout with a left area (icon and text), a center area
 * (title and small title) and a right area (icon and text). The constructor inflates the layout
 * and resolves each child once through getCachedView into nullable fields. It then reads the
 * TitleBar XML attributes and passes each one through the public setters. The setters use safe
 * calls on those fields, so a view missing from the layout turns them into no-ops. Many setters
 * treat -1 as "leave unchanged", and small bit flags choose which left and right views are
 * visible.
 */
package com.soltetec.newstar.base.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView

open class WebTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    // 通用区域
    private var titleBarContainer: View? = null
    private var leftContainer: ViewGroup? = null
    private var centerContainer: ViewGroup? = null
    private var rightContainer: ViewGroup? = null

    // 左侧区域
    private var leftIcon: ImageView? = null
    private var leftText: TextView? = null

    // 中间区域
    private var titleText: TextView? = null
    private var smallTitleText: TextView? = null

    // 右侧区域
    private var rightIcon: ImageView? = null
    private var rightText: TextView? = null

    /**
     * Id-to-view map for getCachedView, created on first use; it is declared above the init block,
     * so it is already initialized when initViews runs from there.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Bit flags for setLeftVisibility and showRight: 1 shows the icon, 2 the text, 3 both and 0
     * neither. The left and right sets use the same values.
     */
    companion object {
        private const val LEFT_ICON = 1
        private const val LEFT_TEXT = 1 shl 1
        private const val RIGHT_ICON = 1
        private const val RIGHT_TEXT = 1 shl 1
    }

    /**
     * Layout inflated by initViews, which a subclass may override; 0 skips inflation, so every
     * view field stays null and all setters do nothing.
     */
    protected open val titleBarLayout: Int
        get() = R.layout.widget_web_title_bar

    /**
     * -1f is the value read when the size attribute is absent, so in that case the size from the
     * layout is kept.
     */
    private fun setSmallTitleSize(type: Int, textSize: Float) {
        if (textSize != -1f) {
            smallTitleText?.setTextSize(type, textSize)
        }
    }

    /**
     * Only turns fake bold on; passing false leaves the paint as it is rather than clearing it.
     */
    private fun setTitleTextStyle(isCenterTitleBold: Boolean) {
        if (isCenterTitleBold) {
            titleText!!.paint.isFakeBoldText = true
        }
    }

    /**
     * Flag 0 matches neither bit, so both the right icon and the right text become GONE.
     */
    fun hideRight() {
        showRight(0)
    }

    init {
        // Views must be resolved before the setters below run, because every setter acts on these
        // fields.
        initViews(context)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)

        val title = a.getString(R.styleable.TitleBar_bar_title)
        val titleBarBgColor = a.getColor(R.styleable.TitleBar_bar_background_color, Color.WHITE)
        // An absent size defaults to -1f, and the Int round trip keeps -1 intact but drops
        // fractions, for example 15.6px becomes 15px; the left text size below skips this round
        // trip.
        val titleTextSize = a.getDimension(R.styleable.TitleBar_bar_title_text_size, -1f).toInt().toFloat()
        val titleTextColor = a.getColor(R.styleable.TitleBar_bar_title_text_color, Color.WHITE)
        val smallTitle = a.getString(R.styleable.TitleBar_bar_small_title)
        val smallTitleTextSize =
            a.getDimension(R.styleable.TitleBar_bar_small_title_text_size, -1f).toInt().toFloat()
        val smallTitleTextColor =
            a.getColor(R.styleable.TitleBar_bar_small_title_text_color, Color.WHITE)
        val showSmallTitle = a.getBoolean(R.styleable.TitleBar_bar_is_show_small_title, false)
        val isCenterTitleBold = a.getBoolean(R.styleable.TitleBar_bar_is_center_title_bold, false)
        val leftText = a.getString(R.styleable.TitleBar_left_text)
        val leftTextSize = a.getDimension(R.styleable.TitleBar_left_text_size, -1f)
        val leftTextColor = a.getColor(R.styleable.TitleBar_left_text_color, Color.WHITE)
        // -1 as the default for a missing resource makes setLeftIcon keep the image defined in the
        // layout.
        val leftIcon = a.getResourceId(R.styleable.TitleBar_left_icon, -1)
        val rightText = a.getString(R.styleable.TitleBar_right_text)
        val rightTextSize = a.getDimension(R.styleable.TitleBar_right_text_size, -1f).toInt().toFloat()
        val rightTextColor = a.getColor(R.styleable.TitleBar_right_text_color, Color.WHITE)
        val rightIcon = a.getResourceId(R.styleable.TitleBar_right_icon, -1)
        // The default LEFT_ICON shows only the left icon, while the right side defaults to 0,
        // which hides both right views.
        val leftVisibility = a.getInt(R.styleable.TitleBar_left_show, LEFT_ICON)
        val rightVisibility = a.getInt(R.styleable.TitleBar_right_show, 0)
        a.recycle()
        this.setTitle(title)
        this.setTitleColor(titleTextColor)
        this.setTitleBarBgColor(titleBarBgColor)
        this.setTitleTextSizeWithType(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        this.setTitleTextStyle(isCenterTitleBold)
        this.setSmallTitle(smallTitle)
        this.setSmallTitleColor(smallTitleTextColor)
        this.setSmallTitleSize(TypedValue.COMPLEX_UNIT_PX, smallTitleTextSize)
        this.setSmallTitleShow(showSmallTitle)
        this.setLeftText(leftText)
        this.setLeftTextColor(leftTextColor)
        this.setLeftTextSizeWithType(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
        this.setLeftIcon(leftIcon)
        this.setRightText(rightText)
        this.setRightTextColor(rightTextColor)
        this.setRightTextSizeWithType(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        this.setRightIcon(rightIcon)
        this.setLeftVisibility(leftVisibility)
        this.showRight(rightVisibility)
        // Runs last, so this drawable replaces the background color applied by setTitleBarBgColor
        // above.
        setBg(R.drawable.shape_titlebar_red_bg)
    }

    protected fun initViews(context: Context?) {
        //初始化titleLayout
        if (titleBarLayout != 0) {
            // attachToRoot is true, so the inflated tree is added as children of this
            // LinearLayout.
            LayoutInflater.from(context).inflate(titleBarLayout, this, true)
            //初始化通用区域
            titleBarContainer = getCachedView(R.id.fl_title_bar_container) as FrameLayout?
            leftContainer = getCachedView(R.id.title_bar_left_container) as LinearLayout?
            centerContainer = getCachedView(R.id.title_bar_center_container) as LinearLayout?
            rightContainer = getCachedView(R.id.title_bar_right_container) as LinearLayout?
            //初始化左侧区域
            this.leftIcon = getCachedView(R.id.iv_title_left) as ImageView?
            this.leftText = getCachedView(R.id.tv_title_left) as TextView?
            //初始化中间区域
            this.titleText = getCachedView(R.id.tv_title_center) as MediumBoldTextView?
            this.smallTitleText = getCachedView(R.id.tv_small_title_center) as TextView?
            //初始化右侧区域
            this.rightIcon = getCachedView(R.id.iv_title_right) as ImageView?
            this.rightText = getCachedView(R.id.tv_title_right) as TextView?
        }
    }

    /**
     * type is a TypedValue unit such as COMPLEX_UNIT_PX, and a size of -1f is skipped so the
     * current size stays; the right and title variants below follow the same rule.
     */
    fun setLeftTextSizeWithType(type: Int, textSize: Float) {
        if (textSize != -1f) {
            leftText?.setTextSize(type, textSize)
        }
    }

    fun setRightTextSizeWithType(type: Int, textSize: Float) {
        if (textSize != -1f) {
            rightText?.setTextSize(type, textSize)
        }
    }

    fun setTitleTextSizeWithType(type: Int, textSize: Float) {
        if (textSize != -1f) {
            titleText?.setTextSize(type, textSize)
        }
    }

    //左侧
    val ivLeft: ImageView?
        get() = leftIcon

    /**
     * Each bit is tested on its own: flag 3 shows icon and text, 2 only the text, 1 only the icon
     * and 0 hides both.
     */
    fun setLeftVisibility(flag: Int) {
        leftIcon?.visibility = if (flag and LEFT_ICON == LEFT_ICON) View.VISIBLE else View.GONE
        leftText?.visibility = if (flag and LEFT_TEXT == LEFT_TEXT) View.VISIBLE else View.GONE
    }

    val tvLeft: TextView?
        get() = leftText

    //中间
    val tvTitle: TextView?
        get() = titleText

    //右侧
    val ivRight: ImageView?
        get() = rightIcon

    /**
     * -1 leaves the background untouched; any other value sets the drawable, which replaces an
     * earlier background color.
     */
    fun setBg(res: Int) {
        if (res != -1) {
            titleBarContainer?.setBackgroundResource(res)
        }
    }

    fun setBgColor(color: Int) {
        if (color != -1) {
            titleBarContainer?.setBackgroundColor(color)
        }
    }

    //左侧
    fun setLeftBgColor(color: Int) {
        if (color != -1) {
            leftText?.setBackgroundColor(color)
        }
    }

    fun setLeftIcon(imgRes: Int) {
        if (imgRes != -1) {
            leftIcon?.setImageResource(imgRes)
        }
    }

    fun setLeftIconAction(listener: OnClickListener?) {
        leftIcon?.setOnClickListener(listener)
    }

    /**
     * Resolves the string resource first; an id that does not exist makes getString throw
     * Resources.NotFoundException, and the same holds for the other Int-resource text setters.
     */
    fun setLeftText(leftRes: Int) {
        setLeftText(context.getString(leftRes))
    }

    fun setLeftTextAction(listener: OnClickListener?) {
        leftText?.setOnClickListener(listener)
    }

    /**
     * Skips -1, while setRightTextColor, setSmallTitleColor and setTitleColor apply any value they
     * are given.
     */
    fun setLeftTextColor(color: Int) {
        if (color != -1) {
            leftText?.setTextColor(color)
        }
    }

    /**
     * The size is taken in dp, unlike setLeftTextSizeWithType, which takes an explicit unit and
     * skips -1f.
     */
    fun setLeftTextSize(size: Float) {
        leftText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    fun setRightBgColor(color: Int) {
        if (color != -1) {
            rightText?.setBackgroundColor(color)
        }
    }

    fun setRightIcon(imgRes: Int) {
        if (imgRes != -1) {
            rightIcon?.setImageResource(imgRes)
        }
    }

    fun setRightIconAction(listener: OnClickListener?) {
        rightIcon?.setOnClickListener(listener)
    }

    fun setRightText(rightRes: Int) {
        setRightText(context.getString(rightRes))
    }

    fun setRightTextAction(listener: OnClickListener?) {
        rightText?.setOnClickListener(listener)
    }

    fun setRightTextColor(color: Int) {
        rightText?.setTextColor(color)
    }

    fun setRightTextSize(size: Float) {
        rightText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    fun setSmallTitle(titleRes: Int) {
        setSmallTitle(context.getString(titleRes))
    }

    fun setSmallTitleColor(color: Int) {
        smallTitleText?.setTextColor(color)
    }

    fun setSmallTitleShow(isShow: Boolean) {
        smallTitleText?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setSmallTitleTextSize(size: Float) {
        smallTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    fun setTitle(titleRes: Int) {
        setTitle(context.getString(titleRes))
    }

    fun setTitleAction(listener: OnClickListener?) {
        titleText?.setOnClickListener(listener)
    }

    /**
     * Applies the color without the -1 check that setBgColor makes.
     */
    fun setTitleBarBgColor(color: Int) {
        titleBarContainer?.setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) {
        titleText?.setTextColor(color)
    }

    fun setTitleTextSize(size: Float) {
        titleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    fun setLeftText(text: String?) {
        leftText?.text = text
    }

    fun setRightText(text: String?) {
        rightText?.text = text
    }

    fun setSmallTitle(titleStr: String?) {
        smallTitleText?.text = titleStr
    }

    fun setTitle(titleStr: String?) {
        titleText?.text = titleStr
    }

    fun setLeftIcon(drawable: Drawable?) {
        leftIcon?.setImageDrawable(drawable)
    }

    fun setRightIcon(drawable: Drawable?) {
        rightIcon?.setImageDrawable(drawable)
    }

    /**
     * Looks up each id once and returns the stored view afterwards. Subclasses may override it to
     * change how views are found, and initViews resolves every field through it.
     */
    open fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    @JvmOverloads
    fun showRight(flag: Int = RIGHT_ICON) {
        rightIcon?.visibility =
            if (flag and RIGHT_ICON == RIGHT_ICON) View.VISIBLE else View.GONE
        rightText?.visibility =
            if (flag and RIGHT_TEXT == RIGHT_TEXT) View.VISIBLE else View.GONE
    }
}
