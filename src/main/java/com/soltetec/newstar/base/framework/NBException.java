/*
 * Throwable that carries an API Result, either on its own or wrapping a cause whose message it
 * reuses.
 */
package com.soltetec.newstar.base.framework;

import com.sina.ggt.httpprovider.data.Result;

public class NBException extends Throwable {
    public Result result;

    public NBException(Result result) {
        this.result = result;
    }

    public NBException(Throwable throwable, Result result) {
        super(throwable.getMessage(), throwable);
        this.result = result;
    }
}
