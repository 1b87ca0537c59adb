package com.pelrano.memedroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric, outside the test suite. It
 * creates the App of the manifest, starts the launcher activity, follows the activities each one
 * starts, then prints the texts on the screen that shows and saves a PNG of it. It first starts the
 * backend stand-in (stubs/backend) and points the app at it.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * Runs outside the test suite: the server is started and its address set before JUnitCore
     * loads the test class, so the app already sees it when it starts.
     */
    public static void main(String[] args) throws Exception {
        // The backend stand-in on a free port; the app's requests go to it (core.ApiClientProvider.SERVER_PROPERTY).
        backend.BackendServer server = backend.BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        System.out.println("Backend stand-in: " + server.baseUrl());
        // JUnitCore.main ends with System.exit: the sandbox's looper thread never ends by itself.
        JUnitCore.main(RunApp.class.getName());
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = null;
        // Follows at most 5 activities, so a chain that keeps starting activities still ends. It
        // stops early when an activity starts none. With no launcher intent, the loop never runs
        // and activity stays null.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getName());
            // let posted work (the splash screen's delayed hand-on, loads) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Null when this activity started nothing, which ends the loop; the last activity
            // built is the one dumped and drawn.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        dump(activity.getWindow().getDecorView(), "");
        // The "screenshot" system property overrides the default path.
        File png = new File(System.getProperty("screenshot", "target/run-app.png"));
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup's layout; Bitmap.createBitmap throws on a width
        // or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile makes sure a bare name has a parent: new File("x.png").getParentFile()
        // is null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
