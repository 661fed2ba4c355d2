package com.torvibex.dictionary;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An {@link android.view.View.OnTouchListener} that places an {@link EditText}'s cursor
 * according to the horizontal touch position. This listener should be attached to
 * the search text field.
 */
final class EditTextTouchListener implements View.OnTouchListener {
    final WordsFragmentDictionary dictionary;

    /**
     * Construct an {@link EditTextTouchListener}
     * @param dictionary The owning fragment.
     */
    EditTextTouchListener(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        // Without the pen reader the listener removes itself and lets the event through.
        if (!dictionary.isPenReaderShown()) {
            // Once removed, later touches go straight to the EditText's own handling until the
            // listener is set again.
            dictionary.inputField.setOnTouchListener(null);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + dictionary.inputField.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    // An offset of 0 leaves the selection unchanged.
                    if (offset > 0) {
                        // A touch past the end of the text, for example to the right of "abc",
                        // puts the cursor at the end. Otherwise the cursor goes one character
                        // before the hit offset.
                        if (x > layout.getLineMax(0)) {
                            dictionary.inputField.setSelection(offset);
                        } else {
                            dictionary.inputField.setSelection(offset - 1);
                        }
                    }
                    break;
            }
            // Every event is consumed while the pen reader is shown, not only ACTION_DOWN, so the
            // default EditText touch handling never runs.
            consumed = true;
        }

        return consumed;
    }
}
