/*
 * Contract for handing a runtime-created view and its dynamic skin attributes over for
 * registration.
 */
package com.sina.ggt.skin.listener;

import android.view.View;

import com.sina.ggt.skin.attrs.DynamicAttr;

import java.util.List;

/**
 * 动态控件设置接口
 */
public interface IDynamicNewView {

    void dynamicAddView(View view, List<DynamicAttr> attrs);
}
