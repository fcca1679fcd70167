/*
 * Binds the adjustment-record dialog layout to typed view fields. inflate builds the view tree
 * from dialog_adjustment_record and passes it to bind. bind looks up the close icon, progress
 * container, header views, record list and title row by id, then passes them to the private
 * constructor. The title row is wrapped in its own ItemAdjustmentRecordTitleBinding instead of
 * being held as a raw view. If any view is absent, binding stops with a NullPointerException that
 * names the first missing id.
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

import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

/**
 * The constructor is private, so instances come only from inflate or bind. getRoot returns the
 * ConstraintLayout under which every field was found.
 */
public final class DialogAdjustmentRecordBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ProgressContent pcRecord;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final FixedRecycleView rvRecord;

    @NonNull
    public final AppCompatTextView tvHeader;

    /**
     * Holds the binding built from the view_title child, so the title row's inner views are
     * reached through this object rather than as direct fields.
     */
    @NonNull
    public final ItemAdjustmentRecordTitleBinding viewTitleBinding;

    private DialogAdjustmentRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull ProgressContent pcRecord,
            @NonNull RelativeLayout rlHeader, @NonNull FixedRecycleView rvRecord,
            @NonNull AppCompatTextView tvHeader,
            @NonNull ItemAdjustmentRecordTitleBinding viewTitleBinding) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.pcRecord = pcRecord;
        this.rlHeader = rlHeader;
        this.rvRecord = rvRecord;
        this.tvHeader = tvHeader;
        this.viewTitleBinding = viewTitleBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdjustmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree is built detached and gets no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdjustmentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout parameters.
        // Attaching is done by hand below, which keeps the returned root as the layout's own root
        // view and not the parent.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_adjustment_record, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdjustmentRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in a fixed order and id is set before each one. For example, if iv_close is
        // found but pc_record is not, the break leaves id equal to pc_record and the message names
        // that view.
        missingId: {
            // This id comes from com.soltetec.uranus.R; the ids after it come from
            // com.soltetec.newstar.R.
            id = R.id.iv_close;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.pc_record;
            ProgressContent pcRecord = rootView.findViewById(id);
            if (pcRecord == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rl_header;
            RelativeLayout rlHeader = rootView.findViewById(id);
            if (rlHeader == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rv_record;
            FixedRecycleView rvRecord = rootView.findViewById(id);
            if (rvRecord == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_header;
            AppCompatTextView tvHeader = rootView.findViewById(id);
            if (tvHeader == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.view_title;
            View viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }
            // Wraps the found view_title view in its own binding, which exposes the title row's
            // children.
            ItemAdjustmentRecordTitleBinding viewTitleBinding = ItemAdjustmentRecordTitleBinding.bind(viewTitle);

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DialogAdjustmentRecordBinding((ConstraintLayout) rootView, ivClose, pcRecord,
                    rlHeader, rvRecord, tvHeader, viewTitleBinding);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:type/entry, and it throws Resources.NotFoundException if these resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
