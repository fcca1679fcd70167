package com.nortevio.ytxemotionkeyboard.systemui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the ":NAME:" emoji of a text into their images, sized to the text of the view that shows
 * them. A ":NAME:" without an image stays text.
 */
public class EmotionSpanHelper {
    private static final Pattern EMOJI = Pattern.compile(":[^:]+:");

    public static SpannableString buildSpannedText(int type, Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        int size = (int) textView.getTextSize() * 13 / 10;
        Matcher matcher = EMOJI.matcher(text);
        int from = 0;
        while (matcher.find(from)) {
            int resId = EmojiDataSource.getEmojiResId(type, matcher.group());
            if (resId == -1) {
                from = matcher.end() - 1;
                continue;
            }
            from = matcher.end();
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
