/*
 * Wraps the views of the ma_setting_activity layout so callers reach them through typed final
 * fields instead of repeated lookups. A binding comes either from inflate, which inflates the
 * layout and hands the result to bind, or from bind directly on an already inflated view. bind
 * checks thirteen child views in a fixed order and stops at the first one that is absent, throwing
 * with its resource name. Only when all thirteen are found does bind build the instance. Every
 * field is set once in the constructor and never reassigned, so the binding keeps the same view
 * objects for its whole life.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.ma.MaSettingView;

/**
 * Each public field is one view of the layout, looked up by id once in bind; rootView stays
 * private and is exposed only through getRoot.
 */
public final class MaSettingActivityBinding implements ViewBinding {

    /**
     * The five MaSettingView fields take the views with ids average_one to average_five; each
     * field name matches its id suffix, not its position in the constructor.
     */
    @NonNull
    public final MaSettingView averageFive;

    @NonNull
    public final MaSettingView averageFour;

    @NonNull
    public final MaSettingView averageOne;

    @NonNull
    public final MaSettingView averageThree;

    @NonNull
    public final MaSettingView averageTwo;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final MediumBoldTextView indexName;

    @NonNull
    public final MediumBoldTextView indexVoid;

    @NonNull
    public final RelativeLayout rlTitle;

    /**
     * The view passed to bind, cast to ConstraintLayout; every other field's view was found by
     * searching it, and getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvDefault;

    @NonNull
    public final AppCompatTextView tvIntro;

    @NonNull
    public final AppCompatTextView tvShowHide;

    @NonNull
    public final View viewLine;

    /**
     * Parameters follow the alphabetical order of the field names (averageFive, averageFour,
     * averageOne, averageThree, averageTwo, then the rest), so the five MaSettingView arguments
     * are not in numeric order; since all five share one type, passing them in another order would
     * silently swap which view each field holds.
     */
    private MaSettingActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaSettingView maSettingView, @NonNull MaSettingView maSettingView2, @NonNull MaSettingView maSettingView3, @NonNull MaSettingView maSettingView4, @NonNull MaSettingView maSettingView5, @NonNull AppCompatImageView appCompatImageView, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull MediumBoldTextView mediumBoldTextView2, @NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull View view) {
        this.rootView = constraintLayout;
        this.averageFive = maSettingView;
        this.averageFour = maSettingView2;
        this.averageOne = maSettingView3;
        this.averageThree = maSettingView4;
        this.averageTwo = maSettingView5;
        this.imgBack = appCompatImageView;
        this.indexName = mediumBoldTextView;
        this.indexVoid = mediumBoldTextView2;
        this.rlTitle = relativeLayout;
        this.tvDefault = appCompatTextView;
        this.tvIntro = appCompatTextView2;
        this.tvShowHide = appCompatTextView3;
        this.viewLine = view;
    }

    @NonNull
    public static MaSettingActivityBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so when a lookup returns null the
        // exception at the end names that id; for example, if average_five is found but
        // average_four is not, i is R.id.average_four when control falls out of the nested ifs.
        int i = R.id.average_five;
        // findViewById checks the view itself and then its descendants and returns null when no
        // view has the id; a view with the id but an incompatible type fails the assignment with a
        // ClassCastException instead.
        MaSettingView self = view.findViewById(R.id.average_five);
        if (self != null) {
            i = R.id.average_four;
            MaSettingView self2 = view.findViewById(R.id.average_four);
            if (self2 != null) {
                i = R.id.average_one;
                MaSettingView self3 = view.findViewById(R.id.average_one);
                if (self3 != null) {
                    i = R.id.average_three;
                    MaSettingView self4 = view.findViewById(R.id.average_three);
                    if (self4 != null) {
                        i = R.id.average_two;
                        MaSettingView self5 = view.findViewById(R.id.average_two);
                        if (self5 != null) {
                            // This id comes from com.soltetec.uranus.R, not this package's R.
                            // findViewById compares the integer, so it must equal the id the
                            // layout assigns.
                            i = com.soltetec.uranus.R.id.img_back;
                            AppCompatImageView appCompatImageView = view.findViewById(com.soltetec.uranus.R.id.img_back);
                            if (appCompatImageView != null) {
                                i = R.id.index_name;
                                MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.index_name);
                                if (mediumBoldTextView != null) {
                                    i = R.id.index_void;
                                    MediumBoldTextView mediumBoldTextView2 = view.findViewById(R.id.index_void);
                                    if (mediumBoldTextView2 != null) {
                                        i = R.id.rl_title;
                                        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
                                        if (relativeLayout != null) {
                                            i = R.id.tv_default;
                                            AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_default);
                                            if (appCompatTextView != null) {
                                                i = com.soltetec.uranus.R.id.tv_intro;
                                                AppCompatTextView appCompatTextView2 = view.findViewById(com.soltetec.uranus.R.id.tv_intro);
                                                if (appCompatTextView2 != null) {
                                                    i = R.id.tv_show_hide;
                                                    AppCompatTextView appCompatTextView3 = view.findViewById(R.id.tv_show_hide);
                                                    if (appCompatTextView3 != null) {
                                                        i = R.id.view_line;
                                                        View findViewById = view.findViewById(R.id.view_line);
                                                        if (findViewById != null) {
                                                            // Reached only when all thirteen lookups succeeded;
                                                            // the root is cast to ConstraintLayout here, so a
                                                            // layout with another root type throws
                                                            // ClassCastException at this point rather than the
                                                            // missing-view error.
                                                            return new MaSettingActivityBinding((ConstraintLayout) view, self, self2, self3, self4, self5, appCompatImageView, mediumBoldTextView, mediumBoldTextView2, relativeLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, findViewById);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns i into its package:type/entry form, so the message names the first
        // missing view; the exception type is NullPointerException even though nothing was
        // dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MaSettingActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the result is detached and the root's layout_ attributes are
        // not resolved against any parent; the caller must add getRoot() to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, the same one a caller of inflate should place in its
        // hierarchy.
        return this.rootView;
    }

    @NonNull
    public static MaSettingActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while attachToRoot is false lets the inflater build layout params for
        // that parent without adding the view; adding is done separately below.
        View inflate = layoutInflater.inflate(R.layout.ma_setting_activity, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing view throws after the inflated view was already
        // added to viewGroup.
        return bind(inflate);
    }
}
