/*
 * Builds a search bar from an inflated layout: an input field, clear and cancel controls, a select
 * entry and a panel that shows a stock symbol and name. Edits to the input and clicks on these
 * children are turned into calls on one SearchInputListener. The type value set by setType
 * controls whether the select entry is visible and whether text edits are reported at all. Call
 * setInputCancelClick and setType before the user types, because while type is still -1
 * onTextChanged does nothing.
 */
package com.example.simulatetrade.weight

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.simulatetrade.R

import java.util.HashMap

class StockSearchInput : RelativeLayout, View.OnClickListener, TextWatcher {
    private val context: Context
    private var text: String = ""
    private var cancelLabel: String? = "取消"
    private var textColor: Int? = null
    private var textSize = 12

    private var inputView: TextView? = null
    private var cancelImage: ImageView? = null
    private var cancelText: TextView? = null
    private var stockSymbolView: TextView? = null
    private var stockNameView: TextView? = null
    private var searchShowLayout: RelativeLayout? = null
    private var selectLayout: RelativeLayout? = null
    private var listener: SearchInputListener? = null

    /**
     * Lookups by id, filled lazily by findViewCached; a null lookup result is stored but fetched
     * again on the next call, since get also returns null.
     */
    private var viewCache : HashMap<Int, View?>? = null

    // 0: select entry shown, 1: select entry hidden
    private var type = -1

    interface SearchInputListener {
        fun onInputChanged(text: String)
        fun onCancelSearch()
        fun onSelectClicked()
        fun onStockChosen()
    }

    /**
     * Delegates with defStyleAttr 0, so attributes are read and the layout is inflated by the
     * other constructor only.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        this.context = context
        readAttributes(context, attrs)
        initViews()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.stock_input_search)
        // getString returns null when the attribute is absent, which replaces the default label.
        cancelLabel = a.getString(R.styleable.stock_input_search_tv_cancel)
        textColor = a.getColor(R.styleable.stock_input_search_tv_color, context.resources.getColor(R.color.simulate_262D40))
        // With no size attribute the fallback is 14 raw pixels, not 14 sp.
        textSize = a.getDimensionPixelSize(R.styleable.stock_input_search_tv_size, 14)
        a.recycle()
    }

    private fun initViews() {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_input_search_view, this, true)
        inputView = view.findViewById(R.id.et_input)
        cancelImage = view.findViewById(R.id.img_cancel)
        selectLayout = view.findViewById(R.id.rl_select)
        cancelText = view.findViewById(R.id.tv_cancel)
        stockNameView= view.findViewById(R.id.tv_search_stock_name)
        stockSymbolView= view.findViewById(R.id.tv_search_stock_symbol)
        searchShowLayout = view.findViewById(R.id.rl_search_stock_show)

        inputView?.addTextChangedListener(this)
        cancelImage?.setOnClickListener(this)
        cancelText?.setOnClickListener(this)
        searchShowLayout?.setOnClickListener(this)
        selectLayout?.setOnClickListener(this)
    }

    
    /**
     * 通过id从缓存的View的hashMap中获取View对象并返回，如果不存在则调用findViewById并添加到hashMap中
     * @param id
     * @return
     */
    fun findViewCached(id: Int): View? {
        var view : View? = null
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The map is created on first use, so the first call for an id always falls through to
        // findViewById.
        view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Both types hide the clear icon and report an empty string when text is cleared; non-empty
     * text shows both cancel controls and reports the text. Only type 0 also hides the select
     * entry, and nothing here shows it again except a later setType(0).
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (type == 0) {
            if (TextUtils.isEmpty(s.toString())) {
                (findViewCached(R.id.img_cancel) as ImageView).visibility = View.GONE
                listener?.onInputChanged("")
            } else {
                selectLayout?.visibility = View.GONE
                (findViewCached(R.id.img_cancel) as ImageView).visibility = View.VISIBLE
                (findViewCached(R.id.tv_cancel) as TextView).visibility = View.VISIBLE
                listener?.onInputChanged(s.toString())
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(s.toString())) {
                (findViewCached(R.id.img_cancel) as ImageView).visibility = View.GONE
                listener?.onInputChanged("")
            } else {
                (findViewCached(R.id.img_cancel) as ImageView).visibility = View.VISIBLE
                (findViewCached(R.id.tv_cancel) as TextView).visibility = View.VISIBLE
                listener?.onInputChanged(s.toString())
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_cancel)  {
            // 清空输入时先移除监听器，清空后再加上，避免触发文本变化回调
            inputView?.removeTextChangedListener(this)
            inputView?.setText("")
            cancelImage?.visibility = View.GONE
            inputView?.addTextChangedListener(this)
            listener?.onCancelSearch()
        } else if (id == R.id.img_cancel) {
            // Unlike the cancel text, this keeps the text watcher attached, so onTextChanged hides
            // this icon and reports an empty string.
            inputView?.setText("")
        } else if (id == R.id.rl_select) {
            listener?.onSelectClicked()
        } else if (id == R.id.rl_search_stock_show) {
            // Acts only when the panel is visible and either the symbol or the name is non-empty;
            // it then hides the panel and shows the focused input.
            if ((findViewCached(R.id.rl_search_stock_show) as RelativeLayout).visibility == View.VISIBLE
                    && (!TextUtils.isEmpty((findViewCached(R.id.tv_search_stock_symbol) as TextView).text.toString())
                    || !TextUtils.isEmpty((findViewCached(R.id.tv_search_stock_name) as TextView).text.toString()))) {
                (findViewCached(R.id.rl_search_stock_show) as RelativeLayout).visibility = View.GONE
                (findViewCached(R.id.et_input) as EditText).visibility = View.VISIBLE
                (findViewCached(R.id.et_input) as EditText?)?.isFocusable = true
                (findViewCached(R.id.et_input) as EditText?)?.isFocusableInTouchMode = true
                (findViewCached(R.id.et_input) as EditText?)?.requestFocus()
                // For example, symbol "600000" and name "ABC" give "600000 ABC", and the cursor is
                // placed at 10. The setText call triggers onTextChanged first, so onInputChanged
                // receives this text before onStockChosen.
                val stockSymbol = (findViewCached(R.id.tv_search_stock_symbol) as TextView).text.toString()
                (findViewCached(R.id.et_input) as EditText).setText(stockSymbol +" "+ (findViewCached(R.id.tv_search_stock_name) as TextView).text.toString())
                (findViewCached(R.id.et_input) as EditText?)?.text?.length?.let { (findViewCached(R.id.et_input) as EditText?)?.setSelection(it) }
                listener?.onStockChosen()
            }
        }
    }

    fun setInputCancelClick(inputListener: SearchInputListener) {
        this.listener = inputListener
    }

    /**
     * Values other than 0 and 1 are stored but leave the select entry's visibility unchanged.
     */
    fun setType(num: Int) {
        this.type = num
        if (type == 0) {
            (findViewCached(R.id.rl_select) as RelativeLayout).visibility = View.VISIBLE
        } else if (type == 1) {
            (findViewCached(R.id.rl_select) as RelativeLayout).visibility = View.GONE
        }
    }

}
