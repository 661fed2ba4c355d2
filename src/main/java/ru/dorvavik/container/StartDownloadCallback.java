/*
 * Callback for dictionary info: it starts the download of one product part only while that part's
 * status is MISSED, and otherwise refreshes the fragment's view, so a part no longer MISSED is not
 * started again. It always returns null.
 */
package ru.dorvavik.container;

final class StartDownloadCallback implements Transformer<DictionaryInfo, Void> {
    final ProductFragment fragment;
    final ProductType type;

    StartDownloadCallback(final ProductFragment fragment, final ProductType type) {
        this.fragment = fragment;
        this.type = type;
    }

    public final Void transform(final DictionaryInfo info) {
        if (DownloadManager.getInstance().getStatus(fragment.product, type) == DictStatus.MISSED) {
            DownloadManager.getInstance().startDownload(fragment.product, type, info);
        } else {
            fragment.refreshView();
        }
        return null;
    }
}
