package com.soltetec.newstar.provider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzx.starrysky.c.c_2;
import com.lzx.starrysky.model.SongInfo;
import com.soltetec.newstar.support.utils.SongPlaybackHelper;

import java.util.List;

/**
 * Handles notification action intents. A track plays directly if its artistId is "realtime" or its
 * songUrl is non-empty. Otherwise the URL is fetched first and playback starts in the fetch
 * callback.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static String actionPlayOrPause = "ACTION_PLAY_OR_PAUSE";
    public static String actionNext = "ACTION_NEXT";
    public static String actionPre = "ACTION_PRE";
    public static String actionFavorite = "ACTION_FAVORITE";
    public static String actionLyrics = "ACTION_LYRICS";

    private static void playCurrentSong() {
        c_2.f().y();
    }

    private static void playNextSong() {
        c_2.f().G();
    }

    private static void playPreviousSong() {
        c_2.f().H();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with no action are ignored. Each action string matches at most one constant
        // below.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (actionPlayOrPause.equals(action)) {
            // State 3 goes to x(). Any other state tries to play the current track.
            if (c_2.f().m() == 3) {
                c_2.f().x();
            } else {
                SongInfo songInfo = c_2.f().i();
                if (songInfo == null) {
                    return;
                }
                // "realtime" tracks skip the URL check entirely.
                if ("realtime".equals(songInfo.getArtistId())) {
                    playCurrentSong();
                } else {
                    if (TextUtils.isEmpty(songInfo.getSongUrl())) {
                        // Playback waits for the fetch callback. The value passed to it is not
                        // used here.
                        SongPlaybackHelper.INSTANCE.fetchRecommendMediaUrl(context, songInfo, s -> playCurrentSong());
                    } else {
                        playCurrentSong();
                    }
                }
            }

        }
        if (actionNext.equals(action)) {
            int position = c_2.f().g();
            List<SongInfo> songInfos = c_2.f().j();
            // The next track is read at position + 1 so its URL can be fetched before moving. At
            // the last index nothing happens: with size 5, position 4 stays put.
            if (position < songInfos.size() - 1) {
                SongInfo songInfo = songInfos.get(position + 1);
                if (songInfo == null) {
                    return;
                }
                if ("realtime".equals(songInfo.getArtistId())) {
                    playNextSong();
                } else {
                    if (TextUtils.isEmpty(songInfo.getSongUrl())) {
                        SongPlaybackHelper.INSTANCE.fetchRecommendMediaUrl(context, songInfo, s -> playNextSong());
                    } else {
                        playNextSong();
                    }
                }
            }
        }
        if (actionPre.equals(action)) {
            int position = c_2.f().g();
            List<SongInfo> songInfos = c_2.f().j();
            // At index 0 there is no previous track, so the action is ignored.
            if (position > 0) {
                SongInfo songInfo = songInfos.get(position - 1);
                if (songInfo == null) {
                    return;
                }
                if ("realtime".equals(songInfo.getArtistId())) {
                    playPreviousSong();
                } else {
                    if (TextUtils.isEmpty(songInfo.getSongUrl())) {
                        SongPlaybackHelper.INSTANCE.fetchRecommendMediaUrl(context, songInfo, s -> playPreviousSong());
                    } else {
                        playPreviousSong();
                    }
                }

            }
        }
        if (actionFavorite.equals(action)) {
            c_2.f().K(true);
        }
        if (actionLyrics.equals(action)) {
            c_2.f().L(true);
        }
    }
}
