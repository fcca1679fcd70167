/*
 * Adapts course chapters to an expandable list, with one group per chapter and one child per
 * course inside it. setChapters fills two lists that share the group index: the chapters and their
 * course lists. Group rows show the chapter name and course count. Child rows show the title, a
 * playing icon, and colors and rounded backgrounds taken from the CatalogConfig.
 * updatePlayingCourse sets the beans' isPlaying flags and records playingCourseNo; bindChild reads
 * both to decide what to highlight. Child clicks report their group and child positions to the
 * OnValueChangedListener.
 */
package com.soltetec.newstar.module.course.detail.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.expandablerecyclerview.ExpandableAdapter
import com.soltetec.newstar.databinding.ItemCourseChildBinding
import com.soltetec.newstar.databinding.ItemCourseGroupBinding
import com.soltetec.newstar.module.course.detail.CourseStatusHelper
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroUtils
import com.soltetec.newstar.module.valuechange.OnValueChangedListener
import com.sina.ggt.httpprovider.data.course.CatalogConfig
import com.sina.ggt.httpprovider.data.course.ContentBean
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import com.sina.ggt.httpprovider.data.course.PositionBean

class CourseCatalogAdapter(private val context: Context) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    private var contents: MutableList<ContentBean>? = mutableListOf()
    /**
     * Index i holds the course list of chapter i in contents; the two lists are rebuilt together
     * by setChapters.
     */
    private var courseSubs: MutableList<List<CourseSubBean>?>? = mutableListOf()
    private var listener: OnValueChangedListener? = null
    /**
     * Stays empty until updatePlayingCourse receives a course number that StringUtils.isEmpty does
     * not report as empty.
     */
    private var playingCourseNo: String = ""
    /**
     * While null, child rows are not bound at all, and group rows keep their default colors.
     */
    private var catalogConfig: CatalogConfig? = null

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val holder = ItemCourseGroupBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return GroupViewHolder(holder)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val holder = ItemCourseChildBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return ChildViewHolder(holder)
    }

    /**
     * Only full binds, with empty payloads, redraw the row. The title gets the chapter's course
     * count in full-width brackets, for example "Basics（3）".
     */
    override fun onBindGroupViewHolder(holder: ViewHolder, groupPosition: Int, isExpanded: Boolean, payloads: MutableList<Any>) {
        if (payloads.isEmpty() && holder is GroupViewHolder) {
            val course = contents?.get(groupPosition)
            val binding = holder.binding
            catalogConfig?.let {
                binding.root.setBackgroundColor(binding.root.context.getColorCompat(it.headerBg))
            }
            if (isExpanded) {
                binding.vCourseCatalogUpArrow.setBackgroundResource(R.drawable.ic_course_up_arrow)
            } else {
                binding.vCourseCatalogUpArrow.setBackgroundResource(R.drawable.ic_course_down_arrow)
            }
            val subSize = course?.courseSubs?.size ?: 0
            binding.tvGroupTitle.text = "${course?.contentName}（$subSize）"
            catalogConfig?.let {
                binding.tvGroupTitle.setTextColor(context.getColorCompat(it.textDefaultColor))
            }
        }
    }

    /**
     * The whole bind is skipped until setChapters has supplied a config. The click listener is
     * replaced on each bind, so it reports the row's current positions.
     */
    override fun onBindChildViewHolder(holder: ViewHolder, groupPosition: Int, childPosition: Int, paylaods: MutableList<Any>) {
        catalogConfig?.let {
            val course = courseSubs?.get(groupPosition)?.get(childPosition)
            if (holder is ChildViewHolder) {
                val binding = holder.binding
                setChildBackground(childPosition, binding, groupPosition)
                bindChild(holder, course)
                binding.root.setOnClickListener {
                    listener?.onValueChanged(groupPosition, childPosition)
                }
            }

        }
    }


    /**
     * Swaps the arrow as soon as the group toggles, without waiting for a rebind.
     */
    override fun onExpandStateChanged(holder: ViewHolder, groupPosition: Int, flatPosition: Long, expanded: Boolean) {

        val binding = (holder as? GroupViewHolder)?.binding
        val imageView = binding?.vCourseCatalogUpArrow
        if (expanded) {
            imageView?.setBackgroundResource(R.drawable.ic_course_up_arrow)
        } else {
            imageView?.setBackgroundResource(R.drawable.ic_course_down_arrow)
        }
    }

    override fun getGroupCount(): Int {
        return contents?.size ?: 0
    }

    override fun getChildCount(groupPosition: Int): Int {
        return courseSubs?.get(groupPosition)?.size ?: 0
    }

    /**
     * Returns (0, 0) when there are no groups or the number is empty. A number that is not found
     * also returns (0, 0), the same as the first course. Every course that does not match has its
     * flag cleared. If several courses share the number, all get the flag, and the last one gives
     * the position.
     */
    fun updatePlayingCourse(courseNo: String?, playing: Boolean): PositionBean {
        courseSubs?.let {
            if (it.isNotEmpty() && !StringUtils.isEmpty(courseNo)) {
                var groupPosition = 0
                var childPosition = 0
                var index = 0
                // The group index counts every group, empty ones too, as the adapter's groups do.
                // For example, with groups [empty, [a, b]], a match on b returns (1, 1).
                it.forEach { courseSubBeans ->
                    if (courseSubBeans?.isNotEmpty() == true) {
                        courseSubBeans.forEachIndexed { j, courseSubBean ->
                            if (courseNo == courseSubBean.courseNo) {
                                groupPosition = index
                                childPosition = j
                                courseSubBean.isPlaying = playing
                            } else {
                                courseSubBean.isPlaying = false
                            }
                        }
                    }
                    index++
                }
                this.playingCourseNo = courseNo ?: ""
                // Rebinds every row so the flags and playingCourseNo show at once.
                notifyDataSetChanged()
                return PositionBean(groupPosition, childPosition)
            }
        }
        return PositionBean(0, 0)

    }

    /**
     * group position && child position -> 定位到具体的课程点
     */
    fun findCourse(groupPosition: Int, childPosition: Int): CourseSubBean? {
        // Bounds are checked, so out-of-range positions give null. As a side effect, the found
        // course gets its chapter's parentNo as parentCourseNo.
        var course: CourseSubBean? = null
        courseSubs?.let {
            if (it.size - 1 >= groupPosition) {
                val courses = it[groupPosition]
                if (courses != null && courses.size - 1 >= childPosition) {
                    course = courses[childPosition]
                    if ((contents?.size ?: 0) > groupPosition) {
                        contents?.get(groupPosition)?.let { group ->
                            course?.parentCourseNo = group.parentNo
                        }
                    }
                }

            }
        }
        return course
    }

    /**
     * Every course gets the same canPlay value, computed from the one section status. Rows are
     * refreshed only if there is at least one group.
     */
    fun updateCanPlay(sectionStatus: CourseStatusHelper.CourseStatus?) {
        courseSubs?.let { groups ->
            if (groups.isNotEmpty()) {
                groups.forEach { subs ->
                    if (subs != null && subs.isNotEmpty()) {
                        subs.forEach {
                            it.canPlay = CourseStatusHelper.isCourseAvailable(sectionStatus)
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * In a group of three, child 0 gets the first drawable, child 1 the plain childBg color, and
     * child 2 the second drawable. A group of one first gets the first drawable, then the fully
     * rounded one replaces it.
     */
    private fun setChildBackground(childPosition: Int, binding: ItemCourseChildBinding, groupPosition: Int) {
        catalogConfig?.let { config ->
            val drawableLeft = CourseIntroUtils.createRightRoundDrawable(config, context)
            val drawableRight = CourseIntroUtils.createLeftRoundDrawable(config, context)
            val drawableAll = CourseIntroUtils.createRoundDrawable(config, context)

            if (childPosition == 0) {
                binding.clItemContainer.background = drawableLeft
            } else {
                val childSize = courseSubs?.get(groupPosition)?.size ?: 0
                if (childPosition == childSize - 1) {
                    binding.clItemContainer.background = drawableRight
                } else {
                    binding.clItemContainer.setBackgroundColor(context.getColorCompat(config.childBg))
                }
            }
            val courseSubSize = courseSubs?.get(groupPosition)?.size ?: 0
            if (courseSubSize == 1) {
                binding.clItemContainer.background = drawableAll
            }
        }
    }

    /**
     * A null course leaves the recycled row showing whatever it showed before. A new layout
     * listener is added on each bind and removes itself after its first call.
     */
    private fun bindChild(holder: ChildViewHolder, course: CourseSubBean?) {
        val binding = holder.binding
        course?.let {
            binding.tvTitle.text = it.contentSubName
            binding.clItemContainer.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The title may use the container width minus 42dp. At density 1, a 300px
                    // container leaves 258px for the title. Once: setting maxWidth lays out again.
                    binding.clItemContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val width = binding.clItemContainer.width - 30.dpToPx() - 12.dpToPx()
                    binding.tvTitle.maxWidth = width
                }

            })
            // The title is highlighted whenever the number matches, but the icon shows only if the
            // bean's flag is also set. After updatePlayingCourse(no, false), the title stays
            // highlighted with no icon.
            val isPlaying = course.courseNo == playingCourseNo
            if (isPlaying) {
                if (it.isPlaying) {
                    binding.ivPlaying.setVisible()
                } else {
                    binding.ivPlaying.setGone()
                }
            } else {
                binding.ivPlaying.setGone()
            }
            binding.tvTitle.isSelected = isPlaying
            catalogConfig?.let {
                val color = if (binding.tvTitle.isSelected) it.textSelectedColor else it.textDefaultColor
                binding.tvTitle.setTextColor(context.getColorCompat(color))
            }

        }
    }


    /**
     * The config is replaced even when chapters is empty. An empty list keeps the previous
     * chapters, so it does not clear the list.
     */
    fun setChapters(chapters: List<ContentBean>, config: CatalogConfig?) {
        this.catalogConfig = config
        if (chapters.isNotEmpty()) {
            contents = mutableListOf()
            courseSubs = mutableListOf()
            chapters.forEach {
                contents?.add(it)
                courseSubs?.add(it.courseSubs)
            }
            notifyDataSetChanged()
        }

    }

    /**
     * CatalogController registers itself here in bind, so that it receives child clicks.
     */
    fun setValueChangedListener(valueListener: OnValueChangedListener) {
        this.listener = valueListener
    }

    private class GroupViewHolder(val binding: ItemCourseGroupBinding) : ViewHolder(binding.root)
    private class ChildViewHolder(val binding: ItemCourseChildBinding) : ViewHolder(binding.root)
}
