package com.soltetec.newstar.module.quote.quote.quotelist.hushen;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.quotation.data.AmplitudeRank;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.TurnoverRateRank;
import com.nortevio.ngt.quotation.data.UpDownRank;

import java.util.List;

/**
 * The 沪深 page as QuotePresenter sees it: the four rank lists and the pushes of the index tiles.
 */
public interface QuoteListView extends BaseView {

    void onUpRankLoaded(List<UpDownRank> upRanks);

    void onDownRankLoaded(List<UpDownRank> downRanks);

    void onAmplitudeRankLoaded(List<AmplitudeRank> amplitudeRanks);

    void onTurnoverRankLoaded(List<TurnoverRateRank> turnoverRateRanks);

    void onQuotationUpdated(Quotation quotation);
}
