package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.LoadStatus;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

/**
 * One article on its own screen (AppUtils.startTranslation): the extras "item", "type" and
 * "flags" are the translation fragment's arguments.
 */
public class TranslationActivity extends ActionBarActivity {
    TranslationFragment translationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelper.redirectIfNeeded(this)) {
            return;
        }
        // The article needs the dictionaries loaded; without them the screen closes.
        AppState state = LaunchApplication.getInstance().getAppState(this);
        if (!state.isReady() && state.init(false) != LoadStatus.LOADED) {
            finish();
            return;
        }
        setContentView(R.layout.translation_activity);
        translationFragment = (TranslationFragment) getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getExtras() != null) {
            translationFragment.applyArguments(getIntent().getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The article's own back (popup, search bar) goes first
        return translationFragment.onBackKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
