/*
 * Turns raw touch events on a zoomable image into pan and pinch calls on a ZoomHost. onTouchEvent
 * feeds every event to the ScaleGestureDetector, which calls back onScale, and also tracks one
 * active pointer to report drag deltas; drags are not reported while a pinch is in progress. When
 * a pinch ends below the host's minimum scale, onScaleEnd posts a ZoomAnimation back to minScale,
 * centered on the host's display rectangle.
 */
package app.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Forwards pinch callbacks to the host. The host must be a ZoomAttacher, because onScaleEnd casts
 * it and throws ClassCastException for any other ZoomHost.
 */
public class ZoomGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    // Gesture detector
    public final ScaleGestureDetector mScaleDragDetector;

    /**
     * Receives onDrag and onScale. onScaleEnd also reads its image view, scale, minScale and
     * display rectangle.
     */
    public final ZoomHost host;

    // Configuration
    public final float minFlingVelocity, touchSlop;

    // Active pointer information
    public int activePointerId = -1, pointerIndex = 0;
    /**
     * The active pointer's position at touch-down or at the last reported drag; drag deltas are
     * measured from it.
     */
    public float lastX, lastY;
    /**
     * Set once the pointer has moved touchSlop from the down point, and kept until up or cancel,
     * so every later small move is reported.
     */
    public boolean isDragging;

    public VelocityTracker velocityTracker;

    public ZoomGestureHandler(Context context, ZoomHost host) {
        // The detector calls back this object's OnScaleGestureListener methods as onTouchEvent
        // feeds it events.
        this.mScaleDragDetector = new ScaleGestureDetector(context, this);
        this.host = host;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The slop is in pixels scaled to screen density and is the distance a touch must travel
        // before it counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public boolean isScaling() {
        return mScaleDragDetector.isInProgress();
    }

    public final float getPointerX(MotionEvent e) {
        try {
            // An out-of-range pointerIndex makes getX throw, and the catch then returns the first
            // pointer's x.
            return e.getX(pointerIndex);
        } catch (Exception ex) {
            // Fallback to primary pointer
            return e.getX();
        }
    }

    public final float getPointerY(MotionEvent e) {
        try {
            return e.getY(pointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }

    /**
     * Feeds the pinch detector, and reports one-finger moves past touchSlop to the host as drags.
     */
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first, including the ones that start and end a pinch.
        mScaleDragDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                pointerIndex = 0;
                lastX = getPointerX(e);
                lastY = getPointerY(e);
                isDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, another one takes over from where it is.
                if (e.getPointerId(e.getActionIndex()) == activePointerId) {
                    // With two fingers, lifting index 0 hands over to index 1 and the reverse.
                    // With three or more fingers, only index 0 or 1 is ever chosen.
                    pointerIndex = e.getActionIndex() == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(pointerIndex);
                    // Resets the last position to the new finger's spot, so the next move does not
                    // jump by the distance between the two fingers.
                    lastX = getPointerX(e);
                    lastY = getPointerY(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 when the tracked id is gone, and the max clamps that
                // to the first pointer.
                pointerIndex = Math.max(0, e.findPointerIndex(activePointerId));
                float x = getPointerX(e), y = getPointerY(e);
                if (!isDragging) {
                    // For example, with touchSlop 16, a move of (9, 12) gives a hypot of 15, which
                    // is not yet a drag, while (12, 12) gives about 17 and starts one.
                    isDragging = Math.hypot(x - lastX, y - lastY) >= touchSlop;
                }
                if (isDragging) {
                    if (!isScaling()) {
                        // During a pinch the delta is skipped but the last position still
                        // advances, so the first drag after the pinch starts from the current
                        // spot.
                        host.onDrag(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                isDragging = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        
        // Protect against invalid scale factors
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            // Returning false tells the detector the event was not handled, so it keeps measuring
            // from the previous span instead of resetting its baseline.
            return false;
        }
        
        host.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts every pinch; returning false would make the detector ignore the
        // rest of that gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Завершение масштабирования
        ZoomAttacher zoomAttacher = (ZoomAttacher) host;
        ImageView imageView = zoomAttacher.getImageView();
        
        if (imageView != null) {
            float currentScale = zoomAttacher.getScale();
            float minScale = zoomAttacher.minScale;
            
            // Если текущий масштаб меньше минимального
            if (currentScale < minScale) {
                // Получаем текущий центр видимой области
                RectF displayRect = zoomAttacher.getDisplayRect();
                
                // Without a display rectangle there is no center to animate around, so the scale
                // is left as it is.
                if (displayRect != null) {
                    // Создаем анимацию к минимальному масштабу
                    imageView.post(zoomAttacher.new ZoomAnimation(
                        zoomAttacher.getScale(),
                        minScale,
                        displayRect.centerX(),
                        displayRect.centerY()
                    ));
                }
            }
        }
    }
}
