/*
 * Forwards configuration changes, back presses, menu selections and post-create syncing to a
 * drawer toggle and layout supplied by overridable getters. The getters return null here, so each
 * step checks for null and falls back to normal activity behaviour.
 */
package com.torvibex;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

public class NavDrawerActivity extends ActionBarActivity {
	/**
	 * Hook for subclass menu items, asked only after the drawer toggle declines the item.
	 */
	protected boolean onCustomMenuItem(MenuItem item) { return false; }

	protected DrawerLayout getDrawerLayout() { return null; }

	protected View getDrawerContent() { return null; }

	protected ActionBarDrawerToggle getDrawerToggle() { return null; }

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActionBarDrawerToggle toggle = getDrawerToggle();
		if (toggle != null) toggle.onConfigurationChanged(newConfig);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		DrawerLayout drawerLayout = getDrawerLayout();
		View drawerContent = getDrawerContent();
		if (drawerLayout != null && drawerContent != null) {
			// Back closes an open drawer and is consumed; with the drawer closed or absent, the
			// key goes to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(drawerContent)) {
				drawerLayout.closeDrawer(drawerContent);
				result = true;
			}
		}
		return (result || super.onKeyDown(keyCode, event));
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		ActionBarDrawerToggle toggle = getDrawerToggle();
		// Short-circuit order: the toggle gets the item first, then onCustomMenuItem, then the
		// superclass.
		return ((toggle != null && toggle.onOptionsItemSelected(item)) || onCustomMenuItem(item) || super.onOptionsItemSelected(item));
	}

	@Override protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ActionBarDrawerToggle toggle = getDrawerToggle();
		// Runs after onCreate has restored instance state, so the toggle indicator matches whether
		// the drawer is open.
		if (toggle != null) toggle.syncState();
	}
}
