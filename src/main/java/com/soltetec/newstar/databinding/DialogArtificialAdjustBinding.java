/*
 * Binds the manual-adjustment dialog layout to typed view fields: a list, a button text, a title
 * and a divider view. inflate creates the tree from dialog_artificial_adjust and always hands it
 * to bind. bind finds the four views by id and passes them to the private constructor. If a view
 * is missing, bind throws a NullPointerException that names the first absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.view.text.YtxMediumBoldTextView;

/**
 * Instances come only from inflate or bind, because the constructor is private. Its fields never
 * change after binding.
 */
public final class DialogArtificialAdjustBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerAdjust;

    @NonNull
    public final TextView tvBtn;

    /**
     * The title uses YtxMediumBoldTextView from the com.belromex library, so the layout must place
     * that class at this id.
     */
    @NonNull
    public final YtxMediumBoldTextView tvTitle;

    @NonNull
    public final View viewLine;

    private DialogArtificialAdjustBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerAdjust, @NonNull TextView tvBtn,
            @NonNull YtxMediumBoldTextView tvTitle, @NonNull View viewLine) {
        this.rootView = rootView;
        this.recyclerAdjust = recyclerAdjust;
        this.tvBtn = tvBtn;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogArtificialAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogArtificialAdjustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false, so the parent only provides layout parameters and the
        // root returned is the layout's own.
        View root = inflater.inflate(R.layout.dialog_artificial_adjust, parent, false);
        if (attachToParent) {
            // This line is reached only when attachToParent is true, which then requires a
            // non-null parent or it throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogArtificialAdjustBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if recyclerAdjust and tvBtn are found but tvTitle is not, id holds tvTitle
        // when the break leaves the block.
        missingId: {
            id = R.id.recyclerAdjust;
            RecyclerView recyclerAdjust = rootView.findViewById(id);
            if (recyclerAdjust == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            TextView tvBtn = rootView.findViewById(id);
            if (tvBtn == null) {
                break missingId;
            }

            // Unlike the other three ids, this one comes from com.soltetec.uranus.R.
            id = com.soltetec.uranus.R.id.tvTitle;
            YtxMediumBoldTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; another type throws
            // ClassCastException.
            return new DialogArtificialAdjustBinding((ConstraintLayout) rootView, recyclerAdjust,
                    tvBtn, tvTitle, viewLine);
        }
        // getResourceName converts the failing id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
