/*
 * Holds two integer parameters and builds string keys from them: 5 and 10 give the base key 5:10,
 * a map key of 5:10 followed by the line type's value (nothing when it is null), and the request
 * key 5:10AMBITION.
 */
package com.nortevio.stock.chart.model;

/**
 * 当前对应线上能够显示的info信息
 */
public class IndexAmbitionParameterType {
    public int parameterOne;
    public int parameterTwo;

    public IndexAmbitionParameterType(int parameterOne, int parameterTwo) {
        this.parameterOne = parameterOne;
        this.parameterTwo = parameterTwo;
    }

    public String getIndexAmbitionParameterTypeKey() {
        return parameterOne + ":" + parameterTwo;
    }

    public String getIndexAmbitionParameterTypeHashMapKey(LineType lineType) {
        return getIndexAmbitionParameterTypeKey() + (lineType == null ? "" : lineType.value);
    }

    public String getIndexAmbitionParameterTypeRequestKey() {
        return getIndexAmbitionParameterTypeKey() + "AMBITION";
    }
}
