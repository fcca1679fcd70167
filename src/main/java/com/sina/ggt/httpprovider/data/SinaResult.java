/*
 * A response shape in which the payload and its status both sit inside a nested result object.
 */
package com.sina.ggt.httpprovider.data;

/**
 * 获取新浪指数返回数据
 * result.data && result.status.code
 *
 */
public class SinaResult<T> {

    public Result<T> result;

    public boolean isSuccess() {
        // Succeeds only when result and status are both present and the code is 0. A missing level
        // counts as failure.
        return result != null && result.status != null && result.status.code == 0;
    }

    public static class Status {
        public int code;
    }

    /**
     * Inside this class, this nested Result hides the package-level Result type.
     */
    public static class Result<T> {
        public Status status;
        public T data;
    }

}
