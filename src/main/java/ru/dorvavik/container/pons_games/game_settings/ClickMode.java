/*
 * Holds the two int mode constants that GroupItemClickListener passes to removeEntry for word and
 * non-word entries.
 */
package ru.dorvavik.container.pons_games.game_settings;

final class ClickMode {
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    private static final int[] MODES = {MODE_PRIMARY, MODE_SECONDARY};

    protected ClickMode() {
    }
}
