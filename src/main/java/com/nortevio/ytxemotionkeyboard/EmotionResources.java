/*
 * Declares an empty public class without any members or behaviour.
 */
package com.nortevio.ytxemotionkeyboard;

public class EmotionResources {
}
