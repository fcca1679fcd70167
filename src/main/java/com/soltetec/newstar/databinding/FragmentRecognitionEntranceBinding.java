/*
 * Binds the fragment_recognition_entrance layout, whose NestedScrollView root holds two image
 * views, a container, a RecyclerView and four text views. inflate builds the tree and hands its
 * root to bind. bind finds the eight children by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The root is cast to NestedScrollView only
 * when the holder is built, after every lookup has succeeded.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;

public final class FragmentRecognitionEntranceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvOpenAlbum;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private FragmentRecognitionEntranceBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivTitle,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvOpenAlbum, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvOpenAlbum = tvOpenAlbum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecognitionEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecognitionEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; attaching, when asked for, is done by the addView
    // below.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_recognition_entrance, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecognitionEntranceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups follow the field order, and the first null breaks out, so with iv_bg and tv_desc
      // both missing only iv_bg is reported.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Typed here as a plain RecyclerView; a view with this id of an unrelated class would throw
      // ClassCastException at this assignment instead of the missing-view error.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // tv_open_album comes from com.soltetec.newstar.R, unlike the other ids here.
      id = com.soltetec.newstar.R.id.tv_open_album;
      AppCompatTextView tvOpenAlbum = rootView.findViewById(id);
      if (tvOpenAlbum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only at construction, so a wrong root type surfaces only once all
      // eight children were found.
      return new FragmentRecognitionEntranceBinding((NestedScrollView) rootView, ivBg, ivTitle,
          llContainer, recyclerView, tvContent, tvDesc, tvOpenAlbum, tvTitle);
    }
    // Reached only through a break, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
