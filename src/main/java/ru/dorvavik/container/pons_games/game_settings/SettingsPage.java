package ru.dorvavik.container.pons_games.game_settings;

/**
 * Settings pages a dialog can lead to.
 */
public final class SettingsPage {
    public static final int GROUPS = 1;

    private SettingsPage() {
    }
}
