/*
 * Shows one level of a category tree as a list and keeps the user's selection as two JSON arrays
 * of records, each tagged with its index path under "ierarhy". The arrays are loaded in onCreate.
 * The entry repository and the current level's entries are built in onStart and closed in onStop,
 * and onPause writes both arrays back to files. Selecting a whole level records the level and
 * collapses upward while parents become full; clearing a level splits any covering ancestor record
 * into sibling records. Back navigation reopens this activity one level up.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.dialog.DialogArgs;
import ru.dorvavik.container.dictionary.Entry;
import ru.dorvavik.container.dictionary.GameLoader;
import ru.dorvavik.container.flashcard.ui.FCSettingsFragment;

public class SettingsGamesActivityGroups extends ActionBarActivity {
    private ListView categoryList;
    boolean stateProduct;
    private String dictionaryName;
    String fromLanguage;
    String toLanguage;
    List items;
    /**
     * Selected records. When siblings are re-added, word entries go here and category entries go
     * to secondTree, while select-all always writes to secondTree.
     */
    JSONArray firstTree;
    JSONArray secondTree;
    GameLoader repository;
    /**
     * Index path from the root to the level on screen, empty at the root. checkDictionaryState
     * shortens it in place before reopening the parent.
     */
    public ArrayList hierarchy;
    CategoryAdapter categoryAdapter;
    /**
     * Static, so it is shared by every instance; it is set to ResultState.BACK whenever this
     * screen is left through back or home.
     */
    public static int resultState;
    private String firstCacheKey;
    private String secondCacheKey;
    private int sampleType;

    /**
     * Packs the path and options under the extra keys that onCreate reads back. The path must hold
     * Integer values, since it is stored with putIntegerArrayListExtra.
     */
    public static Intent newIntent(Context context, ArrayList hierarchy, String fromLanguage, String toLanguage, boolean stateproduct, int sampletype) {
        Intent intent = new Intent(context, SettingsGamesActivityGroups.class);
        intent.putIntegerArrayListExtra("IERARHY", hierarchy);
        intent.putExtra("changedLangFrom", fromLanguage);
        intent.putExtra("changedLangTo", toLanguage);
        intent.putExtra("stateproduct",stateproduct);
        intent.putExtra("typeofsample",sampletype);

        return intent;
    }

    /**
     * Returns a new array holding every element except the one at index, leaving arr untouched, so
     * callers must reassign their field. Example: [a,b,c] with index 1 gives [a,c]; index 3 throws
     * IndexOutOfBoundsException.
     */
    public static JSONArray withoutIndex(JSONArray arr, int index) throws JSONException {
        if (index < 0 || index > arr.length() - 1) {
            throw new IndexOutOfBoundsException();
        }

        JSONArray res = new JSONArray();
        int len = arr.length();
        for (int i = 0; i < len; ++i) {
            if (i != index) {
                res.put(arr.get(i));
            }
        }

        return res;
    }


    /**
     * Serializes an entry with the current language pair; these are the records added to the
     * trees.
     */
    JSONObject toJson(ru.dorvavik.container.dictionary.Entry entry) {
        return entry.toJson(fromLanguage, toLanguage);
    }

    /**
     * Removes from both trees every record lying strictly below the child at currentType of this
     * level, keeping the child's own record. With hierarchy [2] and currentType 0, a record at
     * [2,0,5] has length 3 > 2 and goes, while [2,0] stays.
     */
    void pruneBranch(int currentType) {
        String currentkey = HierarchyUtils.buildKey(hierarchy) + currentType + ".";
        // Scanning from the end means each removal leaves the indices still to be visited
        // unchanged; a record without a parsable path is only logged and skipped.
        for (int i = firstTree.length() - 1; i >= 0 ; i--) {
            try {
                JSONArray hier = firstTree.getJSONObject(i).getJSONArray("ierarhy");
                String entryKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentkey) && hier.length() > hierarchy.size() +1) {
                    firstTree = withoutIndex(firstTree, i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = secondTree.length() - 1; i >= 0 ; i--) {
            try {
                JSONArray hier = secondTree.getJSONObject(i).getJSONArray("ierarhy");
                String entryKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentkey) && hier.length() > hierarchy.size() +1) {
                    secondTree = withoutIndex(secondTree, i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Activity activity, ArrayList hierarchy, String from, String to, boolean stateproduct, int sampletype) {
        activity.startActivity(newIntent(activity, hierarchy, from, to, stateproduct,sampletype));
    }

    /**
     * Removes from both trees the record for this path itself and everything under it: a record
     * qualifies when its key starts with the path's key and it is at least as long as the path.
     * For [2,0], both [2,0] and [2,0,3] go.
     */
    void pruneList (ArrayList hierarchy) {
        String currentkey = HierarchyUtils.buildKey(hierarchy);
        for (int i = firstTree.length() - 1; i >= 0 ; i--) {
            try {
                JSONArray hier = firstTree.getJSONObject(i).getJSONArray("ierarhy");
                String entryKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentkey) && hier.length() > hierarchy.size() - 1) {
                    firstTree = withoutIndex(firstTree, i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = secondTree.length() - 1; i >= 0 ; i--) {
            try {
                JSONArray hier = secondTree.getJSONObject(i).getJSONArray("ierarhy");
                String entryKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentkey) && hier.length() > hierarchy.size() - 1) {
                    secondTree = withoutIndex(secondTree, i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decides whether every child of the given level counts as chosen in one tree, with state true
     * checking firstTree and false checking secondTree. The expected count is all children, or
     * only unlocked ones when stateProduct is false. The actual count is records exactly one level
     * below the path, again skipping locked children. Example: 4 children with 1 locked and
     * stateProduct false need 3 matching records. Only counts are compared, so duplicate records
     * each add one, and a level with no children and no matching records yields true.
     */
    final boolean allSelected(JSONArray firstTree,JSONArray secondTree, List hierarchy, boolean state) {
        ArrayList<ru.dorvavik.container.dictionary.Entry> emptylist = new ArrayList<ru.dorvavik.container.dictionary.Entry>();
        int countOfDeselectedWords=0;
        int countOfSelectedWords=0;
        String currentKey = HierarchyUtils.buildKey(hierarchy);
        // Needs repository, which onStart assigns.
        List emptyItems = repository.buildEntries(hierarchy);
        if (stateProduct == true){
            countOfDeselectedWords = emptyItems.size();
        }
        else {
            for (int j = 0; j < emptyItems.size(); j ++){
                if (((ru.dorvavik.container.dictionary.Entry)emptyItems.get(j)).isLocked()==false){
                    countOfDeselectedWords = countOfDeselectedWords + 1;
                }
            }
        }
        for (int i = 0; i < (state?firstTree.length():secondTree.length()); i++) {
            try {
                JSONArray hier = (state?firstTree.getJSONObject(i).getJSONArray("ierarhy"):secondTree.getJSONObject(i).getJSONArray("ierarhy"));
                String entryKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentKey) && hierarchy.size() == hier.length() - 1 && stateProduct == true) {
                    countOfSelectedWords = countOfSelectedWords + 1;
                }
                else if (entryKey.startsWith(currentKey) && hierarchy.size() == hier.length() - 1 && stateProduct == false) {
                    // The last path element is the child's index in this level's entries, used to
                    // check whether that child is locked.
                    if (((ru.dorvavik.container.dictionary.Entry)emptyItems.get(Integer.parseInt(hier.getString(hier.length()-1)))).isLocked()==false) {
                        countOfSelectedWords = countOfSelectedWords +1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (countOfSelectedWords == countOfDeselectedWords) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Deletes the last record in the chosen tree whose "ierarhy" text equals that of entry, and
     * reports whether one was found; at most one record goes per call. MODE_PRIMARY selects
     * firstTree, and any other value selects secondTree.
     */
    boolean removeEntry(JSONObject entry, int viewsetting) {
        for (int i = (viewsetting == ClickMode.MODE_PRIMARY?firstTree.length() - 1:secondTree.length() - 1); i >= 0 ; i--) {
            try {
                JSONObject func = (viewsetting == ClickMode.MODE_PRIMARY?firstTree.getJSONObject(i):secondTree.getJSONObject(i));
                if (func.getString("ierarhy").equals(entry.getString("ierarhy"))) {
                    if (viewsetting == ClickMode.MODE_PRIMARY) {
                        firstTree = withoutIndex(firstTree, i);
                    }
                    else {
                        secondTree = withoutIndex(secondTree, i);
                    }
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sets the status icon and row background for a selection state; NEUTRAL and unknown values
     * leave the row unchanged.
     */
    static void applyRowState(View view, int state) {
        ImageView status = (ImageView) view.findViewById(R.id.settings_game_catalog_status);
        if (state == RowState.NOT_SELECTED) {
            status.setImageResource(R.drawable.state_grey);
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (state == RowState.SELECTED) {
            status.setImageResource(R.drawable.state_green);
            view.setBackgroundColor(Color.parseColor("#d9f3e0"));
        } else if(state == RowState.PARTLY_SELECTED){
            status.setImageResource(R.drawable.state_yellow);
            view.setBackgroundColor(Color.parseColor("#fffdf0"));
        } else if (state == RowState.NEUTRAL){

        }
    }

    /**
     * True when any record's key is a prefix of this path's key, such as a record for this level
     * or for one of its ancestors, so a selected parent covers the whole level. The loop checks
     * every record and does not stop at the first hit.
     */
    static boolean hasCoveringEntry(JSONArray arr, ArrayList hierarchy) {
        boolean res = false;
        String entryKey = HierarchyUtils.buildKey(hierarchy);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONArray hier = arr.getJSONObject(i).getJSONArray("ierarhy");
                String currentKey = HierarchyUtils.buildKey(hier);
                if (entryKey.startsWith(currentKey)) {
                    res = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Handles back and home. At a nested level it drops the last index from hierarchy, mutating
     * this instance's list, and starts a fresh instance for the parent path; at the root it only
     * finishes. resultState and the slide-right animation are set in both cases.
     */
    private void checkDictionaryState () {
        if (hierarchy.size() != 0) {
            int oldHierarchysize = hierarchy.size();
            hierarchy.remove(oldHierarchysize-1);
            Intent intent2 = newIntent(this, hierarchy, fromLanguage, toLanguage,stateProduct,sampleType);
            // For a parent that is not the root, the title comes from the grandparent level's
            // entries at the parent's index. From [3,1] the new path is [3], k is 3, and the name
            // is entry 3 of the root level.
            if (hierarchy.size() != 0) {
                int k = (Integer)hierarchy.get(hierarchy.size()-1);
                ArrayList copyhier = new ArrayList();
                copyhier.addAll(hierarchy);
                copyhier.remove(copyhier.size()-1);
                ArrayList<ru.dorvavik.container.dictionary.Entry> copyItems = new ArrayList<ru.dorvavik.container.dictionary.Entry>();
                copyItems.addAll(repository.buildEntries(copyhier));
                intent2.putExtra("nameheader", copyItems.get(k).getName());
            }
            startActivity(intent2);
        }
        finish();
        resultState = ResultState.BACK;
        overridePendingTransition(R.anim.settings_slide_right_in, R.anim.settings_slide_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An expired app finishes here, so none of the fields below are set.
        if (AppHelper.finishIfExpired(this)){
            return;
        }

        getSupportActionBar().setDisplayUseLogoEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setIcon(R.drawable.ic_arrow_back_white);
        String fl = getResources().getString(R.string.settings_game_vocabulary);
        getSupportActionBar().setTitle(fl);

        setContentView(R.layout.settings_category);


        Intent intent = getIntent();
        hierarchy = new ArrayList();
        hierarchy = intent.getIntegerArrayListExtra("IERARHY");
        dictionaryName = LaunchApplication.getInstance().dictionaryId;
        fromLanguage = getIntent().getExtras().getString("changedLangFrom");
        toLanguage = getIntent().getExtras().getString("changedLangTo");
        stateProduct = getIntent().getExtras().getBoolean("stateproduct");
        sampleType = getIntent().getExtras().getInt("typeofsample");
        categoryList = (ListView) findViewById(R.id.settings_listview_categories);

        // When no "nameheader" extra was given, getString yields null and length() throws; the
        // catch absorbs this and the default title stays.
        try {
            String nameofheader = getIntent().getExtras().getString("nameheader");
            if (nameofheader.length()!= 0) {
                getSupportActionBar().setTitle(nameofheader);
            }
        } catch(Exception e) {
        }

        // Both selection arrays and their cache keys come from HierarchyUtils for this dictionary
        // and language pair; onPause writes the arrays back under those keys.
        final android.util.Pair<JSONArray, JSONArray> pair = HierarchyUtils.loadTrees(dictionaryName, fromLanguage, toLanguage);
        firstTree = pair.first;
        secondTree = pair.second;
        firstCacheKey = HierarchyUtils.loadCacheKeys(dictionaryName).first;
        secondCacheKey = HierarchyUtils.loadCacheKeys(dictionaryName).second;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.select_deselect_items);
        // The adapter and click listener are attached here, once the repository from onStart
        // exists. The select-all item is flagged true when the level is not yet fully selected,
        // meaning neither tree holds all of its children and no covering record sits in
        // secondTree.
        categoryAdapter = new CategoryAdapter(this, hierarchy, firstTree, secondTree, fromLanguage, toLanguage,stateProduct,sampleType);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new GroupItemClickListener(this, menuItem));
        FCSettingsFragment.updateSelectAllItem(menuItem, !(allSelected(firstTree, secondTree, hierarchy, true) || allSelected(firstTree, secondTree, hierarchy, false) || hasCoveringEntry(secondTree, hierarchy)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that navigation goes through checkDictionaryState instead of the
        // default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            checkDictionaryState();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                checkDictionaryState();
                break;
            case R.id.select_deselect_items:
                List i;
                ArrayList items1= new ArrayList();
                items1.addAll(hierarchy);
                ArrayList e = new ArrayList();
                e.addAll(repository.buildEntries(hierarchy));
                // When the level already counts as fully selected, this branch clears it;
                // otherwise the else branch selects it.
                if (allSelected(firstTree, secondTree, items1, true) || allSelected(firstTree, secondTree, items1, false) || hasCoveringEntry(secondTree, hierarchy)) {
                    FCSettingsFragment.updateSelectAllItem(item, true);
                    String current = HierarchyUtils.buildKey(hierarchy);
                    // Clears this level's own record and everything beneath it before handling any
                    // ancestor record that still covers it.
                    pruneList(hierarchy);
                    for(int j1 = 0; j1 < items.size(); j1++) {
                        pruneBranch(j1);
                    }
                    // Any secondTree record whose key prefixes the current key is an ancestor
                    // selection. It is removed and replaced by records for the siblings along the
                    // path, so only this level drops out.
                    for (int i1 = secondTree.length() - 1; i1 >= 0 ; i1--) {
                        try {
                            if (current.startsWith(HierarchyUtils.buildKey(secondTree.getJSONObject(i1).getJSONArray("ierarhy")))) {
                                JSONArray copy = secondTree.getJSONObject(i1).getJSONArray("ierarhy");
                                ArrayList copy2 = new ArrayList();
                                for (int j1 = 0; j1 < copy.length(); j1++) {
                                    copy2.add((Integer) copy.get(j1));
                                }
                                secondTree = withoutIndex(secondTree, i1);
                                ArrayList newList = new ArrayList();
                                ArrayList newHier = new ArrayList();
                                for (int j =0; j < hierarchy.size(); j++) {
                                    newHier.add(hierarchy.get(j));
                                }
                                newList.addAll(newHier);
                                int m = (Integer) newList.get(newList.size() - 1);
                                newList.remove(newList.size() - 1);
                                // Walks up one level per pass until the list is one shorter than
                                // the ancestor's path, adding every entry of each level except the
                                // one on the path (m). From [2,1] with ancestor [2], newList is
                                // [2] and m is 1, so the entries of [2] other than index 1 are
                                // added; newList then empties and the loop ends.
                                while (newList.size() != copy2.size()-1) {
                                    i = new ArrayList<ru.dorvavik.container.dictionary.Entry>();
                                    i.addAll(repository.buildEntries(newList));
                                    for (int j = 0; j < i.size(); j++) {
                                        if (j != m) {
                                            // The level's first entry decides which tree receives
                                            // all of its siblings: word entries go to firstTree,
                                            // others to secondTree.
                                            if (((ru.dorvavik.container.dictionary.Entry)i.get(0)).isWordEntry()==true) {
                                                firstTree.put(toJson((ru.dorvavik.container.dictionary.Entry)i.get(j)));
                                            } else
                                                secondTree.put(toJson((ru.dorvavik.container.dictionary.Entry)i.get(j)));
                                        }
                                    }
                                    m = (Integer) newList.get(newList.size() - 1);
                                    newList.remove(newList.size() - 1);
                                }
                            }
                        } catch (JSONException x) {
                            x.printStackTrace();
                        }
                    }
                    // Only rows currently attached to the list are restyled, and locked rows keep
                    // their look unless stateProduct is true.
                    for (int j1 = 0, size = categoryList.getChildCount(); j1 < size; j1++) {
                        if(stateProduct == true) {
                            applyRowState(categoryList.getChildAt(j1), RowState.NOT_SELECTED);
                        } else if(((ru.dorvavik.container.dictionary.Entry)e.get(j1)).isLocked()==false) {
                            applyRowState(categoryList.getChildAt(j1), RowState.NOT_SELECTED);
                        }
                    }
                }
                else {
                    FCSettingsFragment.updateSelectAllItem(item, false);
                    pruneList(hierarchy);
                    for(int j1 = 0; j1 < items.size(); j1++) {
                        pruneBranch(j1);
                    }
                    // At the root there is no parent to collapse into, so each child (or each
                    // unlocked child) becomes its own secondTree record.
                    if (hierarchy.size() == 0) {
                        for (int j1 = 0; j1 < items.size(); j1++) {
                            if (stateProduct == true) {
                                secondTree.put(toJson((ru.dorvavik.container.dictionary.Entry) items.get(j1)));
                            }
                            else if (((ru.dorvavik.container.dictionary.Entry)items.get(j1)).isLocked()==false) {
                                secondTree.put(toJson((ru.dorvavik.container.dictionary.Entry) items.get(j1)));
                            }
                        }
                        for (int j1 = 0, size = categoryList.getChildCount(); j1 < size; j1++) {
                            if (stateProduct == true) {
                                applyRowState(categoryList.getChildAt(j1), RowState.SELECTED);
                            }
                            else if (((ru.dorvavik.container.dictionary.Entry)items.get(j1)).isLocked()==false) {
                                applyRowState(categoryList.getChildAt(j1), RowState.SELECTED);
                            }
                        }
                    }
                    else if (hierarchy.size() != 0) {
                        ArrayList newList = new ArrayList();
                        newList.addAll(hierarchy);
                        // Selecting a nested level records the level itself as one entry, taken
                        // from its parent's entries at its last index m.
                        int m = (Integer) newList.get(newList.size() - 1);
                        newList.remove(newList.size() - 1);
                        List items2 = repository.buildEntries(newList);
                        secondTree.put(toJson((ru.dorvavik.container.dictionary.Entry) items2.get(m)));
                        // Collapses upward: while the parent level is now fully selected, its
                        // child records are pruned and replaced by one record for the parent, and
                        // the check moves one level up. With [2,1], entry [2,1] is added; if every
                        // child of [2] is then selected, the [2,...] records are pruned, root
                        // entry 2 is added, and the loop stops at the empty path.
                        while ((allSelected(firstTree, secondTree, newList, true) || allSelected(firstTree, secondTree, newList, false)) && newList.size() != 0) {
                            pruneList(newList);
                            ArrayList hier = new ArrayList();
                            for (int k = 0; k < newList.size() - 1; k++) {
                                hier.add(newList.get(k));
                            }
                            int k1 = (Integer) newList.get(newList.size() - 1);
                            ArrayList<ru.dorvavik.container.dictionary.Entry> copyList = new ArrayList<ru.dorvavik.container.dictionary.Entry>();
                            copyList.addAll(repository.buildEntries(hier));
                            secondTree.put(toJson(copyList.get(k1)));
                            newList.remove(newList.size() - 1);
                        }
                        // Here every visible row is marked selected, with no lock check.
                        for (int j1 = 0, size = categoryList.getChildCount(); j1 < size; j1++) {
                            applyRowState(categoryList.getChildAt(j1), RowState.SELECTED);
                        }
                    }
                }
                break;
            case R.id.action_help:
                // The help text is HTML from resources, turned into a Spanned for the dialog
                // message.
                final Spanned text = Html.fromHtml(getString(R.string.description_topics_and_words));
                CommonDialog.create(this, new DialogArgs()
                        .setMessage(text)
                        .setTitle(getString(R.string.flashcard_dialog_what_to_do))
                        .cancelable()
                        .setButtons(ButtonType.okButtons())
                ).showWithTitle("games_settings_help");
                break;
        }
        // Every item is reported as consumed, including ids not handled above.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the selection state each time the screen pauses, under the keys loaded in
        // onCreate.
        AppUtils.writeTextFile(""+secondTree.toString(), secondCacheKey);
        AppUtils.writeTextFile(""+firstTree.toString(), firstCacheKey);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The repository is opened on every start to pair with the close in onStop. items holds
        // this level's entries, and their count drives the per-child pruning.
        repository = GameLoader.load(fromLanguage, toLanguage);
        items = new ArrayList();
        items.addAll(repository.buildEntries(hierarchy));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // repository stays null until onStart assigns it.
        if (repository != null) {
            repository.close();
        }
    }
}
