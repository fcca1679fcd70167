/*
 * Carries the server Result of a failed request. It offers the server's message, or a generic
 * request_error string when there is no Result.
 */
package com.soltetec.newstar.provider.framework;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.sina.ggt.httpprovider.data.Result;

/**
 * http接口异常类
 *
 */

public class NBApiException extends Throwable {

    public Result result;

    public NBApiException(Throwable throwable, Result result) {
        // Takes the message from the cause and keeps the cause chained.
        super(throwable.getMessage(), throwable);
        this.result = result;
    }

    public NBApiException(Result result) {
        this.result = result;
    }

    public String getDisplayMessage() {
        return result != null ? result.message : NBApplication.getInstance().getString(R.string.request_error);
    }

    public boolean isClickMore() {
        // Without a Result this is false.
        if (result != null) {
            return result.clickMore;
        }
        return false;
    }
}
