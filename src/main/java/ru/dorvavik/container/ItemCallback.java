/*
 * A callback pair for a product selected with its DictStatus, or for a product dismissed.
 */
package ru.dorvavik.container;

public interface ItemCallback
{
	public void onProductSelected(DictionaryProduct product, DictStatus dictStatus);
	public void onItemDismissed(DictionaryProduct product);
}
