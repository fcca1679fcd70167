/*
 * Handles intents from the playback notification's buttons by mapping each action string to a
 * MusicManager call. For play, next and previous, the target track is checked first. A track whose
 * artist id is "realtime", or that already has a song URL, plays at once. Any other track first
 * gets a media URL fetched through SongPlaybackHelper and plays in that fetch's callback. The
 * favorite and lyrics actions pass straight to MusicManager.
 */
package com.soltetec.newstar.provider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.soltetec.newstar.support.utils.SongPlaybackHelper;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Senders must set exactly these strings as the intent action, or onReceive ignores the
     * broadcast.
     */
    public static String actionPlayOrPause = "ACTION_PLAY_OR_PAUSE";
    public static String actionNext = "ACTION_NEXT";
    public static String actionPre = "ACTION_PRE";
    public static String actionFavorite = "ACTION_FAVORITE";
    public static String actionLyrics = "ACTION_LYRICS";

    private static void playCurrentSong() {
        MusicManager.getInstance().playMusic();
    }

    private static void playNextSong() {
        MusicManager.getInstance().skipToNext();
    }

    private static void playPreviousSong() {
        MusicManager.getInstance().skipToPrevious();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing or empty action ends handling before any playback call.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (actionPlayOrPause.equals(action)) {
            // State 3 goes to pauseMusic(). Any other state tries to play the current track.
            if (MusicManager.getInstance().m() == 3) {
                MusicManager.getInstance().pauseMusic();
            } else {
                SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
                if (songInfo == null) {
                    return;
                }
                // Tracks marked "realtime" skip the URL check and play as they are.
                if ("realtime".equals(songInfo.getArtistId())) {
                    playCurrentSong();
                } else {
                    if (TextUtils.isEmpty(songInfo.getSongUrl())) {
                        // The play call waits for the fetch callback, and the callback's argument
                        // is ignored.
                        SongPlaybackHelper.INSTANCE.fetchRecommendMediaUrl(context, songInfo, s -> playCurrentSong());
                    } else {
                        playCurrentSong();
                    }
                }
            }

        }
        if (actionNext.equals(action)) {
            int position = MusicManager.getInstance().getNowPlayingIndex();
            List<SongInfo> songInfos = MusicManager.getInstance().getPlayList();
            // Next acts only when a later entry exists. With five tracks at index 4, the test 4 <
            // 4 fails and nothing happens; at index 3 the entry at index 4 is checked.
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
            int position = MusicManager.getInstance().getNowPlayingIndex();
            List<SongInfo> songInfos = MusicManager.getInstance().getPlayList();
            // At index 0 there is no earlier track, so previous does nothing instead of wrapping
            // to the end.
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
            MusicManager.getInstance().K(true);
        }
        if (actionLyrics.equals(action)) {
            MusicManager.getInstance().L(true);
        }
    }
}
