package com.nortevio.chart.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The categories (instruments) the charts draw, kept by category id ("market.securityId"). A
 * category added again replaces the earlier one of the same id; an unknown id gives null.
 */
public class CategoryProvider {
    private static final Map<String, Category> CATEGORIES = new ConcurrentHashMap<>();

    public static void add(Category category) {
        if (category != null && category.getCategoryId() != null) {
            CATEGORIES.put(category.getCategoryId(), category);
        }
    }

    public static Category getCategory(String categoryId) {
        return categoryId == null ? null : CATEGORIES.get(categoryId);
    }

    public static Category getCategory(String market, String securityId) {
        return getCategory(Category.formatCategoryIdFrom(market, securityId));
    }
}
