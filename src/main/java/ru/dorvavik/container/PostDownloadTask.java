/*
 * Downloads a product again for the owner's type: it deletes the existing files, then downloads a
 * demo directly or, for other types, opens the destination dialog whose choice reaches
 * DownloadResultCallback.
 */
package ru.dorvavik.container;

final class PostDownloadTask implements Runnable {

    final DictionaryDownloadCallback owner;

    PostDownloadTask(DictionaryDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().deleteFilesOf(owner.product, owner.type);
        if (owner.type == ProductType.DEMO_DICT) {
            DownloadManager.downloadDemoIfNeeded(owner.activity, owner.product);
        } else {
            DownloadManager.showDestinationDialog(owner.activity, owner.product, owner.type, new DownloadResultCallback(this));
        }
    }
}
