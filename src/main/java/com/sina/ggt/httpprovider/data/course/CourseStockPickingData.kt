/*
 * Pairs two nullable lists of stock-picking items, named picture and card.
 */
package com.sina.ggt.httpprovider.data.course

data class CourseStockPickingData(var picture: List<CourseStockPickingBean>?
                             , var card: List<CourseStockPickingBean>?)
