/*
 * Shows a zoomable image. setImageURI builds a Fresco controller whose listener passes the final
 * image size to the ZoomAttacher. Every touch goes to that attacher's gesture handler. onDraw
 * draws the normal drawee content under the attacher's matrix.
 */
package brarilio.best.wallpaper.hd.dadu.ourev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import app.zoom.ZoomAttacher;

/**
 * Fresco drawee view with pinch zoom and pan. Progress reaches the hierarchy's progress bar image
 * through the controller; the loaded image's size reaches the attacher.
 */
public class HewaPhotoDraweeView extends SimpleDraweeView {
    public final ZoomAttacher attacher = new ZoomAttacher(this);

    public HewaPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomAttacher getAttacher() {
        return attacher;
    }

    /**
     * setImageURI(String) and setImageURI(Uri) both end here.
     */
    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Handing over the old controller lets Fresco reuse it instead of building a new one for
        // each URI.
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // With no image info, the previous size and zoom are kept; otherwise
                        // update restarts the zoom at the new image's size.
                        if (imageInfo != null) {
                            attacher.update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The handler's result is returned unchanged, so the handler decides whether the view
        // keeps the touch stream.
        return attacher.gestureHandler.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Concatenating before super.onDraw zooms and pans everything the hierarchy draws;
        // restoreToCount keeps the matrix away from anything drawn afterwards.
        canvas.concat(attacher.matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
