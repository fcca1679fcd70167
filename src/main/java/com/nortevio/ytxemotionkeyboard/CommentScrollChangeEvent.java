package com.nortevio.ytxemotionkeyboard;

/**
 * EventBus event of the comment bar (EmotionTextInputFragment subscribes to it).
 */
public class CommentScrollChangeEvent {
}
