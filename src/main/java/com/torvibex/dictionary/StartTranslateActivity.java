/*
 * Shows the article for a word handed over in the intent, on a screen with a dictionary drawer.
 * onCreate and onNewIntent both end in showWord, which reads extra "value", readies the current
 * dictionary's engine, looks the word up and shows either the collected article or a no-results
 * view. Picking a product in the drawer opens that dictionary and runs showWord again. The launch
 * button passes the word and listId, both set by showWord, to the app's own launch intent.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.torvibex.NavDrawerActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.TranslationSession;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListNavigator;
import com.evrivo.core.remote.ProductRegistry;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.wrappers.engine.TranslationCallback;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

/**
 * Looks up the word that another app (or a deep link) hands over in extra "value" and shows its
 * article page; "client" names the caller and "query" the kind of request. The drawer lists the
 * dictionaries that can answer, and a tap on one looks the word up there.
 */
public class StartTranslateActivity extends NavDrawerActivity {
    private DrawerLayout drawerLayout;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private WebView article;
    /**
     * Null whenever the last showWord found no valid item; it decides whether the article or
     * no_results is visible.
     */
    private WordItem word;
    /**
     * Set only when showWord reaches a ready dictionary, so otherwise it keeps the list of an
     * earlier lookup.
     */
    private int listId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.start_translate_activity, (ViewGroup) root.findViewById(R.id.content_frame), true);
        setContentView(root);
        article = (WebView) root.findViewById(R.id.web);
        article.getSettings().setJavaScriptEnabled(true);
        drawerLayout = (DrawerLayout) root.findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new DrawerLogoToggle(this, this, drawerLayout, R.drawable.ic_drawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerList = (ExpandableListView) root.findViewById(R.id.left_drawer);
        drawerList.setAdapter(new DrawerListAdapter(this));
        drawerList.setOnGroupClickListener(new GroupExpandClickListener(this));
        drawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The drawer is closed before the product opens; returning true marks the click as
                // handled.
                drawerLayout.closeDrawer(drawerList);
                openProduct((DictionaryProduct) parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
                return true;
            }
        });
        // The first group starts expanded, so its products are visible without a tap.
        drawerList.expandGroup(0);
        root.findViewById(R.id.launch).setOnClickListener(new ActivityMenuClickListener(this));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showWord();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and showWord would look
        // up the old "value".
        setIntent(intent);
        showWord();
    }

    final void openProduct(DictionaryProduct product) {
        DictionaryLauncher.openDictionary(this, product, ProductRegistry.getLicenseInfo(product).type);
        // Repeats the lookup against whatever LaunchApplication now reports as the current
        // product.
        showWord();
    }

    /** Looks the handed-over word up in the current dictionary; the article or "no match" shows. */
    private void showWord() {
        // Cleared first, so a failed lookup shows no_results instead of the previous word's
        // article.
        word = null;
        String value = getIntent().getStringExtra("value");
        AppState state = LaunchApplication.getInstance().getDictionary(this);
        // Because of short-circuiting, init(false) runs only when the state is not ready yet, and
        // a failed init skips the lookup.
        if (value != null && LaunchApplication.getCurrentProduct() != null
                && (state.isReady() || state.init(false) == LoadStatus.SUCCESS)) {
            Dictionary dictionary = WordListNavigator.create(state.getEngine()).getCurrentDictionary();
            listId = dictionary.getCurrentListId();
            WordItem item = dictionary.getWordItem(value.trim(), -1, true);
            // Both checks must pass; otherwise word stays null and the no-results view appears.
            if (AppUtils.isValidItem(item) && AppUtils.isWordValid(dictionary, item)) {
                word = item;
            }
            getSupportActionBar().setTitle(PublisherProfile.getInstance().getDictionaryTitle(dictionary, getApplicationContext()));
            if (word != null) {
                // The article is collected from the engine as the lookup service does it.
                TranslationSession session = new TranslationSession(this, dictionary);
                session.addWord(word);
                // The session hears the engine only while translateWord runs; the listener is
                // cleared right after, so later engine output does not reach this session.
                dictionary.getEngine().setListener(session);
                dictionary.translateWord(word.getIndex());
                dictionary.getEngine().setListener((TranslationCallback) null);
                article.loadDataWithBaseURL("shdd:/translation", session.collectText(), "text/html", null, null);
            }
        }
        // Exactly one of no_results and the article is visible, chosen by whether word is null.
        findViewById(R.id.no_results).setVisibility(word == null ? View.VISIBLE : View.GONE);
        article.setVisibility(word == null ? View.GONE : View.VISIBLE);
        // Redraws the drawer rows so they match the dictionary now current.
        drawerList.invalidateViews();
    }

    /** The launch button opens the app itself at the word (or at the dictionary's list). */
    final void onMenuClick(int id) {
        // Does nothing when no product is current.
        if (id == R.id.launch && LaunchApplication.getCurrentProduct() != null) {
            Bundle args = CatalogActivity.buildLaunchState(LaunchApplication.getCurrentProduct(),
                    listId, word != null ? word.getText() : null);
            // NEW_TASK with CLEAR_TASK starts the app's launch activity in a fresh task, replacing
            // the existing one; finish then closes this screen.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtras(args));
            finish();
        }
    }

    /**
     * NavDrawerActivity reaches the drawer parts through these three getters; each returns null
     * until onCreate assigns it.
     */
    @Override
    protected DrawerLayout getDrawerLayout() { return drawerLayout; }

    @Override
    protected View getDrawerContent() { return drawerList; }

    @Override
    protected ActionBarDrawerToggle getDrawerToggle() { return drawerToggle; }
}
