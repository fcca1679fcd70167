/*
 * Maps player info events onto the VideoManager's loading and started states and logs each event
 * it receives. Only the what code is examined; the extra argument is never read. Since codes 702,
 * 3 and 10002 all call onStart, onStart can be reached several times for one stream, once for each
 * of those events that arrives.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sina.ggt.ytxplayer.VideoManager;

public class InfoListener implements PLMediaPlayer.OnInfoListener{
    private VideoManager videoManager;

    public InfoListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        // Code 701 calls onLoading, while 702, 3 and 10002 call onStart, so the shown state
        // follows whichever event arrives last.
        switch (what) {
            // Buffering can begin again in the middle of playback, so a 701 after onStart switches
            // the manager back to loading until the next 702, 3 or 10002.
            case 701:
                //开始缓冲
                Log.d("VideoManager", "-----开始缓冲");
                videoManager.onLoading();
                break;
            case 702:
                //停止缓冲
                Log.d("VideoManager", "-----停止缓冲");
                videoManager.onStart();
                break;
            // Codes 1, 10001, 10003, 802 and unlisted codes only log and change no state.
            case 1:
                Log.d("VideoManager", "-----未知消息");
                break;
            case 3:
                //第一帧视频已成功渲染
                Log.d("VideoManager", "-----第一帧视频已成功渲染");
                videoManager.onStart();
                break;
            case 10002:
                //第一帧音频已成功播放
                Log.d("VideoManager", "-----第一帧音频已成功播放");
                videoManager.onStart();
                break;
            case 10001:
                //获取到视频的播放角度
                Log.d("VideoManager", "-----获取到视频的播放角度");
                break;
            case 10003:
                //获取视频的I帧间隔
                Log.d("VideoManager", "-----获取视频的I帧间隔");
                break;
            case 802:
                //自动切换软解
                Log.d("VideoManager", "-----硬解失败，自动切换软解");
                break;
            default:
                Log.d("VideoManager", "-----other");
                break;
        }
        // Returns false for every code, whether or not the event changed any state.
        return false;
    }
}
