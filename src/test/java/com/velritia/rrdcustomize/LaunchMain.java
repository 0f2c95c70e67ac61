/*
 * Launches the main activity under Robolectric and prints the visible text it ends up showing.
 * When the server_url system property is set, its value is first written into the same "settings"
 * preferences that the tests use. The main looper is then run in a loop with short sleeps, so
 * answers from background requests can be posted and shown. Finally, the view tree is walked and
 * each visible TextView with text is printed with its resource name.
 */
package com.velritia.rrdcustomize;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcustomize.main.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher screen under Robolectric against a running shop server (the README's
 * command; -Dserver_url=... points elsewhere than the app's default setting) and prints what the
 * screen shows. Not part of the test suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {

    @Test
    public void launch() throws InterruptedException {
        String url = System.getProperty("server_url");
        if (url != null) {
            // commit() writes synchronously, so the value is in place before the activity reads
            // its settings.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .edit().putString("server_url", url).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of idle plus a 20 ms sleep give requests about two seconds of real time to
        // answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StringBuilder screen = new StringBuilder();
        dump(activity.getWindow().getDecorView(), screen);
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + screen);
    }

    private static void dump(View view, StringBuilder out) {
        // An invisible or gone view ends the walk, so nothing inside it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an id prints a blank name; names are padded to 16 columns.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            out.append(String.format("%-16s %s%n", name, ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
