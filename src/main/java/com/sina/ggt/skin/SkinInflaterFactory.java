/*
 * LayoutInflater factory that records which views can be reskinned. For views marked with the skin
 * namespace "enable" attribute, it creates the view itself, collects the view's skinnable
 * attributes into a SkinItem and keeps that item. All other views return null so normal inflation
 * proceeds. applySkin later replays every stored item, and the dynamicAddSkinEnableView methods
 * add items for views built in code.
 */
package com.sina.ggt.skin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sina.ggt.skin.attrs.DynamicAttr;
import com.sina.ggt.skin.attrs.SkinAttr;
import com.sina.ggt.skin.util.ListUtil;
import com.sina.ggt.skin.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建SkinItem，皮肤化体现在布局文件的写法上
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {

    /**
     * Grows with each skin-enabled view. Entries hold their views only weakly and are removed only
     * by clean.
     */
    private List<SkinItem> mSkinItems = new ArrayList<>();

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // 首先判断是否使用换肤,减少遍历属性
        boolean isSkinEnable = attrs.getAttributeBooleanValue(SkinConfig.NAMESPACE, SkinConfig.ATTR_SKIN_ENABLE, false);
        // The default is false, so only views with the attribute set to true are handled here.
        if (!isSkinEnable) {
            return null;
        }

        // 创建系统基础控件,如果后续支持自定义属性的情况，需要进行反射创建view return null时,默认进入系统创建流程
        View view = createView(context, name, attrs);
        // A null view means creation failed, so framework inflation takes over and the view's
        // attributes are not recorded.
        if (view == null) {
            return null;
        }

        // 获取可换肤属性
        parseSkinAttr(context, attrs, view);
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /**
     * 创建控件，无包名时依次尝试 android.view、android.widget、android.webkit
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            // A name without a dot is a framework class. "View" is tried in android.view. first,
            // while other names start at android.widget. and then android.webkit.; for example,
            // "TextView" resolves to android.widget.TextView.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = createViewWithPrefix(context, name, "android.view.", attrs);
                }
                if (null == view) {
                    view = createViewWithPrefix(context, name, "android.widget.", attrs);
                }
                if (null == view) {
                    view = createViewWithPrefix(context, name, "android.webkit.", attrs);
                }
            } else {
                // A dotted name is a full class name and is created without a prefix.
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            LogUtil.i("about to create " + name);
        } catch (Exception e) {
            view = null;
            LogUtil.e("error while create 【" + name + "】 : " + e.getMessage());
        }

        return view;
    }

    /**
     * Creates the view with the given package prefix, or returns null if no such class exists there.
     */
    private View createViewWithPrefix(Context context, String name, String prefix, AttributeSet attrs) {
        try {
            return LayoutInflater.from(context).createView(name, prefix, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 解析控件的可换肤属性（包括 style 中的 textColor、background、textColorHint）
     */
    private void parseSkinAttr(Context context, AttributeSet attrs, View view) {
        List<SkinAttr> viewAttrs = new ArrayList<>();

        for (int i = 0, size = attrs.getAttributeCount(); i < size; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            if ("style".equals(attrName)) {
                // Positions in the returned array follow this int array: 0 is textColor, 1 is
                // background and 2 is textColorHint.
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                        new int[]{
                                android.R.attr.textColor,
                                android.R.attr.background,
                                android.R.attr.textColorHint
                        },
                        0, 0);
                // getResourceId returns the -1 default when the value is absent or is not a
                // resource, so that entry is skipped.
                int mTextColorResId = a.getResourceId(0, -1);
                int mBackgroundId = a.getResourceId(1, -1);
                int mTextColorHintId = a.getResourceId(2, -1);
                if (mTextColorResId != -1) {
                    SkinAttr attr = getSkinAttr(context, "textColor", mTextColorResId);
                    if (attr != null) {
                        viewAttrs.add(attr);
                    }
                }

                if (mBackgroundId != -1) {
                    SkinAttr attr = getSkinAttr(context, "background", mBackgroundId);
                    if (attr != null) {
                        viewAttrs.add(attr);
                    }
                }

                if (mTextColorHintId != -1) {
                    SkinAttr attr = getSkinAttr(context, "textColorHint", mTextColorHintId);
                    if (attr != null) {
                        viewAttrs.add(attr);
                    }
                }

                a.recycle();
            } else if (AttrFactory.isSupportedAttr((attrName)) && attrValue.startsWith("@")) {
                try {
                    // An inflated layout reports a resource reference as "@" followed by the
                    // decimal id; for example, "@2131099700" gives id 2131099700. A non-numeric
                    // value throws NumberFormatException, and the attribute is skipped.
                    int id = Integer.parseInt(attrValue.substring(1));
                    // Entry and type names let the skin be matched by name, e.g. entry "text_main"
                    // of type "color". An unknown id throws Resources.NotFoundException and is
                    // skipped.
                    SkinAttr mSkinAttr = AttrFactory.get(attrName, id, context.getResources().getResourceEntryName(id), context.getResources().getResourceTypeName(id));
                    if (mSkinAttr != null) {
                        viewAttrs.add(mSkinAttr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
        if (!ListUtil.isSafeEmpty(viewAttrs)) {
            SkinItem skinItem = new SkinItem();
            // The weak reference lets a destroyed view be collected while its item stays in the
            // list.
            skinItem.view = new WeakReference<>(view);
            skinItem.attrs = viewAttrs;
            mSkinItems.add(skinItem);
            // 若已经为换肤模式，直接换肤
            if (SkinManager.getInstance().isExternalSkin()) {
                skinItem.apply();
            }

        }
    }

    private SkinAttr getSkinAttr(Context context, String attrName, int attrValueId) {
        String attrValueName = context.getResources().getResourceEntryName(attrValueId);
        // Resources whose entry names start with these two prefixes are not recorded, so they keep
        // their normal values when the skin changes.
        if (attrValueName.startsWith("abc_hint_") || attrValueName.startsWith("hint_foreground_material_")) {
            return null;
        }
        SkinAttr attr = AttrFactory.get(attrName, attrValueId, attrValueName, context.getResources().getResourceTypeName(attrValueId));
        return attr;
    }

    /**
     * 皮肤换肤
     */
    public void applySkin() {
        // SkinItem.apply skips items whose view has been collected, so stale entries do nothing
        // here.
        if (ListUtil.isSafeEmpty(mSkinItems)) {
            return;
        }
        for (SkinItem skinItem : mSkinItems) {
            if (skinItem == null) {
                continue;
            }
            skinItem.apply();
        }
    }

    /**
     * 添加自定义属性控制换肤
     */
    public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> dynamicAttrs) {
        List<SkinAttr> viewAttrs = new ArrayList<>();
        SkinItem skinItem = new SkinItem();
        skinItem.view = new WeakReference<>(view);
        for (DynamicAttr pDAttr : dynamicAttrs) {
            int attrValueId = pDAttr.refResId;
            // Every id must exist, otherwise Resources.NotFoundException leaves this method. An
            // unregistered attrName adds a null entry, which SkinItem.apply skips.
            String attrValueName = context.getResources().getResourceEntryName(attrValueId);
            String attrValueTypeName = context.getResources().getResourceTypeName(attrValueId);
            SkinAttr mSkinAttr = AttrFactory.get(pDAttr.attrName, attrValueId, attrValueName, attrValueTypeName);
            viewAttrs.add(mSkinAttr);
        }
        skinItem.attrs = viewAttrs;
        // Unlike parseSkinAttr, the item is not applied now even in external skin mode; it changes
        // only on the next applySkin.
        addSkinView(skinItem);
    }

    /**
     * 添加自定义属性控制换肤
     */
    public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueId) {
        String attrValueName = context.getResources().getResourceEntryName(attrValueId);
        String attrValueTypeName = context.getResources().getResourceTypeName(attrValueId);
        SkinAttr mSkinAttr = AttrFactory.get(attrName, attrValueId, attrValueName, attrValueTypeName);
        dynamicAddSkinEnableView(view, mSkinAttr);
    }

    /**
     * 添加自定义属性控制换肤
     */
    public void dynamicAddSkinEnableView(View view, SkinAttr mSkinAttr) {
        // An unregistered attribute arrives as null here, and then nothing is added.
        if (mSkinAttr != null) {
            SkinItem skinItem = new SkinItem();
            skinItem.view = new WeakReference<>(view);
            List<SkinAttr> viewAttrs = new ArrayList<>();
            viewAttrs.add(mSkinAttr);
            skinItem.attrs = viewAttrs;
            addSkinView(skinItem);
        }
    }

    private void addSkinView(SkinItem skinItem) {
        mSkinItems.add(skinItem);
    }

    public void clean() {
        if (ListUtil.isSafeEmpty(mSkinItems)) {
            return;
        }
        mSkinItems.clear();
    }

}
