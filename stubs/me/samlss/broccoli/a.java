// Stand-in for Broccoli: Broccoli under its obfuscated name (a), shows placeholders over views while
// their content loads: a(parameters) = addPlaceholders, c() = show (each view's background becomes its
// placeholder and text is hidden), b() = removeAllPlaceholders (views are put back as they were).
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {
    private static final class Saved {
        Drawable background;
        int textColor;
    }

    private final List<d_2> parameters = new ArrayList<>();
    private final Map<View, Saved> shown = new LinkedHashMap<>();

    public a a(d_2... params) {
        if (params == null) return this;
        for (d_2 p : params) {
            if (p == null || p.view == null) continue;
            for (int i = parameters.size() - 1; i >= 0; i--) {
                if (parameters.get(i).view == p.view) parameters.remove(i);
            }
            parameters.add(p);
        }
        return this;
    }

    public void c() {
        for (d_2 p : parameters) {
            View view = p.view;
            if (!shown.containsKey(view)) {
                Saved saved = new Saved();
                saved.background = view.getBackground();
                if (view instanceof TextView) saved.textColor = ((TextView) view).getCurrentTextColor();
                shown.put(view, saved);
            }
            view.setBackground(p.placeholder());
            if (view instanceof TextView) ((TextView) view).setTextColor(0x00000000);
        }
    }

    public void b() {
        for (Map.Entry<View, Saved> e : shown.entrySet()) {
            View view = e.getKey();
            view.setBackground(e.getValue().background);
            if (view instanceof TextView) ((TextView) view).setTextColor(e.getValue().textColor);
        }
        shown.clear();
        parameters.clear();
    }
}
