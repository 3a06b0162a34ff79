/*
 * start wires three pieces in order: a copy of the sample replies served by a local https stub
 * that HostConfig points the app at, the launcher intent resolved from the manifest, and a loop
 * that stands in for Android by launching each activity start it finds. nextStarted takes recorded
 * starts from the application and then from the launched screens, print and collect walk a
 * screen's visible views for their texts, and the loop stops once rounds go by with nothing new to
 * launch.
 */
package com.lormedex.feizao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.common.HostConfig;
import com.lormedex.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Starts the app as Android would, with Robolectric as its host: the backend stand-in answers
 * with the sample replies of stubs/sample, the manifest's launcher activity is launched, the main
 * looper runs until the app rests, and each screen that opens (its class and the texts it shows)
 * and each toast is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The sample tree is copied to a fresh temp directory, so the stub is given the copy and
        // the files under stubs/sample stay as they are.
        Path data = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/sample"))) {
            // Files.walk lists a directory before its contents, so each folder exists before files
            // are copied in; stubs/sample/a/b.json lands at data/a/b.json.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(Paths.get("stubs/sample").relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        BackendStub backend = new BackendStub(data.toFile()).https().start();
        // Set before the launcher activity is built, so the app's host is the stub's from its
        // first call.
        HostConfig.host = backend.hostPort();
        System.out.println("backend stand-in at " + backend.url());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity matching MAIN and LAUNCHER in this package; get(0) throws
        // IndexOutOfBoundsException when the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);

        List<Activity> screens = new ArrayList<>();
        Intent next = launch;
        int toasts = 0;
        // the host's part: launch what the app starts, run the looper, until nothing more happens
        for (int quiet = 0; quiet < 5; ) {
            if (next != null) {
                // The intent must name its component class; setup takes the activity through
                // create, start and resume, so its layout exists before print reads it.
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                screens.add(screen);
                print(screen);
                quiet = 0;
            }
            // idleFor runs the main looper's tasks, delayed ones included, over one second of
            // looper time; the real 200 ms sleep then lets work on other threads, such as calls to
            // the stub, post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
            // Only the newest toast's text is printed, so two toasts in one round show as one
            // line.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            toasts = ShadowToast.shownToastCount();
            // One start is taken per round; others stay queued for later rounds, each resetting
            // quiet.
            next = nextStarted(app, screens);
            quiet++;
        }
        for (Activity screen : screens) {
            // Every screen launched is listed with whether it is finishing.
            System.out.println(screen.getClass().getSimpleName() + (screen.isFinishing() ? " closed" : " open"));
        }
        backend.stop();
    }

    /**
     * Starts recorded on the application come before those on screens, screens in launch order;
     * each getNextStartedActivity call removes the start it returns.
     */
    private static Intent nextStarted(Application app, List<Activity> screens) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; intent == null && i < screens.size(); i++) {
            intent = shadowOf(screens.get(i)).getNextStartedActivity();
        }
        return intent;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getName() + " " + texts);
    }

    /**
     * Depth-first over the view tree: an invisible or gone view hides its whole subtree, empty
     * texts are skipped, and buttons and edit fields count as TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
