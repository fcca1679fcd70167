/*
 * Gathers the id-bearing descendants of a view group, returning an empty list for a null or
 * non-group parent; the root itself is never included.
 */
package com.soltetec.newstar.support.widget.sticky.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtils {

    //广度优先收集带 id 的子View
    public static List<View> collectChildViews(View parent) {
        List<View> result = new ArrayList<>();
        if (parent == null) return result;
        if (!(parent instanceof ViewGroup)) return result;
        ViewGroup p = (ViewGroup) parent;
        LinkedList<ViewGroup> dataSource = new LinkedList<>();
        dataSource.add(p);
        while (!dataSource.isEmpty()) {
            ViewGroup el = dataSource.removeFirst();
            for (int i = 0; i < el.getChildCount(); i++) {
                View child = el.getChildAt(i);
                if (child instanceof ViewGroup) {
                    // A group is queued even without an id, so its id-bearing descendants are
                    // still collected, with each depth finished before the next.
                    dataSource.addLast((ViewGroup) el.getChildAt(i));
                }
                if (child.getId() != View.NO_ID) {
                    result.add(child);
                }
            }
        }
        return result;
    }
}
