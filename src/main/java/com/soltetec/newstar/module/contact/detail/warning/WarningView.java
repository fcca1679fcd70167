/*
 * Callbacks WarningPresenter uses: showWarningList after a load, showLoading before a save, then
 * onAddSuccess or onAddFailed with that save's outcome.
 */
package com.soltetec.newstar.module.contact.detail.warning;

import com.nortevio.mvp.frameworks.view.MvpView;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningList;

/**
 * What WarningPresenter shows on the warning screen.
 */
public interface WarningView extends MvpView {

    void showWarningList(QuoteWarningList warningList);

    void onAddSuccess();

    void onAddFailed();

    void showLoading();
}
