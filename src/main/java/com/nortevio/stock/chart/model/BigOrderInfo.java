/*
 * Response wrapper that pairs an integer status code with a BigOrder payload; isSuccess treats
 * only code 1 as success.
 */
package com.nortevio.stock.chart.model;

public class BigOrderInfo {
    private int code;
    private BigOrder data;

    public int getCode() {
        return code;
    }

    public BigOrder getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BigOrder data) {
        this.data = data;
    }
}
