/*
 * Contract for a component that can be reset, shown, hidden and refreshed and that holds an FQType
 * and a PriceCompetitionType through getters and setters.
 */
package com.nortevio.stock.chart.interaction;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.PriceCompetitionType;

public interface ChartSettings {
    void reset();

    void show();

    void hide();

    void setFqType(FQType fqType);

    void setPriceCompetitionType(PriceCompetitionType priceCompetitionType);

    FQType getFqType();

    PriceCompetitionType getPriceCompetitionType();

    void refresh();
}
