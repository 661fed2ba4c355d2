/*
 * Activity-side hooks: react to a selected drawer item and report the current type.
 */
package ru.dorvavik.container;

public interface DrawerHost {
	void onItemSelected2(DrawerItem paramDrawerItem);

	GameType getItemType();
}
