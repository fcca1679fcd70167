/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltetec.newstar.module.contact.quotation;

public class QuotationPlaceholder {
    //placeholder
}
