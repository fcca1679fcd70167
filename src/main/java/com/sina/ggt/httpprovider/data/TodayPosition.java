/*
 * Holds a suggested position level, a strategy text and an asset character, each behind a getter
 * and setter.
 */
package com.sina.ggt.httpprovider.data;

public class TodayPosition {

    /**
     * 建议仓位
     */
    private Double Stockaverage;

    public Double getStockaverage() {
        // Returns 0.0 in place of null, so callers always get a number. The setter still stores
        // null as given.
        return Stockaverage == null ? 0 : Stockaverage;
    }

    public void setStockaverage(Double stockaverage) {
        Stockaverage = stockaverage;
    }

    /**
     * 应对策略
     */
    private String Copywriter;

    public String getCopywriter() {
        return Copywriter;
    }

    public void setCopywriter(String copywriter) {
        Copywriter = copywriter;
    }

    /**
     * 资产性格
     */
    private String character;

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

}
