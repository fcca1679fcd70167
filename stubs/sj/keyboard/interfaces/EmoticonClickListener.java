// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): interfaces.EmoticonClickListener, a(emoticon, actionType, isDelBtn) = onEmoticonClick.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void a(T o, int actionType, boolean isDelBtn);
}
