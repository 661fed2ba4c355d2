/*
 * Called on each registered listener after a serial check changes the stored trial end and the
 * period is recomputed.
 */
package ru.dorvavik.container;

public interface TrialStateListener {

    void onTrialChanged();

}
