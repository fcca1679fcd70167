/*
 * Turns the fragment_dragon_horizontal_list layout into one object whose root is a
 * ProgressContent, holding eight child views plus the root again under the name content. The
 * inflate overloads inflate detached, attach to the parent only on request, and pass the root to
 * bind. bind checks each required id in order and throws a NullPointerException naming the first
 * one absent; otherwise it builds the object through the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.YNestedScrollView;

public final class FragmentDragonHorizontalListBinding implements ViewBinding {

    private final ProgressContent rootView;

    /**
     * Refers to the same object as rootView: bind casts the layout root into this field, and there
     * is no separate lookup for it.
     */
    public final ProgressContent content;

    public final YNestedScrollView nsv;

    public final RelativeLayout rlContent;

    public final RelativeLayout rlCreateCard;

    public final RelativeLayout rlIndicator;

    public final TextView tvIndicatorPost;

    public final TextView tvIndicatorPre;

    public final TextView tvTip;

    public final ViewPager2 vpGroup;

    private FragmentDragonHorizontalListBinding(ProgressContent rootView,
            ProgressContent content, YNestedScrollView nsv,
            RelativeLayout rlContent, RelativeLayout rlCreateCard,
            RelativeLayout rlIndicator, TextView tvIndicatorPost,
            TextView tvIndicatorPre, TextView tvTip,
            ViewPager2 vpGroup) {
        this.rootView = rootView;
        this.content = content;
        this.nsv = nsv;
        this.rlContent = rlContent;
        this.rlCreateCard = rlCreateCard;
        this.rlIndicator = rlIndicator;
        this.tvIndicatorPost = tvIndicatorPost;
        this.tvIndicatorPre = tvIndicatorPre;
        this.tvTip = tvTip;
        this.vpGroup = vpGroup;
    }

    @Override
    public ProgressContent getRoot() {
        return rootView;
    }

    public static FragmentDragonHorizontalListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDragonHorizontalListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, not parent, which is what bind
        // needs; the addView below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dragon_horizontal_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ProgressContent whose tree holds all eight ids below; only
     * those ids are checked, so extra children are ignored.
     */
    public static FragmentDragonHorizontalListBinding bind(View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            id = R.id.nsv;
            YNestedScrollView nsv = rootView.findViewById(id);
            if (nsv == null) {
                break missingId;
            }

            // The cast happens after the nsv check. A root of another type that also lacks nsv
            // therefore ends in the missing-id NullPointerException, while one that has nsv fails
            // here with a ClassCastException.
            ProgressContent content = (ProgressContent) rootView;

            id = R.id.rl_content;
            RelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_create_card;
            RelativeLayout rlCreateCard = rootView.findViewById(id);
            if (rlCreateCard == null) {
                break missingId;
            }

            id = R.id.rl_indicator;
            RelativeLayout rlIndicator = rootView.findViewById(id);
            if (rlIndicator == null) {
                break missingId;
            }

            id = R.id.tv_indicator_post;
            TextView tvIndicatorPost = rootView.findViewById(id);
            if (tvIndicatorPost == null) {
                break missingId;
            }

            id = R.id.tv_indicator_pre;
            TextView tvIndicatorPre = rootView.findViewById(id);
            if (tvIndicatorPre == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.vp_group;
            ViewPager2 vpGroup = rootView.findViewById(id);
            if (vpGroup == null) {
                break missingId;
            }

            // rootView and content are the same instance, passed twice to fill both fields.
            return new FragmentDragonHorizontalListBinding((ProgressContent) rootView, content, nsv,
                    rlContent, rlCreateCard, rlIndicator, tvIndicatorPost, tvIndicatorPre, tvTip,
                    vpGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
