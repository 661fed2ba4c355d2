/*
 * Called by ResultDialog's cancel and dismiss listeners with the dialog that closed.
 */
package ru.dorvavik.container.ivs;

public interface ResultCallback {

	public void onDialogClosed(ResultDialog dialog);
}
