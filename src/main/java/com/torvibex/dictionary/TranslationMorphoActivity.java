/*
 * Hosts a TranslationMorphoFragment declared in the layout and passes it the intent extras; Up
 * closes the screen.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

/**
 * The word forms or the article of one word: extras "item" (the word) and "as" (DisplayMode).
 */
public class TranslationMorphoActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_morpho_activity);
        // The fragment is inflated with the layout, so it already exists by this line.
        TranslationMorphoFragment fragment = (TranslationMorphoFragment) getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
        // The extras go straight into the fragment's field, so they are null when the intent
        // carries none.
        fragment.arguments = getIntent().getExtras();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
