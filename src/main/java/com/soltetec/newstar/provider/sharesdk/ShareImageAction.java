/*
 * A Function0 that carries two bitmaps and a channel so that a storage-permission callback can
 * later start ShareFragment's image merge; invoke calls generateShareImage and returns null.
 */
package com.soltetec.newstar.provider.sharesdk;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;

public final class ShareImageAction implements Function0 {
    /**
     * The fields are stored as given and passed to the fragment unchanged.
     */
    public final ShareFragment fragment;

    public final Bitmap topBitmap;
    public final Bitmap bottomBitmap;
    public final ShareType channel;

    public ShareImageAction(ShareFragment fragment, Bitmap topBitmap, Bitmap bottomBitmap, ShareType channel) {
        this.fragment = fragment;
        this.topBitmap = topBitmap;
        this.bottomBitmap = bottomBitmap;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        this.fragment.generateShareImage(topBitmap, bottomBitmap, channel);
        return null;
    }
}
