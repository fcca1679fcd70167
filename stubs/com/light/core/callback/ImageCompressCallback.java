// Stand-in for the Light image compression library: core.callback.ImageCompressCallback, the result of compressFromHttp.
package com.light.core.callback;

public interface ImageCompressCallback {
    void onSuccess(byte[] bytes);

    void onError(Throwable throwable);
}
