/*
 * Launches the app from the manifest's launcher intent and follows each activity it starts, up to
 * five hops, printing each class name. It then prints the texts of the last screen and saves a
 * drawing of it as a PNG. Native graphics mode makes draw produce real pixels, not an empty
 * bitmap.
 */
package com.ixtarex.foxsports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the stand-in server, the launcher intent of the manifest, time
 * past the splash timer, and each activity the app starts. Prints what the last screen shows and
 * writes target/screen.png. Not run by the plain test command; run it with
 * {@code mvn -B test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppRunner.online();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppRunner.start(LaunchActivity.class, launch);
        System.out.println("Screen: " + screen.getClass().getName());
        // At most five hops, so an app that keeps starting screens cannot loop forever.
        for (int i = 0; i < 5; i++) {
            Activity next = null;
            // A one-slot array, because the lambda can only capture effectively final locals.
            final Activity[] started = new Activity[1];
            AppRunner.until(() -> (started[0] = AppRunner.next()) != null, 15000);
            next = started[0];
            // No new start within 15 s means the chain of screens has ended.
            if (next == null) {
                break;
            }
            screen = next;
            System.out.println("Screen: " + screen.getClass().getName());
        }
        // Eight seconds for the last screen's loads and animations before reading it.
        AppRunner.until(() -> false, 8000);
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("Shows: " + AppRunner.texts(root));
        // createBitmap rejects a width or height of zero, so an unlaid view still gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
