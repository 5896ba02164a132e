/*
 * Drives a cold start the way the launcher does. The package's launch intent opens the splash, and
 * the splash is left to start the main screen and finish itself. The main screen is then built
 * from that intent, and its five tabs are selected one by one while the visibility of all five tab
 * fragments is checked. The same run then draws the main window into a bitmap, writes it as a PNG
 * under target and prints the file's absolute path.
 */
package net.talvivo.showfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.talvivo.showfa.activity.TFMainActivity;
import net.talvivo.showfa.activity.TFSplashActivity;
import net.talvivo.showfa.application.TFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does: the splash leads on to the main screen, whose five tabs each
 * show their fragment. Also the README's start command: it writes a picture of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherLeadsToTheMainScreenWhoseTabsEachShowTheirFragment() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TFApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.talvivo.showfa");
        TFSplashActivity splash = Robolectric.buildActivity(TFSplashActivity.class, launch).setup().get();

        // Advances the main looper's clock three seconds, with no real waiting, so that any start
        // the splash posted with a delay gets to run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TFMainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish, so Back from the main screen does not return to it.
        assertTrue(splash.isFinishing());

        // visible() attaches the window, so the decor view gets a size that is later used for the
        // picture.
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class, next).setup().visible().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Going from the last tab down to the first makes each step a real change of tab, so every
        // fragment is seen both shown and hidden.
        for (int i = 4; i >= 0; i--) {
            tabs.setCurrentTabByTag(TFMainActivity.tabTags[i]);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 5; j++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TFMainActivity.tabTags[j]);
                // All five tags must resolve to added fragments after each switch, or isVisible
                // would be called on null; the tag is the failure message.
                assertEquals(TFMainActivity.tabTags[j], i == j, fragment.isVisible());
            }
        }

        View window = main.getWindow().getDecorView();
        // A decor view of zero width or height would make createBitmap throw, which is why the
        // activity was made visible.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/showfa-main.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(file.length() == 0);
        System.out.println("Main screen written to " + file);
    }
}
