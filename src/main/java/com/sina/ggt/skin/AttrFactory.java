/*
 * Registry of skinnable view attributes, each keyed by XML attribute name and mapped to a
 * prototype SkinAttr. isSupportedAttr tells whether a name is registered. get clones the prototype
 * and fills in the referenced resource's id, entry name and type name. addSupportAttr registers or
 * replaces entries at run time. The registry is static and shared by all callers.
 */
package com.sina.ggt.skin;

import com.sina.ggt.skin.attrs.BackgroundAttr;
import com.sina.ggt.skin.attrs.DividerAttr;
import com.sina.ggt.skin.attrs.DrawableBottomAttr;
import com.sina.ggt.skin.attrs.DrawableLeftAttr;
import com.sina.ggt.skin.attrs.DrawableRightAttr;
import com.sina.ggt.skin.attrs.DrawableTopAttr;
import com.sina.ggt.skin.attrs.ListSelectorAttr;
import com.sina.ggt.skin.attrs.ProgressDrawableAttr;
import com.sina.ggt.skin.attrs.SkinAttr;
import com.sina.ggt.skin.attrs.SrcAttr;
import com.sina.ggt.skin.attrs.TextColorAttr;
import com.sina.ggt.skin.attrs.TextColorHintAttr;
import com.sina.ggt.skin.util.LogUtil;

import java.util.HashMap;

/**
 * 创建对应属性的项目
 */
public class AttrFactory {

    private static final String TAG = "AttrFactory";

    private static final String BACKGROUND = "background";

    private static final String TEXT_COLOR = "textColor";

    private static final String LIST_SELECTOR = "listSelector";

    private static final String DIVIDER = "divider";

    private static final String SRC = "src";

    private static final String DRAWABLE_TOP = "drawableTop";

    private static final String DRAWABLE_BOTTOM = "drawableBottom";

    private static final String DRAWABLE_RIGHT = "drawableRight";

    private static final String DRAWABLE_LEFT = "drawableLeft";

    private static final String TEXT_COLOR_HINT = "textColorHint";

    private static final String PROGRESS_DRAWABLE = "progressDrawable";

    // 可换肤属性初始化
    private static HashMap<String, SkinAttr> supportAttrs = new HashMap<>();

    static {
        // Eleven built-in entries whose keys match the attribute names read from layouts; for
        // example, "textColor" maps to TextColorAttr.
        supportAttrs.put(BACKGROUND, new BackgroundAttr());
        supportAttrs.put(TEXT_COLOR, new TextColorAttr());
        supportAttrs.put(LIST_SELECTOR, new ListSelectorAttr());
        supportAttrs.put(DIVIDER, new DividerAttr());
        supportAttrs.put(SRC, new SrcAttr());
        supportAttrs.put(DRAWABLE_TOP, new DrawableTopAttr());
        supportAttrs.put(DRAWABLE_BOTTOM, new DrawableBottomAttr());
        supportAttrs.put(DRAWABLE_RIGHT, new DrawableRightAttr());
        supportAttrs.put(DRAWABLE_LEFT, new DrawableLeftAttr());
        supportAttrs.put(TEXT_COLOR_HINT, new TextColorHintAttr());
        supportAttrs.put(PROGRESS_DRAWABLE, new ProgressDrawableAttr());
    }

    public static SkinAttr get(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        // Unregistered names return null, and the inflater factory drops such results.
        if (!supportAttrs.containsKey(attrName)) {
            return null;
        }

        // The prototype is cloned so each view gets its own instance holding its own resource
        // reference. Filling the shared prototype instead would leave every view pointing at the
        // last resource set.
        SkinAttr mSkinAttr = supportAttrs.get(attrName).clone();
        mSkinAttr.attrName = attrName;
        mSkinAttr.attrValueRefId = attrValueRefId;
        mSkinAttr.attrValueRefName = attrValueRefName;
        mSkinAttr.attrValueTypeName = typeName;
        return mSkinAttr;
    }

    /**
     * 判断属性是否可以换肤
     *
     * @param attrName 属性名
     */
    public static boolean isSupportedAttr(String attrName) {
        return supportAttrs.containsKey(attrName);
    }

    /**
     * 自定义添加换肤属性
     */
    public static void addSupportAttr(String attrName, SkinAttr attr) {
        if (attr == null) {
            LogUtil.e(TAG, "not support add a null attr!");
            return;
        }
        // An existing entry with the same name is replaced, so later get calls clone the new
        // prototype.
        supportAttrs.put(attrName, attr);
    }

}
