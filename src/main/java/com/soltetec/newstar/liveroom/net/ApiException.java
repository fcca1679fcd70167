package com.soltetec.newstar.liveroom.net;

import com.sina.ggt.httpprovider.data.Result;

/**
 * Error that pairs a failure with the server Result; the Result may be null.
 */
public class ApiException extends Throwable {

    public Result result;

    public ApiException(Throwable cause, Result result) {
        super(cause.getMessage(), cause);
        this.result = result;
    }

    /**
     * Falls back to a fixed network-error text when no Result or no message is attached.
     */
    public String getErrorMessage() {
        if (result != null && result.message != null)
            return result.message;
        return "网络异常，请稍后再试";
    }
}
