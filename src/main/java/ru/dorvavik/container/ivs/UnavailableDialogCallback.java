/*
 * Declares one callback that receives the UnavailableDialog when it closes.
 */
package ru.dorvavik.container.ivs;

public interface UnavailableDialogCallback {

    void onDismissed(UnavailableDialog dialog);
}
