/*
 * Wraps another PagerAdapter so that a ViewPager can scroll endlessly. It reports two extra pages:
 * a copy of the last real page before the first, and a copy of the first after the last. Each
 * virtual position maps back to a real one, and lifecycle calls are forwarded with translated
 * positions unless the wrapped adapter is a fragment adapter. With boundary caching on, pages at
 * the first and last real virtual positions are kept rather than destroyed and are returned when
 * that same position is instantiated again. Change notices from the wrapped adapter are relayed
 * and clear this cache.
 */
package com.nortevio.loop.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter wrappedAdapter;
    /**
     * Keyed by virtual position; holds pages whose destroy was deferred.
     */
    private SparseArray<CachedItem> cachedItems = new SparseArray<>();
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.wrappedAdapter = adapter;
        // Relaying through this adapter's notifyDataSetChanged makes the ViewPager re-read the
        // counts and clears the boundary cache.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                LoopPagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    private int getItemOffset() {
        return 1;
    }

    private int getLastIndex() {
        // Virtual index of the last real page; with 3 real pages that is 1 + 3 - 1 = 3.
        return getItemOffset() + getRealCount() - 1;
    }


    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public int getCount() {
        // No real pages gives 0 rather than two empty boundary pages; 3 real pages give 5 virtual
        // ones.
        return wrappedAdapter.getCount() == 0 ? 0 : wrappedAdapter.getCount() + 2;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CachedItem cachedItem;
        int newPosition = position;
        // FragmentPagerAdapter and FragmentStatePagerAdapter receive virtual positions unchanged.
        // All other adapters receive real ones.
        if (!(wrappedAdapter instanceof FragmentPagerAdapter) && !(wrappedAdapter instanceof FragmentStatePagerAdapter)) {
            newPosition = toRealPosition(position);
        }
        // Lookup is by virtual position, so a page cached at virtual 1 is reused only for virtual
        // 1, never for its twin at the last virtual index; removal hands it out once.
        if (boundaryCaching) {
            cachedItem = cachedItems.get(position);

            if (cachedItem != null) {
                cachedItems.remove(position);
                return cachedItem.object;
            }
        }
        return wrappedAdapter.instantiateItem(container, newPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int offset = getItemOffset();
        int lastPosition = getLastIndex();
        int newPosition = position;
        if (!(wrappedAdapter instanceof FragmentPagerAdapter) && !(wrappedAdapter instanceof FragmentStatePagerAdapter)) {
            newPosition = toRealPosition(position);
        }
        // Only virtual 1 and getLastIndex() are deferred; the outer copies at 0 and getCount()-1
        // are always destroyed through the wrapped adapter.
        if (boundaryCaching && (position == offset || position == lastPosition)) {
            cachedItems.put(position, new CachedItem(container, newPosition, object));
        } else {
            wrappedAdapter.destroyItem(container, newPosition, object);
        }
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        wrappedAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The virtual position is passed through untranslated, unlike in instantiateItem and
        // destroyItem.
        wrappedAdapter.setPrimaryItem(container, position, object);
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        //虚拟的第一项的上一项，实际为真实list的最后一项
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0)
            realPosition += realCount;
        return realPosition;
    }

    public int toVirtualPosition(int realPosition) {
        // Inverse of toRealPosition for real indices 0 to count-1; no wrapping is applied.
        return realPosition + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return wrappedAdapter.getItemPosition(object);

    }

    @Override
    public void notifyDataSetChanged() {
        // Deferred pages are discarded without a destroyItem call to the wrapped adapter before
        // the ViewPager is notified.
        cachedItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }


    /**
     * Record of a deferred destroy: the container, the translated position and the page object.
     */
    static class CachedItem {
        ViewGroup container;
        int position;
        Object object;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }
}
