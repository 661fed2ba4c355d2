/*
 * Lists the current product's favorite words and lets the user open, long-press and clear them.
 * onCreate checks the dictionary and builds the views once. Each onResume opens the favorites
 * table, builds a SortedWordAdapter over its rows and registers a content observer; onPause closes
 * the adapter and the table and unregisters the observer, so the table stays open only while the
 * screen is in front. The scroll position survives pauses through listState and recreation through
 * the saved bundle.
 */
package com.torvibex.dictionary;

import android.app.AlertDialog;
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
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.HistoryAdapter;
import com.evrivo.core.adapter.SortedWordAdapter;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.core.storage.StorageInit;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.R;

public class FavoritesActivity extends ActionBarActivity {

    private ListView listView;
    /**
     * Opened in onResume and closed in onPause.
     */
    com.evrivo.core.storage.FavoritesTable favoritesStore;
    /**
     * Stays null until the first onResume, which lets onPause skip cleanup when onCreate returned
     * early.
     */
    private HistoryAdapter listAdapter;
    /**
     * Scroll state carried from onPause or the saved bundle into the next onResume, where it is
     * used once and cleared.
     */
    private Parcelable listState;
    /**
     * Created along with the activity, on a Handler bound to the creating thread's looper. It is
     * registered and unregistered on each resume/pause cycle.
     */
    private ContentObserver contentObserver = new FavoritesObserver(this, new Handler());
    private AppState dictionaryHolder;

    /**
     * A null item asks to clear all favorites; otherwise only that item is cleared. Only the
     * positive button acts, through FavoritesDialogListener, while "no" just dismisses the dialog.
     */
    void confirmClear(WordItem item) {
        new AlertDialog.Builder(this)
                .setMessage(item == null ? R.string.favorites_clear_dialog_msg_all : R.string.favorites_clear_dialog_msg_one)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new FavoritesDialogListener(this, item))
                .create().show();
    }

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
        // Unlike the about screen, a failed load always finishes here, whether or not a product is
        // selected.
        if (!dictionaryHolder.isReady() && dictionaryHolder.init(false) != LoadStatus.LOADED) {
            finish();
            return;
        }
        // Storage is prepared for the current product and engine before the favorites table is
        // created below.
        StorageInit.prepare(getApplicationContext(), LaunchApplication.getCurrentProduct(), ((LaunchApplication) getApplication()).getOrCreateDictionary().getEngine());
        setContentView(R.layout.favorites_activity);
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveDrawable(getResources(), getPackageName()));
        getSupportActionBar().setTitle(R.string.shdd_favorites_title);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new FavoritesItemClickListener(this));
        listView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
        TextView textView = (TextView) findViewById(R.id.empty);
        textView.setTypeface(AppUtils.getDefaultTypeface(this));
        // The empty text is shown while the adapter has no rows.
        listView.setEmptyView(textView);
        favoritesStore = new FavoritesTable(this, LaunchApplication.getCurrentProduct());
        // Keeps the saved scroll state for the first onResume; it is absent on a fresh start.
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("list_state");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorites, menu);
        // The clear item is shown only while the list has rows. onResume calls
        // supportInvalidateOptionsMenu after setting the adapter, so this check runs again.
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
                confirmClear(null);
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
        // The state of an empty list isn't kept, so such a list resumes at the top.
        listState = listView.getCount() > 0 ? listView.onSaveInstanceState() : null;
        listAdapter.close();
        favoritesStore.close();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelper.finishIfExpired(this))
            return;
        favoritesStore.open();
        Dictionary engineDictionary = dictionaryHolder.getEngineDictionary();
        // The engine's current list is selected on the engine dictionary before the adapter reads
        // from it.
        engineDictionary.selectList(dictionaryHolder.getEngine().getCurrentListIndex());
        listView.setAdapter(
                listAdapter = new SortedWordAdapter(this, listView, engineDictionary, favoritesStore.queryAll(), AppUtils.isFeatureEnabled()));
        supportInvalidateOptionsMenu();
        if (listState != null) {
            // Any exception from the restore is dropped, and the list keeps the position the new
            // adapter gives it. listState is cleared either way.
            try {
                listView.onRestoreInstanceState(listState);
            } catch (Exception e) {
            }
            listState = null;
        }
        // Registered last, once the table is open, on its content URI and without descendants.
        // onPause unregisters it.
        getContentResolver().registerContentObserver(favoritesStore.contentUri, false, contentObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty list's state, the same rule onPause follows.
        if (listView.getCount() > 0) {
            outState.putParcelable("list_state", listView.onSaveInstanceState());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An article link has set OPEN_PATH, so this screen closes rather than covering the
        // article.
        if (NavigationEvent.isPending(NavigationEvent.OPEN_PATH)) {
            finish();
        }
    }
}
