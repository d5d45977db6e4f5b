/*
 * Shows one wallpaper full screen in a zoomable Fresco view and lets the user favorite it, set it
 * as the device wallpaper, save it to the public Pictures folder, or leave. The name from the
 * launching intent is the favorite key, the source of the image URI under "big/", and the saved
 * file's base name. Two flags gate the actions. The first, loaded, turns true once the progress
 * drawable reports full progress. The second, busy, is held from the start of a set or save until
 * its result is posted back. Image callbacks run on whichever thread delivers them, so the crop
 * runs on AppSettings.background and view changes are posted through the main-thread handler.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.AppSettings;
import app.ads.interstitial.BannerController;
import app.ads.interstitial.InterstitialManager;
import app.binding.OureLayoutBinding;
import app.zoom.CacheKeyFactory;
import app.zoom.ZoomAttacher;
import app.util.wiring.RemoteRatingSender;
import app.viewmodel.FavoriteViewModel;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DaduOureMix extends AppCompatActivity {
    public BannerController bannerController;
    public OureLayoutBinding binding;
    public FavoriteViewModel viewModel;

    /**
     * Base name from the "filename" extra. It stays empty only when there is no intent, and
     * becomes null when the intent lacks the extra.
     */
    public String fileName = "";
    /**
     * position and nobsId come from the "position" and "aNobsID" extras, each defaulting to -1.
     * position is only echoed back in the result a favorite toggle sets when nobsId is 5.
     */
    public int position = -1;
    public int nobsId = -1;
    /**
     * Set by LoadProgressDrawable when load progress reaches 100 percent. Until then favorite, set
     * and save clicks are ignored.
     */
    public boolean loaded = false;
    /**
     * Keeps a second set or save from starting while one is running. The code that ends each
     * operation clears it on the main thread.
     */
    public boolean busy = false;
    /**
     * Makes the rating call in setWallpaper happen at most once per activity instance.
     */
    public boolean requested = false;

    /**
     * Main-looper handler that pipeline callbacks and background tasks use to get back to the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dadu_oure);

        Intent intent = getIntent();
        if (intent != null) {
            fileName = intent.getStringExtra("filename");
            position = intent.getIntExtra("position", -1);
            nobsId = intent.getIntExtra("aNobsID", -1);
        }

        // Every view used below comes from this binding's layout, which becomes the content view
        // in place of the one set above.
        binding = DataBindingUtil.setContentView(this, R.layout.nobs_oure);
        // This drawable is the hierarchy's progress bar, so the pipeline's load progress reaches
        // its onLevelChange. There it drives the percent text and the loaded flag.
        LoadProgressDrawable animProgress = new LoadProgressDrawable();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(animProgress)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();
        binding.photoView.setHierarchy(hierarchy);

        AppSettings.initialized = true;
        viewModel = new ViewModelProvider(this, new FavoriteViewModel.Factory(getApplication())).get(FavoriteViewModel.class);

        binding.setImageName(fileName);
        binding.setClickListener(clickListener);

        // The favorite lookup runs off the main thread, and only its result is posted back to the
        // button.
        AppSettings.background.execute(() -> {
            boolean isFavorite = viewModel.isFavorite(fileName);
            handler.post(() -> binding.addFavoriteButton.setSelected(isFavorite));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // The banner is built here rather than in onCreate, so it is recreated each time the
            // screen comes back to the foreground. The previous one is released first.
            if (bannerController != null) {
                bannerController.destroy();
            }
            bannerController = new BannerController(this, binding.getRoot(), 9);
            bannerController.loadBanners();
        }
    }

    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.oureAddFavorLayout:
                // Ignored before the image has finished loading, or while a set or save holds
                // busy.
                if (!loaded || busy) {
                    return;
                }
                busy = true;
                // The button's selected state stands for the current favorite value. The new value
                // is its inverse, which is shown at once and then stored.
                boolean selected = !binding.addFavoriteButton.isSelected();
                binding.addFavoriteButton.setSelected(selected);
                viewModel.setFavorite(fileName, selected);
                // 5 is the first value the favorites screen passes to its fragment's setup. For
                // that caller, result code 10 carries the position and the new state. Toggling
                // again overwrites the result, so only the last state is returned.
                if (nobsId == 5) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("isFav", selected);
                    setResult(10, intent);
                }
                busy = false;
                break;

            case R.id.oureSetLayout:
                setWallpaper();
                break;

            case R.id.oureDownloadLayout:
                checkStoragePermission();
                break;

            case R.id.oureBackLayout:
                // An interstitial is tried only if its cooldown has passed, ahewaInterstitialMode
                // is negative and interstitials are enabled. The screen closes in every case.
                if (InterstitialManager.cooldownDone && AppSettings.settings.ahewaInterstitialMode < 0
                        && AppSettings.settings.isInterstitialEnabled()) {
                    InterstitialManager.getInstance(this).showNextAd();
                }

                finish();
                break;
        }
    };

    /**
     * Crops the part of the image visible in the zoomable view to the screen's aspect ratio and
     * sets it as the system wallpaper. The lock and the busy check cover only the start of the
     * fetch. The crop and setBitmap run later on the background executor, and busy stays set until
     * their result is posted back.
     */
    public final void setWallpaper() {
        synchronized (NobsOure.class) {
            if (!loaded || busy) {
                return;
            }
            busy = true;
            // The rating request goes out on the first set only, on the background executor so the
            // click is not held up.
            if (!requested) {
                String name = fileName;
                AppSettings.background.execute(() -> RemoteRatingSender.sendRemoteRating(name, this));
                requested = true;
            }
            try {
                binding.setButton.setVisibility(View.GONE);
                binding.setProgress.setVisibility(View.VISIBLE);

                // The URI comes from HewaNativeTool for the "big/" path of fileName. saveWallpaper
                // builds the same request.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(HewaNativeTool.getInstance().hewaMatchName(this, "big/" + fileName, AppSettings.appConfigId))).setProgressiveRenderingEnabled(true).build();

                DataSource<CloseableReference<CloseableImage>> imageSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                BaseBitmapDataSubscriber imageSubscriber = new BaseBitmapDataSubscriber() {
                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        handler.post(() -> {
                            resetSetState();
                            Toast.makeText(DaduOureMix.this, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                            busy = false;
                        });
                    }

                    @Override
                    public void onNewResultImpl(Bitmap result) {
                        // The pipeline releases its bitmap when this callback returns, so the crop
                        // below, which runs later, works on a copy.
                        Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                        if (bitmap != null) {
                            try {
                                handler.post(() -> {
                                    // Access to the view happens on the main thread. Once the
                                    // attacher is reset, the crop arithmetic moves to the
                                    // background executor.
                                    ZoomAttacher attacher = binding.photoView.getAttacher();
                                    attacher.reset();
                                    AppSettings.background.execute(() -> {

                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                                        int bitmapWidth = bitmap.getWidth();
                                        int bitmapHeight = bitmap.getHeight();

                                        // Bitmap'in resme oranı
                                        float heightScale = attacher.displayRect.height() / attacher.fitHeight;
                                        // heightScale is the displayed height over the fitted
                                        // height, i.e. the current zoom. widthScale is bitmap
                                        // pixels per fitted-view pixel. Crop values worked out in
                                        // display pixels are divided by the first and multiplied
                                        // by the second. Example: zoom 2 and a bitmap 2000 wide
                                        // fitted to 1000 turn x 500 into 500 / 2 * 2 = 500 bitmap
                                        // pixels.
                                        float widthScale = bitmap.getWidth() / attacher.fitWidth;
                                        int x;
                                        int y;

                                        // Crop the visible part of the zoomed image to the screen's aspect ratio
                                        int sW;
                                        int sH;
                                        // True when the bitmap is wider than the screen ratio as
                                        // used here (width over height). With ratio 0.5 and a
                                        // 2000x1000 bitmap, 1000 * 0.5 = 500 < 2000. Such images
                                        // are cropped by height, with sW derived from sH. Taller
                                        // ones are cropped by width, with sH derived from sW. Each
                                        // size ends one pixel below its source.
                                        if (bitmapHeight * AppSettings.screenRatio < bitmapWidth) {
                                            // If the zoomed image overflows the view sideways and
                                            // also vertically, the crop height is the view's
                                            // height and y is the distance scrolled from the top.
                                            // If it overflows only sideways, the crop takes the
                                            // whole displayed height from y 0.
                                            if (attacher.displayRect.width() > attacher.viewRect.width()) {
                                                if (attacher.displayRect.height() > attacher.viewRect.height()) {
                                                    sH = ((int) attacher.viewRect.height()) - 1;
                                                    sW = (int) (sH * AppSettings.screenRatio) - 1;
                                                    y = (int) Math.abs(attacher.displayRect.top);
                                                } else {
                                                    sH = ((int) attacher.displayRect.height()) - 1;
                                                    sW = (int) (sH * AppSettings.screenRatio) - 1;
                                                    y = 0;
                                                }
                                                // Suppose the right edge lies less than half a crop
                                                // width past the view's center. A crop centered on
                                                // the view would then run off the image, so x is
                                                // taken from the left and right edges. Otherwise the
                                                // crop is centered on the view: left -300, view 1080
                                                // and crop 700 give 300 - (700 - 1080) / 2 = 490.
                                                if ((Math.abs(attacher.displayRect.right) - (attacher.viewRect.width() / 2.0f)) < (sW / 2.0f)) {
                                                    x = (int) (Math.abs(attacher.displayRect.left) - (sW - Math.abs(attacher.displayRect.right)));
                                                    x -= 1;
                                                } else {
                                                    x = (int) (Math.abs(attacher.displayRect.left) - (sW - attacher.viewRect.width()) / 2.0f);
                                                }
                                            } else {
                                                // The whole displayed width fits in the view, so the
                                                // crop spans the full displayed height and is
                                                // centered sideways. Display 1080 by 800 with ratio
                                                // 0.5 gives sH 799, sW 398 and x (1080 - 398) / 2 =
                                                // 341.
                                                sH = ((int) attacher.displayRect.height()) - 1;
                                                sW = (int) (sH * AppSettings.screenRatio) - 1;
                                                x = (int) ((attacher.displayRect.width() - sW) / 2.0f);
                                                y = 0;
                                            }
                                            // A crop wider than the displayed image would give a
                                            // negative x. It is clamped to the left edge.
                                            x = x < 0 ? 0 : x;
                                        } else {
                                            // Taller images mirror the branch above with width and
                                            // height swapped. The crop width comes from the view
                                            // or the displayed width, and y is either anchored
                                            // near the bottom edge or centered on the view.
                                            if (attacher.displayRect.height() > attacher.viewRect.height()) {
                                                if (attacher.displayRect.width() > attacher.viewRect.width()) {
                                                    sW = ((int) attacher.viewRect.width()) - 1;
                                                    sH = (int) (sW / AppSettings.screenRatio) - 1;
                                                    x = (int) Math.abs(attacher.displayRect.left);
                                                } else {
                                                    sW = ((int) attacher.displayRect.width()) - 1;
                                                    sH = (int) (sW / AppSettings.screenRatio) - 1;
                                                    x = 0;
                                                }
                                                if ((Math.abs(attacher.displayRect.bottom) - (attacher.viewRect.height() / 2.0f)) < (sH / 2.0f)) {
                                                    y = (int) (Math.abs(attacher.displayRect.top) - (sH - Math.abs(attacher.displayRect.bottom)));
                                                    y -= 1;
                                                } else {
                                                    y = (int) (Math.abs(attacher.displayRect.top) - (sH - attacher.viewRect.height()) / 2.0f);
                                                }
                                            } else {
                                                sW = ((int) attacher.displayRect.width()) - 1;
                                                sH = (int) (sW / AppSettings.screenRatio) - 1;
                                                x = 0;
                                                y = (int) ((attacher.displayRect.height() - sH) / 2.0f);
                                            }
                                            // A negative y is clamped to the top edge the same
                                            // way.
                                            y = y < 0 ? 0 : y;
                                        }

                                        try {
                                            // Each display-space value is converted to bitmap
                                            // pixels. createBitmap throws if the region falls
                                            // outside the bitmap, which lands in the catch below
                                            // and reports failure.
                                            Bitmap targetBitmap = Bitmap.createBitmap(bitmap, (int) ((x / heightScale) * widthScale), (int) ((y / heightScale) * widthScale), (int) ((sW / heightScale) * widthScale), (int) ((sH / heightScale) * widthScale), null, false);
                                            wallpaperManager.setBitmap(targetBitmap);

                                        } catch (Exception e) {
                                            handler.post(() -> {
                                                resetSetState();
                                                Toast.makeText(DaduOureMix.this, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                                busy = false;
                                            });
                                            e.printStackTrace();
                                            return;
                                        }
                                        // Reached only when setBitmap did not throw.
                                        handler.post(() -> {
                                            resetSetState();
                                            Toast.makeText(DaduOureMix.this, "Wallpaper set successfully！", Toast.LENGTH_SHORT).show();
                                            busy = false;
                                        });
                                    });
                                });
                            } catch (Exception e) {
                                handler.post(() -> {
                                    resetSetState();
                                    Toast.makeText(DaduOureMix.this, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                    busy = false;
                                });
                                e.printStackTrace();
                            }
                        } else {
                            // No bitmap ends the set as a failed fetch does.
                            onFailureImpl(null);
                        }
                    }
                };

                // Failures reach onFailureImpl. Every outcome of the fetch resets the progress
                // indicator and clears busy when its work ends.
                imageSource.subscribe(imageSubscriber, CallerThreadExecutor.getInstance());
                // Returning here skips the busy reset below, so busy stays set until a callback
                // clears it.
                return;

            } catch (Exception e) {
                handler.post(() -> {
                    resetSetState();
                    Toast.makeText(this, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                    busy = false;
                });
                e.printStackTrace();
            }
            // Reached only when starting the fetch threw. busy is cleared here at once and again
            // by the posted reset.
            busy = false;
        }
    }

    /**
     * Brings back the set button and hides its spinner. Callers run it on the main thread.
     */
    public void resetSetState() {
        binding.setButton.setVisibility(View.VISIBLE);
        binding.setProgress.setVisibility(View.GONE);
    }

    /**
     * Starts a save, asking for write permission first if it is missing. If the permission dialog
     * is shown, busy is cleared on return here, and onRequestPermissionsResult takes it again on a
     * grant. If the save itself starts, busy is left for saveWallpaper to clear.
     */
    public final void checkStoragePermission() {
        if (!loaded || busy) {
            return;

        }
        try {
            busy = true;
            // Without mounted external storage the save stops with a message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Request code 0 is the one onRequestPermissionsResult checks before saving.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    // saveWallpaper clears busy when the save ends.
                    saveWallpaper(this);
                    return;
                }
            } else {
                Toast.makeText(this, "Sorry, you need a memory card", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            busy = false;
            e.printStackTrace();
        }
        busy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since a single permission is requested. A denial shows
        // the message whatever the request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                // busy was cleared when the dialog opened, so it is taken again before saving.
                busy = true;
                saveWallpaper(this);
            }
        } else {
            Toast.makeText(this, "Sorry, you need permission.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the full image as fileName.jpg in the public Pictures folder, replacing any file of
     * that name. If the pipeline's main disk cache has a file for the request, that file is copied
     * byte for byte. Otherwise the decoded bitmap is fetched and written as JPEG at quality 100.
     * Success and each caught failure reset the download button and clear busy on the main thread.
     */
    public final void saveWallpaper(@NonNull Activity activity) {
        try {
            binding.downloadButton.setVisibility(View.GONE);
            binding.downloadProgress.setVisibility(View.VISIBLE);

            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            String name = fileName + ".jpg";

            File dirs = new File(path);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }


            // The target is created empty up front. The fetch-failure callback removes it again if
            // nothing was written.
            File file = new File(path, name);
            if (!file.exists()) {
                file.createNewFile();
            }

            File cachedFile = null;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(HewaNativeTool.getInstance().hewaMatchName(activity, "big/" + fileName, AppSettings.appConfigId))).setProgressiveRenderingEnabled(true).build();
            // Looks up the main disk cache under a key derived from the source URI. A hit yields
            // the cached file itself, with no fetch or decode.
            SimpleCacheKey cacheKey = new SimpleCacheKey(CacheKeyFactory.forPackage(activity.getPackageName()).getKey(imageRequest.getSourceUri()));
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                cachedFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            }

            if (cachedFile != null) {

                // Copies in 1 KB chunks until read returns no more bytes. Both streams close on
                // exit, also when a read or write throws, and the outer catch then reports
                // failure.
                try (FileInputStream fIn = new FileInputStream(cachedFile);
                     FileOutputStream fOut = new FileOutputStream(file)) {
                    int read;
                    byte[] tmpBuff = new byte[1024];
                    while ((read = fIn.read(tmpBuff)) > 0) {
                        fOut.write(tmpBuff, 0, read);
                    }
                }

                // Asks the media scanner to index the new file so it shows up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                activity.sendBroadcast(intent);

                handler.post(() -> {
                    resetSaveState();
                    busy = false;
                    Toast.makeText(activity, "The wallpaper has been saved successfully.", Toast.LENGTH_SHORT).show();
                });
            } else {

                // On a cache miss the image is fetched and decoded. Callbacks run on the
                // delivering thread, so UI changes are posted.
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // The empty file made above is not left behind. An earlier save of
                        // this name stays.
                        if (file.length() == 0) {
                            file.delete();
                        }
                        handler.post(() -> {
                            resetSaveState();
                            busy = false;
                            Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap == null) {
                            handler.post(() -> {
                                resetSaveState();
                                busy = false;
                                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                            });
                            return;

                        }
                        String directoryPath = Environment.getExternalStorageDirectory().getPath();
                        File directory = new File(directoryPath, "ExampleStudio");
                        if (!directory.exists()) {
                            directory.mkdir(); //make directory

                        }
                        // Same folder and name as the placeholder created above, so this
                        // overwrites it.
                        File savedFile = new File(path, name);
                        try (FileOutputStream fileOut = new FileOutputStream(savedFile)) {
                            // Re-encodes the decoded bitmap as JPEG at full quality, whatever the
                            // source format was.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                            fileOut.flush();

                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(savedFile));
                            activity.sendBroadcast(intent);

                            handler.post(() -> {
                                resetSaveState();
                                busy = false;
                                Toast.makeText(activity, "The wallpaper has been saved successfully.", Toast.LENGTH_SHORT).show();
                            });
                        } catch (IOException e) {
                            handler.post(() -> {
                                resetSaveState();
                                busy = false;
                                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                            });
                            e.printStackTrace();
                        }
                    }
                }, CallerThreadExecutor.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> {
                resetSaveState();
                busy = false;
                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
            });
        }
    }

    public void resetSaveState() {
        binding.downloadButton.setVisibility(View.VISIBLE);
        binding.downloadProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner last built in onResume.
        if (bannerController != null) {
            bannerController.destroy();
        }
    }

    /**
     * Progress-bar drawable for the photo view. The pipeline reports load progress to it as the
     * drawable level.
     */
    public class LoadProgressDrawable extends AnimationDrawable {
        public LoadProgressDrawable() {
        }

        @Override
        public boolean onLevelChange(int level) {
            // Drawable levels run from 0 to 10000, so dividing by 100 gives a percent. Level 4250
            // shows "%42". Level 10000 gives 100, which hides the progress views and sets loaded.
            final int value = (int) (((float) level) / 100);
            handler.post(() -> {
                binding.progressText.setText("%" + value);
                if (value >= 100) {
                    binding.progressText.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    loaded = true;
                }
            });
            return super.onLevelChange(level);
        }
    }
}
