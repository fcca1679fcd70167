package com.sina.ggt.ytxplayer.player;

import android.content.Context;

/**
 * The one player of list screens: each row binds its YtxPlayerView with its position, so a row
 * that scrolls away releases the player only while it is the bound one.
 */
public class RecyclerPlayerManager extends YtxPlayerManager {
    private static volatile RecyclerPlayerManager instance;

    private RecyclerPlayerManager(Context context) {
        super(context);
    }

    public static RecyclerPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RecyclerPlayerManager.class) {
                if (instance == null) {
                    instance = new RecyclerPlayerManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** A new row stops what the row before was playing. */
    public void bindPlayerView(YtxPlayerView view, int position) {
        if (view != getBindPlayerView()) {
            stop();
        }
        bindPosition = position;
        bindPlayerView(view);
    }

    public void setUriParam(String uri) {
        setUriParam(UriParam.buildSample(uri));
    }

    /** Releases only when the row at position holds the player (none does from full screen until its row is bound again). */
    public void release(int position) {
        if (position == bindPosition && getBindPlayerView() != null) {
            release();
        }
    }

    @Override
    public void release() {
        super.release();
        bindPosition = -1;
    }
}
