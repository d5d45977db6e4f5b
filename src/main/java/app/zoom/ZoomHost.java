/*
 * Separates gesture detection from the matrix work; ZoomAttacher implements this interface.
 */
package app.zoom;

/**
 * What ZoomGestureHandler reports: one-finger drags and pinch steps, in view pixels.
 */
public interface ZoomHost {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);
}
