package ru.dorvavik.container.flashcard;

import android.content.Context;

import ru.dorvavik.container.R;

/**
 * Colour of a score: red below half, orange below four fifths, blue above.
 */
public final class FlashCardColors {

    private FlashCardColors() {
    }

    public static int getPercentageColor(Context context, int percentage) {
        int colorRes;
        if (percentage < 50) {
            colorRes = R.color.fc_red;
        } else if (percentage < 80) {
            colorRes = R.color.fc_orange;
        } else {
            colorRes = R.color.fc_blue;
        }
        return context.getResources().getColor(colorRes);
    }

    // Spelling statistics use the same scale for their accuracy.
    public static int getAccuracyColor(Context context, int accuracy) {
        return getPercentageColor(context, accuracy);
    }
}
