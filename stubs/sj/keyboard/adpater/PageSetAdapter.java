// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): adpater.PageSetAdapter, all pages of the emoticon sets for the keyboard's pager.
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;

import java.util.ArrayList;
import java.util.List;

public class PageSetAdapter extends PagerAdapter {
    private final List<EmoticonPageSetEntity<?>> mPageSetEntityList = new ArrayList<>();

    public List<EmoticonPageSetEntity<?>> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(EmoticonPageSetEntity<?> pageSetEntity) {
        if (pageSetEntity == null) return;
        mPageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    private EmoticonPageEntity<?> page(int position) {
        for (EmoticonPageSetEntity<?> set : mPageSetEntityList) {
            if (position < set.getPageCount()) return set.getPageEntityList().get(position);
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (EmoticonPageSetEntity<?> set : mPageSetEntityList) count += set.getPageCount();
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = page(position).instantiateItem(container, position);
        if (view == null) return null;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
