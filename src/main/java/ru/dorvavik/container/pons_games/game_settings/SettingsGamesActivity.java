/*
 * Shows the games settings screen inside the navigation-drawer shell: a list of games whose titles
 * line up by index with an array of game fragment classes, and a row of three language-direction
 * tabs. The chosen tab index is read from the activity's private preferences. onCreate builds this
 * state and the views in order: it first moves a value stored under an older preference key, then
 * fills the parallel game arrays for the running API level, then inflates layouts and wires click
 * listeners. onResume recomputes the static fullVersion flag and rebinds the list. A separate
 * helper turns two JSON lists of hierarchy paths into dictionary entries, expanding every category
 * until only word entries remain.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.DrawerHost;
import ru.dorvavik.container.DrawerItem;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dictionary.Entry;
import ru.dorvavik.container.dictionary.GameLoader;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

public class SettingsGamesActivity extends MainNavDrawerActivity implements
        AdapterView.OnItemSelectedListener, DrawerHost {

    private final String stateKey = "saved_state";
    /**
     * Index of the language tab, 0 to 2, read from preferences in onCreate and clicked there; a
     * stored value outside that range makes languageTabs.get throw.
     */
    private int selectedTab;
    String prefKey;
    private ListView gamesList;
    private GamesChangeAdapter gamesAdapter;
    /**
     * Holds the three tab layouts in the order varone, vartwo, varthree; a tab's list index is the
     * value passed to TabClickListener and the value kept in selectedTab.
     */
    List languageTabs;
    String sourceLang;
    String targetLang;
    int lastPosition;

    /**
     * Game titles, kept in the same order as gameFragments so one list position maps to both a
     * title and its fragment class.
     */
    private ArrayList gameTitles;

    /**
     * Set in onCreate and onResume to true when the app is neither paid nor holding the full
     * version, so despite its name a true value marks the restricted mode.
     */
    public static Boolean fullVersion;
    public static int spareCounter;

    /**
     * Fragment class per game: five entries on Honeycomb and later, three below, where the word
     * combinator and snake games are left out.
     */
    Class gameFragments[];

    /**
     * Created empty in onCreate; collectVisibleGames declares a local of the same name, so that
     * method neither reads nor fills this field.
     */
    ArrayList visibleItems;

    // Collects the entries referenced by both lists and expands category entries
    // until only word entries remain.
    final List collectVisibleGames(JSONArray impWordList, JSONArray imgPhraseList)
    {
        List visibleItems = new ArrayList();

        // Entries are loaded for the sourceLang and targetLang fields; when no loader is returned,
        // the method returns the empty list.
        final GameLoader game = GameLoader.load(sourceLang, targetLang);

        if (game != null) {

            List allWords = new ArrayList();

            // Each phrase item carries an "ierarhy" array whose last number is the entry index and
            // whose earlier numbers are the path to its parent; for example [2,5,3] builds the
            // entries under [2,5], picks index 3 and records [2,5,3] in allWords.
            for (int i = 0; i < imgPhraseList.length(); i++) {
                JSONObject value;
                try {
                    value = imgPhraseList.getJSONObject(i);
                    JSONArray ja = null;
                    try {
                        ja = value.getJSONArray("ierarhy");
                    } catch (Exception e) {
                        }
                    List path = new ArrayList();
                    if (ja != null) {
                        for (int j = 0; j < ja.length(); j++) {
                            path.add(ja.getInt(j));
                        }
                    }
                    int zx = (Integer) path.get(path.size() - 1);
                    path.remove(path.size() - 1);

                    List words = game.buildEntries(path);

                    // Without a paid or full version, only unlocked entries are kept, and a path
                    // is recorded only for a kept entry, so in this loop allWords grows in step
                    // with visibleItems.
                    if (!(PremiumUtils.isPaid(LaunchApplication.getInstance()) || LaunchApplication
                            .getInstance().hasFullVersion())) {
                        if (((Entry) words.get(zx)).isLocked() == false) {
                            visibleItems.add(words.get(zx));
                            List p1 = new ArrayList();
                            p1.addAll(path);
                            p1.add(zx);
                            allWords.add(p1);
                        }
                    }

                    // With a paid or full version, every referenced entry is kept, locked or not.
                    if ((PremiumUtils.isPaid(LaunchApplication.getInstance()) || LaunchApplication
                            .getInstance().hasFullVersion())) {

                        visibleItems.add(words.get(zx));
                        List p1 = new ArrayList();
                        p1.addAll(path);
                        p1.add(zx);
                        allWords.add(p1);
                    }

                } catch (JSONException e1) {
                    }

            }

            // Word items use the same path format, but they are gated by the access flags from
            // LaunchApplication, which are refreshed before each check.
            for (int i = 0; i < impWordList.length(); i++) {
                JSONObject value;

                try {
                    value = impWordList.getJSONObject(i);
                    JSONArray ja = null;
                    try {
                        ja = value.getJSONArray("ierarhy");
                    } catch (Exception e) {
                        }
                    List path = new ArrayList();
                    if (ja != null) {
                        for (int j = 0; j < ja.length(); j++) {
                            path.add(ja.getInt(j));
                        }
                    }
                    int zx = (Integer) path.get(path.size() - 1);
                    path.remove(path.size() - 1);

                    List words = game.buildEntries(path);
                    LaunchApplication.refreshAccess();
                    if (LaunchApplication.hasPremiumAccess()) {
                        if (((Entry) words.get(zx)).isLocked() == false) {
                            visibleItems.add(words.get(zx));
                        }
                    }

                    LaunchApplication.refreshAccess();
                    // Special access adds the entry regardless of its locked flag; this check runs
                    // independently of the premium check above.
                    if (LaunchApplication.hasSpecialAccess()) {
                        visibleItems.add(words.get(zx));
                    }

                    List p1 = new ArrayList();
                    p1.addAll(path);
                    p1.add(zx);
                    allWords.add(p1);
                } catch (JSONException e) {
                    }

            }

            // selectedItems is the working copy that the expansion grows and shrinks, while
            // visibleItems is the list being scanned in each pass.
            List selectedItems = new ArrayList();

            selectedItems.addAll(visibleItems);

            if (selectedItems.size() == 0)
            {
                visibleItems = new ArrayList();
            }
            else
            {
                do
                {
                    // Scanning from the end means that removing index i never shifts the lower
                    // indices still to visit, and children appended at the end lie beyond i, so
                    // they wait for the next pass.
                    for (int i = visibleItems.size() - 1; i >= 0; i--)
                    {
                        if (((Entry) visibleItems.get(i)).isWordEntry())
                        {
                        }
                        else
                        {
                            // A category entry is replaced by its children, built from its
                            // recorded path; child j gets that path plus j, so a category at
                            // [2,5,3] yields children at [2,5,3,0], [2,5,3,1] and so on.
                            List words = new ArrayList();
                            words.addAll(game.buildEntries((List) allWords.get(i)));

                            for (int j = 0; j < words.size(); j++)
                            {
                                selectedItems.add(words.get(j));
                                List p = new ArrayList();
                                p.addAll((Collection) allWords.get(i));
                                p.add(j);
                                allWords.add(p);
                            }

                            // The category's path and its entry are removed at the same index, so
                            // allWords and selectedItems stay aligned.
                            allWords.remove(i);
                            selectedItems.remove(i);
                        }
                    }

                    // visibleItems takes the result of this pass; the loop repeats while any
                    // category is left, so each pass expands one more hierarchy level.
                    visibleItems.clear();
                    visibleItems.addAll(selectedItems);
                } while (hasPendingItems(visibleItems));

                game.close();
            }
        }

        return visibleItems;
    }

    /**
     * Returns true when at least one item is not a word entry; each item is cast to Entry, so the
     * list must hold only entries.
     */
    private static boolean hasPendingItems(List selectedItems) {
        boolean flag = false;
        for (Object selectedItem : selectedItems) {
            if (!((Entry) selectedItem).isWordEntry())
            {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Resets the action-bar title and subtitle to the games-settings strings whenever a drawer
     * item is selected.
     */
    @Override
    public final void onItemSelected2(DrawerItem item) {
        getSupportActionBar().setTitle(
                getResources().getString(R.string.games_settings_title));
        getSupportActionBar()
                .setSubtitle(getResources().getString(R.string.menu_settings));
    }

    @Override
    public final GameType getItemType() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value stored under the key languageFrom plus languageTo is moved to prefKeyName and
        // that key removed; commit writes synchronously, so the read below sees the moved value.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        if (sp
                .contains(LaunchApplication.getInstance().languageFrom
                        + LaunchApplication.getInstance().languageTo)) {
            SharedPreferences sp1 = getPreferences(MODE_PRIVATE);
            String str = sp1
                    .getString(LaunchApplication.getInstance().languageFrom
                            + LaunchApplication.getInstance().languageTo, "0");
            SharedPreferences.Editor sp1Ed = sp1.edit();
            sp1Ed.putString(LaunchApplication.getInstance().prefKeyName, str);
            sp1Ed.remove(LaunchApplication.getInstance().languageFrom
                    + LaunchApplication.getInstance().languageTo);
            sp1Ed.commit();
        }

        // Defaults to tab 0 when nothing is stored; a stored value that is not an integer makes
        // parseInt throw.
        selectedTab = Integer.parseInt(sp.getString(LaunchApplication
                .getInstance().prefKeyName, "0"));

        fullVersion = !(PremiumUtils.isPaid(LaunchApplication.getInstance()) || LaunchApplication.getInstance().hasFullVersion());
        prefKey = LaunchApplication.getInstance().prefKeyName;

        // gameFragments and gameTitles are filled under the same API check and in the same order,
        // so their indices match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gameFragments=new Class[5];
                gameFragments[0] = MemoryFragment.class;
                gameFragments[1] = WordcombinatorFragment.class;
            gameFragments[2] =  SnakeFragment.class;
                gameFragments[3] = AlphabetSoupFragment.class;
                gameFragments[4] = ProfitestFragment.class;
        } else {
            gameFragments=new Class[3];
                gameFragments[0] = MemoryFragment.class;
                gameFragments[1] = AlphabetSoupFragment.class;
                gameFragments[2] = ProfitestFragment.class;
        }

        languageTabs = new ArrayList();
        visibleItems = new ArrayList();

        gameTitles = new ArrayList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gameTitles.add(getResources().getString(R.string.memory));
            gameTitles.add(getResources().getString(R.string.word_combinator));
            gameTitles.add(getResources().getString(R.string.snake));
            gameTitles.add(getResources().getString(R.string.alphabet_soup));
            gameTitles.add(getResources().getString(R.string.profi_test));
        } else {
            gameTitles.add(getResources().getString(R.string.memory));
            gameTitles.add(getResources().getString(R.string.alphabet_soup));
            gameTitles.add(getResources().getString(R.string.profi_test));
        }

        // Views and listeners are built only when finishIfExpired returns false; otherwise none of
        // the setup below runs.
        if (!AppHelper.finishIfExpired(this)) {

            LayoutInflater inflater = getLayoutInflater();
            View main = inflater.inflate(R.layout.mdrawer_layout, null);

            getSupportActionBar().setTitle(
                    getResources().getString(R.string.games_settings_title));
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setIcon(
                    LaunchApplication.getInstance().getAppIcon(getResources(),
                            getPackageName()));

            LayoutInflater inflater1 = getLayoutInflater();

            // Large screens get the full settings layout and others the mini variant, inflated
            // straight into the drawer's content frame.
            if (LayoutUtils.isLargeScreen()) {

                inflater1.inflate(R.layout.settings_games_layout,
                        ((ViewGroup) main.findViewById(R.id.content_frame)),
                        true);
            } else {

                inflater1.inflate(R.layout.settings_games_layout_mini,
                        ((ViewGroup) main.findViewById(R.id.content_frame)),
                        true);
            }

            // Content is set before the drawer setup and before the findViewById calls below,
            // because those lookups search the activity's content view.
            setContentView(main);
            setupNavigationDrawer(main);

            gamesAdapter = new GamesChangeAdapter(this, gameTitles);
            gamesList = (ListView) findViewById(R.id.listgames);

            gamesList.setAdapter(gamesAdapter);
            LayoutUtils.fitListViewHeight(gamesList, this);

            gamesList.setOnItemClickListener(new GameClickListener(this));

            LinearLayout ll = (LinearLayout) findViewById(R.id.allgamelangs);

            View main2;

            if (LayoutUtils.isLargeScreen()) {
                main2 = inflater.inflate(R.layout.settings_changelang, null);

            } else {
                main2 = inflater
                        .inflate(R.layout.settings_changelang_smart, null);
            }

            String fr1 = LaunchApplication.getInstance().languageFrom;
            String fr2 = LaunchApplication.getInstance().languageTo;

            String sl;
            String tl;

            // German is placed first whenever it is the target; for example, languageFrom "en" and
            // languageTo "de" give sl "de" and tl "en", so the first image is games_de_en and the
            // second games_en_de.
            if ("de".equals(fr2)) {
                sl = fr2;
                tl = fr1;
            } else {
                sl = fr1;
                tl = fr2;
            }

            // getIdentifier returns 0 when no drawable has that name; in that case the ImageView
            // keeps whatever image the layout gave it.
            int imgFr = getResources().getIdentifier(
                    String.format("games_%s_%s", sl, tl), "drawable",
                    getPackageName());
            if (imgFr > 0) {
                ImageView img1 = (ImageView) main2
                        .findViewById(R.id.firstlanguage);
                img1.setImageResource(imgFr);
            }

            int imgSec = getResources().getIdentifier(
                    String.format("games_%s_%s", tl, sl), "drawable",
                    getPackageName());
            if (imgSec > 0) {
                ImageView img2 = (ImageView) main2
                        .findViewById(R.id.secondlanguage);
                img2.setImageResource(imgSec);
            }

            ImageView img3 = (ImageView) main2.findViewById(R.id.both);
            img3.setImageResource(R.drawable.bothlanguage);

            LinearLayout l1 = (LinearLayout) main2.findViewById(R.id.varone);
            LinearLayout l2 = (LinearLayout) main2.findViewById(R.id.vartwo);
            LinearLayout l3 = (LinearLayout) main2.findViewById(R.id.varthree);

            languageTabs.add(l1);
            languageTabs.add(l2);
            languageTabs.add(l3);

            ll.addView(main2);

            // Each tab listener gets its list index; after this loop the saved tab is clicked
            // programmatically, so its listener runs just as it would on a user tap.
            for (int i = 0; i < languageTabs.size(); i++) {
                LinearLayout l = (LinearLayout) languageTabs.get(i);
                l.setOnClickListener(new TabClickListener(this, i));
            }

            ((LinearLayout) languageTabs.get(selectedTab)).performClick();

            TextView textView = (TextView) findViewById(R.id.settings_change_own_vocabulary);
            textView.setOnClickListener(new OwnVocabularyClickListener(this));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the event instead of passing it to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The flag is recomputed on every resume, and a new adapter over the same titles is bound
        // so that all rows are rebuilt each time the screen returns.
        fullVersion = !(PremiumUtils.isPaid(LaunchApplication.getInstance()) || LaunchApplication.getInstance().hasFullVersion());

        gamesAdapter = new GamesChangeAdapter(this, gameTitles);
        gamesList.setAdapter(gamesAdapter);
    }

}
