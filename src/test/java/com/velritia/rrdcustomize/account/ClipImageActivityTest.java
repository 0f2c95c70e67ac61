/*
 * Checks ClipImageActivity's crop under Robolectric. The test writes a 100×100 PNG into the cache
 * directory and opens the activity with that file's path as its "path" extra. It then pinches and
 * drags on the clip layout with hand-built touch events and taps the right title text. Finally it
 * decodes the file named by the "path" extra of the result intent.
 */
package com.velritia.rrdcustomize.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.account.view.activity.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ClipImageActivityTest extends ShopTest {

    /**
     * Set by open; close destroys it after each test, so every test must call open or close
     * throws.
     */
    private ActivityController<ClipImageActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    private static File file() {
        // The same fixed cache file serves as both the picture written by the test and the path
        // given to the activity.
        return new File(context().getCacheDir(), "picture");
    }

    private ClipImageActivity open() {
        Intent intent = new Intent(context(), ClipImageActivity.class).putExtra("path", file().getPath());
        controller = Robolectric.buildActivity(ClipImageActivity.class, intent).setup();
        return controller.get();
    }

    /** Two fingers, d either side of x. */
    private static MotionEvent two(int action, float x, float y, float d) {
        MotionEvent.PointerProperties a = new MotionEvent.PointerProperties(), b = new MotionEvent.PointerProperties();
        // The first pointer keeps id 0; the second needs its own id or the event would carry two
        // copies of one finger.
        b.id = 1;
        MotionEvent.PointerCoords p = new MotionEvent.PointerCoords(), q = new MotionEvent.PointerCoords();
        p.x = x - d;
        q.x = x + d;
        p.y = q.y = y;
        // Argument order: two pointers, then meta state 0, button state 0, x and y precision 1,
        // device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(0, 0, action, 2, new MotionEvent.PointerProperties[] {a, b}, new MotionEvent.PointerCoords[] {p, q}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void cropReturnsTheMovedAndZoomedSquare() throws Exception {
        // Red, with a blue square in the middle fifth.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns and rows 40 to 59: a 20×20 blue square, a fifth of each side.
        for (int i = 40; i < 60; i++) for (int j = 40; j < 60; j++) picture.setPixel(i, j, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImageActivity activity = open();
        View clip = activity.findViewById(R.id.clipImageLayout);
        float x = clip.getWidth() / 2f, y = clip.getHeight() / 2f;
        // Zoom in, then drag far right: the picture's red left part fills the frame.
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 100, y, 0));
        clip.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | 0x100, x, y, 100)); // 0x100: the second finger
        // The fingers spread from 200 px to 800 px apart in steps of 20 px, a fourfold pinch
        // outward.
        for (int d = 110; d <= 400; d += 10) clip.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x, y, d));
        clip.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_UP | 0x100, x, y, 400));
        // Only the first finger is left down; it moves from 400 px left of centre to 600 px right
        // in 21 steps, a 1000 px drag to the right.
        for (int d = 0; d <= 1000; d += 50) clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - 400 + d, y, 0));
        tap(activity.findViewById(R.id.right_text));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
        // Less than half of the picture's 100-pixel width proves the zoom took effect, and a red
        // centre proves the drag moved the blue middle out of the frame.
        assertTrue(cropped.getWidth() < 50);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertTrue(activity.isFinishing());
    }
}
