/*
 * Binds the fragment_chain_stock_list_dialog layout, and gives its included title section its own
 * LayoutChainDialogTitleBinding. inflate builds the tree and hands it to bind. bind finds four
 * required children by id in order, wraps the include as soon as it is found, and throws with the
 * resource name of the first id that is absent. Apart from the nested binding, the fields hold a
 * LinearLayout, a MaxHeightRecyclerView and a SmartRefreshLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.recyclerview.MaxHeightRecyclerView;
import com.soltetec.newstar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentChainStockListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view. It is built by passing the view found under
   * include_title to LayoutChainDialogTitleBinding.bind.
   */
  @NonNull
  public final LayoutChainDialogTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final MaxHeightRecyclerView rvStockListDialog;

  @NonNull
  public final SmartRefreshLayout srlStockListDialog;

  private FragmentChainStockListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutChainDialogTitleBinding includeTitle, @NonNull LinearLayout llEmptyView,
      @NonNull MaxHeightRecyclerView rvStockListDialog,
      @NonNull SmartRefreshLayout srlStockListDialog) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.llEmptyView = llEmptyView;
    this.rvStockListDialog = rvStockListDialog;
    this.srlStockListDialog = srlStockListDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChainStockListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChainStockListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chain_stock_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChainStockListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is fetched as a plain View because only its id is checked here.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything it throws leaves this bind before
      // ll_empty_view is checked.
      LayoutChainDialogTitleBinding binding_includeTitle = LayoutChainDialogTitleBinding.bind(includeTitle);

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_stock_list_dialog;
      MaxHeightRecyclerView rvStockListDialog = rootView.findViewById(id);
      if (rvStockListDialog == null) {
        break missingId;
      }

      id = R.id.srl_stock_list_dialog;
      SmartRefreshLayout srlStockListDialog = rootView.findViewById(id);
      if (srlStockListDialog == null) {
        break missingId;
      }

      // The include is passed as its binding, not as the raw view, and the cast requires a
      // LinearLayout root.
      return new FragmentChainStockListDialogBinding((LinearLayout) rootView, binding_includeTitle,
          llEmptyView, rvStockListDialog, srlStockListDialog);
    }
    // id names the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
