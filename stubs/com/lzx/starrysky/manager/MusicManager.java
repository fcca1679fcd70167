// Stand-in for StarrySky: manager.MusicManager. No audio is decoded:
// it keeps the play list, the current song, the playback state and a position that runs with the
// clock while playing (up to the song's duration, then the completion event and the next song), and
// reports every change to the registered listeners.
// Letters left under their obfuscated names: a/b set the play list as updatePlayList does, m state
// (PlaybackState ints), v playing, o buffering, r/u paused, t loading, w idle, p(id) playing this song,
// q(id) this song is current, s(song) song is in the list, N(id, url) sets a song's url, K/L notification
// favourite / lyrics flags.
package com.lzx.starrysky.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzx.starrysky.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_ERROR = 7;

    private static final MusicManager INSTANCE = new MusicManager();

    private final List<SongInfo> playList = new ArrayList<>();
    private final CopyOnWriteArrayList<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onCompletion;
    private int index = -1;
    private int state = STATE_NONE;
    private long basePosition;
    private long startedAt;
    private boolean favorite;
    private boolean lyrics;

    MusicManager() {
    }

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    // ---- listeners ----

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    // ---- play list ----

    /** Sets the play list (the song playing stays current if it is in the new list). */
    public void updatePlayList(List<SongInfo> songs) {
        SongInfo current = getNowPlayingSongInfo();
        playList.clear();
        if (songs != null) playList.addAll(songs);
        index = current == null ? (playList.isEmpty() ? -1 : 0) : playList.indexOf(current);
        if (index < 0 && current != null) {
            stopInternal();
            index = playList.isEmpty() ? -1 : 0;
        }
    }

    public void a(List<SongInfo> songs) {
        updatePlayList(songs);
    }

    public void b(List<SongInfo> songs) {
        updatePlayList(songs);
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public boolean s(SongInfo song) {
        return song != null && playList.contains(song);
    }

    public void N(String songId, String url) {
        for (SongInfo song : playList) {
            if (songId != null && songId.equals(song.getSongId())) song.setSongUrl(url);
        }
    }

    // ---- play ----

    public void playMusic(List<SongInfo> songs, int position) {
        updatePlayList(songs);
        playAt(position);
    }

    public void playMusicById(String songId) {
        for (int k = 0; k < playList.size(); k++) {
            if (songId != null && songId.equals(playList.get(k).getSongId())) {
                playAt(k);
                return;
            }
        }
    }

    public void playMusicByInfo(SongInfo song) {
        if (song == null) return;
        int k = playList.indexOf(song);
        if (k < 0) {
            playList.add(song);
            k = playList.size() - 1;
        }
        playAt(k);
    }

    private void playAt(int position) {
        if (position < 0 || position >= playList.size()) return;
        boolean switched = position != index || state == STATE_NONE || state == STATE_STOPPED || state == STATE_ERROR;
        if (!switched) {
            playMusic();
            return;
        }
        stopClock();
        index = position;
        basePosition = 0;
        SongInfo song = playList.get(index);
        for (OnPlayerEventListener l : listeners) l.onMusicSwitch(song);
        if (song.getSongUrl() == null || song.getSongUrl().isEmpty()) {
            state = STATE_ERROR;
            for (OnPlayerEventListener l : listeners) l.onError(-1, "no url to play");
            return;
        }
        start();
    }

    /** Resumes the current song, or starts it. */
    public void playMusic() {
        if (index < 0 || index >= playList.size()) return;
        if (state == STATE_PLAYING) return;
        if (state == STATE_NONE || state == STATE_STOPPED || state == STATE_ERROR) {
            playAt(index);
            return;
        }
        start();
    }

    /**
     * This stub reports buffering and start back to back in one call, and playback begins at once;
     * StarrySky's real player reports them only as its media player actually loads and starts.
     */
    private void start() {
        state = STATE_BUFFERING;
        for (OnPlayerEventListener l : listeners) l.onBuffering();
        state = STATE_PLAYING;
        startedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
        for (OnPlayerEventListener l : listeners) l.onPlayerStart();
    }

    public void pauseMusic() {
        if (state != STATE_PLAYING && state != STATE_BUFFERING) return;
        stopClock();
        state = STATE_PAUSED;
        for (OnPlayerEventListener l : listeners) l.onPlayerPause();
    }

    public void stopMusic() {
        if (state == STATE_NONE || state == STATE_STOPPED) return;
        stopInternal();
        for (OnPlayerEventListener l : listeners) l.onPlayerStop();
    }

    private void stopInternal() {
        stopClock();
        basePosition = 0;
        state = STATE_STOPPED;
    }

    public void seekTo(long position) {
        boolean playing = state == STATE_PLAYING;
        stopClock();
        long duration = getDuration();
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        if (playing) {
            startedAt = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    public void skipToNext() {
        if (index + 1 < playList.size()) playAt(index + 1);
    }

    public void skipToPrevious() {
        if (index - 1 >= 0) playAt(index - 1);
    }

    private void stopClock() {
        if (state == STATE_PLAYING) basePosition = getPlayingPosition();
        handler.removeCallbacks(completion);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        long duration = getDuration();
        if (duration > 0) handler.postDelayed(completion, Math.max(0, duration - basePosition));
    }

    private void onCompletion() {
        if (state != STATE_PLAYING) return;
        SongInfo song = getNowPlayingSongInfo();
        basePosition = getDuration();
        state = STATE_STOPPED;
        for (OnPlayerEventListener l : listeners) l.onPlayCompletion(song);
        if (index + 1 < playList.size()) playAt(index + 1);
    }

    // ---- queries ----

    public long getDuration() {
        // Duration here is the song's own field clamped to at least 0, so the default -1 gives 0
        // and no completion is ever scheduled; a real player reads the duration from the loaded
        // media.
        SongInfo song = getNowPlayingSongInfo();
        return song == null ? 0 : Math.max(0, song.getDuration());
    }

    public int getNowPlayingIndex() {
        return index;
    }

    public String getNowPlayingSongId() {
        SongInfo song = getNowPlayingSongInfo();
        return song == null ? "" : song.getSongId();
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public long getPlayingPosition() {
        if (state != STATE_PLAYING) return basePosition;
        long position = basePosition + SystemClock.elapsedRealtime() - startedAt;
        long duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public int m() {
        return state;
    }

    public boolean v() {
        return state == STATE_PLAYING;
    }

    public boolean o() {
        return state == STATE_BUFFERING;
    }

    public boolean r() {
        return state == STATE_PAUSED;
    }

    public boolean u() {
        return state == STATE_PAUSED;
    }

    public boolean t() {
        return state == STATE_BUFFERING;
    }

    /** isIdle: nothing playing, paused or loading. */
    public boolean w() {
        return state == STATE_NONE || state == STATE_STOPPED;
    }

    public boolean p(String songId) {
        return v() && q(songId);
    }

    public boolean q(String songId) {
        return songId != null && songId.equals(getNowPlayingSongId());
    }

    // ---- notification flags ----

    public void K(boolean favorite) {
        // Only stored; this stub shows no notification, so the flag changes nothing on screen.
        this.favorite = favorite;
    }

    public void L(boolean lyrics) {
        // Likewise only stored, with no notification or lyrics view behind it.
        this.lyrics = lyrics;
    }
}
