/*
 * Plain data holder with no methods for one stock's diagnosis result: prices, scores, ranks,
 * advice and summary texts, plus lists of K-line bars, index points and sentiment points in nested
 * types.
 */
package com.sina.ggt.httpprovider.data.ai;

import java.util.List;

public class DiagnosisResponseDTO {

    public String stockCode;
    public String stockName;
    public double lastPrice;
    public long tradeDate;
    public double mean;
    public double realPrice;
    public long marketTotal;
    public long marketRank;
    public String operateAdvice;
    public double zc;
    public double zl;
    public double scores;
    public double differencePrice;
    public RankScores rankScores;
    public String summaryStr;
    public int period;
    public double scoresAll;
    public double publicScores;

    public String summaryAll;
    public double increaseValue;
    public String jsmSummary;
    public String news;
    public String publicSummary;
    public String cashInflowSummary;
    /**
     * stockIndex and shIndex share one element type, so both lists carry the same time, percent,
     * volume, amount and tradingDay layout.
     */
    public List<StockIndexResponseDTO> stockIndex;
    public List<KLineData> klineData;
    public List<StockIndexResponseDTO> shIndex;
    public List<PublicSentimentResponseDTO> sentiment;

    public static class KLineData {
        public String time;

        public double high;

        public double open;

        public double close;

        public double low;

        /**
         * Volume and amount are strings while the prices are doubles, so readers must parse them
         * and allow for null.
         */
        public String volume;

        /**
         * turnover
         */
        public String amount;

        public String tradingDay;


    }

    public static class RankScores {
        public int pc;
        /*
        机构吸筹脚印
         */
        public int js;
        public int hs;
        public int cif;
        private long exceeded;
    }

    public static class StockIndexResponseDTO {
        private long time;
        private double percent;
        private long volume;
        private long amount;
        private long tradingDay;
    }

    public static class PublicSentimentResponseDTO {
        /**
         * One point per trade date, with its click count and score held as doubles.
         */
        public long tradeDate;
        public double clicksNum;
        public double scores;
    }
}
