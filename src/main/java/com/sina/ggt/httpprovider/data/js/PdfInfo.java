package com.sina.ggt.httpprovider.data.js;

/**
 * A page's request to show a PDF file: its address.
 */
public class PdfInfo {

    public String url;
}
