/*
 * Public-field holder for one announcement record tied to a symbol and market.
 */
package com.lorneza.data.fq;

public class BfqInfo {

    public String name;

    public String symbol;

    public String market;

    public Long time;

    public String content; //公告内容

    public String infopubldate; //公告日期
}
