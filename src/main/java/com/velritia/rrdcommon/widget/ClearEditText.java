package com.velritia.rrdcommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.velritia.rrdcommon.R;

/**
 * An EditText with a clear button at its right end while it holds text; a tap on the button
 * empties it.
 */
public class ClearEditText extends EditText {

    private Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = getResources().getDrawable(R.mipmap.ic_clear);
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before mClear is set.
        if (mClear != null) setCompoundDrawables(null, null, text.length() > 0 ? mClear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void addClearEditTextWatcher(ClearEditTextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /** Told of every change of the text, clearing included. */
    public interface ClearEditTextWatcher extends TextWatcher {
    }
}
