/*
 * Shows the current product's history entries and follows the same lifecycle as the favorites
 * screen. The dictionary is checked and the views are built in onCreate; the history table and its
 * content observer live only between onResume and onPause. Rows go through a plain HistoryAdapter,
 * there is no long-press action, and clearing is handed to the publisher's dialog.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.adapter.HistoryAdapter;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.storage.StorageInit;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.R;

public class HistoryActivity extends ActionBarActivity {

    private ListView listView;
    /**
     * Stays null until the first onResume, so onPause does nothing after an early return from
     * onCreate.
     */
    private HistoryAdapter listAdapter;
    private com.evrivo.core.storage.HistoryTable historyStore;
    /**
     * Scroll state carried from onPause or the saved bundle into the next onResume, then cleared.
     */
    private Parcelable listState;
    private ContentObserver contentObserver = new HistoryObserver(this, new Handler());
    private AppState dictionaryHolder;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelper.finishIfExpired(this))
            return;
        dictionaryHolder = ((LaunchApplication) getApplication()).getDictionary(this);
        // init runs only when the holder isn't ready yet; any result other than LOADED closes the
        // screen.
        if (!dictionaryHolder.isReady() && dictionaryHolder.init(false) != LoadStatus.LOADED) {
            finish();
            return;
        }
        // Storage has to be prepared for the product and engine before the history table below is
        // built.
        StorageInit.prepare(getApplicationContext(), LaunchApplication.getCurrentProduct(), ((LaunchApplication) getApplication()).getOrCreateDictionary().getEngine());
        setContentView(R.layout.history_activity);
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveDrawable(getResources(), getPackageName()));
        getSupportActionBar().setTitle(R.string.shdd_history);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        TextView textView = (TextView) findViewById(R.id.empty);
        textView.setTypeface(AppUtils.getDefaultTypeface(this));
        listView.setEmptyView(textView);
        historyStore = new HistoryTable(this, LaunchApplication.getCurrentProduct());
        // Restores the scroll state from before recreation for the first onResume.
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("list_state");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        // The clear item shows only when history has rows; this is rechecked after each onResume.
        menu.findItem(R.id.clear).setVisible(listView.getCount() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.clear:
                // The publisher profile shows the confirmation and clears through the open
                // historyStore.
                PublisherProfile.getInstance().showClearHistoryDialog(this, historyStore);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listAdapter == null)
            return;
        // An empty list's state is discarded. The adapter and table close before the observer is
        // removed.
        listState = listView.getCount() > 0 ? listView.onSaveInstanceState() : null;
        listAdapter.close();
        historyStore.close();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelper.finishIfExpired(this))
            return;
        historyStore.open();
        Dictionary engineDictionary = dictionaryHolder.getEngineDictionary();
        // Points the engine dictionary at the engine's current list before the adapter reads it.
        engineDictionary.selectList(dictionaryHolder.getEngine().getCurrentListIndex());
        listView.setAdapter(
                listAdapter = new HistoryAdapter(this, listView, engineDictionary, historyStore.queryAll(), AppUtils.isFeatureEnabled()));
        supportInvalidateOptionsMenu();
        if (listState != null) {
            // A failed restore is ignored and the list keeps its default position; the state is
            // cleared either way.
            try {
                listView.onRestoreInstanceState(listState);
            } catch (Exception e) {
            }
            listState = null;
        }
        // Watches the table's content URI only while the screen is resumed.
        getContentResolver().registerContentObserver(historyStore.contentUri, false, contentObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (listView.getCount() > 0) {
            outState.putParcelable("list_state", listView.onSaveInstanceState());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes when an article link is pending, so the article screen isn't hidden behind this
        // one.
        if (NavigationEvent.isPending(NavigationEvent.OPEN_PATH)) {
            finish();
        }
    }
}
