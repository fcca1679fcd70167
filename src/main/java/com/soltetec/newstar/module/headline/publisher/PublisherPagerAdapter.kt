/*
 * Builds the tabs of a publisher page from the author's function codes and supplies one fragment
 * per tab. The secondary constructor turns codes into titles and matching sensor names, kept in
 * two lists with the same indexes. getItem picks a fragment by matching the title text. Tabs that
 * need live-room data fall back to an empty fragment when teacherInfo is null.
 */
package com.soltetec.newstar.module.headline.publisher

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.headline.viewpoint.ViewPointListFragment
import com.soltetec.newstar.module.newlive.comments.CommentsFragment
import com.soltetec.newstar.module.newlive.previous.PreviousVideoFragment
import com.soltetec.newstar.module.newlive.text.NoticeFragment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.NewRoomVideo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.TeacherLiveRoomInfo
import org.jetbrains.anko.bundleOf

class PublisherPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Assigned only by the secondary constructor; an instance made with the primary constructor
     * alone throws on the first getItem that reads it.
     */
    private lateinit var author: RecommendAuthor
    private var teacherInfo: TeacherLiveRoomInfo? = null
    /**
     * Insertion order sets the tab order, so tabs follow the fixed order 8, 3, 1, 2, 4, 5, 6 and
     * not the order in author.functions. For example, functions [1, 8, 3] give the tabs "gonggao",
     * "hudong", "jingxuan", "dongtai".
     */
    private val titleSet = linkedSetOf<Int>()
    val titles = arrayListOf<String>()
    private val sensorTitles = arrayListOf<String>()
    private var extra: String? = null
    /**
     * Passed as the "source" argument to the audio tab's fragment.
     */
    private var source = ""


    constructor(fragmentManager: FragmentManager, author: RecommendAuthor, teacherInfo: TeacherLiveRoomInfo?, extra: String?) : this(fragmentManager) {
        // Only codes 1 to 6 and 8 are checked; any other code adds no tab.
        if (author.functions.contains(8)) {
            titleSet.add(8)
        }
        if (author.functions.contains(3)) {
            titleSet.add(3)
        }
        if (author.functions.contains(1)) {
            titleSet.add(1)
        }
        if (author.functions.contains(2)) {
            titleSet.add(2)
        }
        if (author.functions.contains(4)) {
            titleSet.add(4)
        }
        if (author.functions.contains(5)) {
            titleSet.add(5)
        }
        if (author.functions.contains(6)) {
            titleSet.add(6)
        }
        // Code 3 adds two tabs, so the tab count can exceed the number of codes.
        titleSet.forEach {
            when (it) {
                1 -> {
                    addTab("动态", "dongtai")
                }
                2 -> {
                    addTab("视频", "video")
                }
                3 -> {
                    addTab("互动", "hudong")
                    addTab("精选", "jingxuan")

                }
                4 -> {
                    addTab("音频", "audio")
                }
                5 -> {
                    addTab("微观点", "weiguandian")
                }
                6 -> {
                    addTab("往期", "wangqi")
                }
                8 -> {
                    addTab("公告", "gonggao")
                }
            }
        }
        this.author = author
        this.teacherInfo = teacherInfo
        this.extra = extra
        source = this.source
    }

    private fun addTab(title: String, sensorTitle: String) {
        titles.add(title)
        sensorTitles.add(sensorTitle)
    }

    /**
     * Copies the teacher's room number, name, company, period and video state into a new room
     * object for the comments tab.
     */
    private fun buildCommentsFragment(info: TeacherLiveRoomInfo): CommentsFragment {
        val newRoom = NewLiveRoom()
        // Both nested objects are created first so the safe-call assignments below take effect
        // instead of being skipped on null.
        newRoom.periodBean = NewPreviousVideo()
        newRoom.roomVideo = NewRoomVideo()
        newRoom.roomId = info.roomNo
        newRoom.title = info.roomName
        newRoom.companyId = info.companyId
        newRoom.periodBean?.periodNo = info.periodBean.periodNo
        newRoom.periodBean?.title = info.periodBean.periodName
        newRoom.roomVideo?.type = info.roomVideoBean.videoActive
        newRoom.roomVideo?.status = info.roomVideoBean.status
        return CommentsFragment.newInstance(author, newRoom, "publisher_home")
    }


    private fun buildEmptyFragment(position: Int): Fragment {
        return PublisherEmptyFragment()
    }

    private fun buildMomentFragment(position: Int): Fragment {
        // The "dongtai" and "video" tabs reach this through getItem's else branch and ask for type
        // "3,4" or "4"; any other title gets an empty type.
        val type = if (titles[position] == "动态") "3,4" else if (titles[position] == "视频") "4" else ""
        // Reflective creation requires the fragment to have a public no-argument constructor.
        return PublisherMomentFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                    "type" to type,
                    "author" to author
            )
        }
    }

    fun hasNotice(): Boolean = titles.contains("公告")

    fun hasAudioOrPick(): Boolean = titles.contains("音频") || titles.contains("精选") || titles.contains("互动")

    /**
     * Uses the same index as titles, since addTab appends to both lists together.
     */
    fun getSensorTitle(position: Int): String {
        return sensorTitles[position]
    }

    override fun getCount(): Int = titles.size

    /**
     * Room-based tabs need teacherInfo and show PublisherEmptyFragment without it. "wangqi" and
     * "jingxuan" also throw if periodBean is null.
     */
    override fun getItem(position: Int): Fragment {

        return when (titles[position]) {
            "往期" -> {
                teacherInfo?.let {
                    PreviousVideoFragment.newInstance(it.roomNo, true, it.periodBean!!.periodNo, author, it.companyId)
                } ?: buildEmptyFragment(position)
            }
            "互动" -> {
                teacherInfo?.let {
                    buildCommentsFragment(it)
                } ?: buildEmptyFragment(position)
            }
            "微观点" -> {
                return ViewPointListFragment::class.java.newInstance().apply { arguments = bundleOf("authorId" to author.id) }
            }
            "精选" -> {
                teacherInfo?.let {
                    // extra must be non-null here whenever teacherInfo is present.
                    JingXuanFragment.newInstance(it.roomNo, it.periodBean!!.periodNo, author, extra!!)
                } ?: buildEmptyFragment(position)

            }
            "音频" -> {
                return PublisherMomentAudioFragment::class.java.newInstance().apply {
                    arguments = bundleOf(
                            "author" to author,
                            "source" to source
                    )
                }
            }
            "公告" -> {
                teacherInfo?.let {
                    NoticeFragment.newInstance(it.roomNo)
                } ?: buildEmptyFragment(position)
            }
            else -> {
                buildMomentFragment(position)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // Returns an empty title for positions past the end instead of throwing.
        if (position >= getTitleArray().size) {
            return ""
        }
        return getTitleArray()[position]
    }

    fun getTitleArray(): Array<String> = titles.toTypedArray()


}
