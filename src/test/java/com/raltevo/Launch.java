/*
 * Draws the decor view and every dialog Robolectric has shown into one bitmap, then prints every
 * visible, non-empty text in those view trees. The result shows what a user sees first. With a
 * fresh environment and no acceptance, the EULA appears among the dialogs.
 */
package com.raltevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone does (run with: mvn -q test -Dtest=Launch), prints the texts on screen,
 * shown dialogs included, and writes the screen to target/launch.png. It accepts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity activity = AppDriver.start();
        // Moves the looper two seconds ahead, so work posted with delays of up to two seconds has
        // run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; native graphics mode makes draw paint
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres each dialog window on the screen; for example, a 400 px wide dialog on a 480
            // px screen shifts right by 40 px. save and restore undo the shift before the next
            // dialog.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            print(window);
        }
        FileOutputStream out = new FileOutputStream("target/launch.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to target/launch.png");
    }

    private static void print(View view) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
