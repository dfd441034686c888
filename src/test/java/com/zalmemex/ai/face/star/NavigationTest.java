/*
 * Robolectric tests of routing and the pick grid. They follow the manifest's launch intent through
 * SplashActivity to MainActivity and its two buttons, then check selection in PickGridActivity.
 * Started intents are read from each activity's shadow, and the test builds the next screen from
 * them itself.
 */
package com.zalmemex.ai.face.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;

import com.zalmemex.ai.face.star.activity.DeepGifActivity;
import com.zalmemex.ai.face.star.activity.MainActivity;
import com.zalmemex.ai.face.star.activity.PickGridActivity;
import com.zalmemex.ai.face.star.activity.SplashActivity;
import com.zalmemex.ai.face.star.bean.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Fails unless the activity's next started intent targets expected; it returns the intent so
     * the test can build that screen.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenTheScreens() {
        // Asks the package manager for the manifest's launcher, which proves SplashActivity is the
        // entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash must finish itself once it has routed.
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        main.findViewById(R.id.deep_gif).performClick();
        // Building DeepGifActivity runs its onCreate; idle then drains the work it posted before
        // the next click.
        Robolectric.buildActivity(DeepGifActivity.class, next(main, DeepGifActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.pick_grid).performClick();
        next(main, PickGridActivity.class);
    }

    @Test
    public void tapInPickGridSelectsAndRecordsTheCell() {
        PickGridActivity activity = Robolectric.buildActivity(PickGridActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        int selected = activity.getColor(R.color.ui_selection_bg);
        // Cell 0 carries the selection colour before any tap.
        assertEquals(selected, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());

        // A click on position 2 must record pick_blue, move the highlight to cell 2 and clear cell
        // 0's background.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pick_blue", Session.PICKED_ITEM);
        assertEquals(selected, ((ColorDrawable) grid.getChildAt(2).getBackground()).getColor());
        assertNull(grid.getChildAt(0).getBackground());
    }
}
