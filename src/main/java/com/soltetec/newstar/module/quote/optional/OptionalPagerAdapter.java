/*
 * Supplies four pager pages, each an OptionalTabStocksFragment built for one market type, with the
 * page index alone choosing the type.
 */
package com.soltetec.newstar.module.quote.optional;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;

public class OptionalPagerAdapter extends FragmentPagerAdapter {

    public OptionalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Index 0 shows ALL, 1 HK and 2 US; any other index, including 3, falls to HS, so the
        // branches and getCount must change together.
        if (i == 0){
            return OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.ALL);
        } else if (i == 1){
            return OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.HK);
        } else if (i == 2){
            return OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.US);
        } else {
            return OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.HS);
        }
    }

    @Override
    public int getCount() {
        // Matches the four branches in getItem; raising it without a new branch would repeat the
        // HS page.
        return 4;
    }
}
