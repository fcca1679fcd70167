/*
 * Turns clicked stock text, made of one leading character, a name and a code in parentheses, into
 * a Stock when the code starts with sh or sz.
 */
package com.soltetec.newstar.module.newlive.text

import com.lorneza.data.Stock
import com.soltetec.newstar.support.widget.PatternTextView

internal object StockClickHandler : PatternTextView.StockClickListener {

    override fun onStockClick(stockText: String) {
        // The first character is skipped, e.g. "#Abc(sh123456)" gives name "Abc", code "sh123456",
        // market "sh" and symbol "123456"; text lacking "(" or ")" makes substring throw.
        val name = stockText.substring(1, stockText.indexOf("("))
        val code = stockText.substring(stockText.indexOf("(") + 1, stockText.indexOf(")"))
        if (code.toLowerCase().startsWith("sh")
                || code.toLowerCase().startsWith("sz")) {
            val stock = Stock()
            stock.name = name
            stock.market = code.substring(0, 2)
            stock.symbol = code.substring(2)
        }
    }
}
