/*
 * Builds lookup tables that turn enum constants into fixed case numbers for switch statements.
 * Each array is indexed by a constant's ordinal and holds a number counted from 1.
 * NotificationHelper's switches over ID, LAYOUT and STRINGS go through these numbers rather than
 * the ordinals, so reordering those constants does not change which case runs. A slot that is
 * never assigned stays 0, matches no case and sends the switch to its default branch, where
 * NotificationHelper throws IllegalArgumentException. All tables are filled once, in the static
 * initializer, when the class is first used.
 */
package ru.dorvavik.container;

import com.torvibex.component.http_downloader.DownloadClientHelper;
import com.torvibex.component.http_downloader.Status;

final class EnumSwitchMaps
{
    /**
     * Case numbers 1 to 8 for the notification view IDs, read by getId.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID;
    /**
     * Only NOTIFICATION gets a number here, so getLayout handles that one layout and rejects any
     * other.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$LAYOUT;
    /**
     * Case numbers 1 to 6 for notification text parts, read by getString: title, text, sub-text,
     * size, remaining time, speed.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS;
    /**
     * Covers DOWNLOADING, CONNECTING and SUCCESSFULL only; every other Status keeps 0.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$Status;
    /**
     * Numbers all eight ProductType constants in an order unlike their declaration, so case 1 is
     * DEMO_DICT although DICT has ordinal 0.
     */
    static final int[] $SwitchMap$ru$dorvavik$container$ProductType;

    static
    {
        // Sizing by values().length gives one slot per constant present at run time, so no ordinal
        // can index past the end.
        $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID = new int[DownloadClientHelper.ID.values().length];

        // Each assignment sits in its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for its slot alone; the error is swallowed, that slot stays 0, and the
        // other entries and the class still initialize.
        try {
            // If LARGE_ICON has ordinal 0, slot 0 becomes 1 and getId turns that into
            // R.id.large_icon.
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.LARGE_ICON.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.WHEN.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.PROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.TEXT.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.SUB_TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.INFO.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[DownloadClientHelper.ID.SMALL_ICON.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }

        // Sized and guarded like the ID table; any layout other than NOTIFICATION falls to the
        // default branch.
        $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$LAYOUT = new int[DownloadClientHelper.LAYOUT.values().length];

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$LAYOUT[DownloadClientHelper.LAYOUT.NOTIFICATION.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        // SIZE, REMAINING and SPEED are numbered after the three text parts, in the same order as
        // the cases in getString.
        $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS = new int[DownloadClientHelper.STRINGS.values().length];

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.SUB_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.SIZE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.REMAINING.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[DownloadClientHelper.STRINGS.SPEED.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }

        // No table reads another, so the order in which they are filled does not matter.
        $SwitchMap$com$paragon$component$http_downloader$Status = new int[Status.values().length];

        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.SUCCESSFULL.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        // Every ProductType slot receives a nonzero number, so no product type reaches a default
        // branch through this table.
        $SwitchMap$ru$dorvavik$container$ProductType = new int[ProductType.values().length];

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.DEMO_DICT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.GAME1.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.GAME2.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.DICT.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.WORDFORM1.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.WORDFORM2.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.SOUND1.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$ru$dorvavik$container$ProductType[ProductType.SOUND2.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }
    }
}
