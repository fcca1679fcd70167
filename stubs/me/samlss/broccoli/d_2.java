// Stand-in for Broccoli: PlaceholderParameter under its obfuscated name (d_2), one view to cover with a
// placeholder colour or drawable while its content loads. Builder d_2.b_2: c(view) = setView,
// b(drawable | color) = setDrawable / setColor, a() = build.
package me.samlss.broccoli;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class d_2 {
    View view;
    Drawable drawable;

    public View getView() {
        return view;
    }

    Drawable placeholder() {
        return drawable != null ? drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable
                : new ColorDrawable(0xFFDDDDDD);
    }

    public static class b_2 {
        final d_2 parameter;

        public b_2() {
            this(new d_2());
        }

        b_2(d_2 parameter) {
            this.parameter = parameter;
        }

        public b_2 c(View view) {
            parameter.view = view;
            return this;
        }

        public b_2 b(Drawable drawable) {
            parameter.drawable = drawable;
            return this;
        }

        public b_2 b(int color) {
            parameter.drawable = new ColorDrawable(color);
            return this;
        }

        public d_2 a() {
            return parameter;
        }
    }
}
