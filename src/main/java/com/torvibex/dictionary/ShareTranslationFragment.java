/*
 * Adapts the translation pane to the share screen. The title is left to ShareActivity, and on
 * phones the bottom toolbar and loading views are removed. On tablets the share menu is inflated,
 * and the code decides whether direction and launch appear as menu items or as toolbar buttons
 * depending on orientation. Items the base class does not handle are passed on to
 * ShareActivity.onOptionsItemSelected.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

public class ShareTranslationFragment extends TranslationFragment {
	/**
	 * Set in onAttach; the menu callbacks return early while it is null or the activity is
	 * finishing.
	 */
	private ShareActivity activity2;

	@Override
	public final void updateActionBarTitle(ActionBarActivity activity, Dictionary dictionary) {
		// Do nothing -- activity sets title
	}

	@Override
	final boolean isInTranslationActivity() {
		return true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity2 = (ShareActivity) activity;
	}
	
	@Override
	final void initialize() {
		super.initialize();
		// After base initialisation, the menu is invalidated so onPrepareOptionsMenu re-evaluates
		// with the loaded state.
		this.activity2.supportInvalidateOptionsMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View mainView = super.onCreateView(inflater, container, savedInstanceState);
		if (!LayoutUtils.isTablet()) {
			AppHelper.removeViewById(R.id.toolbar_handheld_bottom, mainView);
			AppHelper.removeViewById(R.id.loading, mainView);
		}

		return mainView;
	}	

	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if ((this.activity2 == null) || this.activity2.isFinishing()) return;
		
		// While the drawer is open, the bars are hidden and no items are added.
		if (this.activity2.isNavDrawerOpen()) {
			hideBars();
			return;
		}

		// The share menu is inflated only when the tablet toolbar exists.
		if (this.tabletToolbar != null) {
			inflater.inflate(R.menu.share, menu);
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The base class gets the item first; the activity handles launch and direction when the
		// base returns false.
		return super.onOptionsItemSelected(item) || this.activity2.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if ((this.activity2 == null) || this.activity2.isFinishing()) return;

		// Check actual dict status
		if(!this.appState.isInitialized()) return;

		// When the no-match view is shown, the bars and both toolbars are hidden instead of
		// running the base preparation.
		if (isNoMatchShown()) {
			hideBars();
			if (this.directionToolbar != null) this.directionToolbar.view.setVisibility(View.GONE);
			if (this.tabletToolbar != null) this.tabletToolbar.view.setVisibility(View.GONE);
		} else {
			super.onPrepareOptionsMenu(menu);
		}
		
		if (this.directionToolbar != null) {
			// In landscape, direction and launch are menu items and the toolbar is hidden; in
			// portrait, they are toolbar buttons. In both cases direction appears only when the
			// current dictionary is ready.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.directionToolbar.view.setVisibility(View.GONE);
				if (menu.findItem(R.id.direction) != null) {
					menu.findItem(R.id.direction).setVisible(
							this.activity2.dictionaryManager.isCurrentReady());
				}
				if (menu.findItem(R.id.launch) != null) {
					menu.findItem(R.id.launch).setVisible(true);
				}
			} else {
				this.directionToolbar.view.setVisibility(View.VISIBLE);
				this.directionToolbar.directionButton.setVisibility(
						this.activity2.dictionaryManager.isCurrentReady() ? View.VISIBLE : View.GONE);
				this.directionToolbar.launchButton.setVisibility(View.VISIBLE);
			} 
		} else {
			if (menu.findItem(R.id.direction) != null) {
				menu.findItem(R.id.direction).setVisible(
						(this.activity2.dictionaryManager.isCurrentReady()));
			}
			if (menu.findItem(R.id.launch) != null) {
				menu.findItem(R.id.launch).setVisible(
						(true));
			} 
		}
	}
}
