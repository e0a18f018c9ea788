/*
 * Starts the app under Robolectric from its launcher intent and follows each activity start until
 * an activity starts no further one, then reports that screen. The backend is started once per
 * class, before any activity reads its setting. run starts each activity and pumps the main looper
 * until it starts a successor or time runs out. collectText walks the visible view tree for text,
 * and the final decor view is drawn into a bitmap and saved as a PNG.
 */
package com.app.infoligaindonesia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric, its host here, against the stand-in backend. Launches the
 * manifest's launcher activity, follows it into the main screen, prints the text on screen and writes
 * target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startBackend() {
        // Called for its side effect: it starts the backend and sets the backend.url property; the
        // returned URL is not needed here.
        TestBackend.url();
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = run(launch);
        // getNextStartedActivity removes each recorded intent, so the loop stops at the first
        // activity that started nothing during its wait.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = run(next);
        }
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println("Screen: " + activity.getClass().getName() + "\n" + text);
        View decor = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done in setup. A zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the activity the intent names and lets the main looper and the backend calls run for a while. */
    private static Activity run(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // At most 100 rounds of 100 ms, about 10 seconds. The loop ends early once the activity
        // has started another one, which peek leaves queued for the caller to take.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            // Idling runs the main-thread tasks posted by background backend calls, which would
            // otherwise stay queued.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with all its children, so only text a
        // user could see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
