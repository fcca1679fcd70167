/*
 * Holds an item view for either a RecyclerView or an adapter getView, and caches its child views
 * by id in a SparseArray so that each id is searched for only once. The adapter path goes through
 * get(), which inflates a new view and tags it with its holder, or reads the holder back from a
 * recycled view's tag and updates its position. The chained setters all go through getView, so
 * they share that cache.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * 保存布局中view对象
     */
    private SparseArray<View> views;
    private Context context;
    private View convertView;
    /**
     * Set by get() and setPosition. The bind path leaves it at 0.
     */
    private int position;

    /**
     * 创建viewholder,用于itemView
     */
    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * Used by HeaderFooterAdapter to wrap a header or footer View that already exists, with no
     * inflation.
     */
    public static CommonViewHolder bind(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    /**
     * 创建viewholder
     *
     * @param context  上下文, holder内部保存了context的引用
     * @param lastView 可复用的旧的convertView, 一般从adapter对应的getView()方法传入
     * @param parent   父容器, 仅在新建convertView时有用
     * @param layout   布局资源id, 仅在新建convertView时有用
     * @param position item在列表中的位置
     */
    public static CommonViewHolder get(Context context, View lastView, ViewGroup parent, int layout, int position) {

        // With no view to recycle, the layout is inflated into parent without attaching it, and
        // the new holder tags the view with itself.
        if (lastView == null) {
            View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
            CommonViewHolder vHolder = new CommonViewHolder(context, itemView, parent, position);
            vHolder.layoutId = layout;
            return vHolder;
        }

        // A recycled view must have been built by the four-argument constructor. Otherwise the tag
        // is null and setting position throws a NullPointerException.
        CommonViewHolder vHolder = (CommonViewHolder) lastView.getTag();
        vHolder.position = position;
        return vHolder;
    }

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        this.position = position;
        this.views = new SparseArray<>();
        // This tag is what lets get() find the holder again from a recycled convertView.
        this.convertView.setTag(this);
    }

    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setText2(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor2(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean value) {
        View view = getView(viewId);
        // false uses GONE, not INVISIBLE, so the view also gives up its space in the layout.
        view.setVisibility(value ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    private int layoutId;

    /**
     * 通过id获取对应的View对象, 没有自动创建
     *
     * @param viewId 子view的id
     * @param <T>    子view的范型
     * @return 返回子view对象
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not in the layout stores null, so the next call searches again, and
            // setters given that id throw a NullPointerException.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
