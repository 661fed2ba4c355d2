/*
 * Hosts the list of extra reading sections and, when the layout has one, a translation fragment
 * beside it. It runs only when the controller's dictionaries are loaded and the publisher profile
 * yields a non-null list of dictionary pairs; otherwise it finishes. It keeps those pairs in
 * entries, and WissenwertesFragment builds its root list from them. Back keys are offered to the
 * translation fragment first, then to the list fragment, then to default handling.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.WordListNavigator;
import com.evrivo.publisher.PublisherProfile;

import java.util.LinkedList;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;

public class WissenwertesActivity extends ActionBarActivity implements ButtonListener {
	WissenwertesFragment wissenwertesFragment;
	TranslationFragment translationFragment;
	AppState controller;
	WordListNavigator dictionaries;
	/**
	 * Each element is a Pair: the first value is a Boolean folder flag, the second a Pair of
	 * dictionary id and title, as WissenwertesFragment reads them.
	 */
	LinkedList entries;

    // ----------------------------------------------------------------------------------------
    // General Activity Methods
    // ----------------------------------------------------------------------------------------

    @Override
    public final void onButtonClick(CommonDialog dialog, ButtonType button) {
        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The spacer weight depends on whether the two-pane layout is active, so it is applied
        // again after every configuration change.
        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When redirectIfNeeded returns true, nothing else is set up here.
        if (AppHelper.redirectIfNeeded(this)) {

        } else {
            controller = ((LaunchApplication) getApplication()).getController(this);
            // Either check is enough to go on; with neither, the activity finishes without setting
            // a layout.
            if ((controller.isLoaded() || controller.getLoadStatus(false) == LoadStatus.LOADED)) {

                dictionaries = WordListNavigator.create(controller.getDictionarySet());
                // A null pair list leaves nothing to show, so the activity finishes before any
                // layout is set.
                if ((entries = PublisherProfile.getInstance().buildDictionaryPairs(controller)) == null) {
                    finish();
                    return;
                }
                setContentView(LayoutUtils.isTwoPane() ? R.layout.wissenwertes_activity_twopanes : R.layout.wissenwertes_activity);
                wissenwertesFragment = (WissenwertesFragment) getSupportFragmentManager().findFragmentById(R.id.wissenwertes_fragment);
                // This can be null if the chosen layout has no translation_fragment, so the list
                // fragment and onKeyDown both check it first.
                translationFragment = (TranslationFragment) getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
                LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(false);
                getSupportActionBar().setIcon(LaunchApplication.getProductConfig().getIconResId(getResources(), getPackageName()));
                getSupportActionBar().setTitle(getString(R.string.wissenwertes));
            } else {
                finish();
            }
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// Order matters: the translation pane sees the key first, then the list's own back
    	// navigation, then the default handler. The first one to return true ends the chain.
    	if ((translationFragment != null && translationFragment.onBackKey(keyCode)) ||
    		(wissenwertesFragment.handleBackKey(keyCode)) ||
    		(super.onKeyDown(keyCode, event))) {
    		
    		return true;
    	}

        return false;
    }    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                // The up button just closes this screen.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume only repeats the redirect check; nothing else is refreshed here.
        if (AppHelper.redirectIfNeeded(this)) {

            return;
        }

    }
}
