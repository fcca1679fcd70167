/*
 * View callback that receives the loaded icon list, which may be null.
 */
package com.soltetec.newstar.module.home.menu

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.IconData

interface MenuView : BaseView {
    fun showMenus(list: List<IconData>?)
}
