/*
 * On each resume, if the host activity is a QuotationDetailActivity, this fragment passes itself
 * to that activity's setCurrentFragment.
 */
package com.soltetec.newstar.module.quote.detail;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.base.framework.NBLazyFragment;

public class VpNBLazyFragment<T extends BasePresenter> extends NBLazyFragment<T> {
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof QuotationDetailActivity) {
            ((QuotationDetailActivity) getActivity()).setCurrentFragment(this);
        }
    }
}
