/*
 * Fragment that shows one wallpaper image and lets the user go back, save the image to the public
 * Pictures folder, mark it as a favorite, or set it as the system wallpaper. The image loads
 * through Fresco with a custom progress drawable, and loaded turns true only when that drawable
 * reaches 100 percent; the click paths for saving, favoriting and setting all check it. A shared
 * busy flag is set when one of those actions starts and cleared when its work ends, so taps during
 * an action are ignored. Pipeline callbacks and background work post every UI change through
 * mainHandler. onCreateView must run before onActivityCreated, because the latter uses binding,
 * and banners are rebuilt on each resume and released in onDestroy.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.AppSettings;
import app.ads.interstitial.BannerController;
import app.ads.interstitial.InterstitialManager;
import app.binding.OureLayoutBinding;
import app.util.wiring.RemoteRatingSender;
import app.zoom.CacheKeyFactory;
import app.zoom.ZoomAttacher;
import app.viewmodel.FavoriteViewModel;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NobsOure extends Fragment {
    /**
     * Index reported back in the result intent when a favorite is toggled with sourceType 5; -1
     * until set from outside.
     */
    public int position = -1;
    /**
     * Only the value 5 matters here: it makes a favorite toggle call setResult(10, ...) on the
     * activity.
     */
    public int sourceType = -1;
    /**
     * Turned true by ProgressDrawable once the load reaches 100 percent; until then the save,
     * favorite and set taps do nothing.
     */
    public boolean loaded = false;
    /**
     * Set when an action starts and cleared when that action's work ends, on the main thread for
     * the async paths, so a second tap during a save or set is ignored.
     */
    public boolean busy = false;
    /**
     * Drives the big/ image request, the saved file name imageName.jpg, the favorite key and the
     * rating sent once per instance.
     */
    public String imageName = "";
    /**
     * Bound to the main looper so pipeline and background callbacks can touch views and toast.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onActivityCreated only when an activity is attached; read for the initial
     * favorite state and written on each toggle.
     */
    public FavoriteViewModel viewModel;
    /**
     * Marks that the rating for imageName has already been sent by this instance.
     */
    public boolean prepared = false;
    public OureLayoutBinding binding;
    /**
     * Replaced on each onResume and destroyed in onDestroy.
     */
    public BannerController bannerController;

    /**
     * Writes the full-size image to Pictures/imageName.jpg. When the image is already in Fresco's
     * main disk cache, the cached bytes are copied as they are; otherwise the image is fetched,
     * decoded and re-encoded as JPEG. Each outcome posts a restore of the download button, clears
     * busy and shows a toast, so the caller must have set busy before calling.
     */
    public final void saveImage(@NonNull Activity activity) {
        try {
            // The download button is swapped for its progress view here; hideSavingState swaps
            // them back.
            binding.downloadButton.setVisibility(View.GONE);
            binding.downloadProgress.setVisibility(View.VISIBLE);
            final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            final String fileName = imageName + ".jpg";
            File fileDir = new File(filePath);
            // If the folder can't be made, createNewFile below throws and the outer catch reports
            // the failure.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File savedFile = new File(filePath, fileName);
            // The target is created empty before any data exists; both write paths open it with
            // FileOutputStream, which truncates, so an earlier file of the same name is
            // overwritten on success.
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }
            // Same source URI as setAsWallpaper builds, taken from HewaNativeTool for "big/" +
            // imageName and AppSettings.appConfigId.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(HewaNativeTool.getInstance().hewaMatchName(activity, "big/" + imageName, AppSettings.appConfigId)))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // The cache key is derived from the request's source URI by this factory; when it
            // differs from the key the pipeline stored under, hasKey is false and the code falls
            // through to a network fetch.
            CacheKeyFactory cacheKeyFactory = CacheKeyFactory.forPackage(activity.getPackageName());
            File cachedFile = null;
            // Reuse the image from Fresco's disk cache when it is already there
            SimpleCacheKey cacheKey = new SimpleCacheKey(cacheKeyFactory.getKey(request.getSourceUri()));
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                cachedFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            }
            if (cachedFile != null) {
                try (FileInputStream inputStream = new FileInputStream(cachedFile);
                     FileOutputStream outputStream = new FileOutputStream(savedFile)) {
                    // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the
                    // loop.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                // The media scanner broadcast lets gallery apps find the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(savedFile));
                activity.sendBroadcast(intent);
                // Posted, like every other outcome, so all paths restore the button and clear busy
                // in the same way on the main thread.
                mainHandler.post(() -> {
                    hideSavingState();
                    busy = false;
                    Toast.makeText(activity, "The wallpaper has been saved successfully.", Toast.LENGTH_SHORT).show();
                });
                // The cached copy is complete, so the fetch below is skipped.
                return;
            }
            // CallerThreadExecutor runs these callbacks on whatever thread delivers the result,
            // which is why each UI change inside them goes through mainHandler.
            Fresco.getImagePipeline()
                    .fetchDecodedImage(request, NobsOure.this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            // A missing bitmap ends the save as a failure and leaves the empty
                            // target file in place.
                            if (bitmap == null) {
                                mainHandler.post(() -> {
                                    hideSavingState();
                                    busy = false;
                                    Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                });
                                return;
                            }
                            File appDir = new File(Environment.getExternalStorageDirectory(), "DemoStudio");
                            if (!appDir.exists()) {
                                appDir.mkdir();
                            }
                            // Same path as savedFile created above.
                            File file = new File(filePath, fileName);
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                // The decoded bitmap is re-encoded at JPEG quality 100, so unlike
                                // the cache copy the saved bytes are not the source bytes.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                activity.sendBroadcast(intent);
                                mainHandler.post(() -> {
                                    hideSavingState();
                                    busy = false;
                                    Toast.makeText(activity, "The wallpaper has been saved successfully.", Toast.LENGTH_SHORT).show();
                                });
                            } catch (IOException e) {
                                mainHandler.post(() -> {
                                    hideSavingState();
                                    busy = false;
                                    Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                });
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            // The empty file made above is not left behind. An earlier save of
                            // this name stays.
                            if (savedFile.length() == 0) {
                                savedFile.delete();
                            }
                            mainHandler.post(() -> {
                                hideSavingState();
                                busy = false;
                                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> {
                hideSavingState();
                busy = false;
                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Crops the visible part of the zoomed image to AppSettings.screenRatio and sets it as the
     * system wallpaper. The lock is on the class, so calls from all instances are serialized. It
     * covers only the synchronous part: the crop and setBitmap run later on other threads.
     */
    public final void setAsWallpaper() {
        synchronized (NobsOure.class) {
            // With no attached activity the tap is ignored and busy is left unchanged.
            Activity activity = getActivity();
            if (activity != null) {
                // busy is set inside the class lock, so a concurrent call sees it and returns
                // without doing anything.
                if (loaded && !busy) {
                    busy = true;
                    // The rating is sent once per fragment instance, on a background thread. name
                    // and context are captured before the hop.
                    if (!prepared) {
                        Context context = getContext();
                        String name = imageName;
                        AppSettings.background.execute(() -> RemoteRatingSender.sendRemoteRating(name, context));
                        prepared = true;
                    }
                    try {
                        binding.setButton.setVisibility(View.GONE);
                        binding.setProgress.setVisibility(View.VISIBLE);
                        // Same request as saveImage builds, so both use the same image source.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(HewaNativeTool.getInstance().hewaMatchName(getContext(), "big/" + imageName, AppSettings.appConfigId)))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        Fresco.getImagePipeline()
                                .fetchDecodedImage(request, this)
                                .subscribe(new BaseBitmapDataSubscriber() {
                                    @Override
                                    public void onNewResultImpl(@Nullable Bitmap result) {
                                        // The pipeline releases its bitmap when this callback
                                        // returns, so the crop below, which runs later, works on a
                                        // copy.
                                        Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                                        if (bitmap != null) {
                                            try {
                                                // The attacher is reset on the main thread. The crop
                                                // math and setBitmap then run on a background
                                                // thread, because setBitmap writes the wallpaper and
                                                // can take a while.
                                                mainHandler.post(() -> {
                                                    // The attacher is read from photoView at the moment
                                                    // the post runs; its displayRect, viewRect, fitWidth
                                                    // and fitHeight are then read on the background
                                                    // thread after reset.
                                                    ZoomAttacher attacher = binding.photoView.getAttacher();
                                                    attacher.reset();
                                                    AppSettings.background.execute(() -> {
                                                        // The application context is passed to getInstance,
                                                        // not the activity.
                                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
                                                        int bitmapWidth = bitmap.getWidth();
                                                        int bitmapHeight = bitmap.getHeight();
                                                        // Factors that map view coordinates back to bitmap pixels
                                                        float heightScale = attacher.displayRect.height() / attacher.fitHeight;
                                                        // heightScale is the displayed height over the
                                                        // fitted height, the current zoom, and widthScale is
                                                        // bitmap pixels per fitted view pixel; a 2160-wide
                                                        // bitmap fitted to 1080 gives widthScale 2.
                                                        float widthScale = bitmap.getWidth() / attacher.fitWidth;
                                                        // x starts at 0 and keeps that value wherever a
                                                        // branch leaves it unset or computes a negative
                                                        // offset.
                                                        int x = 0;
                                                        int y;
                                                        int cropWidth;
                                                        int cropHeight;
                                                        // Pick the visible area of the zoomed image with the target aspect ratio
                                                        if (bitmapHeight * AppSettings.screenRatio < bitmapWidth) {
                                                            int offset;
                                                            // Here the bitmap is wider than the target ratio, so
                                                            // the crop is bounded by height and width = height *
                                                            // screenRatio. With screenRatio 0.5 and a view height
                                                            // of 1920: cropHeight = 1919, cropWidth = (int)(1919
                                                            // * 0.5) - 1 = 958.
                                                            if (attacher.displayRect.width() > attacher.viewRect.width()) {
                                                                // When the image is also taller than the view, the
                                                                // crop takes the view's height and starts at the
                                                                // distance given by the absolute value of
                                                                // displayRect.top.
                                                                if (attacher.displayRect.height() > attacher.viewRect.height()) {
                                                                    cropHeight = (int) attacher.viewRect.height() - 1;
                                                                    cropWidth = (int) (cropHeight * AppSettings.screenRatio) - 1;
                                                                    y = (int) Math.abs(attacher.displayRect.top);
                                                                } else {
                                                                    // Otherwise the whole displayed height is used,
                                                                    // starting from the top.
                                                                    cropHeight = (int) attacher.displayRect.height() - 1;
                                                                    cropWidth = (int) (cropHeight * AppSettings.screenRatio) - 1;
                                                                    y = 0;
                                                                }
                                                                // When the right edge is less than half a crop width
                                                                // past the view centre, a centred window would
                                                                // overrun it, so the window is pinned to end one
                                                                // pixel before that edge. Example with view width
                                                                // 1080, cropWidth 958 and left -500: right 1200
                                                                // gives 660 >= 479, so offset = 500 + 61 = 561;
                                                                // right 900 gives 360 < 479, so offset = 500 - 58 -
                                                                // 1 = 441.
                                                                if (Math.abs(attacher.displayRect.right) - attacher.viewRect.width() / 2.0f < cropWidth / 2.0f) {
                                                                    offset = (int) (Math.abs(attacher.displayRect.left) - (cropWidth - Math.abs(attacher.displayRect.right))) - 1;
                                                                } else {
                                                                    // Centres the crop on the view: the view's left edge
                                                                    // sits at |left| in display coordinates, and the
                                                                    // crop is moved back by half the difference between
                                                                    // crop width and view width.
                                                                    offset = (int) (Math.abs(attacher.displayRect.left) - (cropWidth - attacher.viewRect.width()) / 2.0f);
                                                                }
                                                            } else {
                                                                // The displayed image fits inside the view width, so
                                                                // the crop covers its full height and is centred
                                                                // horizontally within it.
                                                                cropHeight = (int) attacher.displayRect.height() - 1;
                                                                cropWidth = (int) (cropHeight * AppSettings.screenRatio) - 1;
                                                                offset = (int) ((attacher.displayRect.width() - cropWidth) / 2.0f);
                                                                y = 0;
                                                            }
                                                            // A negative offset is not used, so the crop starts
                                                            // at x 0.
                                                            if (offset >= 0) {
                                                                x = offset;
                                                            }
                                                        } else {
                                                            // Here the bitmap is taller than the target ratio:
                                                            // the same steps with the axes swapped. The crop is
                                                            // bounded by width, and height = width / screenRatio.
                                                            int offset;
                                                            if (attacher.displayRect.height() > attacher.viewRect.height()) {
                                                                if (attacher.displayRect.width() > attacher.viewRect.width()) {
                                                                    cropWidth = (int) attacher.viewRect.width() - 1;
                                                                    cropHeight = (int) (cropWidth / AppSettings.screenRatio) - 1;
                                                                    x = (int) Math.abs(attacher.displayRect.left);
                                                                } else {
                                                                    cropWidth = (int) attacher.displayRect.width() - 1;
                                                                    cropHeight = (int) (cropWidth / AppSettings.screenRatio) - 1;
                                                                    x = 0;
                                                                }
                                                                // Same pinning as the width case: near the bottom
                                                                // edge the window ends one pixel above it, otherwise
                                                                // it is centred on the view.
                                                                if (Math.abs(attacher.displayRect.bottom) - attacher.viewRect.height() / 2.0f < cropHeight / 2.0f) {
                                                                    offset = (int) (Math.abs(attacher.displayRect.top) - (cropHeight - Math.abs(attacher.displayRect.bottom))) - 1;
                                                                } else {
                                                                    offset = (int) (Math.abs(attacher.displayRect.top) - (cropHeight - attacher.viewRect.height()) / 2.0f);
                                                                }
                                                            } else {
                                                                cropWidth = (int) attacher.displayRect.width() - 1;
                                                                cropHeight = (int) (cropWidth / AppSettings.screenRatio) - 1;
                                                                offset = (int) ((attacher.displayRect.height() - cropHeight) / 2.0f);
                                                                x = 0;
                                                            }
                                                            // As in the other branch, a negative offset becomes
                                                            // 0.
                                                            y = offset < 0 ? 0 : offset;
                                                        }
                                                        // View coordinates become bitmap pixels as v /
                                                        // heightScale * widthScale. With heightScale 1.5 and
                                                        // widthScale 2, an x of 300 becomes 300 / 1.5 * 2 =
                                                        // 400. createBitmap requires the scaled rectangle to
                                                        // lie within the bitmap.
                                                        try {
                                                            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) (x / heightScale * widthScale), (int) (y / heightScale * widthScale), (int) (cropWidth / heightScale * widthScale), (int) (cropHeight / heightScale * widthScale), null, false);
                                                            // setBitmap replaces the system wallpaper with the
                                                            // cropped region.
                                                            wallpaperManager.setBitmap(croppedBitmap);
                                                        } catch (Exception exception) {
                                                            mainHandler.post(() -> {
                                                                hideWallpaperState();
                                                                Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                                                busy = false;
                                                            });
                                                            exception.printStackTrace();
                                                            return;
                                                        }
                                                        mainHandler.post(() -> {
                                                            hideWallpaperState();
                                                            Toast.makeText(activity, "Wallpaper set successfully！", Toast.LENGTH_SHORT).show();
                                                            busy = false;
                                                        });
                                                    });
                                                });
                                            } catch (Exception exception) {
                                                mainHandler.post(() -> {
                                                    hideWallpaperState();
                                                    Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                                    busy = false;
                                                });
                                                exception.printStackTrace();
                                            }
                                        } else {
                                            // No bitmap ends the set as a failed fetch does.
                                            onFailureImpl(null);
                                        }
                                    }

                                    @Override
                                    public void onFailureImpl(DataSource dataSource) {
                                        mainHandler.post(() -> {
                                            hideWallpaperState();
                                            Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                                            busy = false;
                                        });
                                    }
                                }, CallerThreadExecutor.getInstance());
                        // Every outcome of the fetch clears busy when its work ends.
                        return;
                    } catch (Exception exception) {
                        mainHandler.post(() -> {
                            hideWallpaperState();
                            Toast.makeText(activity, "Sorry, setup failed.", Toast.LENGTH_SHORT).show();
                            busy = false;
                        });
                        exception.printStackTrace();
                    }
                    // Only reached through the catch above, because the try ends in return; busy
                    // is cleared here at once and again by the block already posted.
                    busy = false;
                }
            }
        }
    }

    /**
     * Handles all four buttons of the layout, chosen by view id.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.oureBackLayout:
                Activity activity = getActivity();
                if (activity != null) {
                    // An interstitial is shown only when the cooldown is over,
                    // ahewaInterstitialMode is negative and interstitials are enabled; the
                    // activity finishes in every case.
                    if (InterstitialManager.cooldownDone && AppSettings.settings.ahewaInterstitialMode < 0 && AppSettings.settings.isInterstitialEnabled()) {
                        InterstitialManager.getInstance(activity).showNextAd();
                    }
                    activity.finish();
                }
                break;
            case R.id.oureDownloadLayout:
                downloadWallpaper();
                break;
            case R.id.oureAddFavorLayout:
                // The toggle finishes within this call, so busy is set and cleared here with no
                // async step.
                if (loaded && !busy) {
                    busy = true;
                    // The new state is the inverse of the button's selection, which
                    // onActivityCreated first set from the view model.
                    boolean favorite = !binding.addFavoriteButton.isSelected();
                    binding.addFavoriteButton.setSelected(favorite);
                    viewModel.setFavorite(imageName, favorite);
                    // With sourceType 5 the activity result carries position and the new state
                    // under result code 10, which NobsSubiFavor.onActivityResult reads to drop an
                    // unfavorited item.
                    if (sourceType == 5) {
                        Activity activity1 = getActivity();
                        if (activity1 != null) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            intent.putExtra("isFav", favorite);
                            activity1.setResult(10, intent);
                        }
                    }
                    busy = false;
                }
                break;
            case R.id.oureSetLayout:
                setAsWallpaper();
                break;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            // Get the FavoriteViewModel from this fragment's store, creating it when missing
            FavoriteViewModel.Factory factory = new FavoriteViewModel.Factory(activity.getApplication());
            viewModel = new ViewModelProvider(this, factory).get(FavoriteViewModel.class);
        }
        binding.setImageName(imageName);
        binding.setClickListener(clickListener);
        // The favorite state is read off the main thread and the button selection is posted back
        // to it.
        AppSettings.background.execute(() -> {
            boolean favorite = viewModel.isFavorite(imageName);
            mainHandler.post(() -> binding.addFavoriteButton.setSelected(favorite));
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated detached from the container (attachToRoot false), and the
        // fragment returns its root.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.nobs_oure, container, false);
        // The progress drawable drives both the percentage text and the loaded flag as the image
        // loads; the image is scaled with CENTER_INSIDE.
        ProgressDrawable progressDrawable = new ProgressDrawable();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(progressDrawable)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();
        binding.photoView.setHierarchy(hierarchy);
        // The shared appReady flag is set each time this view is created.
        AppSettings.appReady = true;
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null && binding != null) {
            // Banners are set up again on every resume, the previous ones released first.
            if (bannerController != null) {
                // The previous controller is destroyed before a new one replaces it, so only one
                // set of banners is live at a time.
                bannerController.destroy();
            }
            bannerController = new BannerController(activity, binding.getRoot(), 9);
            bannerController.loadBanners();
        }
    }

    /**
     * Puts the download button back in place of its progress view; every caller runs it through
     * mainHandler.
     */
    public void hideSavingState() {
        binding.downloadButton.setVisibility(View.VISIBLE);
        binding.downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Puts the set button back in place of its progress view; every caller runs it through
     * mainHandler.
     */
    public void hideWallpaperState() {
        binding.setButton.setVisibility(View.VISIBLE);
        binding.setProgress.setVisibility(View.GONE);
    }

    /**
     * Starts a save when the image is loaded and no action is running: it needs mounted external
     * storage and the write permission. Without the permission it asks for it with request code 0,
     * and onRequestPermissionsResult starts the save on a grant.
     */
    public final void downloadWallpaper() {
        if (loaded) {
            if (!busy) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    try {
                        busy = true;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // While the permission dialog is up, busy is cleared at the end of
                                // this method; a grant sets it again before saving.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            } else {
                                // saveImage clears busy when the save ends.
                                saveImage(activity);
                                return;
                            }
                        } else {
                            // Storage not mounted: a toast is shown and busy is cleared below.
                            Toast.makeText(activity, "Sorry, you need a memory card", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        busy = false;
                        exception.printStackTrace();
                    }
                }
                // Reached on every path except a started save, which clears busy itself.
                busy = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banners made in the last onResume.
        if (bannerController != null) {
            bannerController.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 0 resumes the save. A denial, or the empty result of an
        // interrupted request, shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is the one downloadWallpaper uses; other codes with a grant are
            // ignored.
            if (requestCode == 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // busy is set just as downloadWallpaper does before saveImage, which clears it
                    // when the save ends.
                    busy = true;
                    saveImage(activity);
                }
            }
        } else {
            // A denial or an empty grant array shows this toast, whatever the request code.
            Toast.makeText(getContext(), "Sorry, you need permission.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class, so each instance reaches its fragment's mainHandler, binding and loaded
     * flag.
     */
    public class ProgressDrawable extends AnimationDrawable {
        @Override
        public boolean onLevelChange(int level) {
            // Drawable levels run from 0 to 10000, so level 5000 gives 50 and level 10000 gives
            // 100.
            int percentage = (int) (((float) level) / 100.0f);
            mainHandler.post(() -> {
                // The text puts the sign first: level 5000 shows "%50".
                binding.progressText.setText("%" + percentage);
                // At 100 the progress views are hidden and loaded is set, enabling the save,
                // favorite and set taps.
                if (percentage >= 100) {
                    binding.progressText.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    loaded = true;
                }
            });
            return super.onLevelChange(level);
        }
    }
}
