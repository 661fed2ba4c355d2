/*
 * Listener tied to a DownloadManager. On every download change it calls
 * PublisherProfile.playDictionarySound with the product and type stored in the request's meta map.
 * It then passes the info to DownloadManager.syncDownloadingOf for the request URL.
 */
package ru.dorvavik.container;

import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.publisher.PublisherProfile;

final class DownloadStateListener implements DownloadListener {
	final DownloadManager downloadManager;
	DownloadStateListener(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}
	@Override
	public final void onDownloadChanged(final DownloadInfo info, final Type action) {
        {
            PublisherProfile publisherProfile = PublisherProfile.getInstance();
            // The meta entries "product" and "type" must hold a DictionaryProduct and a
            // ProductType, or these casts throw.
            publisherProfile.playDictionarySound((DictionaryProduct) info.request.meta.get("product"), (ProductType) info.request.meta.get("type"));
        }
		DownloadManager.syncDownloadingOf(this.downloadManager, info.request.url, info);
	}
}
