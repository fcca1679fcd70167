/*
 * Supplies the six tabs of a stock detail pager, one fragment for each title in TAB_TITLES.
 * setStock has to be called before the pager asks for pages, because getItem hands the stored
 * stock to each fragment factory. A fragment created earlier keeps whatever stock was stored at
 * the time it was made. The order of TAB_TITLES must match the position branches in getItem.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nortevio.logutil.Logger;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment;
import com.soltetec.newstar.module.quote.detail.hkus.HkUsQuoteNewsAndReportFragment;
import com.soltetec.newstar.module.quote.detail.hs.HsFinancialFragment;
import com.soltetec.newstar.module.quote.detail.hs.HsIntroductionFragment;
import com.soltetec.newstar.module.quote.detail.individual.ConceptAnalysisFragment;
import com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment;
import com.soltetec.newstar.support.utils.StockConverter;

/**
 * 沪深、港股、美股适配器
 */

public class QuoteDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public and mutable; getCount and getPageTitle read it directly, so changing its length
     * changes the number of tabs.
     */
    public static String[] TAB_TITLES = {"资讯", "板块", "资金", "研报", "简况", "财务"};

    private Stock stock;

    public QuoteDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setStock(Stock stock) {
        // Lowercases the market code in place on the caller's Stock object; a null or empty market
        // is left unchanged.
        if (!TextUtils.isEmpty(stock.market)) {
            stock.market = stock.market.toLowerCase();
        }
        this.stock = stock;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Logger.infoWithTag("===getItem: ", "ConceptAnalysisFragment-" + this.toString() + ": " + position);
        // Positions 1 and 2 convert the stock to a quotation first, and any position from 5 up
        // falls through to the financial tab.
        if (position == 0) {
            return HkUsQuoteNewsAndReportFragment.create(stock);
        } else if (position == 1) {
            return ConceptAnalysisFragment.newInstance(StockConverter.toQuotation(stock));
        } else if (position == 2) {
            return FundDetailFragment.newInstance(StockConverter.toQuotation(stock));
        } else if (position == 3) {
            return ResearchReportFragment.newInstance(stock);
        } else if (position == 4) {
            return HsIntroductionFragment.newInstance(stock);
        } else {
            return HsFinancialFragment.newInstance(stock);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }
}
