/*
 * Holds five int resource identifiers as blank finals, each assigned once in its own static block
 * when the class is initialized.
 */
package android.support.v7.appcompat;

public final class R$integer {

//google
    public static final int google_play_services_version;

    static {
        // Assigned in a block, so not a compile-time constant: readers fetch it at run time, and
        // it cannot be a case label.
        google_play_services_version = 2131296256;
    }

    public static final int flashcard_fade_progress_duration;

    static {
        flashcard_fade_progress_duration = 2131296258;
    }

    public static final int flashcard_long_fade_duration;

    static {
        flashcard_long_fade_duration = 2131296259;
    }

    public static final int dict_max_length_input;

    static {
        dict_max_length_input = 2131296260;
    }

    public static final int abc_max_action_buttons;

    static {
        abc_max_action_buttons = 2131296257;
    }
}
