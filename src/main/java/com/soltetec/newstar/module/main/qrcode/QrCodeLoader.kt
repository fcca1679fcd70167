/*
 * Requests the mini program QR code and link for the current user's token and app channel, and
 * caches the response as a JSON string in a key-value store. A successful result overwrites the
 * cached entry with the serialized data. An API error or an unsuccessful result resets that entry,
 * so an earlier response does not outlive a failed refresh.
 */
package com.soltetec.newstar.module.main.qrcode

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.wechat.QrCodeAndUrl
import rx.Subscription

class QrCodeLoader {
    fun fetchQrCode(): Subscription {
        // The returned Rx subscription lets the caller cancel the request; the store is written
        // only inside the callbacks below.
        return HttpApiFactory.getUserActiveApi()
                .getQrCode(UserHelper.getInstance().token, NBApplication.from().channelName, "android",
                        null, null)
                .subscribe(object : ResultSubscriber<Result<QrCodeAndUrl>>() {
                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                        clearCache()
                    }

                    override fun onNext(stringResult: Result<QrCodeAndUrl>) {
                        if (stringResult.isSuccess) {
                            // Gson serializes the payload through the instrumentation wrapper, and
                            // the JSON goes under the same store name and key that clearCache
                            // resets.
                            KvStore.putString("com.nortevio.silve", "key_mini_program_qr_code_and_news",
                                    NBSGsonInstrumentation.toJson(Gson(), stringResult.data).toString())
                        } else {
                            clearCache()
                        }
                    }
                })
    }

    /**
     * Overwrites the cached entry under the same store and key instead of leaving the last
     * successful response in place.
     */
    private fun clearCache() {
        KvStore.putString("com.nortevio.silve", "key_mini_program_qr_code_and_news", "")
    }
}
