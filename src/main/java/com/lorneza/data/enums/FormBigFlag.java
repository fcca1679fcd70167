/*
 * Three size levels for a trade, each holding a fixed integer code.
 */
package com.lorneza.data.enums;

/**
 * 标识大单交易的大额标识
 */
public enum FormBigFlag {


    SMALL(1),

    BIG(2),

    SUPER_BIG(3);

    private int value;

    FormBigFlag(int in) {
        this.value = in;
    }
}
