/*
 * Helpers for detecting and rendering HTML in Android TextViews: a regex markup check, a
 * version-aware Html.fromHtml wrapper, and a setter that routes span tags to a custom tag handler.
 */
package com.soltetec.aidiagnosis.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlUtils {

    public static boolean isHtml(String line) {
        if (!TextUtils.isEmpty(line)) {
            // Matches a string that starts and ends with a tag, or is one opening or self-closing
            // tag; "<b>x</b>" matches, "x <b>" does not.
            return line.matches("(^<[^>]+>.*<[^>]+>$|^<[^/>]+(/>|>)$)");
        }
        return false;
    }

    public static Spanned fromHtml(String html) {
        // API 24 and up take a mode flag; older releases offer only the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static void setHtmlText(Context context, TextView textView, String htmlText) {
        // Null or empty input leaves the TextView's current text unchanged.
        if (TextUtils.isEmpty(htmlText)) {
            return;
        }
        // Rename span tags so the custom tag handler receives them
        String text = htmlText.replaceAll("<span", "<spanExt")
                .replaceAll("</span", "</spanExt");
        textView.setText(Html.fromHtml(text, null, new SpanTagHandler(context, null)));
    }
}
