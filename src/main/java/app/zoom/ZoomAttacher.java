/*
 * Keeps a zoom-and-pan matrix for one drawee view and applies it on top of the hierarchy's own
 * fitting. Gesture steps arrive through onDrag and onScale; each one changes matrix, and
 * checkBounds then pulls the image back into view. HewaPhotoDraweeView concatenates matrix when it
 * draws. reset builds the rectangles from the view size, the image size and matrix, so they mean
 * nothing until update has supplied the image size.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Pinch zoom and pan for a drawee. The drawee draws the image fitted by its hierarchy's scale type;
 * matrix is the zoom and pan on top of that, in view pixels (identity = fitted, scale 1).
 */
public class ZoomAttacher implements ZoomHost {
    public final DraweeView<GenericDraweeHierarchy> view;
    public final ZoomGestureHandler gestureHandler;
    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];

    // viewRect: the view; displayRect: the image as shown now; fitWidth/fitHeight: its size at scale 1
    public final RectF viewRect = new RectF();
    public final RectF displayRect = new RectF();
    public float fitWidth, fitHeight;
    public float minScale = 1f, maxScale = 3f;
    public int imageWidth, imageHeight;

    public ZoomAttacher(DraweeView<GenericDraweeHierarchy> view) {
        this.view = view;
        this.gestureHandler = new ZoomGestureHandler(view.getContext(), this);
    }

    public DraweeView<GenericDraweeHierarchy> getImageView() {
        return view;
    }

    /**
     * A new image is shown fitted and centred by the hierarchy, so the zoom starts over.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        reset();
        view.invalidate();
    }

    /**
     * Re-reads the view's size and recomputes the fitted size and displayRect from the current zoom.
     */
    public void reset() {
        viewRect.set(0, 0, view.getWidth(), view.getHeight());
        ScalingUtils.ScaleType scaleType = view.getHierarchy().getActualImageScaleType();
        Matrix fit = (scaleType == null ? ScalingUtils.ScaleType.FIT_XY : scaleType)
                .getTransform(new Matrix(), new Rect(0, 0, view.getWidth(), view.getHeight()), imageWidth, imageHeight, 0.5f, 0.5f);
        displayRect.set(0, 0, imageWidth, imageHeight);
        // For a fit-centre scale type, a 2000×1000 image in a 1000×2000 view maps to a 1000×500
        // rectangle running from y 750 to 1250.
        fit.mapRect(displayRect);
        fitWidth = displayRect.width();
        fitHeight = displayRect.height();
        // fitWidth and fitHeight were taken before this step, so they stay the size at zoom 1
        // while displayRect picks up the zoom and the pan.
        matrix.mapRect(displayRect);
    }

    public RectF getDisplayRect() {
        reset();
        return displayRect;
    }

    public float getScale() {
        matrix.getValues(values);
        // The class only ever applies equal x and y scales, so the x entry is the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // At the maximum only shrinking steps pass, and at the minimum only growing ones: at scale
        // 3 a factor of 1.1 is dropped while 0.9 is applied.
        if ((scale < maxScale || scaleFactor < 1f) && (scale > minScale || scaleFactor > 1f)) {
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkBounds();
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        checkBounds();
    }

    /**
     * Keeps the image on screen: centred on an axis where it is smaller than the view, otherwise
     * with no gap at either edge.
     */
    public void checkBounds() {
        // Measures the image after the step and shifts it by boundOffset on each axis. It then
        // measures again, so that displayRect matches the corrected matrix.
        reset();
        matrix.postTranslate(boundOffset(displayRect.left, displayRect.right, viewRect.width()),
                boundOffset(displayRect.top, displayRect.bottom, viewRect.height()));
        reset();
        view.invalidate();
    }

    public static float boundOffset(float start, float end, float size) {
        // When the image is narrower than the view, the offset centres it. For example, start 100,
        // end 500 and size 1000 give an offset of 200, which moves the image to 300..700.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // Otherwise a gap at the start is closed (start 20 gives -20), and then a gap at the end
        // (start -300, end 900 in a view of 1000 gives 100); if there is no gap, nothing moves.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    /**
     * Animates the scale from one value to another around a focus point, one step per frame.
     */
    public class ZoomAnimation implements Runnable {
        public final float fromScale, toScale, focusX, focusY;
        public final long startTime = SystemClock.uptimeMillis();

        public ZoomAnimation(float fromScale, float toScale, float focusX, float focusY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 200f);
            // Dividing the target scale by the current one gives the factor that lands on the
            // target. From 1 to 3, at 100 ms the target is 2; with a current scale of 1.6 the
            // factor is 1.25.
            onScale((fromScale + t * (toScale - fromScale)) / getScale(), focusX, focusY);
            if (t < 1f) {
                // Reposts itself every frame until 200 ms have passed; the last run uses t = 1.
                view.postOnAnimation(this);
            }
        }
    }
}
