/*
 * Holds one course entry, including images, status and view URL, with a list of SpecialStockPool
 * items.
 */
package com.sina.ggt.httpprovider.data.course

import com.sina.ggt.httpprovider.data.SpecialStockPool

/**
 * Each string defaults to empty but stays nullable; detail has no default, so every caller must
 * pass it.
 */
data class CourseStockPickingBean(var parentNo: String? = "",
                                  var name: String? = "",
                                  var courseNo: String? = "",
                                  var introductionImage: String? = "",
                                  var coverImage: String? = "",
                                  var status: String? = "",
                                  var viewType: String? = "",
                                  var viewUrl: String? = "",
                                  var detail: List<SpecialStockPool>?)
