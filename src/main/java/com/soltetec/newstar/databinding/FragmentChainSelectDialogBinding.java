/*
 * Binds the fragment_chain_select_dialog layout: a LinearLayout root holding a close image and a
 * RecyclerView. inflate builds the tree and passes it to bind, which finds both views and throws
 * with the resource name of the first one absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class FragmentChainSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelDialogClose;

  @NonNull
  public final RecyclerView rvChainSel;

  private FragmentChainSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSelDialogClose, @NonNull RecyclerView rvChainSel) {
    this.rootView = rootView;
    this.ivSelDialogClose = ivSelDialogClose;
    this.rvChainSel = rvChainSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChainSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added by hand so the binding
   * still wraps the layout's own root.
   */
  @NonNull
  public static FragmentChainSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chain_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChainSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // The close button is looked up before the list, so if both are absent the error names only
    // iv_sel_dialog_close.
    missingId: {
      id = R.id.iv_sel_dialog_close;
      AppCompatImageView ivSelDialogClose = rootView.findViewById(id);
      if (ivSelDialogClose == null) {
        break missingId;
      }

      id = R.id.rv_chain_sel;
      RecyclerView rvChainSel = rootView.findViewById(id);
      if (rvChainSel == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new FragmentChainSelectDialogBinding((LinearLayout) rootView, ivSelDialogClose,
          rvChainSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
