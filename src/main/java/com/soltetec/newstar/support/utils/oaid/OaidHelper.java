/*
 * Starts the device identifier SDK and reports the OAID to a caller-supplied callback.
 * startOaidInit calls initSdk, which registers this object as the SDK listener and logs the
 * returned code. The SDK later calls OnSupport, which forwards the OAID only when a supported
 * supplier is given.
 */
package com.soltetec.newstar.support.utils.oaid;

import android.content.Context;

import com.nortevio.logutil.Logger;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    private OaidCallback listener;

    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }

    public OaidHelper(OaidCallback listener) {
        this.listener = listener;
    }

    /**
     * Passes a true flag and this object as the listener, and returns the SDK's result code
     * unchanged.
     */
    private int initSdk(Context context) {
        Boolean ans = true;
        int errorcode = MdidSdkHelper.InitSdk(context, ans, this);
        return errorcode;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // When the supplier is missing or unsupported, the method returns here, so the callback is
        // never invoked.
        if (null == idSupplier || !idSupplier.isSupported()) {
            return;
        }
        // 获取oaid：
        String oaid = idSupplier.getOAID();
        // 获取vaid：
        String vaid = idSupplier.getVAID();
        // 获取aaid：
        String aaid = idSupplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(b ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        builder.toString();

        // Only the OAID reaches the callback; VAID and AAID are read but only go into the local
        // builder.
        if (listener != null) {
            listener.onOaidReceived(oaid);
        }
    }

    /**
     * 初始化 OAID，结果通过 {@link OaidCallback} 回调
     *
     * @param context 上下文
     */
    public void startOaidInit(Context context) {
        // Stays 0 if initSdk throws, which matches none of the cases below.
        int sdkCallResult = 0;
        try {
            sdkCallResult = initSdk(context);
        } catch (Exception exception) {
            Logger.errorWithTag(OaidHelper.class.getSimpleName(), "initSdk threw: " + exception);
        }
        // Each listed SDK code logs its own message under a fixed tag; unlisted values fall
        // through silently. The raw value is logged afterwards in every case.
        switch (sdkCallResult) {
            case 1008612:
                Logger.errorWithTag(">>>>>>>>>>>>.", "不支持的设备");
                break;
            case 1008613:
                Logger.errorWithTag(">>>>>>>>>>>>.", "载配置文件出错");
                break;
            case 1008611:
                Logger.errorWithTag(">>>>>>>>>>>>.", "不支持的设备厂商");
                break;
            case 1008614:
                Logger.errorWithTag(">>>>>>>>>>>>.", "获取接口是异步的，结果会在回调中返回");
                break;
            case 1008615:
                Logger.errorWithTag(">>>>>>>>>>>>.", "反射调用出错");
                break;

        }
        Logger.errorWithTag(OaidHelper.class.getSimpleName(), "return value: " + sdkCallResult);
    }

}
