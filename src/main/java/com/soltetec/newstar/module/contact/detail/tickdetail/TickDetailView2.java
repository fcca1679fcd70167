/*
 * Lets the tick presenter hand a batch of newly built tick rows to the screen that shows them.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail;

import com.nortevio.mvp.frameworks.view.MvpView;
import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;

import java.util.List;

public interface TickDetailView2 extends MvpView {

    void showTicks(List<TickDetailData> ticks);
}
