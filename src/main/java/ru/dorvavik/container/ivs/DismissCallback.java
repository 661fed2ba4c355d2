/*
 * Declares one callback that receives a MultipleUnavailableDialog instance.
 */
package ru.dorvavik.container.ivs;

public interface DismissCallback {

    void onDismissed(MultipleUnavailableDialog dialog);
}
