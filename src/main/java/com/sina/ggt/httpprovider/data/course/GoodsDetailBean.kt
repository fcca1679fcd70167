/*
 * Carries one purchasable video-subscription product, with its prices, deposit, risk-assessment
 * links, coupon settings and courses, so it can be passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel share one positional layout: each reads
 * or writes the fields in constructor order. Nullable numbers are preceded by an int flag, 0 for
 * null and 1 for present, while strings are written directly. BigDecimal values go through
 * Serializable, and the nested image and course beans use their own writers and CREATORs. Any new
 * or reordered field must change both sides at the same position.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * 视频订阅购买商品
 */
data class GoodsDetailBean(
        var id: Long? = 0,
        var appCode: String?,
        //商品编号
        var goodsNo: String?,
        //立牌商品id
        var libraProductId: String?,
        /**
         * 商品名称
         */
        var name: String? = "",
        //副标题
        var introduction: String? = "",
        //商品图片
        var image: SubscribeImageBean?,
        //支付类型
        var payment: Int = -1,
        //立牌原价
        var voidPrice: BigDecimal?,
        //折扣
        var discount: String? = "",
        //最终价格
        var price: BigDecimal?,
        //是否需要保证金
        var requireDeposit: Int? = -1,
        //保证金额度
        var deposit: BigDecimal,
        //风险测评ID
        var riskEvaluation: String?,
        //保证金协议ID
        var riskAgreement: String?,
        //风险测评
        var riskUrl: String? = "",
        //排序
        var sort: Int? = 0,
        //状态
        var status: Int? = -1,
        //商品券张数
        var goodsCount: Int? = -1,
        //商品券周期
        var goodsCycle: Int? = -1,
        //老师
        var libraTeacherName: String? = "",
        //课程
        var courses: MutableList<GoodsCursesBean>?,
        //创建者
        var createUser: String? = "",
        //创建时间
        var createTime: Long? = -1,
        //修改者
        var updateUser: String? = "",
        //修改时间
        var updateTime: Long? = -1

) : Parcelable {
    /**
     * Returns 0 because the bean holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format that createFromParcel reads back by position.
     * For example, id = 5 writes int 1 and then long 5, while a null id writes only int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }
        parcel.writeString(appCode)
        parcel.writeString(goodsNo)
        parcel.writeString(libraProductId)
        parcel.writeString(name)
        parcel.writeString(introduction)
        // The image is written inline after a presence flag, with no class name, so the reader
        // must call SubscribeImageBean.CREATOR itself at this exact position.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image!!.writeToParcel(parcel, 0)
        }
        // payment is a non-null Int, so it gets no presence flag, unlike requireDeposit or sort.
        parcel.writeInt(payment)
        // BigDecimal is written with writeSerializable, which also accepts null, so voidPrice and
        // price need no separate flag.
        parcel.writeSerializable(voidPrice)
        parcel.writeString(discount)
        parcel.writeSerializable(price)
        if (requireDeposit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(requireDeposit!!)
        }
        // deposit is declared non-null, and the reader casts it to a non-null BigDecimal.
        parcel.writeSerializable(deposit)
        parcel.writeString(riskEvaluation)
        parcel.writeString(riskAgreement)
        parcel.writeString(riskUrl)
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort!!)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }
        if (goodsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(goodsCount!!)
        }
        if (goodsCycle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(goodsCycle!!)
        }
        parcel.writeString(libraTeacherName)
        // courses are written as a flag, then the count, then each element's fields in list order.
        // Two courses produce 1, 2, course A's fields, course B's fields.
        if (courses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(courses!!.size)
            courses!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeString(createUser)
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime!!)
        }
        parcel.writeString(updateUser)
        if (updateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updateTime!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDetailBean> = object : Parcelable.Creator<GoodsDetailBean> {
            // The arguments are evaluated left to right in constructor order. Each flag read
            // decides whether the following value is read at all, so a skipped or extra read
            // shifts every later field.
            override fun createFromParcel(parcel: Parcel): GoodsDetailBean = GoodsDetailBean(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SubscribeImageBean.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readString(),
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                        // MutableList(size) runs this lambda once per index in ascending order,
                        // consuming each course's fields one after another from the parcel.
                        GoodsCursesBean.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong()

            )

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires for typed arrays.
            override fun newArray(size: Int): Array<GoodsDetailBean?> = arrayOfNulls(size)

        }
    }

}
