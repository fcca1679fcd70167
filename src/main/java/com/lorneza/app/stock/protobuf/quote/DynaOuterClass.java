package com.lorneza.app.stock.protobuf.quote;

/**
 * Messages of the quote feed's dynamic (live) data, with the members the app reads.
 */
public final class DynaOuterClass {

    private DynaOuterClass() {
    }

    /** Counts of rising and falling members, carried along with a quotation. */
    public static final class KindsUpdownInfo {
    }
}
