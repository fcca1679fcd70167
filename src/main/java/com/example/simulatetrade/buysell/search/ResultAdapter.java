/*
 * Shows stock search results as list rows and highlights the search keyword inside each row's code
 * and name. The highlight wraps every case-sensitive match of the keyword in an HTML font tag, and
 * Html.fromHtml turns it into styled text. setKeyword only changes the word used for rows bound
 * afterwards, so callers replace the list data at the same time.
 */
package com.example.simulatetrade.buysell.search;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.simulatetrade.R;
import com.sina.ggt.httpprovider.data.search.StockBean;

public class ResultAdapter extends BaseQuickAdapter<StockBean, BaseViewHolder> {
    private String keyword;

    public ResultAdapter(Activity activity, String keyword) {
        super(R.layout.sim_search_result_stock_item);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockBean item) {
        // Rows whose symbol or name is null are left as the recycled view last showed them,
        // because nothing is set for them.
        if (item != null && item.getSymbol() != null && item.getName() != null) {
            // With an empty keyword, String.replace inserts an empty font tag between every
            // character, so nothing shows as highlighted.
            String keyword = TextUtils.isEmpty(this.keyword) ? "" : this.keyword;
            String name = item.getName().replace(keyword, "<font color=#F44849>" + keyword + "</font>");
            String symbol = item.getSymbol().replace(keyword, "<font color=#F44849>" + keyword + "</font>");
            helper.setText(R.id.tv_stock_code, item.getSymbol() == null ? "- -" : Html.fromHtml(symbol))
                    .setText(R.id.tv_stock_name, item.getName() == null ? "- -" : Html.fromHtml(name));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
