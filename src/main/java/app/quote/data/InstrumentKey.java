package app.quote.data;

/**
 * One instrument to subscribe: the exchange's display name, the instrument id and the market
 * (exchange) id. getCode is the market and getName the instrument, the code and name that quote
 * pushes carry back (RequestParams.code / name).
 */
public class InstrumentKey {
    private final String exchangeName;
    private final String instrumentId;
    private final String marketId;

    public InstrumentKey(String exchangeName, String instrumentId, String marketId) {
        this.exchangeName = exchangeName;
        this.instrumentId = instrumentId;
        this.marketId = marketId;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getCode() {
        return marketId;
    }

    public String getName() {
        return instrumentId;
    }
}
