/*
 * Supplies the presenter's quotation lists from the shared quote-list repository by category
 * index. The no-argument form is identical to loadQuotations(0), which the presenter uses when no
 * filter is set.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;

import rx.Observable;

import java.util.List;

public class HotNuggetModel extends ModelHelper {
    public Observable<List<Quotation>> loadQuotations() {
        return RepositoryProvider.getInstance().getQuoteListRepository().loadByCategory(0);
    }

    public Observable<List<Quotation>> loadQuotations(int filterIndex) {
        return RepositoryProvider.getInstance().getQuoteListRepository().loadByCategory(filterIndex);
    }
}
