/*
 * DataHolder carrying one publicly settable Result for whoever fills or reads it.
 */
package com.soltetec.newstar.base.provider.framework;

import com.nortevio.appframework.data.DataHolder;
import com.sina.ggt.httpprovider.data.Result;

/**
 * 放置Result的变量
 */
public class ResultHolder extends DataHolder {
    public Result result;
}
