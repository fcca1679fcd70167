/*
 * Edit text that formats digits as a phone number in 3-4-4 groups separated by spaces. getPhone
 * returns the text with the spaces removed. Each text change rebuilds the formatted string; when
 * it differs from the shown text, the formatted text replaces it and the cursor is shifted for
 * spaces that were added or removed. When the text is already formatted but ends in a space, that
 * trailing space is removed.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SplitPhoneEditText extends AppCompatEditText {
    /**
     * Used by getPhone to strip the grouping spaces.
     */
    private final char separator = ' ';

    public SplitPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhone() {
        if (getText() == null) {
            return "";
        }

        String text = getText().toString();
        if (text == null || text.isEmpty()) {
            return "";
        }
        // For example, "138 1234 5678" becomes "13812345678".
        return text.replace(String.valueOf(separator), "");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text == null || text.length() == 0) {
            return;
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            //过滤空格
            if (i == 3 || i == 8 || text.charAt(i) != ' ') {
                if (i < text.length()) {
                    formatted.append(text.charAt(i));
                    //按 3-4-4 格式插入空格
                    if (formatted.length() == 4 || formatted.length() == 9) {
                        if (formatted.charAt(formatted.length() - 1) != ' ') {
                            // Example: typing "1234" builds "123" and then "1234", whose length 4
                            // triggers a space inserted before the last character, giving "123 4".
                            formatted.insert(formatted.length() - 1, ' ');
                        }
                    }
                } else {
                    return;
                }
            }
        }
        //格式化后的文字与原文字不同时重设文字并调整光标
        if (!formatted.toString().equals(text.toString())) {
            // The cursor starts just after the changed character. In the "1234" case, start is 3,
            // and the character at index 3 of "123 4" is a space with nothing deleted, so the
            // index grows to 5.
            int index = start + 1;
            // A start at or past the end of the formatted text returns without replacing the text.
            if (start >= formatted.length()) {
                return;
            }
            if (formatted.charAt(start) == ' ') {
                if (lengthBefore == 0) {//添加
                    index++;
                } else {//删除
                    index--;
                }
            } else {
                // When one character is deleted and no space lands at start, the cursor steps back
                // one place.
                if (lengthBefore == 1) {//删到前面一个空格的时候，向前跳一位
                    index--;
                }
            }
            // setText calls onTextChanged again, and that pass ends quickly because the rebuilt
            // text already matches.
            setText(formatted.toString());
            setSelection(index);
        } else if (text.subSequence(text.length() - 1, text.length()).toString().equals(String.valueOf(separator))) {//末尾是空格时删除该空格
            // Example: "123 " keeps its space at position 3 and so matches; deleting index 3
            // leaves "123", and the cursor moves to the end.
            formatted.deleteCharAt(text.subSequence(0, text.length() - 1).length());
            setText(formatted.toString());
            setSelection(formatted.length());
        }
    }
}
