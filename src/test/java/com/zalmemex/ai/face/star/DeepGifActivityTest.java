/*
 * Robolectric tests of the Deep GIF screen. They feed it generated photos and GIFs as picker
 * results, wait for its face executor and the main looper, and then check the slot images, the
 * toasts and the frames of the GIF written to GIF_TMP_IMAGE_PATH. The private fields mFaceExecutor
 * and bitmaps are reached by reflection, to sync with the worker and to pause it. Colours are
 * compared with a tolerance because scaling and GIF palettes shift them.
 */
package com.zalmemex.ai.face.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.madgag.gif.fmsware.AnimatedGifEncoder;
import com.zalmemex.ai.face.star.activity.DeepGifActivity;
import com.zalmemex.ai.face.star.activity.PublishActivity;
import com.zalmemex.ai.face.star.consts.AppConst;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * Runs under Robolectric so that Android classes such as Bitmap, Canvas and Looper work on the
 * host JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepGifActivityTest {

    /** The colour of the ic_head placeholder. */
    private static final int HEAD = Color.rgb(224, 172, 105);
    /**
     * Mid grey is the first frame's background; it is far enough from green, blue and black that
     * near tells them apart.
     */
    private static final int GREY = Color.rgb(128, 128, 128);
    /** The test GIF's frames: the background of each, all with a black face box in the middle. */
    private static final int[] BACKGROUNDS = {GREY, Color.GREEN, Color.BLUE};

    /**
     * Each test gets a new folder that JUnit deletes afterwards. gif() always uses the name
     * in.gif, and newFile fails on an existing name, so each test may build only one GIF.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes one instance per test method, so every test gets a new activity; setup drives it
     * through create, start and resume.
     */
    private final DeepGifActivity activity = Robolectric.buildActivity(DeepGifActivity.class).setup().get();

    /**
     * Polls for up to 20 s and fails with timed out once the deadline passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the paused main looper's clock forward 20 ms, so that delayed posts also run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Gives other threads real time to make progress before the next check.
            Thread.sleep(20);
        }
    }

    /** Waits until the screen's worker has run all that was queued, then runs what it posted. */
    private void awaitWorker() throws Exception {
        // Reflection ties the test to the field name; renaming mFaceExecutor breaks every test
        // that picks or fakes.
        Field field = DeepGifActivity.class.getDeclaredField("mFaceExecutor");
        field.setAccessible(true);
        ((ExecutorService) field.get(activity)).submit(() -> { }).get(60, TimeUnit.SECONDS);
        // Then lets the main looper run what the worker posted back, with 50 ms of clock for short
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Samples the shown bitmap at fractions of its size, so .5f, .5f is the centre and 0, 0 the
     * top left corner; 0 means no bitmap drawable yet.
     */
    private static int pixel(ImageView view, float fx, float fy) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    /**
     * Each channel must be within 39 of the expected value, and alpha is ignored. For example,
     * 230, 170, 100 is near HEAD, and pure red is not.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * Drains the main looper first so that earlier posted work has landed before the click.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Clicks the slot, checks the picker that it opens and hands it the file. */
    private void pick(int slot, int requestCode, String type, File file) {
        // The click must start the picker for a result; if it does not, picker is null and the
        // next line throws.
        click(slot);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        assertEquals(type, picker.intent.getType());
        // Answers with a file uri, which the screen resolves like a real picked item.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A 300 x 400 white photo with a red face, or a plain white one. */
    private File photo(boolean withFace) throws Exception {
        // The red box covers x 90 to 210 and y 120 to 280, so the centre at 150, 200 is red and
        // the box spans 40% of the width.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (withFace) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            new Canvas(bitmap).drawRect(90, 120, 210, 280, paint);
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red centre is exactly red after decoding.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A square GIF whose frame i has backgrounds[i] and a black box boxes[i], or none. */
    private File gif(int size, int[] backgrounds, Rect[] boxes) throws Exception {
        File file = folder.newFile("in.gif");
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(file.getPath());
        encoder.setDelay(100);
        for (int i = 0; i < backgrounds.length; i++) {
            // TYPE_INT_RGB has no alpha, so every frame is opaque.
            BufferedImage frame = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            // AWT's int constructor reads the low 24 bits as RGB, the same layout as an Android
            // colour int, so one int names the same colour in both.
            g.setColor(new java.awt.Color(backgrounds[i]));
            g.fillRect(0, 0, size, size);
            // A null box leaves the frame as plain background, which gives a frame with no face.
            if (boxes[i] != null) {
                g.setColor(java.awt.Color.BLACK);
                g.fillRect(boxes[i].left, boxes[i].top, boxes[i].width(), boxes[i].height());
            }
            encoder.addFrame(frame);
        }
        encoder.finish();
        return file;
    }

    private File threeFrameGif() throws Exception {
        // A 60 x 80 box in a 200 px frame covers the centre at 100, 100, so each frame's centre is
        // black and its corner shows the background.
        Rect face = new Rect(70, 60, 130, 140);
        return gif(200, BACKGROUNDS, new Rect[]{face, face, face});
    }

    private void pickPhoto(File file) throws Exception {
        pick(R.id.input_imageview1, 256, "image/*", file);
        awaitWorker();
    }

    private void pickGif(File file) throws Exception {
        // 259 and image/gif are the GIF slot's request code and MIME type.
        pick(R.id.input_imageview2, 259, "image/gif", file);
        awaitWorker();
        ImageView second = activity.findViewById(R.id.input_imageview2);
        // The slot shows the HEAD placeholder until a decoded frame replaces it; only then is the
        // GIF fully loaded.
        waitFor(() -> pixel(second, .5f, .5f) != 0 && !near(pixel(second, .5f, .5f), HEAD));
    }

    /** Runs fake and returns the frames of the GIF that it wrote. */
    private List<BufferedImage> fake() throws Exception {
        // The old output is deleted first, so an empty list means this run wrote nothing.
        new File(AppConst.GIF_TMP_IMAGE_PATH).delete();
        click(R.id.fake);
        awaitWorker();
        return written();
    }

    private static List<BufferedImage> written() throws Exception {
        List<BufferedImage> frames = new ArrayList<>();
        File out = new File(AppConst.GIF_TMP_IMAGE_PATH);
        // A missing file reads as zero frames, which is how the tests detect a refused run.
        if (!out.exists()) {
            return frames;
        }
        // Decodes with ImageIO's GIF reader on the host, independently of the encoder that wrote
        // the file.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(out));
        // With true, getNumImages scans the whole stream to give the exact frame count.
        for (int i = 0; i < reader.getNumImages(true); i++) {
            frames.add(reader.read(i));
        }
        return frames;
    }

    @Test
    public void photoWithFaceFillsTheFirstSlotAndPlainPhotoAsksAgain() throws Exception {
        ImageView first = activity.findViewById(R.id.input_imageview1);
        pickPhoto(photo(true));
        waitFor(() -> near(pixel(first, .5f, .5f), Color.RED));

        pickPhoto(photo(false));
        // awaitWorker has already run the posted result, so this check needs no wait.
        assertTrue(near(pixel(first, .5f, .5f), HEAD));
        assertEquals(activity.getString(R.string.no_face_detected), ShadowToast.getTextOfLatestToast());
        assertEquals(256, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void gifFramesAreReadInOrderAndTheMiddleOneShowsInTheSecondSlot() throws Exception {
        pickGif(threeFrameGif());
        ImageView second = activity.findViewById(R.id.input_imageview2);
        // The middle frame's corner shows its background; green proves that frame 1 of GREY,
        // GREEN, BLUE is shown, so the frames kept their order.
        assertTrue(near(pixel(second, 0, 0), Color.GREEN));
    }

    @Test
    public void fakePutsThePhotosFaceOnEveryFrameAndNeedsBothInputs() throws Exception {
        // Fake writes nothing without a photo, and the photo is checked before the GIF.
        assertEquals(0, fake().size());
        assertEquals("Please choose fake photo first !", ShadowToast.getTextOfLatestToast());
        pickPhoto(photo(true));
        assertEquals(0, fake().size());
        assertEquals("Please choose your video !", ShadowToast.getTextOfLatestToast());

        pickGif(threeFrameGif());
        List<BufferedImage> frames = fake();
        // There must be one output frame per input frame, each with its own background in the
        // corner and the photo's red over the black box at the centre.
        assertEquals(BACKGROUNDS.length, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            BufferedImage frame = frames.get(i);
            assertTrue(near(frame.getRGB(0, 0), BACKGROUNDS[i]));
            assertTrue(near(frame.getRGB(frame.getWidth() / 2, frame.getHeight() / 2), Color.RED));
        }
    }

    @Test
    public void aPhotoPickedWhileFakeRunsLeavesThatRunWhole() throws Exception {
        pickPhoto(photo(true));
        pickGif(threeFrameGif());
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // bitmaps holds the frames that fake iterates; it is swapped by reflection for a copy with
        // a blocking iterator.
        Field field = DeepGifActivity.class.getDeclaredField("bitmaps");
        field.setAccessible(true);
        // Holds the running fake at its frame loop, after it has taken the photo.
        field.set(activity, new ArrayList<Bitmap>((List<Bitmap>) field.get(activity)) {
            @Override
            public Iterator<Bitmap> iterator() {
                // Tells the test thread that the worker has reached the loop.
                started.countDown();
                try {
                    // Blocks the worker until the test has made its second pick.
                    go.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.iterator();
            }
        });
        new File(AppConst.GIF_TMP_IMAGE_PATH).delete();
        click(R.id.fake);
        // Proves that fake is running on the worker before the second photo arrives.
        assertTrue(started.await(60, TimeUnit.SECONDS));
        // The picker opens on the click itself; the new photo's processing queues behind the
        // blocked fake.
        pick(R.id.input_imageview1, 256, "image/*", photo(true));
        go.countDown();
        awaitWorker();
        // All three frames are still written, so the second photo did not cut the run short.
        assertEquals(BACKGROUNDS.length, written().size());
    }

    @Test
    public void aFrameCountOfZeroStillOpensTheScreen() {
        // Stores a frame count of 0, which setup must survive; an exception during setup fails the
        // test.
        SPUtils.getInstance().put("config_frame_count", 0);
        try {
            Robolectric.buildActivity(DeepGifActivity.class).setup();
        } finally {
            // Removed in finally so that later tests read the default again.
            SPUtils.getInstance().remove("config_frame_count");
        }
    }

    @Test
    public void framesWithoutAnUprightFaceWiderThan30PxStayOutOfTheGif() throws Exception {
        pickPhoto(photo(true));
        // 1200 px frames are scaled to 800: the 40 px wide box becomes 27 px wide.
        Rect upright = new Rect(500, 450, 650, 675);
        // Frame 0's box is 225 wide by 150 high, so it lies sideways; frame 1's box is too narrow;
        // frame 2 has no box. Only frame 3's 150 x 225 box, 100 x 150 after scaling, qualifies.
        pickGif(gif(1200, new int[]{GREY, Color.GREEN, Color.BLUE, Color.YELLOW},
                new Rect[]{new Rect(450, 500, 675, 650), new Rect(580, 500, 620, 600), null, upright}));
        List<BufferedImage> frames = fake();
        assertEquals(1, frames.size());
        // The one kept frame must be the yellow frame 3.
        assertTrue(near(frames.get(0).getRGB(0, 0), Color.YELLOW));
    }

    @Test
    public void saveMovesTheGifToANumberedFileAndPublishesIt() throws Exception {
        click(R.id.save);
        // Save before any fake only shows a toast.
        assertEquals("Please generate deep fake video first !", ShadowToast.getTextOfLatestToast());
        pickPhoto(photo(true));
        pickGif(threeFrameGif());
        // With the counter seeded at 1, the two saves below must land in G2.gif and then G4.gif.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("NEXTINDKEY", 1).commit();

        Intent publish = null;
        for (String name : new String[]{"G2.gif", "G4.gif"}) {
            fake();
            click(R.id.save);
            // Each save must start PublishActivity with the new path in EXTRA_FILE_PATH.
            publish = shadowOf(activity).getNextStartedActivity();
            assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
            File saved = new File(AppConst.MAIN_DIR + File.separator + name);
            assertEquals(saved.getPath(), new File(publish.getStringExtra("EXTRA_FILE_PATH")).getPath());
            assertTrue(saved.length() > 0);
            // Save moves the file rather than copying it, so the temporary GIF is gone.
            assertFalse(new File(AppConst.GIF_TMP_IMAGE_PATH).exists());
        }
        // Opens PublishActivity with the last save's intent and waits until Glide has filled the
        // view from the saved file.
        ImageView shown = Robolectric.buildActivity(PublishActivity.class, publish).setup().get()
                .findViewById(R.id.publish_imageview);
        waitFor(() -> shown.getDrawable() != null);
    }
}
