/*
 * Holds a read-only, non-null list of BannerData items.
 */
package com.sina.ggt.httpprovider.data

data class BannerDataList(val list: List<BannerData>)
