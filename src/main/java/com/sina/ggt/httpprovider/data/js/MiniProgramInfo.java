package com.sina.ggt.httpprovider.data.js;

/**
 * A page's request to open a mini program: the QR code type, the source it is opened from and the
 * business id shown as the title.
 */
public class MiniProgramInfo {

    public int type;
    public String source;
    public String bid;
}
