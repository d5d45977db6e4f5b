/*
 * Asks Fresco's own pipeline for the key, so the result matches the key the pipeline itself uses
 * for that URI; Fresco must be initialised first.
 */
package app.zoom;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Builds the disk cache key string the image pipeline stores an image's encoded bytes under.
 */
public class CacheKeyFactory {

    /**
     * The pipeline's key does not depend on the package, so every package gets the same factory.
     */
    public static CacheKeyFactory forPackage(String packageName) {
        return new CacheKeyFactory();
    }

    public String getKey(Uri sourceUri) {
        // The encoded key is the one for the undecoded bytes, not the one for a decoded bitmap.
        return Fresco.getImagePipeline().getCacheKeyFactory()
                .getEncodedCacheKey(ImageRequest.fromUri(sourceUri), sourceUri, null).getUriString();
    }
}
