/*
 * Enumerates the kinds of quote data, each with an integer code and a human-readable description.
 * The code is used as a request's command id, and QuoteMessage.setMsgId turns it back into a
 * constant.
 */
package app.quote.data;

public enum DataType {
    UNKNOWN(-1, ""),
    DYNA_DATA(0, "动态行情数据"),
    KLINE(1, "K线"),
    MIN(2, "分时图"),
    TICK(3, "明显"),
    STATIC(4, "静态码表"),
    STATISTIC(5, "动态码表"),
    MMP(6, "买卖盘口"),
    INSTRUMENTSTATUS(7, "订购合约交易状态"),
    INSTRUMENTLIST(8, "合约交易列表"),
    HEARTBEAT(9, "心跳");

    private int value;
    private String desc;

    DataType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Searches every constant in turn. A code with no match, for example 42, gives UNKNOWN rather
     * than null.
     */
    public static DataType fromValue(int value) {
        for (DataType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
