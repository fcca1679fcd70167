/*
 * Parcelable article category holding an id, name, alias, parent type, the user's level and a list
 * of user levels. parentType and alias decide whether an item may open a detail page and whether
 * the list needs login. Fields are written to and read from a Parcel in one fixed order.
 */
package com.soltetec.newstar.module.contact;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltetec.newstar.module.MessageListAdapter;
import com.soltetec.newstar.provider.data.INoproguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分类
 */

public class MessageTab implements Parcelable, INoproguard {
    /**
     * Values compared against parentType.
     */
    public static final String TYPE_ORDINARY = "ORDINARY"; // 普通文章
    public static final String TYPE_EXPRESS = "EXPRESS"; // 快讯
    public static final String TYPE_VIDEO = "VIDEO"; // 视频

    //分类参数
    public static final String ALISA_SELF_SELECT = "SELF_SELECT_ARTICLE"; //自选文章分类参数
    public static final String ALIAS_EXPRESS_ARTICLE = "EXPRESS_ARTICLE"; //快讯文章分类参数

    public static final Creator<MessageTab> CREATOR = new Creator<MessageTab>() {
        @Override
        public MessageTab createFromParcel(Parcel in) {
            return new MessageTab(in);
        }

        @Override
        public MessageTab[] newArray(int size) {
            return new MessageTab[size];
        }
    };

    public int id;
    public String name;
    public String alias;
    public String parentType;
    public String selfLevel = "VISITOR";
    public List<String> userLevels = new ArrayList<>();

    public MessageTab() {
    }

    /**
     * Identifies a tab by parentType and alias only, with id -1 and no name.
     */
    public MessageTab(String parentType, String alias) {
        this.id = -1;
        this.name = null;
        this.parentType = parentType;
        this.alias = alias;
    }

    public MessageTab(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, name, alias, parentType, selfLevel and userLevels in exactly the order
     * writeToParcel writes them. Changing one order without the other corrupts restored tabs.
     */
    protected MessageTab(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.alias = in.readString();
        this.parentType = in.readString();
        this.selfLevel = in.readString();
        this.userLevels = in.createStringArrayList();
    }

    /**
     * 内容是否可以跳转详情页面
     */
    public boolean canGotoDetail() {
        // True for any parentType other than EXPRESS and VIDEO, including null.
        return !TYPE_EXPRESS.equals(parentType)
                && !TYPE_VIDEO.equals(parentType);
    }

    /**
     * 分类列表的内容是否需要登录
     */
    public boolean needLogin() {

        // Only the EXPRESS parent type or the self-select alias requires login; the express
        // article alias alone does not.
        return TYPE_EXPRESS.equals(parentType)
                || ALISA_SELF_SELECT.equals(alias);


    }

    /**
     * Always returns null here, so callers must handle a missing adapter.
     */
    @Nullable
    public MessageListAdapter createListAdapter(Fragment fragment) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(alias);
        parcel.writeString(parentType);
        parcel.writeString(this.selfLevel);
        parcel.writeStringList(this.userLevels);
    }
}
