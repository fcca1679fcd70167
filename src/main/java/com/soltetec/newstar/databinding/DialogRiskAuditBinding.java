/*
 * Gives typed access to the views of the dialog_risk_audit layout: an AppCompatImageView, a header
 * RelativeLayout with its text, two LinearLayouts and the audit RecyclerView. Both inflate
 * overloads build the tree from that layout and hand it to bind, which can also wrap a tree
 * inflated elsewhere. bind looks the children up one by one in a fixed order and either returns a
 * binding holding all six or throws naming the first id it failed to find, so a binding never
 * exists with a null field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class DialogRiskAuditBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final LinearLayout llBox;
    @NonNull
    public final LinearLayout llList;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView auditList;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    private final ConstraintLayout rootView;

    private DialogRiskAuditBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeIcon,
            @NonNull LinearLayout llBox,
            @NonNull LinearLayout llList,
            @NonNull RelativeLayout headerLayout,
            @NonNull RecyclerView auditList,
            @NonNull AppCompatTextView headerText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.llBox = llBox;
        this.llList = llList;
        this.headerLayout = headerLayout;
        this.auditList = auditList;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is left unattached; the
     * caller decides where it goes.
     */
    @NonNull
    public static DialogRiskAuditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRiskAuditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards lets parent supply
        // layout params while inflate still returns the layout's own root, which bind needs; when
        // attachToParent is true, parent must be non-null since addView is called on it.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_risk_audit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRiskAuditBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // This id comes from com.soltetec.uranus.R, the others from com.soltetec.newstar.R; each must
            // match the id the layout declares, or bind throws.
            id = R.id.iv_close;
            // findViewById checks rootView itself and then its descendants, and yields null when
            // nothing carries the id, which is the case each check below tests.
            AppCompatImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.ll;
            LinearLayout llBox = rootView.findViewById(id);
            if (llBox == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.ll_list;
            LinearLayout llList = rootView.findViewById(id);
            if (llList == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rl_header;
            RelativeLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rv_audit;
            RecyclerView auditList = rootView.findViewById(id);
            if (auditList == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_header;
            AppCompatTextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            // This cast needs the layout's root to be a ConstraintLayout; a root of another type
            // fails here with ClassCastException even after all six lookups succeed.
            return new DialogRiskAuditBinding((ConstraintLayout) rootView, closeIcon, llBox, llList,
                    headerLayout, auditList, headerText);
        }
        // Only reached by a break, so id holds the last id tried; with rl_header present and
        // rv_audit absent, the message names rv_audit and tv_header is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
