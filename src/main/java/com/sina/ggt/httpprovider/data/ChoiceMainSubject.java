package com.sina.ggt.httpprovider.data;

/**
 * Stocks of the subjects of a choice column. Nothing in the app reads its fields yet.
 */
public class ChoiceMainSubject {
}
