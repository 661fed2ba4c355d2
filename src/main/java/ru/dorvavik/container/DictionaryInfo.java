package ru.dorvavik.container;

/**
 * One place where dictionary bases are stored.
 */
public final class DictionaryInfo {
    public final String path;
    // Emulated storage shares the device's internal memory
    public final boolean emulated;
    public final boolean removable;
    public final boolean isPrimary;
    public final boolean isRemovable;

    DictionaryInfo(String path, boolean emulated, boolean removable, boolean isPrimary) {
        this.path = path;
        this.emulated = emulated;
        this.removable = removable;
        this.isPrimary = isPrimary;
        this.isRemovable = removable;
    }

    @Override
    public String toString() {
        return path;
    }
}
