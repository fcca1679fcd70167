package com.soltetec.aidiagnosis.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the "spanExt" tags that HtmlUtils.setHtmlText renames from span: the color and
 * font-size of their style attribute become spans over the enclosed text (font-size in px is
 * taken as dp). Other unknown tags go to the next handler, if any.
 */
public class SpanTagHandler implements Html.TagHandler {

    private static final String TAG = "spanExt";

    private final Context context;
    private final Html.TagHandler next;
    /** Start offset and style of each open spanExt tag; they nest. */
    private final Deque<Object[]> openTags = new ArrayDeque<>();

    public SpanTagHandler(Context context, Html.TagHandler next) {
        this.context = context;
        this.next = next;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            if (next != null) {
                next.handleTag(opening, tag, output, xmlReader);
            }
            return;
        }
        if (opening) {
            openTags.push(new Object[]{output.length(), readStyle(xmlReader)});
            return;
        }
        if (openTags.isEmpty()) {
            return;
        }
        Object[] open = openTags.pop();
        int start = (Integer) open[0];
        String style = (String) open[1];
        int end = output.length();
        if (style == null || start >= end) {
            return;
        }
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim().toLowerCase();
            try {
                if ("color".equals(name)) {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(value)), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("font-size".equals(name)) {
                    float size = Float.parseFloat(value.replace("px", "").replace("dp", "").trim());
                    int px = Math.round(size * context.getResources().getDisplayMetrics().density);
                    output.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IllegalArgumentException e) {
                // A value that cannot be read leaves the text unstyled.
            }
        }
    }

    /**
     * The tag handler is not given the attributes; they are read from the parser's element
     * being opened (theNewElement.theAtts of the HTML parser).
     */
    private static String readStyle(XMLReader xmlReader) {
        try {
            Object element = field(xmlReader, "theNewElement");
            if (element == null) {
                return null;
            }
            Attributes attributes = (Attributes) field(element, "theAtts");
            return attributes == null ? null : attributes.getValue("style");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
