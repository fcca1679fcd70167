// Stand-in for Broccoli: PlaceholderParameter (real name of d_2) and its Builder.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter extends d_2 {
    public static class Builder extends d_2.b_2 {
        public Builder() {
            super(new PlaceholderParameter());
        }

        public Builder setView(View view) {
            c(view);
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            b(drawable);
            return this;
        }

        public Builder setColor(int color) {
            b(color);
            return this;
        }

        public PlaceholderParameter build() {
            return (PlaceholderParameter) a();
        }
    }
}
