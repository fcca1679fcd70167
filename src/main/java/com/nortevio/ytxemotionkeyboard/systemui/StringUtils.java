/*
 * Emptiness checks for character sequences and strings.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Null counts as empty.
        if (str == null || str.length() == 0){
            return true;
        } else{
            return false;
        }

    }
    /**
     * Removes every whitespace character, so a string of only spaces or tabs counts as blank. A
     * null str throws NullPointerException.
     */
    public static boolean isBlankIgnoringWhitespace(String str) {
        str = str.replaceAll("\\s", "");
        return str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

}
