/*
 * Starts the app the way a launcher does. It asks the package manager for the package's launch
 * intent, loads the activity class named in the intent's component, and drives that activity
 * through Robolectric until it is visible. It then draws the window's decor view into a bitmap and
 * writes that bitmap as a PNG under target. Native graphics mode lets the drawing produce real
 * pixels.
 */
package bratarex.electricalengineeringmcq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a phone starts it: the manifest's launcher intent, launched by Robolectric.
 * Saves a picture of the screen it shows. Run it with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("bratarex.electricalengineeringmcq");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, and visible() attaches the window, so the decor
        // view has a measured width and height for the bitmap.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + launcher.getSimpleName() + " saved to " + png);
    }
}
