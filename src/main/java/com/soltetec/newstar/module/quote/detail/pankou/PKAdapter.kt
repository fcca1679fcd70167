/*
 * Renders one PanKouDialogItemData per list item as a row of title/value cells, with spanCount
 * choosing how many cells are filled: 2 fills the first two, 4 fills all four, and null, 3 or any
 * other value fills three. Each cell binder writes a bean's title, then its value with a digit
 * typeface, the bean's color or a fallback resource color, and an equal-share weight layout. The
 * typeface is created from an asset on the first convert call and cached in the companion for all
 * instances.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.PanKouDialogItemData

/**
 * @Description 盘口样式
 */
class PKAdapter(private val layoutRes: Int, private var spanCount: Int?) :
    BaseQuickAdapter<PanKouDialogItemData, BaseViewHolder>(layoutRes) {

    /**
     * Process-wide typeface cache shared by every PKAdapter; the Context is only used on the first
     * call, and later calls return the same Typeface object.
     */
    companion object {
        var digitalTypeface: Typeface? = null

        fun loadTypeface(context: Context): Typeface {
            if (digitalTypeface == null) {
                digitalTypeface = Typeface.createFromAsset(
                    context.getAssets(),
                    "Barlow-Medium.ttf"
                )
            }
            // The field is non-null here because the branch above either found it set or just
            // assigned it.
            return digitalTypeface!!
        }
    }

    /**
     * 第一行
     */
    private fun bindHighRow(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        // A null item binds nothing, so the row's views keep whatever a previous binding of this
        // holder put there.
        item?.let {
            helper.getView<TextView>(R.id.high).text = it.panKouBean1?.title
            helper.getView<TextView>(com.soltetec.uranus.R.id.tv_high).run {
                this.text = it.panKouBean1?.value
                this.typeface = digitalTypeface
                // Falls back to color_0A1428 when panKouBean1 or its color is null; the other row
                // binders use the same fallback.
                this.setTextColor(it.panKouBean1?.color ?: mContext.resources.getColor(R.color.color_0A1428))
                this.setWeightLayout()
            }
        }
    }

    /**
     * Used when spanCount is 4; the high, open, lb and zsz cells take panKouBean1 to panKouBean4
     * in that order.
     */
    private fun bindAllRows(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        bindHighRow(helper, item, digitalTypeface)


        bindOpenRow(helper, item, digitalTypeface)

        bindLbRow(helper, item, digitalTypeface)

        bindZszRow(helper, item, digitalTypeface)
    }

    /**
     * Requires the view's parent to be a LinearLayout, or the cast throws ClassCastException.
     * Width 0 with weight 1 makes sibling cells with the same weight split the row evenly, and the
     * height is fixed at 16dp. Reassigning layoutParams makes the view apply the changed values.
     */
    private fun TextView.setWeightLayout() {
        val layoutParams = this.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = 0
        layoutParams.height = 16.dp
        layoutParams.weight = 1F
        this.layoutParams = layoutParams
    }

    /**
     * 第四项，标题为“市盈”时显示 tv_sy
     */
    private fun bindZszRow(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        item?.let {

            // tv_sy's visibility depends on whether the fourth title is exactly "市盈"; a null bean
            // or title compares false.
            helper.getView<TextView>(R.id.tv_sy).setVisibleIf("市盈" == item.panKouBean4?.title)

            helper.getView<TextView>(R.id.zsz).text = it.panKouBean4?.title

            helper.getView<TextView>(com.soltetec.uranus.R.id.tv_zsz).run {
                this.text = it.panKouBean4?.value

                this.typeface = digitalTypeface
                this.setTextColor(it.panKouBean4?.color ?: mContext.resources.getColor(R.color.color_0A1428))
                this.setWeightLayout()
            }

        }
    }

    private fun bindOpenRow(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        item?.let {
            helper.getView<TextView>(R.id.open).text = it.panKouBean2?.title

            helper.getView<TextView>(com.soltetec.uranus.R.id.tv_open).run {
                this.text = it.panKouBean2?.value

                this.typeface = digitalTypeface
                this.setTextColor(it.panKouBean2?.color ?: mContext.resources.getColor(R.color.color_0A1428))
                this.setWeightLayout()
            }

        }
    }

    private fun bindLbRow(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        item?.let {
            helper.getView<TextView>(R.id.lb).text = it.panKouBean3?.title

            helper.getView<TextView>(R.id.tv_lb).run {
                this.text = it.panKouBean3?.value

                this.typeface = digitalTypeface
                this.setTextColor(it.panKouBean3?.color ?: mContext.resources.getColor(R.color.color_0A1428))
                this.setWeightLayout()
            }
        }
    }

    /**
     * Used for spanCount null, 3 and any value that is not 2 or 4, so the zsz cell and tv_sy are
     * left untouched in those layouts.
     */
    private fun bindThreeRows(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {

        bindHighRow(helper, item, digitalTypeface)

        bindOpenRow(helper, item, digitalTypeface)

        bindLbRow(helper, item, digitalTypeface)
    }

    private fun bindTwoRows(
        helper: BaseViewHolder,
        item: PanKouDialogItemData?,
        digitalTypeface: Typeface
    ) {
        bindHighRow(helper, item, digitalTypeface)

        bindOpenRow(helper, item, digitalTypeface)
    }


    /**
     * The typeface is fetched on every bind but created only once. For example, spanCount 4 binds
     * all four cells, 2 binds high and open, and 5 falls to the else branch and binds three.
     */
    override fun convert(helper: BaseViewHolder, item: PanKouDialogItemData?) {
        val typeface = loadTypeface(mContext)
        when (this.spanCount) {

            null, 3 -> bindThreeRows(helper, item, typeface)

            4 -> bindAllRows(helper, item, typeface)

            2 -> bindTwoRows(helper, item, typeface)

            else -> {
                bindThreeRows(helper, item, typeface)
            }
        }
    }
}
