/*
 * Plain holder that pairs a Share payload with two integer fields, type and showDialog.
 */
package com.soltetec.newstar.module.webview.data;

public class ShareData {
    public int type;

    public int showDialog;

    public Share data;
}
