/*
 * Translates player error codes into a readable message and a reconnect flag, then passes both
 * with the raw code to VideoManager.onError. Timeout, dropped-connection, network, decoder and
 * unknown codes set the flag. URL, missing-resource, refused-connection, empty-playlist and
 * unauthorized-stream codes leave it false. Every error is reported back to the player as handled.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sina.ggt.ytxplayer.VideoManager;

public class ErrorListener implements PLMediaPlayer.OnErrorListener{
    private VideoManager videoManager;

    public ErrorListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Starts as no-reconnect with the generic unknown-error message; each case below overrides
        // one or both.
        boolean isNeedReconnect = false;
        String message = "未知错误";
        switch (errorCode) {
            case -2:
                message = "无效的 URL";
                break;
            case -875574520:
                message = "播放资源不存在";
                break;
            case -111:
                message = "服务器拒绝连接";
                break;
            case -110:
                message = "连接超时";
                isNeedReconnect = true;
                break;
            case -541478725:
                message = "空的播放列表";
                break;
            case -11:
                message = "与服务器连接断开";
                isNeedReconnect = true;
                break;
            case -5:
                message = "网络异常";
                isNeedReconnect = true;
                break;
            case -825242872:
                message = "未授权，播放一个禁播的流";
                break;
            case -2001:
                message = "播放器准备超时";
                isNeedReconnect = true;
                break;
            case -2002:
                message = "读取数据超时";
                isNeedReconnect = true;
                break;
            case -2003:
                message = "硬解码失败";
                isNeedReconnect = true;
                break;
            // Code -1 and any unlisted code keep the generic message but still set the reconnect
            // flag, so unrecognised failures are never treated as final.
            case -1:
                isNeedReconnect = true;
                break;
            default:
                isNeedReconnect = true;
                break;
        }
        // Example: errorCode -110 leaves the switch with isNeedReconnect true and the
        // connection-timeout message, and onError receives true, -110 and that same message.
        Log.d("VideoManager", message);
        videoManager.onError(isNeedReconnect, errorCode, message);
        /* Return true means the error has been handled
         */
        return true;
    }

}
