/*
 * Shows a full-width dialog, anchored to the bottom, that describes a live room: its name, peak
 * online count, introduction and teacher list. newInstance packs these values into the fragment
 * arguments. On view creation, parseIntent copies them into fields and updateViews binds them,
 * hiding the count or introduction when it is zero or empty.
 */
package com.soltetec.newstar.module.headline.publisher

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.newlive.video.IntroductionAdapter
import com.sina.ggt.httpprovider.data.LiveRoomTeacher

/**
 * Description:老师的详细信息
 */
class TeacherIntroduceDialogFragment : DialogFragment() {

  /**
   * 老师列表
   */
  private var teacherList: List<LiveRoomTeacher> = mutableListOf()

  /**
   * 直播间名称
   */
  private var periodName: String = ""

  /**
   * 直播间在线峰值
   */
  private var heatNum: Int = 0

  /**
   * 直播间介绍
   */
  private var introduction: String = ""

  private var introAdapter: IntroductionAdapter? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    // Styles the window before inflating: no title, zero decor padding, full width, content height
    // and bottom gravity. The default ColorDrawable, which is transparent, replaces the window
    // background.
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Throws when the fragment has no dialog, for example when it is shown as an embedded
    // fragment.
    val window = dialog?.window!!
    window.decorView.setPadding(0, 0, 0, 0)
    val lp = window.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.BOTTOM
    window.attributes = lp
    window.setBackgroundDrawable(ColorDrawable())
    return inflater.inflate(R.layout.dialog_fragment_teacher_introduce, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Arguments must be parsed before binding; otherwise updateViews would show only the field
    // defaults.
    parseIntent()
    updateViews()
  }

  private fun parseIntent() {
    // Without arguments the defaults remain: an empty list, a blank name and introduction, and a
    // zero count.
    val bundle = arguments
    if (bundle != null) {
      // The list and introduction are asserted non-null, so arguments missing either key throw. A
      // missing name falls back to empty, and a missing count reads as 0.
      teacherList = bundle.getParcelableArrayList<LiveRoomTeacher>(teacherListKey)!!
      periodName = bundle.getString(periodNameKey) ?: ""
      heatNum = bundle.getInt(maxOnLineKey)
      introduction = bundle.getString(introductionKey)!!
    }
  }

  private fun updateViews() {
    val tvRoomName = requireView().findViewById<TextView>(R.id.tv_room_name)
    tvRoomName.setText(periodName)
    // A peak of 0 hides the count view. Any other value, including a negative one, is shown
    // formatted.
    if (heatNum == 0) {
      val tvHeat = requireView().findViewById<DinBoldTextView>(R.id.tv_heat_num)
      tvHeat.setVisibility(View.GONE)
    } else {
      val tvHeat = requireView().findViewById<DinBoldTextView>(R.id.tv_heat_num)
      tvHeat.setVisibility(View.VISIBLE)
      tvHeat.setText(NumberFormatter.formatCount(heatNum.toLong()))
    }
    // An empty introduction hides the whole scroll container instead of leaving an empty text
    // view.
    if (TextUtils.isEmpty(introduction)) {
      val ivIntroScroll = requireView().findViewById<ScrollView>(R.id.intro_layout)
      ivIntroScroll.setVisibility(View.GONE)
    } else {
      val ivIntroScroll = requireView().findViewById<ScrollView>(R.id.intro_layout)
      ivIntroScroll.setVisibility(View.VISIBLE)
      val tvIntroduction = requireView().findViewById<TextView>(R.id.tv_introduction)
      tvIntroduction.setText(introduction)
    }
    // A new adapter is created on every bind, and it only receives data when the list has entries.
    introAdapter = IntroductionAdapter()
    if (teacherList.isNotEmpty()) {
      introAdapter!!.setNewData(teacherList)
    }
    val rv = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_teachers)
    rv.adapter = introAdapter
  }

  companion object Factory {
    var teacherListKey: String = "TEACHER_LIST"
    var periodNameKey: String = "PERIOD_NAME"
    var maxOnLineKey: String = "MAX_ON_LINE"
    var introductionKey: String = "introduction"

    /**
     * 创建dialogFragment
     * @param introduction 直播间介绍
     * @param periodName 直播间名称
     * @param maxOnLine 直播间峰值
     * @param teacherList 老师列表
     */
    fun newInstance(
        introduction: String,
        periodName: String?,
        maxOnLine: Int,
        teacherList: ArrayList<LiveRoomTeacher>
    ): TeacherIntroduceDialogFragment {

      // periodName may be null here; parseIntent turns a null or absent name back into an empty
      // string.
      val bundle = Bundle()
      bundle.putString(periodNameKey, periodName)
      bundle.putInt(maxOnLineKey, maxOnLine)
      bundle.putString(introductionKey, introduction)
      bundle.putParcelableArrayList(teacherListKey, teacherList)
      val fragment = TeacherIntroduceDialogFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
