/*
 * A fragment that shows the home page's top icon menu in a grid of at most five columns. initViews
 * fills five placeholder icons, so the grid has cells before any data arrives. loadData and
 * onPageShown ask MenuPresenter to load, and the presenter replies through showMenus. showMenus
 * hides the container for a null or empty list; otherwise it shows up to five icons, and in both
 * cases it reports visibility through a listener that must be set beforehand. Each click navigates
 * through IconNavigator and tracks the 1-based rank.
 */
package com.soltetec.newstar.module.home.menu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.base.repository.EmptyIconFactory
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.provider.framework.BaseMvpFragment
import com.soltetec.newstar.support.utils.IconNavigator
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.sensorsdata.SensorsDataHelper

class HomeMenuDelegate(private val activity: FragmentActivity) : BaseMvpFragment<MenuPresenter>(), MenuView {
    private lateinit var adapter: HeadMenuAdapter

    /**
     * Value returned by isMenuVisible, set only in showMenus: true for an empty list, false
     * otherwise.
     */
    private var menuVisible = false

    override fun showMenus(list: List<IconData>?) {
        if (list.isNullOrEmpty()) {
            val llContainer = contentView!!.findViewById<ConstraintLayout>(R.id.ll_container)
            llContainer.visibility = View.GONE
            // onVisibleListener is lateinit, so showMenus throws if setOnViewVisibleListener has
            // not been called.
            onVisibleListener(false)
            menuVisible = true
        } else {
            onVisibleListener(true)
            menuVisible = false
            val llContainer = contentView!!.findViewById<ConstraintLayout>(R.id.ll_container)
            llContainer.visibility = View.VISIBLE
            // Column count follows the list: eight icons give five columns showing the first five,
            // three icons give three columns.
            if (list.size >= 5) {
                contentView!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(activity, 5)
                adapter.setNewData(list.subList(0, 5))
            } else if (list.isNotEmpty()) {
                contentView!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(activity, list.size)
                adapter.setNewData(list)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.delegate_home_menu

    override fun createPresenter(): MenuPresenter {
        val model = MenuRepository(HttpApiFactory.getMenuApi())
        return MenuPresenter(AppSchedulers(), model, this)
    }

    /**
     * Each call asks for a load; the presenter answers from the cache when it has menus.
     */
    fun onPageShown() {
        presenter?.loadMenus()
    }

    override fun loadData() {
        onPageShown()
    }

    /**
     * The menus hold no timer or stream, so nothing is stopped while the page is hidden.
     */
    fun onPageHidden() {
    }

    override fun initViews() {
        adapter = HeadMenuAdapter()
        adapter.setNewData(defaultIcons())
        // The rank is 1-based, so the third cell reports "3".
        adapter.setOnItemClickListener { _adapter, _, position ->
            val iconData = _adapter.data[position] as IconData
            openIconLink(iconData)
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_icon")
                .withParam("position", "main_top")
                .withParam("rank", (position + 1).toString())
                .withParam("title", iconData.name)
                .track()
        }
        // Five columns match the five placeholder icons set above.
        contentView!!.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(activity, 5)
        }
        contentView!!.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    /**
     * 生成默认的应用列表
     */
    private fun defaultIcons(): List<IconData> {
        return EmptyIconFactory.createEmptyIcons(5)
    }

    /**
     * 打开图标链接
     */
    private fun openIconLink(iconData: IconData) {
        IconNavigator.handleIconClick(activity, iconData, loginSource = "main_top", navSource = "main_icon")
    }

    /**
     * Receives true or false from showMenus; it must be set before any menus arrive.
     */
    private lateinit var onVisibleListener: (Boolean) -> Unit

    fun setOnViewVisibleListener(onViewVisibleListener: (Boolean) -> Unit) {
        this.onVisibleListener = onViewVisibleListener
    }

    fun isMenuVisible(): Boolean = menuVisible

    companion object
}
