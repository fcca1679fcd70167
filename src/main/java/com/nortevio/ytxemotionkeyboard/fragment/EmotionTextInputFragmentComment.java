/*
 * Comment-mode variant of the text input fragment. When idle it shows the comment icon row and
 * clears input focus; in the typing state it shows the send bar instead. isCommentMode always
 * reports true.
 */
package com.nortevio.ytxemotionkeyboard.fragment;

import android.view.View;

import com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment;

public class EmotionTextInputFragmentComment extends EmotionTextInputFragment {
    @Override
    protected void restoreIconLayout() {
        commentIconLayout.setVisibility(View.VISIBLE);
        sendBar.setVisibility(View.GONE);
        clearInputFocus();
    }

    @Override
    protected void switchToSendLayout() {
        sendBar.setVisibility(View.VISIBLE);
        commentIconLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean isCommentMode() {
        return true;
    }
}
