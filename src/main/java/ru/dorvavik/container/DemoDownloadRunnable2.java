package ru.dorvavik.container;

final class DemoDownloadRunnable2 implements Runnable {
    final DemoOpenListener parent;

    DemoDownloadRunnable2(final DemoOpenListener parent) {
        this.parent = parent;
    }

    public final void run() {
        // Runs only after the user says yes in the prompt.
        DownloadManager.downloadDemoIfNeeded(this.parent.fragment.getActivity(), this.parent.fragment.product);
    }
}
