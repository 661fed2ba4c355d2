package ru.dorvavik.container.flashcard.ui;

import android.os.Bundle;

/**
 * Parses arguments passed to the {@link FCSettingsFragment}
 */
public final class SettingsArguments {
    /**
     * Whether the action bar should be inflated.
     */
    boolean inflateActionBar = true;
    /**
     * Id of the initial flashcard box, -1 if not set.
     */
    private long initialBoxId = /*not set*/-1;

    public SettingsArguments() {
    }

    /**
     * Null arguments or missing keys keep the defaults: the action bar is inflated and the box id
     * is -1. A key that is present overrides its default.
     */
    SettingsArguments(Bundle arguments) {
        if (null != arguments) {
            if (arguments.containsKey("INFLATE_ACTION_BAR")) {
                inflateActionBar = arguments.getBoolean("INFLATE_ACTION_BAR");
            }
            if (arguments.containsKey("INITIAL_FLASHCARD_BOX_ID")) {
                initialBoxId = arguments.getLong("INITIAL_FLASHCARD_BOX_ID", -1);
            }
        }
    }
}
