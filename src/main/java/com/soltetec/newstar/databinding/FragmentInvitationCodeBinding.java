/*
 * Binds the views of the fragment_invitation_code layout, whose root is a ProgressContent, to
 * typed fields. inflate creates the view tree and passes its root to bind. bind looks up twelve
 * required children in declaration order: the code input, three images, four number boxes, the
 * confirm button, two tips and a cursor view. It throws on the first one absent; otherwise it
 * casts the root and builds the binding, and getRoot returns that ProgressContent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentInvitationCodeBinding implements ViewBinding {
    /**
     * Typed as ProgressContent rather than a generic view, so getRoot callers get that type
     * without a cast.
     */
    private final ProgressContent root;

    public final AppCompatEditText etCodeInput;
    public final AppCompatImageView ivBackBtn;
    public final AppCompatImageView ivBgTop;
    public final AppCompatImageView ivDoubt;
    /**
     * tvBox1 to tvBox4 are four separate fields and are looked up in numeric order. A layout
     * missing tvBox2 and tvBox4 reports tvBox2.
     */
    public final GeneralNumberTextView tvBox1;
    public final GeneralNumberTextView tvBox2;
    public final GeneralNumberTextView tvBox3;
    public final GeneralNumberTextView tvBox4;
    public final AppCompatTextView tvConfirmBtn;
    public final AppCompatTextView tvTip;
    public final AppCompatTextView tvTipExtend;
    /**
     * Declared as plain View, so the lookup accepts any view type under this ID.
     */
    public final View vCursor;

    private FragmentInvitationCodeBinding(ProgressContent root,
            AppCompatEditText etCodeInput, AppCompatImageView ivBackBtn,
            AppCompatImageView ivBgTop, AppCompatImageView ivDoubt, GeneralNumberTextView tvBox1,
            GeneralNumberTextView tvBox2, GeneralNumberTextView tvBox3,
            GeneralNumberTextView tvBox4, AppCompatTextView tvConfirmBtn, AppCompatTextView tvTip,
            AppCompatTextView tvTipExtend, View vCursor) {
        this.root = root;
        this.etCodeInput = etCodeInput;
        this.ivBackBtn = ivBackBtn;
        this.ivBgTop = ivBgTop;
        this.ivDoubt = ivDoubt;
        this.tvBox1 = tvBox1;
        this.tvBox2 = tvBox2;
        this.tvBox3 = tvBox3;
        this.tvBox4 = tvBox4;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvTip = tvTip;
        this.tvTipExtend = tvTipExtend;
        this.vCursor = vCursor;
    }

    @Override
    public ProgressContent getRoot() {
        return this.root;
    }

    public static FragmentInvitationCodeBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment. The caller must add the
        // returned root to a container itself.
        return inflate(inflater, null, false);
    }

    public static FragmentInvitationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here even when attachment is requested, because addView below
        // performs the attachment. A null parent combined with true fails there.
        View root = inflater.inflate(R.layout.fragment_invitation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentInvitationCodeBinding bind(View rootView) {
        // id is advanced before every lookup so the final error can always name the specific ID
        // that failed. The nesting depth grows with each required view: twelve checks, one per
        // field.
        int id = R.id.etCodeInput;
        AppCompatEditText etCodeInput = rootView.findViewById(R.id.etCodeInput);
        if (etCodeInput != null) {
            id = R.id.ivBackBtn;
            AppCompatImageView ivBackBtn = rootView.findViewById(R.id.ivBackBtn);
            if (ivBackBtn != null) {
                id = R.id.ivBgTop;
                AppCompatImageView ivBgTop = rootView.findViewById(R.id.ivBgTop);
                if (ivBgTop != null) {
                    id = R.id.ivDoubt;
                    AppCompatImageView ivDoubt = rootView.findViewById(R.id.ivDoubt);
                    if (ivDoubt != null) {
                        id = R.id.tvBox1;
                        GeneralNumberTextView tvBox1 = rootView.findViewById(R.id.tvBox1);
                        if (tvBox1 != null) {
                            id = R.id.tvBox2;
                            GeneralNumberTextView tvBox2 = rootView.findViewById(R.id.tvBox2);
                            if (tvBox2 != null) {
                                id = R.id.tvBox3;
                                GeneralNumberTextView tvBox3 = rootView.findViewById(R.id.tvBox3);
                                if (tvBox3 != null) {
                                    id = R.id.tvBox4;
                                    GeneralNumberTextView tvBox4 = rootView.findViewById(R.id.tvBox4);
                                    if (tvBox4 != null) {
                                        id = R.id.tvConfirmBtn;
                                        AppCompatTextView tvConfirmBtn = rootView.findViewById(R.id.tvConfirmBtn);
                                        if (tvConfirmBtn != null) {
                                            id = R.id.tvTip;
                                            AppCompatTextView tvTip = rootView.findViewById(R.id.tvTip);
                                            if (tvTip != null) {
                                                id = R.id.tvTipExtend;
                                                AppCompatTextView tvTipExtend = rootView.findViewById(R.id.tvTipExtend);
                                                if (tvTipExtend != null) {
                                                    id = R.id.vCursor;
                                                    View vCursor = rootView.findViewById(R.id.vCursor);
                                                    if (vCursor != null) {
                                                        // The root is cast only here, after all lookups
                                                        // succeed. A root of the wrong type therefore shows
                                                        // up as ClassCastException, and only when every
                                                        // child is present.
                                                        return new FragmentInvitationCodeBinding((ProgressContent) rootView,
                                                                etCodeInput, ivBackBtn, ivBgTop, ivDoubt, tvBox1, tvBox2,
                                                                tvBox3, tvBox4, tvConfirmBtn, tvTip, tvTipExtend, vCursor);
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
        // Reached on the first null lookup. id then names that view, for example R.id.tvTip when
        // the confirm button was found but the tip was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
