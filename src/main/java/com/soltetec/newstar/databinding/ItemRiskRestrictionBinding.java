/*
 * Binds the item_risk_restriction layout, whose root is a NewHorizontalScrollView, to typed fields
 * for its count, rate, time and type text views. inflate creates the layout and passes its root to
 * bind. bind casts the root, looks up the four children in that order and throws, naming the first
 * one not found. getRoot and scrollView both refer to the same root view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemRiskRestrictionBinding implements ViewBinding {
    public final GeneralNumberTextView count;
    public final GeneralNumberTextView rate;
    private final NewHorizontalScrollView root;
    public final NewHorizontalScrollView scrollView;
    public final GeneralNumberTextView time;
    public final GeneralNumberTextView type;

    private ItemRiskRestrictionBinding(NewHorizontalScrollView root2, NewHorizontalScrollView scrollView2, GeneralNumberTextView count2, GeneralNumberTextView rate2, GeneralNumberTextView time2, GeneralNumberTextView type2) {
        this.root = root2;
        this.scrollView = scrollView2;
        this.count = count2;
        this.rate = rate2;
        this.time = time2;
        this.type = type2;
    }

    @Override
    public NewHorizontalScrollView getRoot() {
        return this.root;
    }

    public static ItemRiskRestrictionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false gives the root layout params from the parent while
     * the inflater still returns the root. Attaching happens afterwards, so a true attachToParent
     * needs a non-null parent.
     */
    public static ItemRiskRestrictionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_risk_restriction, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemRiskRestrictionBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even if every child exists.
        NewHorizontalScrollView scrollView2 = (NewHorizontalScrollView) rootView;
        // id records the view currently being looked up, so the exception at the end can name it.
        int id = R.id.tv_count;
        GeneralNumberTextView count2 = rootView.findViewById(R.id.tv_count);
        if (count2 != null) {
            id = R.id.tv_rate;
            GeneralNumberTextView rate2 = rootView.findViewById(R.id.tv_rate);
            if (rate2 != null) {
                id = com.soltetec.uranus.R.id.tv_time;
                GeneralNumberTextView time2 = rootView.findViewById(com.soltetec.uranus.R.id.tv_time);
                if (time2 != null) {
                    id = R.id.tv_type;
                    GeneralNumberTextView type2 = rootView.findViewById(R.id.tv_type);
                    if (type2 != null) {
                        // rootView is cast a second time here, and both arguments are the same
                        // object as scrollView2.
                        return new ItemRiskRestrictionBinding((NewHorizontalScrollView) rootView, scrollView2, count2, rate2, time2, type2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
