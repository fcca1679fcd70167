/*
 * Binds a mixed VIP content list. Each row's view type picks a layout in init and a bind method in
 * convert, and that method reads the matching sub-object of VipCourseItem: quotaCourse,
 * recordCourse, liveCourse, standpointCourses, strategy or banners. The shared helpers
 * bindExpireTime and updatePermissionIcon show or hide the expiry views and the lock icon based on
 * hasPermission. Banner rows keep one BannerAdapter on their pager: it is created on first bind
 * and reused, auto-play starts on every bind and stops on detach. tabId is only used to tag banner
 * click tracking.
 */
package com.soltetec.newstar.module.vipnew.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.binding.bindResGif
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.home.BannerAdapter
import com.soltetec.newstar.module.vipnew.entity.VipCourseItem
import com.soltetec.newstar.module.vipnew.util.tabCodeOf
import com.soltetec.newstar.support.banner.BannerTracker
import com.soltetec.newstar.support.image.bindCrop
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.BannerData
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import kotlinx.android.synthetic.main.item_vip_tab_ad.view.*

class VipBaseListAdapter(private val tabId: Int) :
    BaseMultiItemQuickAdapter<VipCourseItem, BaseViewHolder>(ArrayList()) {

    // Types 6 and 9 get layouts here, but convert has no branch for them, so those rows are
    // inflated and never bound.
    init {
        addItemType(3, R.layout.item_vip_tab_index)
        addItemType(5, R.layout.item_vip_tab_live)
        addItemType(4, R.layout.item_vip_tab_course)
        addItemType(6, R.layout.item_vip_tab_warning)
        addItemType(7, R.layout.item_vip_tab_course_unpaid)
        addItemType(8, R.layout.item_vip_tab_live_unpaid)
        addItemType(10, R.layout.item_vip_view_book)
        addItemType(11, R.layout.item_vip_view_column)
        addItemType(9, R.layout.item_vip_tab_loading)
        addItemType(12, R.layout.item_vip_tab_strateg)
        addItemType(14, R.layout.item_vip_tab_ad)
    }

    // A null entity binds nothing, not even the close-button click listener.
    private fun bindAdBanner(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        multiItemEntity?.run {
            val banners:List<BannerData>? = multiItemEntity.banners
            holder.itemView.apply {
                // The adapter is checked by type, so a pager holding no adapter or some other
                // adapter gets a fresh BannerAdapter. A recycled banner view keeps its adapter, so
                // the source, the tracker and the indicator are wired once per view, not on every
                // bind.
                var adapter = vp_ad_img.adapter
                if (adapter == null || adapter !is BannerAdapter) {
                    adapter = BannerAdapter(vp_ad_img).apply {
                        setSource("vip_tab_advertisement")
                        vp_ad_img.adapter = this
                        BannerTracker(context).apply {
                            // Click tracking is tagged with the code that tabCodeOf derives from
                            // this adapter's tabId.
                            beginTrack("click_vip_banner", tabCodeOf(tabId))
                            setBannerTracker(this)
                        }
                        // The indicator is attached only after the pager has its adapter.
                        vpi_ad_dot.setViewPager(vp_ad_img)
                    }
                }
                // After the check above, the pager's adapter is always a BannerAdapter.
                val mAdapter = adapter
                // New banner data replaces the old on every bind, and auto-play restarts;
                // onViewDetachedFromWindow is the only place it is stopped.
                mAdapter.setData(banners)
                mAdapter.startAutoPlay()

                //如果小于两张则隐藏掉指示小标
                if (banners != null && banners.isNotEmpty() && banners.size > 1) {
                    vpi_ad_dot.setVisible()
                } else {
                    vpi_ad_dot.setGone()
                }
            }
            holder.addOnClickListener(R.id.ll_close_btn)
        }
    }

    // newsType 0 or 1 fills the column views and 3 fills the e-book views; any other value, or a
    // null entity, fills nothing, but both root click listeners are still registered.
    private fun bindBookOrColumn(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        val recordCourse = multiItemEntity?.standpointCourses
        when (recordCourse?.newsType) {
            0, 1 -> {
                //专栏
                holder.getView<ImageView>(R.id.img_column).bindCrop(
                    recordCourse.coverImage, radius = 2, placeholder = R.mipmap.icon_vip_view_column
                )
                updatePermissionIcon(
                    recordCourse.hasPermission,
                    holder.getView<ImageView>(R.id.iv_not_permission)
                )
                holder.setText(R.id.tv_column_title, recordCourse.name)
                holder.setText(R.id.tv_column_intro, recordCourse.shortIntroduction)
                bindExpireTime(
                    recordCourse.hasPermission,
                    holder.getView<TextView>(R.id.tv_column_time),
                    holder.getView<TextView>(R.id.tv_valid_period),
                    recordCourse.expireTime
                )
                //调整布局
                val tvTitle = holder.getView<MediumBoldTextView>(R.id.tv_column_title)
                // Writing the params back is what applies the changed end constraint to the title.
                with(tvTitle.layoutParams as ConstraintLayout.LayoutParams) {
                    this.endToStart = if (!recordCourse.hasPermission) {
                        R.id.iv_not_permission
                    } else {
                        R.id.tv_valid_period
                    }
                    tvTitle.layoutParams = this
                }
            }
            3 -> {
                //电子书
                holder.getView<ImageView>(R.id.img_e_book).bindCrop(
                    recordCourse.coverImage, radius = 2, placeholder = R.mipmap.icon_vip_view_book
                )
                updatePermissionIcon(
                    recordCourse.hasPermission,
                    holder.getView<ImageView>(R.id.iv_not_permission)
                )
                holder.setText(R.id.tv_book_title, recordCourse.name)
                holder.setText(R.id.tv_book_intro, recordCourse.shortIntroduction)
                bindExpireTime(
                    recordCourse.hasPermission,
                    holder.getView<TextView>(R.id.tv_book_time),
                    holder.getView<TextView>(R.id.tv_valid_period),
                    recordCourse.expireTime
                )
            }
        }
        holder.addOnClickListener(R.id.cl_column_root, R.id.cl_book_root)
    }

    // Only the title and the expiry views are set here; the click listeners are registered even
    // when recordCourse is null.
    private fun bindRecordCourse(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        val recordCourse = multiItemEntity?.recordCourse
        recordCourse?.run {
            holder.setText(R.id.tv_course_title, name)
            bindExpireTime(
                recordCourse.hasPermission,
                holder.getView<TextView>(R.id.tv_course_time),
                holder.getView<TextView>(R.id.tv_valid_period),
                recordCourse.expireTime
            )
        }
        holder.addOnClickListener(R.id.cl_course_root, R.id.tv_course_study)
    }

    // Title, content and image use null-safe reads, so a null recordCourse passes nulls to them,
    // while the lock icon is only updated when the course exists.
    private fun bindUnpaidCourse(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        val recordCourse = multiItemEntity?.recordCourse
        holder.setText(R.id.tv_course_unpaid_title, recordCourse?.name)
        val ivCoursePic = holder.getView<ImageView>(R.id.iv_course_unpaid_pic)
        ImageLoader2.with(mContext).load(recordCourse?.listImage).placeholder(R.drawable.vip_item_pic_hold).into(ivCoursePic)
        holder.setText(R.id.tv_course_unpaid_content, recordCourse?.introduction)
        recordCourse?.let { updatePermissionIcon(recordCourse.hasPermission, holder.getView<ImageView>(R.id.iv_not_permission)) }
        holder.addOnClickListener(R.id.cl_course_unpaid_root)
    }

    // A null quotaCourse skips every step, including the click listener.
    private fun bindIndexCourse(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {

        val quotaItem = multiItemEntity?.quotaCourse
        quotaItem?.run {
            holder.setText(R.id.tv_index_title, name)
            val ivIndexPic = holder.getView<CircleImageView>(R.id.iv_index_pic)
            ImageLoader2.with(mContext).load(listImage).placeholder(R.drawable.vip_item_pic_hold).into(ivIndexPic)
            holder.setText(R.id.tv_index_content, introduction)
            updatePermissionIcon(hasPermission, holder.getView<ImageView>(R.id.iv_not_permission))
            //到期时间处理
            bindExpireTime(
                hasPermission,
                holder.getView<TextView>(R.id.tv_index_time),
                holder.getView<TextView>(R.id.tv_valid_period),
                expireTime
            )
            holder.addOnClickListener(R.id.cl_index_root)
            //动态调整constraint的布局
            val tvTitle = holder.getView<MediumBoldTextView>(R.id.tv_index_title)
            // Reassigned on every bind because rows are recycled: the lock icon without
            // permission, the period view with it.
            with(tvTitle.layoutParams as ConstraintLayout.LayoutParams) {
                this.endToStart = if (hasPermission) R.id.tv_valid_period else R.id.iv_not_permission
                tvTitle.layoutParams = this
            }
        }
    }

    // Reads room and teacher info from the live course; a null liveCourse skips everything except
    // the root click listener.
    private fun bindLiveCourse(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        val liveCourse = multiItemEntity?.liveCourse
        liveCourse?.run {
            val roomInfo = liveCourse.courseLiveRoomInfo
            holder.setText(R.id.tv_live_name, roomInfo?.roomName)
            holder.setText(R.id.tv_live_period_name, roomInfo?.periodName)
            val teacherInfo = liveCourse.courseLiveRoomTeacherInfo
            holder.setText(R.id.tv_live_teacher_name, teacherInfo?.teacherName)
            bindExpireTime(
                liveCourse.hasPermission,
                holder.getView<TextView>(R.id.tv_live_time),
                holder.getView<TextView>(R.id.tv_valid_period),
                liveCourse.expireTime
            )

            val liveImg = holder.getView<ImageView>(R.id.iv_cover)
            // The cover image comes from the room info, not from the course's listImage used by
            // the unpaid rows.
            ImageLoader2.with(mContext).load(roomInfo?.coverImage).placeholder(R.mipmap.ic_theme_search_default).into(liveImg)

            //图标
            val iconImg = holder.getView<ImageView>(R.id.iv_video)
            // Status 0 shows the live_hot_text label with a static icon; status 1 with videoActive
            // 0 shows the playback label; status 1 with videoActive 1 shows the living label with
            // a GIF icon. Any other combination leaves the label and icon as they were on the
            // recycled view.
            when {
                roomInfo?.status == 0 -> {
                    holder.setText(R.id.tv_live_type, mContext.getString(R.string.live_hot_text))
                    iconImg.setImageResource(R.mipmap.icon_vip_live_pt)
                }
                // A true roomInfo?.status == 1 check implies roomInfo is non-null, so Kotlin
                // allows the plain roomInfo.videoActive read after it.
                roomInfo?.status == 1 && roomInfo.videoActive ==0 -> {
                    holder.setText(R.id.tv_live_type, mContext.getString(R.string.newest_playback))
                    iconImg.setImageResource(R.mipmap.icon_vip_live_history)
                }
                roomInfo?.status == 1 && roomInfo.videoActive ==1-> {
                    holder.setText(
                        R.id.tv_live_type,
                        mContext.getString(R.string.live_hot_living)
                    )
                    iconImg.bindResGif(R.mipmap.icon_vip_live_gif)
                }
            }
        }
        holder.addOnClickListener(R.id.cl_live_root)
    }

    // Works like bindUnpaidCourse but reads liveCourse and uses the live view ids; the local name
    // recordCourse holds the live course.
    private fun bindUnpaidLive(holder: BaseViewHolder, multiItemEntity: VipCourseItem?) {
        val recordCourse = multiItemEntity?.liveCourse
        holder.setText(R.id.tv_live_unpaid_title, recordCourse?.name)
        val ivCoursePic = holder.getView<ImageView>(R.id.iv_live_unpaid_pic)
        ImageLoader2.with(mContext).load(recordCourse?.listImage).placeholder(R.drawable.vip_item_pic_hold).into(ivCoursePic)
        holder.setText(R.id.tv_live_unpaid_content, recordCourse?.introduction)
        recordCourse?.let { updatePermissionIcon(recordCourse.hasPermission, holder.getView<ImageView>(R.id.iv_not_permission)) }
        holder.addOnClickListener(R.id.cl_live_unpaid_root)
    }

    // courseType 3 or 7 fills the column-style views and registers the strategy root click; any
    // other type, or a null strategy, binds nothing and registers no click.
    private fun bindStrategyCourse(holder: BaseViewHolder, multiItemEntity: VipCourseItem) {
        val strategy = multiItemEntity.strategy
        when (strategy?.courseType) {
            3, 7 -> {
                //专栏
                holder.getView<ImageView>(R.id.img_column).bindCrop(
                    strategy.coverImage, radius = 2, placeholder = R.mipmap.icon_vip_view_column
                )
                updatePermissionIcon(
                    strategy.hasPermission,
                    holder.getView<ImageView>(R.id.iv_not_permission)
                )
                holder.setText(R.id.tv_column_title, strategy.name)
                holder.setText(R.id.tv_column_intro, strategy.shortIntroduction)
                bindExpireTime(
                    strategy.hasPermission,
                    holder.getView<TextView>(R.id.tv_column_time),
                    holder.getView<TextView>(R.id.tv_valid_period),
                    strategy.expireTime
                )

                holder.addOnClickListener(R.id.cl_strategy_root)
            }
        }
    }

    // Does nothing unless both views exist. Both views are visible only with permission, yet the
    // date text is always set; a null expiry is formatted as 0L. Example: hasPermission false
    // still writes the text, but both views are hidden.
    @SuppressLint("SetTextI18n")
    private fun bindExpireTime(
        hasPermission: Boolean,
        tv: TextView?,
        tvy: TextView?,
        expireTime: Long?
    ) {
        if (tv != null && tvy != null) {
            tv.setVisibleIf(hasPermission)
            tvy.setVisibleIf(hasPermission)
            tv.text = TimeFormatter.formatWithPattern(expireTime ?: 0L, TimeFormatter.getDateFormat())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePermissionIcon(hasPermission: Boolean, ivNotPermission: ImageView?) {
        ivNotPermission?.setVisibleIf(!hasPermission)
    }

    // Routes each row by its view type to the matching bind method; types with no branch here get
    // no binding.
    override fun convert(baseViewHolder: BaseViewHolder, vipListItem: VipCourseItem?) {
        when (baseViewHolder.itemViewType) {
            3 -> {
                bindIndexCourse(baseViewHolder, vipListItem)
            }
            4 -> {
                bindRecordCourse(baseViewHolder, vipListItem)
            }
            //直播
            5 -> {
                bindLiveCourse(baseViewHolder, vipListItem)
            }
            // bindStrategyCourse takes a non-null item, so a null item is filtered out here first.
            12 -> {
                vipListItem?.run {
                    bindStrategyCourse(baseViewHolder, vipListItem)
                }
            }
            //电子书和专栏
            10, 11 -> {
                bindBookOrColumn(baseViewHolder, vipListItem)
            }
            7 -> {
                bindUnpaidCourse(baseViewHolder, vipListItem)
            }

            8 -> {
                bindUnpaidLive(baseViewHolder, vipListItem)
            }
            14 -> bindAdBanner(baseViewHolder, vipListItem)
        }
    }

    // Stops banner auto-play once a banner row leaves the window; only the next bindAdBanner call
    // restarts it.
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == 14) {
            holder.itemView.apply {
                val adapter = vp_ad_img.adapter
                // The type check skips rows whose pager never received a BannerAdapter.
                if (adapter != null && adapter is BannerAdapter) {
                    adapter.stopAutoPlay()
                }
            }
        }
    }

    companion object
}
