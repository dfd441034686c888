/*
 * Turns a chosen photo and a chosen GIF into a face-swapped GIF. A face is detected in the photo,
 * the GIF is decoded into scaled frames, and the photo's face is swapped into each frame through a
 * native OpenCV call. The results are encoded with BurstLinker into a temporary file, which saving
 * renames before opening the publish screen. Detection, decoding and swapping all run as tasks on
 * one single-thread executor, so they run one at a time in the order they were submitted. They
 * share the fields bitmap (the photo), bitmaps (the frames) and mGifFilePath. The photo and the
 * GIF must be chosen before faking, and faking must finish before saving.
 */
package com.zalmemex.ai.face.star.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmemex.ai.face.star.R;
import com.zalmemex.ai.face.star.api.Seeta2Api;
import com.zalmemex.ai.face.star.bean.FaceImage;
import com.zalmemex.ai.face.star.consts.AppConst;
import com.zalmemex.ai.face.star.consts.RequestCode;
import com.zalmemex.ai.face.star.consts.RouterHub;
import com.zalmemex.ai.face.star.utils.ActionUtils;
import com.zalmemex.ai.face.star.utils.BitmapDrawUtils;
import com.zalmemex.ai.face.star.utils.BitmapUtils;
import com.zalmemex.ai.face.star.utils.CascadeUtils;
import com.zalmemex.ai.face.star.utils.ConfigUtils;
import com.zalmemex.ai.face.star.utils.Helper;
import com.zalmemex.ai.face.star.utils.RealPathUtil;
import com.zalmemex.ai.face.star.utils.SpaceUtils;
import com.zalmemex.ai.face.star.widget.Ratio34ImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.burstlinker.BurstLinker;
import com.bilibili.burstlinker.GifEncodeException;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.face.ai.IFaceSwapper;
import com.gigant.face.facedetectlib.Face;
import com.gigant.face.facedetectlib.FaceNN;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfRect;

/**
 * Screen for the face-swap GIF flow. The UI thread handles clicks and picker results, and posts
 * heavy work to mFaceExecutor, whose tasks post view updates back with runOnUiThread.
 */
public class DeepGifActivity extends Activity {


        /**
         * Smallest accepted face width in pixels. validDetection rejects a rectangle whose width
         * is at or below this value.
         */
        private static final int FACE_WIDTH_THRESHOLD = 30;
        private static final float FRAME_MAX_WIDTH = 1000;
        private static final float FRAME_MAX_HEIGHT = 1000;
        private static final String TAG = "DeepGIFActivity";


        private Bitmap mOutputBitmap;
        private List<FaceImage> mFaceImages;
        private Point mImageSize;
        /**
         * Slot (0 or 1) in mImageViews and faces that the next detected photo fills. Only the
         * photo picker sets it, always to 0.
         */
        private int mCurrentIndex;
        private String mSelectPath;
        private float mFrameSpace;
        /**
         * Delay per GIF frame in milliseconds, passed to every BurstLinker.connect call in doFake.
         */
        private int mFrameDelayMs;
        private int mDetectorIndex;
        /**
         * Single worker thread. Because it runs tasks in FIFO order, the Seeta init queued in
         * onCreate runs before any detection, and a queued bitmap recycle runs after the detection
         * tasks submitted before it.
         */
        private ExecutorService mFaceExecutor;

        private int mGifQuantizer;
        private int mGifDitherer;
        /**
         * Temporary GIF path once doFake has run, and the final saved path after saveGif. saveGif
         * treats null as "nothing generated yet".
         */
        private String mGifFilePath;
        private BurstLinker mBurstLinker;

        private float mMorphAlpha = -1;
        private ProgressDialog mProgressDialog;

        private volatile boolean mMorphRunning = false;
        /**
         * The chosen photo. It is written on the UI thread and read by worker tasks, and is
         * replaced by a mutable copy after a face is found.
         */
        private Bitmap bitmap;
        private FaceNN faceNN;

        @BindView(R.id.spin_loader)
        View spinLoader;
        @BindView(R.id.output_imageview)
        Ratio34ImageView mImageviewOut;
        /**
         * Two slots of detected faces with landmarks attached, indexed by mCurrentIndex.
         */
        private Face[] faces;
        private InterstitialAd interstitial;

