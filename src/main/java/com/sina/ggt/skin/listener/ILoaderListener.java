/*
 * Callbacks that report when a load starts, then whether it succeeded or failed.
 */
package com.sina.ggt.skin.listener;

public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
