/*
 * Binds item_my_strategy_dimension, whose whole layout is a single AutofitTextView root, so bind()
 * looks up no children and only checks for null before casting.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

import me.grantland.widget.AutofitTextView;

public final class ItemMyStrategyDimensionBinding implements ViewBinding {
   private final AutofitTextView rootView;

   private ItemMyStrategyDimensionBinding(AutofitTextView rootView) {
      this.rootView = rootView;
   }

   public static ItemMyStrategyDimensionBinding bind(View view) {
      // A null view throws NullPointerException with the message rootView. A non-null view that is
      // not an AutofitTextView throws ClassCastException on the next line.
      Objects.requireNonNull(view, "rootView");
      return new ItemMyStrategyDimensionBinding((AutofitTextView)view);
   }

   public static ItemMyStrategyDimensionBinding inflate(LayoutInflater layoutInflater) {
      return inflate(layoutInflater, null, false);
   }

   public static ItemMyStrategyDimensionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
      View inflate = layoutInflater.inflate(R.layout.item_my_strategy_dimension, viewGroup, false);
      // A true attachToParent needs a non-null viewGroup.
      if (attachToParent) {
         viewGroup.addView(inflate);
      }

      return bind(inflate);
   }

   @Override
   public AutofitTextView getRoot() {
      return this.rootView;
   }
}
