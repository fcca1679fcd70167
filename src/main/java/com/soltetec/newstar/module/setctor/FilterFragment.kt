/*
 * Shows a bottom-anchored dialog that lists tag strings with checkboxes and reports the chosen
 * subset. The companion show() opens at most one instance per FragmentManager and passes the tag
 * array and any preselected set through the arguments bundle. onViewCreated copies that selection
 * into a private set and binds one checkbox row per tag; each toggle adds or removes its tag.
 * Confirm posts the set in a CodeSetHolder on the default EventBus and closes the dialog, while
 * cancel closes it without posting.
 */
package com.soltetec.newstar.module.setctor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.setctor.data.CodeSetHolder
import java.util.HashSet
import org.greenrobot.eventbus.EventBus

/**
 * Description:板块相关职能标签点击
 */
class FilterFragment : DialogFragment() {

    //自身集合
    private var selectedTags: HashSet<String>? = HashSet()
    private var adapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    private var tags: Array<String>? = null
    /**
     * Returns the same set the checkboxes change, not a snapshot, so its contents shift while the
     * dialog is open.
     */
    fun getSelectedTags(): HashSet<String>? {
        return selectedTags
    }

    override fun getTheme(): Int {
        return R.style.LoginDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sector_filter, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        tags = arguments!!.getStringArray(TAGS_KEY)
        // Wraps the incoming set in a new HashSet so toggles never change the caller's set; when
        // show() was given null, the current empty set is copied instead.
        selectedTags = HashSet((arguments!!.getSerializable(FILTER_TAGS_KEY) ?: selectedTags) as HashSet<String>)
        if (selectedTags == null) {
            selectedTags = HashSet()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sector_filter) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                helper.setText(R.id.tv_tag_name, item)
                val checkBox = helper.getView<CheckBox>(R.id.check_box)
                // The tag is set before isChecked below because a recycled row still carries its
                // previous listener; that listener reads this tag, so it only re-applies the new
                // item's existing membership instead of altering another tag.
                checkBox.tag = item
                helper.getView<CheckBox>(R.id.check_box).isChecked = if (selectedTags != null) selectedTags!!.contains(item) else false
                // Each bind installs a fresh listener, replacing the one left from the row's
                // earlier item.
                helper.getView<CheckBox>(R.id.check_box).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
                        if (checked) {
                            selectedTags!!.add(buttonView.tag as String)
                        } else {
                            selectedTags!!.remove(buttonView.tag)
                        }
                    }

                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.setNewData(listOf(*tags!!))
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closes without posting; toggles made so far only touched this dialog's own copy.
                dismissAllowingStateLoss()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Posts the set the checkboxes changed, so an empty selection still arrives as an
                // empty set.
                EventBus.getDefault().post(CodeSetHolder(selectedTags))
                dismissAllowingStateLoss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Pins the window to the screen bottom at full width; this runs in onStart because the
            // dialog window exists by then.
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        @JvmField
        val TAGS_KEY = "key_tags"
        private val FILTER_TAGS_KEY = "key_filter_tags"
        /**
         * Exposes the private arguments key under which the preselected set is stored.
         */
        fun getFilterTagsKey() = FILTER_TAGS_KEY

        /**
         * 判断activity中是否存在FilterFragment，不存在时显示
         *
         * @param fm          fragmentManager
         * @param tags        标签
         * @param otherGroups 已选中的标签
         */
        @SuppressLint("CommitTransaction")
        fun show(fm: FragmentManager, tags: Array<String>, otherGroups: HashSet<String>?) {
            // Looks up by the class's simple name; if an instance is already attached, nothing
            // happens and the new tags and selection are ignored.
            var fragment = fm.findFragmentByTag(FilterFragment::class.java.simpleName) as FilterFragment?
            if (fragment == null) {
                fragment = FilterFragment()
                val bundle = Bundle()
                bundle.putStringArray(TAGS_KEY, tags)
                bundle.putSerializable(getFilterTagsKey(), otherGroups)
                fragment.setArguments(bundle)
                fragment.show(fm, FilterFragment::class.java.simpleName)
            }
        }

    }
}
