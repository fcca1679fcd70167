package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Shows the emoticon codes of EmoticonMap ("[微笑]") as their images, at the size of the text:
 * in a chat input as it is typed, or in a text given to replaceEmoticons. Unknown codes stay text.
 */
public class EmojiFilter extends EmoticonFilter {

    private static final Pattern EMOTICON_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** Shows one emoticon in place of the default image span. */
    public interface DisplayListener {
        void onEmoticonDisplay(Context context, Spannable spannable, String code, int fontSize, int start, int end);
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable editable = editText.getText();
        for (ImageSpan span : editable.getSpans(0, editable.length(), ImageSpan.class)) {
            editable.removeSpan(span);
        }
        replaceEmoticons(editText.getContext(), editable, editable.toString(), EmoticonsKeyboardUtils.getFontHeight(editText), null);
    }

    /** text is the content of spannable; listener may be null. */
    public static Spannable replaceEmoticons(Context context, Spannable spannable, CharSequence text, int fontSize, DisplayListener listener) {
        Matcher matcher = EMOTICON_CODE.matcher(text);
        while (matcher.find()) {
            Integer res = EmoticonMap.EMOTICONS.get(matcher.group());
            if (res == null) {
                continue;
            }
            if (listener != null) {
                listener.onEmoticonDisplay(context, spannable, matcher.group(), fontSize, matcher.start(), matcher.end());
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable != null) {
                drawable.setBounds(0, 0, fontSize, fontSize);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
