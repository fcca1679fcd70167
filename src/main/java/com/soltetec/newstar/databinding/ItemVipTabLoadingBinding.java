/*
 * Binds the item_vip_tab_loading layout, whose children are a root container, a picture, a title
 * and two content texts. inflate builds the tree and calls bind, which checks each child by id in
 * order and builds the binding only once all are found. A missing child produces a
 * NullPointerException named after it. Unlike its sibling bindings, this one has no shadowLayout
 * field, and the root is cast to ShadowLayout only when the binding is constructed.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

public final class ItemVipTabLoadingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout indexRoot;

    /**
     * Here this is typed as a plain ImageView even though it uses the same id, iv_index_pic, as
     * the picture in the index item.
     */
    @NonNull
    public final ImageView indexPic;

    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final TextView firstContent;

    @NonNull
    public final TextView secondContent;

    @NonNull
    public final TextView indexTitle;

    private ItemVipTabLoadingBinding(@NonNull ShadowLayout rootView,
            @NonNull ConstraintLayout indexRoot, @NonNull ImageView indexPic,
            @NonNull TextView firstContent, @NonNull TextView secondContent,
            @NonNull TextView indexTitle) {
        this.rootView = rootView;
        this.indexRoot = indexRoot;
        this.indexPic = indexPic;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.indexTitle = indexTitle;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree; the caller attaches getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attachment, if requested,
        // is done below.
        View root = inflater.inflate(R.layout.item_vip_tab_loading, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabLoadingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Each null result breaks to the shared throw after the block, with id naming the child
        // that could not be found.
        missingId: {
            id = R.id.cl_index_root;
            ConstraintLayout indexRoot = rootView.findViewById(id);
            if (indexRoot == null) {
                break missingId;
            }

            id = R.id.iv_index_pic;
            ImageView indexPic = rootView.findViewById(id);
            if (indexPic == null) {
                break missingId;
            }

            id = R.id.tv_content1;
            TextView firstContent = rootView.findViewById(id);
            if (firstContent == null) {
                break missingId;
            }

            id = R.id.tv_content2;
            TextView secondContent = rootView.findViewById(id);
            if (secondContent == null) {
                break missingId;
            }

            id = R.id.tv_index_title;
            TextView indexTitle = rootView.findViewById(id);
            if (indexTitle == null) {
                break missingId;
            }

            // The root cast happens only here, after every lookup, so a missing child is reported
            // before a root of the wrong type would be.
            return new ItemVipTabLoadingBinding((ShadowLayout) rootView, indexRoot, indexPic,
                    firstContent, secondContent, indexTitle);
        }
        // Example: if tv_content2 is absent, the message names tv_content2 even though tv_content1
        // was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
