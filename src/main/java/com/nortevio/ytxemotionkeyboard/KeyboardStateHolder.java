/*
 * Declares an empty public class that has no members.
 */
package com.nortevio.ytxemotionkeyboard;

public class KeyboardStateHolder {
}
