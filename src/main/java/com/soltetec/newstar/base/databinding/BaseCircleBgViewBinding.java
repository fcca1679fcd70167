/*
 * Binds the layout base_circle_bg_view, whose content is inflated straight into a caller-supplied
 * parent, and exposes the child with id view as bgView.
 */
package com.soltetec.newstar.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.R;

import java.util.Objects;

public final class BaseCircleBgViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgView;

  private BaseCircleBgViewBinding(@NonNull View rootView, @NonNull View bgView) {
    this.rootView = rootView;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCircleBgViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This inflate call attaches to parent, so the binding's root is the parent itself and bind
    // searches within it. parent must not be null.
    inflater.inflate(R.layout.base_circle_bg_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseCircleBgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      return new BaseCircleBgViewBinding((View) rootView, bgView);
    }
    // Reached only through the break. id still holds the id that was not found, and its resource
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
