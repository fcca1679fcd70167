// Stand-in for Broccoli: PlaceholderParameter, one view to cover with a placeholder colour or
// drawable while its content loads, and its Builder.
package me.samlss.broccoli;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {
    View view;
    Drawable drawable;

    public View getView() {
        return view;
    }

    Drawable placeholder() {
        return drawable != null ? drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable
                : new ColorDrawable(0xFFDDDDDD);
    }

    public static class Builder {
        final PlaceholderParameter parameter;

        public Builder() {
            this.parameter = new PlaceholderParameter();
        }

        public Builder setView(View view) {
            parameter.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            parameter.drawable = drawable;
            return this;
        }

        public Builder setColor(int color) {
            parameter.drawable = new ColorDrawable(color);
            return this;
        }

        public PlaceholderParameter build() {
            return parameter;
        }
    }
}
