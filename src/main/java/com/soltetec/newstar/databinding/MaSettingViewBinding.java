/*
 * Holds the views of the ma_setting_view layout, found once in bind and kept in final fields.
 * inflate inflates that layout and passes it to bind, which looks up five child views in a fixed
 * order, throws naming the first missing one, and otherwise wraps them together with the root. The
 * lookups mix ids from newstar's R and from uranus's R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.util.MediumBoldTextView;
import com.soltetec.newstar.R;

public final class MaSettingViewBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView day;

    @NonNull
    public final AppCompatEditText edInput;

    /**
     * Declared as a plain TextView, so callers get only TextView methods even if the layout uses a
     * subclass.
     */
    @NonNull
    public final TextView maSettingSwitch;

    @NonNull
    public final MediumBoldTextView tvName;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View viewBg;

    private MaSettingViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatEditText appCompatEditText, @NonNull TextView textView, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull View view) {
        this.rootView = constraintLayout;
        this.day = appCompatTextView;
        this.edInput = appCompatEditText;
        this.maSettingSwitch = textView;
        this.tvName = mediumBoldTextView;
        this.viewBg = view;
    }

    @NonNull
    public static MaSettingViewBinding bind(@NonNull View view) {
        // i tracks the id being looked up so that the exception below names it; if day and
        // ed_input are found but ma_setting_switch is not, the message names ma_setting_switch.
        int i = R.id.day;
        AppCompatTextView appCompatTextView = view.findViewById(R.id.day);
        if (appCompatTextView != null) {
            i = com.soltetec.uranus.R.id.ed_input;
            AppCompatEditText appCompatEditText = view.findViewById(com.soltetec.uranus.R.id.ed_input);
            if (appCompatEditText != null) {
                i = R.id.ma_setting_switch;
                TextView textView = view.findViewById(R.id.ma_setting_switch);
                if (textView != null) {
                    i = com.soltetec.uranus.R.id.tv_name;
                    // This MediumBoldTextView is the com.nortevio.stock.chart.util class, not the
                    // one other bindings here use. The layout must declare this class, or the cast
                    // fails.
                    MediumBoldTextView mediumBoldTextView = view.findViewById(com.soltetec.uranus.R.id.tv_name);
                    if (mediumBoldTextView != null) {
                        i = com.soltetec.uranus.R.id.view_bg;
                        View findViewById = view.findViewById(com.soltetec.uranus.R.id.view_bg);
                        if (findViewById != null) {
                            // Reached only when all five lookups returned non-null; the root cast
                            // throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return new MaSettingViewBinding((ConstraintLayout) view, appCompatTextView, appCompatEditText, textView, mediumBoldTextView, findViewById);
                        }
                    }
                }
            }
        }
        // Control falls through here from whichever check failed first; ids after it are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MaSettingViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MaSettingViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so attaching happens only when attachToParent is true, and viewGroup must then
        // be non-null.
        View inflate = layoutInflater.inflate(R.layout.ma_setting_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind is called after the optional attach, so a missing view throws with the view already
        // in viewGroup.
        return bind(inflate);
    }
}
