/*
 * Gson-mapped series of chart points for one market and code, with the JSON field "list" filling
 * the points; the category id is derived from market and code when it has not been set.
 */
package com.nortevio.chart.model;

import android.text.TextUtils;

import com.nortevio.chart.data.Category;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CategorySeries {

    private String categoryId;
    public String code;
    public String market;

    @SerializedName("list")
    private List<ChartPoint> points;

    public String getCategoryId() {
        // A null or empty id triggers derivation, and the result is stored in the field so later
        // calls return it directly.
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = Category.formatCategoryIdFrom(market, code);
        }

        return categoryId;
    }

    public List<ChartPoint> getPoints() {
        return points == null ? Collections.<ChartPoint>emptyList() : points;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPoints(List<ChartPoint> points) {
        // A null list is ignored, so the previous points are kept.
        if (points == null) {
            return;
        }

        this.points = points;
    }
}
