/*
 * Draws a bitmap through a matrix under a square frame inset from the view's shorter side. place()
 * sets the smallest centred scale that covers the frame. Drags and pinches post onto the matrix,
 * and each one ends in fit(), which restores full cover of the frame. clip() maps the frame back
 * through the inverted matrix to cut a square from the source bitmap.
 */
package com.velritia.rrdcommon.widget.clipView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.velritia.rrdcommon.utils.DisplayUtils;

/**
 * A picture under a square frame: one finger moves it, two also zoom it, and it always covers the
 * frame. clip() gives the framed square.
 */
public class ClipImageLayout extends View {

    /**
     * Maps bitmap coordinates to view coordinates; every gesture posts onto it, and shown() maps
     * the bitmap's bounds through it.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mLine = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer count of the previous event. A move with a different count only resets the anchor,
     * so adding or lifting a finger causes no jump.
     */
    private int mLastPointers;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLine.setColor(0xFFFFFFFF);
        mLine.setStyle(Paint.Style.STROKE);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the fingers' focus. Zooming out below cover is undone by fit, which
                // grows the picture back.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fit();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The frame side is the shorter dimension minus 40dp. If 40dp is 120px, a 1080x1920 view
        // gets a 960px square from (60, 480).
        float side = Math.min(w, h) - DisplayUtils.dp2px(40);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        place();
    }

    /** As small as covers the frame, centred on it. */
    private void place() {
        // Needs both a bitmap and a laid-out frame, so a bitmap set before layout waits for
        // onSizeChanged.
        if (mBitmap == null || mFrame.isEmpty()) return;
        // Takes the larger ratio so that both sides cover. A 2000x1000 bitmap and a 960 frame give
        // max(0.48, 0.96) = 0.96, so the picture shows at 1920x960.
        float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        invalidate();
    }

    private RectF shown() {
        RectF shown = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(shown);
        return shown;
    }

    /** Grows and moves the picture just enough to cover the frame again. */
    private void fit() {
        RectF shown = shown();
        // A ratio above 1 means some side falls short of the frame; scaling about the frame centre
        // by that ratio restores cover.
        float grow = Math.max(mFrame.width() / shown.width(), mFrame.height() / shown.height());
        if (grow > 1) {
            mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
            shown = shown();
        }
        // After growing, the picture is at least the frame's size, so each axis has at most one
        // gap. A start edge inside the frame moves back onto it, an end edge inside moves out to
        // it, and otherwise nothing moves. For example, shown.left 70 against frame.left 60 gives
        // a shift of -10.
        mMatrix.postTranslate(shown.left > mFrame.left ? mFrame.left - shown.left : Math.max(0, mFrame.right - shown.right),
                shown.top > mFrame.top ? mFrame.top - shown.top : Math.max(0, mFrame.bottom - shown.bottom));
        invalidate();
    }

    /** Moves with the fingers' mean point while their number stays the same. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        int pointers = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointers; i++) {
            // Each point is divided as it is added, giving the mean: fingers at x 100 and 300 give
            // 200.
            x += event.getX(i) / pointers;
            y += event.getY(i) / pointers;
        }
        // The scale detector and this pan both act on the same move, so a pinch also pans with the
        // fingers' midpoint.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointers == mLastPointers) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            fit();
        }
        mLastX = x;
        mLastY = y;
        mLastPointers = pointers;
        // Returns true so that the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) canvas.drawBitmap(mBitmap, mMatrix, null);
        canvas.drawRect(mFrame, mLine);
    }

    /** The picture's pixels under the frame, at the picture's own resolution. */
    public Bitmap clip() {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mFrame);
        inverse.mapRect(source);
        // The frame is now in bitmap pixels. The side is capped at the bitmap's shorter side, and
        // the corner is clamped so the square stays inside. For example, a 480-wide source at
        // (100, 20) on a 2000x1000 bitmap cuts a 480 square at (100, 20). A bitmap must be set
        // first.
        int side = Math.min(Math.round(source.width()), Math.min(mBitmap.getWidth(), mBitmap.getHeight()));
        int left = Math.max(0, Math.min(Math.round(source.left), mBitmap.getWidth() - side));
        int top = Math.max(0, Math.min(Math.round(source.top), mBitmap.getHeight() - side));
        return Bitmap.createBitmap(mBitmap, left, top, side, side);
    }
}
