/*
 * Sets up Fresco once when the process starts, before any drawee view can be inflated, and gives
 * other code a route to the database through the Application object.
 */
package brarilio.best.wallpaper.hd;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import app.database.WallDatabase;

/**
 * Starts Fresco and hands out the one WallDatabase.
 */
public class HewaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Java memory chunks and no native code: the pipeline then runs without Fresco's .so files.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // The null keeps the default drawee config, and false tells Fresco not to load its native
        // libraries at start.
        Fresco.initialize(this, config, null, false);
    }

    public WallDatabase getDatabase() {
        return WallDatabase.getInstance(this);
    }
}
