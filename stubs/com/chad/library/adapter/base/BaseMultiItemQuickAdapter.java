// Stand-in for BaseRecyclerViewAdapterHelper 2.x: BaseMultiItemQuickAdapter (one layout per item
// type, registered with addItemType; the item's MultiItemEntity.getItemType() picks it).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout(int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) layouts = new SparseIntArray();
        layouts.put(type, layoutResId);
    }

    /** Removes the item and, for an expanded IExpandable, its shown sub items. */
    @Override
    public void remove(int position) {
        // The library also takes the removed item out of its parent IExpandable's sub item list.
        // This stub does not, so collapsing and re-expanding the parent brings the item back.
        if (mData == null || position < 0 || position >= mData.size()) return;
        T entity = mData.get(position);
        if (entity instanceof IExpandable && ((IExpandable) entity).isExpanded()) {
            List<?> subs = ((IExpandable) entity).getSubItems();
            if (subs != null) {
                for (Object sub : subs) {
                    int index = mData.indexOf(sub);
                    if (index >= 0) mData.remove(index);
                }
            }
            mData.remove(entity);
            notifyDataSetChanged();
            return;
        }
        super.remove(position);
    }
}
