/*
 * Hosts the flashcard settings fragment under an up-enabled action bar with branded icon and
 * title. Choosing a flashcard opens its detail settings, and onDataChanged closes this screen.
 */
package ru.dorvavik.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.model.FlashCard;

public class FCSettingsActivity extends ActionBarActivity implements OnFlashcardSelectedListener, SelectionModeListener {
	private FCSettingsFragment settingsFragment;

	/**
	 * Started for a result, so the caller's onActivityResult gets request code 4242 when this
	 * screen closes.
	 */
	public static void startSettings(final Activity from) {
		from.startActivityForResult(new Intent(from, FCSettingsActivity.class), 4242);
	}

	@Override
	public final void onFlashcardSelected(FlashCard card) {
		FCDetailSettingsActivity.start(this, card.getId());
	}

	@Override
	public final void onSelectionModeChanged(SelectionMode mode) {

	}

	@Override
	public final void onDataChanged() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 42 makes the fragment reload and re-sort its list.
		if (requestCode == 42) {
			settingsFragment.refresh();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Spacer weights are reapplied from the current resources whenever the configuration
		// changes.
		LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.mflashcard_settings_activity, null));
		LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(LaunchApplication.getBranding().getAppIcon(getResources(), getPackageName()));
		getSupportActionBar().setTitle(R.string.flashcard_main_settings);
		// The fragment is declared in the layout, so it can only be found after setContentView.
		settingsFragment = (FCSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		// When shouldContinue refuses, the item is still reported as handled and nothing happens.
		if (FCMainActivity.shouldContinue(this)) {
			final int itemId = item.getItemId();
			if (android.R.id.home == itemId) {
				finish();
			} else {
				isHandled = super.onOptionsItemSelected(item);
			}
		}
		return isHandled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!FCMainActivity.shouldContinue(this)) {
			return;
		}
	}
}
