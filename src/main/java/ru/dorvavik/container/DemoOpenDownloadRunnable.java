/*
 * Runs the demo download for the fragment's product, asking DownloadManager with the fragment's
 * current activity; DemoOpenListener passes it as the yes action of its prompt.
 */
package ru.dorvavik.container;

final class DemoOpenDownloadRunnable implements Runnable {
    final DemoOpenListener parent;

    DemoOpenDownloadRunnable(final DemoOpenListener parent) {
        this.parent = parent;
    }

    public final void run() {
        DownloadManager.downloadDemoIfNeeded(this.parent.fragment.getActivity(), this.parent.fragment.product);
    }
}
