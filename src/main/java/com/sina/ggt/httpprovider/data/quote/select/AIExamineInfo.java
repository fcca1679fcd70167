package com.sina.ggt.httpprovider.data.quote.select;

/**
 * The AI examination result of a star stock reply; nothing reads its fields.
 */
public class AIExamineInfo {
}
