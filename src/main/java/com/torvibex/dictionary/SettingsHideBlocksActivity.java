package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

/**
 * Hide-blocks settings: the control pane shows the article with its blocks to strike out, the
 * preview pane shows it as it will look.
 */
public class SettingsHideBlocksActivity extends ActionBarActivity {
    SettingsHideBlocksControlFragment controlFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_hide_blocks_activity);
        controlFragment = (SettingsHideBlocksControlFragment) getSupportFragmentManager().findFragmentById(R.id.hide_blocks_control);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.hide_settings);
    }

    /**
     * The article page arrived: the control pane shows it.
     */
    final void setQuery(String html) {
        controlFragment.translationListener.loadHtml(html);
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
