/*
 * An empty public class with no fields or methods.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent;

public class KeyboardEventBase {
}
