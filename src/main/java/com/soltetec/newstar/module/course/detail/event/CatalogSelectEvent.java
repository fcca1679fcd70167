/*
 * Carries a chosen catalog section, its favorite-report data and whether it is playing, as one
 * event object whose public, mutable fields are all set by the constructor.
 */
package com.soltetec.newstar.module.course.detail.event;

import com.sina.ggt.httpprovider.data.course.CourseSubBean;
import com.sina.ggt.httpprovider.data.course.FavoriteReportData;

/**
 * 目录章信息类
 *
 */
public class CatalogSelectEvent {
    public CourseSubBean courseSub;
    public FavoriteReportData favoriteReport;
    public boolean playing = false;

    public CatalogSelectEvent(CourseSubBean courseSub, FavoriteReportData favoriteReport, boolean playing) {
        this.courseSub = courseSub;
        this.favoriteReport = favoriteReport;
        this.playing = playing;
    }
}
