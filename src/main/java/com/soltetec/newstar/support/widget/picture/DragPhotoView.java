/*
 * Adds tap detection in front of PhotoView's own touch handling. dispatchTouchEvent follows each
 * gesture and, on ACTION_UP, calls the OnTapListener if the gesture is still a tap candidate; it
 * then passes every event on to PhotoView. A gesture stops being a candidate on any move more than
 * the touch slop from the down point along either axis, on a second pointer going down, or on
 * cancel.
 */
package com.soltetec.newstar.support.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.PhotoView;

/**
 * A PhotoView that reports a plain tap (a touch that neither moved past the touch slop nor used a
 * second finger) to its OnTapListener, besides the zoom and photo-tap handling of PhotoView.
 */
public class DragPhotoView extends PhotoView {

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    private final int touchSlop;
    private OnTapListener tapListener;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is tested on its own, so with a slop of 8 a move of (6, 6) still
                // counts as a tap, and so does (8, 8), since only values above 8 break it.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener is called before PhotoView receives this UP event; with no listener
                // set, the tap is dropped.
                if (tapCandidate && tapListener != null) {
                    tapListener.onTap(this);
                }
                tapCandidate = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
