/*
 * Owns the NavigationDrawer helper that supplies the drawer layout, content and toggle to
 * NavDrawerActivity. setupNavigationDrawer creates the helper and registers it with the
 * serial-check, account-sync, purchase and IVS managers, and onDestroy unregisters it from the
 * same four. Until setup runs, every drawer getter returns null and the base drawer handling stays
 * inactive.
 */
package com.torvibex;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.AccountSyncManager;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DeviceUtils;
import ru.dorvavik.container.NavigationDrawer;
import ru.dorvavik.container.PurchaseManager;
import ru.dorvavik.container.SerialCheckManager;
import ru.dorvavik.container.ivs.IvsManager;

/**
 * Activity with the main navigation drawer.
 */
public class MainNavDrawerActivity extends NavDrawerActivity {
	/**
	 * Null until setupNavigationDrawer runs, and stays null for activities that never call it.
	 */
	private NavigationDrawer drawerHelper;

	/** Saetter drawerlayoutet, laegger til listenere, renoverer listen over drawerinfo.
	 */
	protected final void setupNavigationDrawer(View drawerLayout) {
		drawerHelper = NavigationDrawer.create(this, drawerLayout);
		drawerHelper.rebuild();
		SerialCheckManager.getInstance().addCallback(drawerHelper);
		AccountSyncManager.getInstance().addListener(drawerHelper);
		PurchaseManager.getInstance().addListener(drawerHelper);
		IvsManager.getInstance().addListener(drawerHelper);
		// Opens the drawer at start only when the profile is offline-only and both tablet checks
		// are false.
		if (PublisherProfile.getInstance().isOfflineOnly((Context) drawerHelper.activity) && !DeviceUtils.isTablet() && !DeviceUtils.isTablet(drawerHelper.activity)) drawerHelper.drawerLayout.openDrawer(Gravity.START);
	}

	public final NavigationDrawer getDrawerHelper() { return drawerHelper; }

	@Override protected final DrawerLayout getDrawerLayout() { return (drawerHelper != null ? drawerHelper.drawerLayout : null); }

	@Override protected final View getDrawerContent() { return (drawerHelper != null ? drawerHelper.groupList : null); }

	@Override protected final ActionBarDrawerToggle getDrawerToggle() { return (drawerHelper != null ? drawerHelper.drawerToggle : null); }

	@Override protected void onDestroy() {
		super.onDestroy();
		// Activities whose drawer was never set up registered nothing, so there is nothing to
		// remove.
		if (drawerHelper != null) {
			SerialCheckManager.getInstance().removeCallback(drawerHelper);
			AccountSyncManager.getInstance().removeListener(drawerHelper);
			PurchaseManager.getInstance().removeListener(drawerHelper);
			IvsManager.getInstance().removeListener(drawerHelper);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// finishIfExpired runs first; the drawer is refreshed only when it returns false and a
		// helper exists.
		if (!AppHelper.finishIfExpired((Activity) this) && drawerHelper != null) drawerHelper.refresh();
	}
}
