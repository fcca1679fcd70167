package com.lorneza.data.enums;

/**
 * 买卖方向标识
 */
public enum TypeOrderDirection {

    /**
     * 买入的标志， 买入 1， 卖出 2， 未知 3
     */
    IN(1),

    OUT(2),

    /**
     * 中性未定，无法判定为买入或卖出
     */
    NEUTRAL(3);

    /**
     * Holds the 1-based code; ordinal() would give 0, 1, 2 instead.
     */
    private int value;

    TypeOrderDirection(int in) {
        this.value = in;
    }
}
