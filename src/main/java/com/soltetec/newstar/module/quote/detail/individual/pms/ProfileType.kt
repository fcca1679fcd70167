/*
 * Lists the three profile categories, each with its display title and the drawable shown as its
 * tag.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import androidx.annotation.DrawableRes
import com.soltetec.newstar.R

enum class ProfileType (val title: String, @DrawableRes val tagRes: Int) {
    YD("个股异动", R.drawable.ic_pms_tag_yd),
    XG("六维选股", R.drawable.ic_pms_tag_jx),
    CM("筹码分布", R.drawable.ic_pms_tag_cm)
}
