/*
 * Receives the destination chosen in the destination dialog, starts downloading the owner's
 * product and type there, and marks the product as DictionaryLauncher's current one; it always
 * returns null.
 */
package ru.dorvavik.container;

final class DownloadResultCallback implements Transformer {

    final PostDownloadTask task;

    DownloadResultCallback(PostDownloadTask task) {
        this.task = task;
    }

    @Override
    public Object transform(Object from) {
        DictionaryInfo dictionaryInfo = (DictionaryInfo) from;
        DownloadManager.getInstance().startDownload(task.owner.product, task.owner.type, dictionaryInfo);
        DictionaryLauncher.setCurrentProduct(task.owner.product);
        return null;
    }
}