        static {
            // Loads the OpenCV native libraries when the class loads, so Mat and Utils calls work
            // later. The boolean result is ignored.
            OpenCVLoader.initDebug();
        }

        private void initializeFaceNN() {
            // The second argument to initFaceNN is passed through as is. faces gets one slot per
            // input image view.
            faceNN = new FaceNN();
            faceNN.initFaceNN(this, 4);
            faces = new Face[2];

        }

        public void prepareAD()
        {
            try {
                // Needs the layout already set, which is why onCreate calls this after
                // setContentView and ButterKnife.bind.
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                // The interstitial is shown as soon as it finishes loading, so loading it is what
                // puts it on screen.
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitial.show();
                    }
                });
                // interstitial is assigned just above, so showAd's loadAd call has an object to
                // work on.
                showAd();
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        public void showAd()
        {
            // Any failure, including a null interstitial, is only logged.
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initConfigurations();
            setContentView(R.layout.activity_fake_video);
            // Binding must follow setContentView and precede the mImageViews list below, or the
            // bound views would still be null.
            ButterKnife.bind(this);
            prepareAD();
            initializeFaceNN();
            // Index 0 is the photo slot and index 1 the GIF slot, matching mCurrentIndex and
            // faces.
            mImageViews = new LinkedList<>();
            mImageViews.add(mImageviewFirst);
            mImageViews.add(mImageviewSecond);
            mOutputBitmap = Bitmap.createBitmap(mImageSize.x, mImageSize.y, Bitmap.Config.ARGB_8888);
            mFaceExecutor = Executors.newSingleThreadExecutor();
            SpaceUtils.clearUsableSpace();
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading_wait_tips));
            mProgressDialog.setCancelable(false);
            // Queued first on the worker, so Seeta2Api is initialised before any later detection
            // task runs.
            mFaceExecutor.submit(CascadeUtils::initSeetaApi);
        }

        private void initConfigurations() {
            // Two null placeholders give the list a fixed size of two, one entry per input slot.
            mFaceImages = new LinkedList<>();
            mFaceImages.add(null);
            mFaceImages.add(null);
            mImageSize = ConfigUtils.getConfigResolution();
            Log.e(TAG, "resolution w:" + mImageSize.x + " h: " + mImageSize.y);
            int frames = ConfigUtils.getConfigFrameCount();
            // A frame count of 10 gives a step of 0.1, and a 1000 ms duration gives 100 ms per
            // frame. A count of zero or less counts as 10.
            mFrameSpace = frames > 0 ? 1f / frames : 0.1f;
            mFrameDelayMs = ConfigUtils.getConfigTransDuration() / (frames > 0 ? frames : 10);
            mGifQuantizer = ConfigUtils.getConfigGifQuantizer();
            mGifDitherer = ConfigUtils.getConfigGifDitherer();
            mDetectorIndex = ConfigUtils.getConfigDetector();
        }

        @Override
        protected void onPause() {
            // Any click and leaving the screen clear this flag, which is volatile because it is
            // shared with the worker.
            mMorphRunning = false;
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            mMorphRunning = false;
            // shutdownNow interrupts the worker and drops queued tasks before the output bitmap is
            // recycled.
            mFaceExecutor.shutdownNow();
            mOutputBitmap.recycle();
            super.onDestroy();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @OnClick({R.id.input_imageview1, R.id.input_imageview2, R.id.fake, R.id.save})
        public void onViewClicked(View view) {
            // Every click clears the flag first, whichever view was hit.
            mMorphRunning = false;
            switch (view.getId()) {
                case R.id.input_imageview1:
                    mCurrentIndex = 0;
                    // CHOOSE_IMAGE picks the photo and CHOOSE_VIDEO picks the GIF. Only the photo
                    // picker sets mCurrentIndex.
                    ActionUtils.startImageContentAction(this, RequestCode.CHOOSE_IMAGE);
                    break;
                case R.id.input_imageview2:
                    ActionUtils.startImageGifContentAction(this, RequestCode.CHOOSE_VIDEO);
                    break;
                case R.id.save:
                    saveGif();
                    break;
                case R.id.fake:
                    // Faking runs on the worker, so it waits for any decode or detection task
                    // queued earlier.
                    mFaceExecutor.submit(() -> {
                       doFake();
                    });
                    break;
            }
        }

        private void showToast(String message) {
            // Posting to the UI thread lets worker tasks such as doFake call this directly.
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Photo pick: the image is decoded, passed through BitmapUtils.analyzeBitmap, and face
            // detection is started. Any exception is printed and the stream is closed afterwards
            // either way.
            if (requestCode == RequestCode.CHOOSE_IMAGE) {
                if (resultCode == RESULT_OK && data != null) {
                    Uri uriInput = data.getData();
                    if (null != uriInput) {
                        InputStream input = null;
                        try {
                            // The previous photo is recycled on the worker, after any task that still
                            // uses it.
                            if(bitmap != null){
                                // The bound method reference captures the current bitmap object
                                // when it is created, so the old photo is recycled even though the
                                // field is reassigned below.
                                mFaceExecutor.submit(bitmap::recycle);
                            }
                            input = getContentResolver().openInputStream(uriInput);
                            bitmap = BitmapFactory.decodeStream(input);
                            bitmap = BitmapUtils.analyzeBitmap(bitmap, uriInput, this);
                            startDetectFaceInfo();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (requestCode == RequestCode.CHOOSE_CAMERA) {
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(AppConst.CAMERA_TMP_IMAGE_PATH));
                    if (null != uri) {
                        File file = SpaceUtils.newUsableFile();
                        mSelectPath = file.getPath();
                    }
                }
            } else if (requestCode == RequestCode.CHOOSE_VIDEO) {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String gifPath = RealPathUtil.getRealPath(this, uri);
                    Log.e(TAG, "Video path :" + gifPath);
                    mFaceExecutor.submit(() -> {
                        decodeGifFrames(gifPath, uri);
                    });
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        private void startDetectFaceInfo() {
            // The dialog is shown on the UI thread and dismissed in the posted UI block once
            // detection ends.
            mProgressDialog.show();
            mFaceExecutor.submit(() -> {
                // The Seeta rectangles are only logged here. FaceNN's list decides whether a face
                // was found.
                Rect[] faceRects = Seeta2Api.INSTANCE.detectFaceRect(bitmap);
                Log.e(TAG, "Seeta2Api  rects:" + faceRects.length + " bitmap h:" + bitmap.getHeight());
                List<Face> faceList  = faceNN.detectFaces(bitmap, this);
                Log.e(TAG,"startDetectFaceInfo :" + faceList.size());
                runOnUiThread(()->{
                    mProgressDialog.dismiss();
                    // With no face, the slot gets the placeholder head and the picker reopens, so
                    // the user has to choose again.
                    if (faceList.size() == 0) {
                        mImageViews.get(mCurrentIndex).setImageResource(R.drawable.ic_head);
                        showToast(getString(R.string.no_face_detected));
                        ActionUtils.startImageContentAction(this, RequestCode.CHOOSE_IMAGE);
                    }else{
                        // Landmarks come from Seeta2Api on the UI thread, while the face itself
                        // comes from FaceNN's first result.
                        PointF[] points = Seeta2Api.INSTANCE.detectLandmarks(bitmap);
                        Log.e(TAG, "Points size :" + points.length);
                        Glide.with(this)
                                .load(bitmap)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(mImageviewOut);
                        Glide.with(this)
                                .load(bitmap)
                                .into(mImageViews.get(mCurrentIndex));
                        // copy with true yields a mutable bitmap that replaces the field. The
                        // views were given the earlier object.
                        bitmap = bitmap.copy(bitmap.getConfig(),true);
                        Face face = faceList.get(0);
                        face.landmarks = points;
                        faces[mCurrentIndex] = face;
                    }
                });

            });
        }

        private Bitmap generateFakeBitmap(Bitmap frame, Bitmap fakePhoto, PointF[] photoPoints, Rect[] photoRects){
            // Defaults to the unchanged frame, so a frame without a valid face comes back as the
            // same object and width. doFake relies on that width to skip it.
            Bitmap result = frame;
            try {
                Rect[] frameRects = Seeta2Api.INSTANCE.detectFaceRect(frame);
                // Only the first detected rectangle is considered, and it must pass
                // validDetection.
                if(frameRects.length > 0 && validDetection(frameRects[0]))
                {
                    PointF[] framePoints = Seeta2Api.INSTANCE.detectLandmarks(frame);
                    if(framePoints.length > 0)
                    {
                        // 22 points: indices 0–10 hold the photo's feature points and 11–21 the
                        // frame's.
                        org.opencv.core.Point[] ps = new org.opencv.core.Point[11 * 2];
                        // If getFeaturePoints returns null, reading its length throws, and the
                        // catch at the end makes this method return null.
                        PointF[] photoFeaturePoints = getFeaturePoints(photoPoints);

                        for(int k = 0; k< photoFeaturePoints.length; k++) {
                            ps[k] = new org.opencv.core.Point(photoFeaturePoints[k].x, photoFeaturePoints[k].y);
                        }

                        PointF[] frameFeaturePoints = getFeaturePoints(framePoints);

                        for(int k = 0; k< frameFeaturePoints.length; k++) {
                            // Frame points are shifted right by the photo width, into the frame's
                            // half of the merged bitmap. With a 600-pixel-wide photo, a frame
                            // point at x = 120 becomes 720.
                            ps[k + 11] = new org.opencv.core.Point(fakePhoto.getWidth() + frameFeaturePoints[k].x, frameFeaturePoints[k].y);
                        }

                        MatOfPoint2f pointsMat = new MatOfPoint2f(ps);

                        Log.e(TAG, "points size :" + photoPoints.length);
                        // The frame face rectangle is shifted by the same photo width as the
                        // points.
                        Rect faceRect = new Rect(fakePhoto.getWidth() + frameRects[0].left, frameRects[0].top, fakePhoto.getWidth() + frameRects[0].right, frameRects[0].bottom);
                        result = BitmapUtils.mergeBitmap(fakePhoto, frame);
                        // photoRects must hold at least one rectangle. Otherwise the index throws
                        // and the method returns null.
                        org.opencv.core.Rect rect1 = new org.opencv.core.Rect(photoRects[0].left,
                                photoRects[0].top,
                                photoRects[0].width(),
                                photoRects[0].height());

                        org.opencv.core.Rect rect2 = new org.opencv.core.Rect(faceRect.left,
                                faceRect.top,
                                faceRect.width(),
                                faceRect.height());
                        org.opencv.core.Rect[] rectArr = {rect1, rect2};
                        Mat mat = new Mat();
                        Utils.bitmapToMat(result, mat);
                        MatOfRect rectsMat = new MatOfRect(rectArr);
                        // The native swapper works in place on the Mat, using the two rectangles
                        // and the 22 points through their native addresses.
                        IFaceSwapper.swapFaces(mat.getNativeObjAddr(), rectsMat.getNativeObjAddr(), pointsMat.getNativeObjAddr(), "");
                        // The swapped pixels are written back into the merged bitmap, and the
                        // three native matrices are released after that.
                        Utils.matToBitmap(mat, result);
                        mat.release();
                        rectsMat.release();
                        pointsMat.release();
                    }
                }
                return result;
            }catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            return null;
        }

        private void setOutputBitmap(Bitmap bitmap)
        {
            mImageviewOut.setImageBitmap(bitmap);
        }
    /**
     * Accepts only rectangles at least as tall as they are wide and wider than
     * FACE_WIDTH_THRESHOLD. For example, 40 wide by 50 high passes, 60 by 50 fails, and 30 by 50
     * fails.
     */
    private boolean validDetection(Rect rect) {
        Log.e(TAG, "w : " + rect.width() + " h: " + rect.height());
        if (Math.abs(rect.height()) < Math.abs(rect.width()) || rect.width() <=FACE_WIDTH_THRESHOLD) {
            return false;
        }
        return true;
    }
        private PointF[] getFeaturePoints(PointF[] landmarks)
        {
            try {
                // Midpoint of landmarks 36 and 37 in x, at landmark 36's height.
                PointF e_c = new PointF((landmarks[36].x + landmarks[37].x) / 2, landmarks[36].y);
                PointF i_c = new PointF(e_c.x - landmarks[34].x, e_c.y - landmarks[34].y);
                PointF i_r = new PointF(i_c.x + landmarks[27].x, i_c.y + landmarks[27].y);
                PointF i_l = new PointF(i_c.x + landmarks[18].x, i_c.y + landmarks[18].y);
                // Eleven points in a fixed order, which must match between photo and frame because
                // the native swap pairs index k with k+11.
                PointF[] faceOutlinePoints = new PointF[]{
                        landmarks[60],
                        landmarks[66],
                        landmarks[68],
                        landmarks[64],
                        landmarks[76],
                        landmarks[74],
                        landmarks[61],
                        i_r,
                        i_l,
                        landmarks[1],
                        landmarks[11]

                };
                return faceOutlinePoints;
            }catch(Exception e) {
                e.printStackTrace();
                Log.e(TAG, Log.getStackTraceString(e));
            }
            return null;
        }

        private void doFake(){
            // Runs on the worker, so messages go through showToast, which posts to the UI thread.
            if(bitmap == null || bitmap.getWidth() <= 0 ){
                showToast("Please choose fake photo first !");
                return;
            }
            if(bitmaps == null || bitmaps.size() == 0){
                showToast("Please choose your video !");
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinLoader.setVisibility(View.VISIBLE);
                }
            });
            Log.e(TAG, "bitmap size :" + bitmaps.size());
            BurstLinker linker = new BurstLinker();
            mGifFilePath = AppConst.GIF_TMP_IMAGE_PATH;
            // The encoder is sized from the first frame that actually gets swapped, so
            // initialisation waits for that frame.
            boolean initialized = false;
            Bitmap fakePhoto = bitmap;
            // Photo face data is computed once and reused for every frame.
            Rect[] photoRects = Seeta2Api.INSTANCE.detectFaceRect(fakePhoto);
            PointF[] photoPoints = Seeta2Api.INSTANCE.detectLandmarks(fakePhoto);
            for(Bitmap frame:bitmaps){
                Bitmap res = generateFakeBitmap(frame, fakePhoto, photoPoints, photoRects);
                try {
                    // Each result is shown as soon as it is made. A null result is posted too, and
                    // getWidth below then throws into the catch, so that frame is skipped.
                    runOnUiThread(()->{
                        mImageviewOut.setImageBitmap(res);
                    });
                    // A width that differs from the frame's means the merged bitmap came back, so
                    // the swap ran. Unchanged frames are left out of the GIF.
                    if(res.getWidth() != frame.getWidth()){
                        // Crops the frame's half back out of the merged bitmap, starting at x
                        // equal to the photo width.
                        Bitmap fakeGifBitmap = Bitmap.createBitmap(res,fakePhoto.getWidth(),0,frame.getWidth(),res.getHeight());
                        if(!initialized){
                            linker.init(fakeGifBitmap.getWidth(),
                                    fakeGifBitmap.getHeight(),
                                    mGifFilePath,
                                    BurstLinker.CPU_COUNT);
                            initialized = true;
                        }
                        BitmapDrawUtils.doStampOn(fakeGifBitmap);
                        // Every encoded frame uses the configured delay mFrameDelayMs.
                        linker.connect(fakeGifBitmap, 4, 0, 0, 0, mFrameDelayMs);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            // The encoder is released after the loop, and the temporary GIF path is then loaded
            // into the output view, bypassing Glide's caches.
            linker.release();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinLoader.setVisibility(View.GONE);
                    Glide.with(DeepGifActivity.this)
                            .load(AppConst.GIF_TMP_IMAGE_PATH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(mImageviewOut);
                }
            });
        }

        private List<Bitmap> bitmaps;
        private int iterIndex;
        private List<ImageView> mImageViews;
        @BindView(R.id.input_imageview1)
        Ratio34ImageView mImageviewFirst;
        @BindView(R.id.input_imageview2)
        Ratio34ImageView mImageviewSecond;
        int counter = 0;

        /**
         * Decodes all frames of the chosen GIF into scaled-down bitmaps.
         */
        private void decodeGifFrames(String path, Uri uri)
        {
            // Runs on the worker. The frame list is replaced with an empty list before the load,
            // so earlier frames are dropped.
            Log.e(TAG, "video path :" + uri);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinLoader.setVisibility(View.VISIBLE);
                }
            });
            try
            {
                bitmaps = new ArrayList<>();
                Glide.with(this).asGif()
                        .load(path)
                        .into(new SimpleTarget<GifDrawable>() {

                            @Override
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                try {
                                    // Glide keeps its decoder in private fields, so reflection
                                    // pulls them out of the drawable's constant state. A changed
                                    // field name throws into the catch, which hides the spinner.
                                    final Drawable.ConstantState state = resource.getConstantState();
                                    // get the FrameLoader object
                                    Field frameLoaderField = state.getClass().getDeclaredField("frameLoader");
                                    frameLoaderField.setAccessible(true);
                                    Object frameLoader = frameLoaderField.get(state);

                                    // get the GifDecoder from FrameLoader's real class
                                    Field gifDecoderField = frameLoader.getClass().getDeclaredField("gifDecoder");
                                    gifDecoderField.setAccessible(true);
                                    StandardGifDecoder gifDecoder = (StandardGifDecoder) gifDecoderField.get(frameLoader);

                                    int n = gifDecoder.getFrameCount();
                                    // Glide hands the decoder over with frame 0 already read.
                                    gifDecoder.resetFrameIndex();
                                    for (int i = 0; i < n; i++) {
                                        // advance is called before each getNextFrame. From the
                                        // reset position, the first pass yields frame 0.
                                        gifDecoder.advance();
                                        Bitmap srcBitmap = gifDecoder.getNextFrame();
                                        // Frames are scaled with BitmapUtils.scaleDown using the
                                        // arguments shown before they are stored.
                                        Bitmap dstBitmap = BitmapUtils.scaleDown(srcBitmap, 800, true);
                                        bitmaps.add(dstBitmap);
                                    }
                                    Log.e(TAG, "bitmap size 2:" + bitmaps.size());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The output view shows the animated GIF, and the
                                            // second slot shows the middle frame. With 11 frames
                                            // that is index 5.
                                            if (bitmaps.size() > 0) {
                                                Glide.with(DeepGifActivity.this)
                                                        .load(path)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .into(mImageviewOut);
                                                Glide.with(DeepGifActivity.this)
                                                        .load(bitmaps.get(bitmaps.size() / 2))
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .into(mImageviewSecond);
                                            }
                                            spinLoader.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> spinLoader.setVisibility(View.GONE));
                                }
                            }
                        });
            }catch (Exception e) {
                Log.e("",Log.getStackTraceString(e));
            }
        }


        private void generateGif(List<Bitmap> bitmaps) {
            // Writes to a fixed out.gif in the main directory, sized from the first bitmap, with a
            // delay of 1000 for each frame.
            String dstGifFilePath = AppConst.MAIN_DIR + File.separator + "out.gif";

            BurstLinker linker = new BurstLinker();

            try {
                // The list must not be empty. get(0) would throw IndexOutOfBoundsException, which
                // is not caught here, though finally still releases the linker.
                linker.init(bitmaps.get(0).getWidth(),
                        bitmaps.get(0).getHeight(),
                        dstGifFilePath,
                        BurstLinker.CPU_COUNT);

                for (Bitmap bitmap:bitmaps) {
                    linker.connect(bitmap, 4, 0, 0, 0, 1000);
                }
            } catch (GifEncodeException e) {
                e.printStackTrace();
                Log.e(TAG, Log.getStackTraceString(e));
            } finally {
                linker.release();
            }
        }
        public void saveGif()
        {
            try {
                // mGifFilePath is first set by doFake, so this stops a save before any faking.
                if(mGifFilePath == null || bitmaps == null || bitmaps.size() == 0){
                    showToast("Please generate deep fake video first !");
                    return;
                }
                final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Counter for file names, defaulting to 1 when unset.
                int nextIndex = sharedPrefs.getInt("NEXTINDKEY", 1);
                File mainDir = new File(AppConst.MAIN_DIR);
                if (!mainDir.exists()) {
                    mainDir.mkdirs();
                }
                mGifFilePath = AppConst.MAIN_DIR + File.separator + AppConst.FILE_PREFIX + (++nextIndex) + ".gif";
                // Moves the temporary GIF to its numbered name. mGifFilePath now points at the
                // saved file.
                Helper.renameFile(AppConst.GIF_TMP_IMAGE_PATH, mGifFilePath);
                if (!StringUtils.isTrimEmpty(mGifFilePath)) {
                    // The publish screen receives the saved path through the EXTRA_FILE_PATH
                    // extra.
                    ARouter.getInstance().build(RouterHub.PUBLISH_ACTIVITY)
                            .withString("EXTRA_FILE_PATH", mGifFilePath)
                            .navigation(this);
                }
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Stores one more than the number just used. The next save therefore reads 3,
                // names the file 4 and stores 5.
                editor.putInt("NEXTINDKEY", nextIndex + 1);
                editor.commit();
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }
