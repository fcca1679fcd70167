/*
 * Treats a category id and line type as naming one KLineInfo row, looked up by both columns;
 * saveInfo updates that row if present and inserts one otherwise.
 */
package com.nortevio.chart.store.kline;

import com.activeandroid.query.Select;
import com.nortevio.chart.db.activeandroid.model.KLineInfo;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.SeriesInfo;

public class KLineInfoStore {

    /**
     * lineType must be non-null because its value field is read; if several rows matched, only one
     * is returned.
     */
    public KLineInfo getInfo(String categogryId, LineType2 lineType) {
        return new Select()
                .from(KLineInfo.class)
                .where(" _category_id=?", categogryId)
                .and(" _line_type=?", lineType.value)
                .executeSingle();
    }

    public KLineInfo insertInfo(SeriesInfo info, String categogryId, LineType2 lineType) {
        if (info != null) {
            KLineInfo kLineInfo = KLineInfo.fromInfoBean(info);
            kLineInfo.categoryId = categogryId;
            kLineInfo.lineType = lineType.value;
            kLineInfo.save();
            return kLineInfo;
        }
        return null;
    }

    /**
     * With a null info an existing row still has its name reset, but with no existing row nothing
     * is inserted and null comes back.
     */
    public KLineInfo saveInfo(SeriesInfo info, String categogryId, LineType2 lineType) {
        KLineInfo kLineInfo = updateInfo(info, categogryId, lineType);
        if (kLineInfo == null) {
            kLineInfo = insertInfo(info, categogryId, lineType);
        }
        return kLineInfo;
    }

    public KLineInfo updateInfo(SeriesInfo info, String categogryId, LineType2 lineType) {
        KLineInfo kLineInfo = getInfo(categogryId, lineType);
        if (kLineInfo != null) {
            kLineInfo.updateFromInfoBean(info);
            kLineInfo.save();
        }
        return kLineInfo;
    }
}
