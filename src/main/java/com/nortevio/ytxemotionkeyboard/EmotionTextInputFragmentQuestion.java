/*
 * Input fragment variant whose question-mode flag changes the input hint in initView.
 */
package com.nortevio.ytxemotionkeyboard;

public class EmotionTextInputFragmentQuestion extends EmotionTextInputFragment {
    @Override
    protected boolean isQuestionMode() {
        return true;
    }

}
