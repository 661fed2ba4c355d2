/*
 * After the "product not found" dialog closes, notifies the IvsManager listeners with an empty
 * product list.
 */
package ru.dorvavik.container.ivs;

import java.util.LinkedList;

import ru.dorvavik.container.DictionaryProduct;

final class ResetSerialsCallback implements ResultCallback {

	final LoginTask task;

	ResetSerialsCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onDialogClosed(ResultDialog dialog) {
		// A new empty list on each call, so no earlier state is shared.
		LinkedList<DictionaryProduct> purchased = new LinkedList<>();
		IvsManager.notifyListeners(purchased);
	}

}
