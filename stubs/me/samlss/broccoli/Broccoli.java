// Stand-in for Broccoli: Broccoli, shows placeholders over views while their content loads:
// addPlaceholder(s), show (each view's background becomes its placeholder and text is hidden),
// removeAllPlaceholders (views are put back as they were).
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Broccoli {
    private static final class Saved {
        Drawable background;
        int textColor;
    }

    private final List<PlaceholderParameter> parameters = new ArrayList<>();
    private final Map<View, Saved> shown = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        addPlaceholders(parameter);
        return this;
    }

    public Broccoli addPlaceholders(PlaceholderParameter... params) {
        if (params == null) return this;
        for (PlaceholderParameter p : params) {
            if (p == null || p.view == null) continue;
            for (int i = parameters.size() - 1; i >= 0; i--) {
                if (parameters.get(i).view == p.view) parameters.remove(i);
            }
            parameters.add(p);
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter p : parameters) {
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

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Saved> e : shown.entrySet()) {
            View view = e.getKey();
            view.setBackground(e.getValue().background);
            if (view instanceof TextView) ((TextView) view).setTextColor(e.getValue().textColor);
        }
        shown.clear();
        parameters.clear();
    }
}
