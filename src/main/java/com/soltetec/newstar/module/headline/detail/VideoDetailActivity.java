/*
 * Hosts the video detail screen. Static starters pack a news id and flags into the Intent.
 * onCreate stops any audio, the shared media player and the floating video window before it adds a
 * VideoDetailFragment. A back press in landscape becomes an event asking for portrait instead of
 * closing the page. The remaining lifecycle overrides wrap the superclass calls with NBS tracing
 * calls before and after.
 */
package com.soltetec.newstar.module.headline.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nortevio.appframework.BaseActivity;
import com.lzx.starrysky.manager.MusicManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.common.event.BackToPortraitEvent;
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.window.MediaPlayerManager;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class VideoDetailActivity extends BaseActivity {

    /**
     * Extras use the keys video_detail_news_id and video_detail_show_share, so whatever reads them
     * must use the same strings. Starting an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK makes Android throw.
     */
    public static void startVideoDetail( Context context , String newsId , boolean isShare){
        Intent intent = new Intent( context , VideoDetailActivity.class);
        intent.putExtra("video_detail_news_id",newsId);
        intent.putExtra("video_detail_show_share",isShare);
        context.startActivity( intent );
    }

    /**
     * Same extras as startVideoDetail plus the key_is_from_comment flag.
     */
    public static void startVideoDetailFromComment( Context context , String newsId, boolean isFromComment, boolean isShare){
        Intent intent = new Intent( context , VideoDetailActivity.class);
        intent.putExtra("video_detail_news_id",newsId);
        intent.putExtra("key_is_from_comment",isFromComment);
        intent.putExtra("video_detail_show_share",isShare);
        context.startActivity( intent );
    }

    /**
     * Uses a different key, view_point_detail_news_id, and sets no share flag, so a reader of
     * video_detail_news_id finds nothing in intents built here.
     */
    public static void startViewPointDetail(Context context, String newsId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("view_point_detail_news_id", newsId);
        context.startActivity(intent);
    }

    @Override
    public void handleBackPress() {
        //当前如果是横屏则返回到竖屏
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            // The activity stays open after posting; rotating back is left to whoever subscribes
            // to BackToPortraitEvent.
            EventBus.getDefault().post(new BackToPortraitEvent());
        }else{//否则关闭页面
            super.handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers layout inflation and fragment setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_video_detail );
        //释放掉声音和音频的player
        releasePlayers();
        StatusBarHelper.setTransparentStatusBar( this );
        // Players are released before the fragment is added, so releasePlayers cannot tear down a
        // player the fragment creates.
        addFragment(VideoDetailFragment.newInstance());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 释放掉所有音视频的player
     */
    private void releasePlayers(){
        // Both managers are singletons, so this stops playback started by any other screen as
        // well.
        MusicManager.getInstance().stopMusic();
        MediaPlayerManager.getInstance().releasePlayer();

        //释放掉悬浮框
        if (FloatVideoWindow.getInstance() != null) {
            FloatVideoWindow.getInstance().onCloseClicked();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode , event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
