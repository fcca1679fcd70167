/*
 * Takes the path of a generated share image from a ResultSubscriber stream, stores it on the given
 * share object and opens the share dialog in the web view fragment's child fragment manager.
 */
package com.soltetec.newstar.support.utils

import com.soltetec.newstar.module.webview.WebViewFragment
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.sharesdk.ShareFragment

class ShareImageSubscriber(
        private val fragment: WebViewFragment,
        private val title: String,
        private val share: Share) : ResultSubscriber<String>() {

    override fun onNext(bitmapPath: String) {
        share.imagePath = bitmapPath
        share.shareMiniProgram = false
        ShareFragment.show(fragment.childFragmentManager, share)
    }
}
