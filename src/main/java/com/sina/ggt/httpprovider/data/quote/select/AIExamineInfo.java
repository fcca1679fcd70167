package com.sina.ggt.httpprovider.data.quote.select;

import java.util.List;

/**
 * The AI examination result of a star stock reply: how many examinations were made, the history
 * text, and the examined stocks.
 */
public class AIExamineInfo {
    public String examNum;
    public String history;
    public List<StarStock> stocks;
}
