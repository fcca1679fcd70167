package com.soltetec.newstar.module.newlive.comments;

import com.soltetec.newstar.base.format.KvStore;

import java.util.Calendar;

/**
 * 评论点赞本地记录管理
 */
public class CommentZanStore {
    private static String zanPrefKey = "comment_zan";

    //<editor-fold desc="点赞">

    /**
     * 是否当天点过赞
     *
     * @param roomId 房间ID
     * @return 是
     */
    public static boolean hasZanToday(String roomId) {
        long hitTime = getZanTime(roomId);
        // A stored time of 0 is treated as never liked.
        if (hitTime == 0) {
            return false;
        }
        return isSameDay(hitTime, System.currentTimeMillis());
    }

    /**
     * 获取点赞时间
     *
     * @param roomId 房间ID
     * @return hitTime
     */
    public static long getZanTime(String roomId) {
        return KvStore.getLong(zanPrefKey, roomId);
    }


    /**
     * 判断2个时间是否同一天
     *
     * @param now   时间1
     * @param other 时间2
     * @return 是否同一天
     */
    private static boolean isSameDay(long now, long other) {
        //获取当前的日历
        Calendar calendar = Calendar.getInstance();
        //使用给定的 Date 设置此 Calendar 的时间
        calendar.setTimeInMillis(now);
        // Compares year and day of year in the default time zone, so the day rolls over at local
        // midnight.
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        //使用给定的 Date 设置此 Calendar 的时间
        calendar.setTimeInMillis(other);
        return year == calendar.get(Calendar.YEAR) && dayOfYear == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 记录点赞时间
     *
     * @param roomId 房间ID
     */
    public static void recordZanTime(String roomId) {
        long now = System.currentTimeMillis();
        // Overwrites the earlier time; only the latest like per room is kept.
        KvStore.putLong(zanPrefKey, roomId, now);
    }
    //</editor-fold>
}
