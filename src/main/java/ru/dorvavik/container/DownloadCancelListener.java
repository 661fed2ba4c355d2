/*
 * Cancel handler for the download progress dialog. When the user cancels that dialog,
 * DownloadManager deletes the files of the given product and product type.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final MissSoundDialog dialog;	
	final DictionaryProduct product;
	final ProductType productType;
	DownloadCancelListener(MissSoundDialog dialog, DictionaryProduct product,
			ProductType productType) {
		this.dialog = dialog;
		this.product = product;
		this.productType = productType;
	}
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		DownloadManager.getInstance().deleteFilesOf(this.product, this.productType);
	}
}
