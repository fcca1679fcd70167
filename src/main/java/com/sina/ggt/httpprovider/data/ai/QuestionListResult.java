/*
 * Wraps one QuestionListData in data, with no code, message or other status fields.
 */
package com.sina.ggt.httpprovider.data.ai;

public class QuestionListResult {
    public QuestionListData data;
}
