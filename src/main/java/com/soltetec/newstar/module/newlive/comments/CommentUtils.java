/*
 * Static helpers for the comment screen, sharing no state. One parses JSON-bodied comments into
 * TextImageJson objects in place. One finds a string's position in a list, falling back to 0. One
 * slides a reminder view horizontally in or out and sets its final visibility.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nortevio.logutil.Logger;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.TextImageJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论相关工具类
 */
public final class CommentUtils {

    /**
     * 按消息类型处理
     *
     * @param list 评论消息列表
     */
    public static void decodeTextJson(Gson gson, List<NewLiveComment> list) {
        for (NewLiveComment item : list) {
            // Only items of message type "text_json" are parsed, and the others keep their
            // TextImageJson as it was.
            if ("text_json".equals(item.getMessageType())) {
                try {
                    String content = item.getContent();
                    // For any non-null gson the instanceof test holds, so the
                    // NBSGsonInstrumentation.fromJson path runs.
                    item.setTextImageJson(!(gson instanceof Gson)
                            ? gson.fromJson(content, TextImageJson.class)
                            : NBSGsonInstrumentation.fromJson(gson, content, TextImageJson.class));
                } catch (Exception e) {
                    // A failure is logged and the loop goes on, so one malformed item keeps its
                    // old TextImageJson while the rest are still parsed.
                    Logger.debugWithThrowable("CommentsPresenter", e);
                }
            }
        }
    }

    /**
     * 获取字符串在列表中的位置，未找到时返回0
     *
     * @param locations 列表
     * @param address   要查找的字符串
     * @return 位置
     */
    public static int indexOfItem(ArrayList<String> locations, String address) {
        // A null list, a null or empty address, and no match all return 0, the same as a real
        // match at index 0.
        if (locations == null) {
            return 0;
        }
        for (int i = 0; i < locations.size(); i++) {
            // Returns the first match, e.g. "y" in ["x", "y", "y"] gives 1, while "z" gives 0.
            if (!TextUtils.isEmpty(address) && address.equals(locations.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 消息提醒视图动画
     *
     * @param view   视图
     * @param isShow 是
     */
    public static void animateVisibility(final View view, final boolean isShow) {
        if (view == null) {
            return;
        }

        // Cancels any running slide, so a quick show followed by a hide does not stack two
        // animations.
        view.clearAnimation();
        TranslateAnimation translateAnimation = null;
        if (isShow) {
            // Showing starts one full view width to the right (1.0 of its own width) and ends at
            // its layout position. Hiding runs the reverse, and Y stays 0.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        translateAnimation.setDuration(800);
        // Without fill-after the view snaps back to its layout position when the slide ends, and
        // the end listener then sets the final visibility.
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A hidden view becomes GONE only after the 800 ms slide has finished.
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setInterpolator(new LinearInterpolator());
        // Made VISIBLE even when hiding, so the exit slide is drawn. GONE is applied only at the
        // end.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
    }
}
