// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): interfaces.EmoticonFilter, told of every text change of an EmoticonsEditText
// (e.g. to turn emoticon codes into images).
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
