// Stand-in for the XhsEmoticonsKeyboard emoji module: com.sj.emoji.EmojiDisplay under its obfuscated
// name (a): a(context, spannable, fontSize) = spannableFilter. Unicode emoji are left to the platform
// font here, so the text comes back as it went in.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

public class a {
    public static Spannable a(Context context, Spannable spannable, int fontSize) {
        return spannable;
    }
}
