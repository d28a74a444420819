/*
 * Starts the local VideoApiServer, launches the manifest's launcher activity in Robolectric with
 * native graphics, and lets it settle. It then goes through each window root on the screen,
 * printing its visible non-empty texts and writing a PNG of it under target. The server is stopped
 * in a finally block, so a failing launch still releases it.
 */
package com.yf.shanlinga;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.yf.shanlinga.stub.VideoApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the stand-in video API server, then the app as
 * Android would (SlaiStartApp, then the manifest's launcher activity), prints the visible texts of every window
 * on the screen and writes target/screen-N.png of each window.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        VideoApiServer server = VideoApiServer.startForTests();
        try {
            // The intent comes from the package manager, so the activity chosen is whichever one
            // the manifest marks as launcher. The package manager returns null when there is none,
            // and the next line then throws.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            TestSupport.launch(cls, launch);
            // Sleeps on the test thread so work on other threads can progress before
            // waitForIdleSync drains the main looper.
            Thread.sleep(1500);
            TestSupport.INST.waitForIdleSync();
            // View trees are read and drawn on the main thread; onMain rethrows any failure there
            // as an AssertionError on this thread.
            TestSupport.onMain(() -> {
                WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
                String[] names = windows.getViewRootNames();
                for (int i = 0; i < names.length; i++) {
                    View root = windows.getRootView(names[i]);
                    System.out.println("== window " + names[i]);
                    printTexts(root);
                    // The loop index names the file, so window 0 goes to target/screen-0.png, and
                    // a file from an earlier run with the same index is overwritten.
                    writePng(root, new File("target/screen-" + i + ".png"));
                }
            });
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view prunes its whole subtree, so no text inside an INVISIBLE or GONE parent is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void writePng(View view, File file) {
        // A window not yet laid out has zero size, which createBitmap rejects, so it is skipped
        // and no file is written.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
