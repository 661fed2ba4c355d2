/*
 * Shows one level of the vocabulary tree from the activity's items list. For each row, getView
 * appends the row position to the adapter's hierarchy path and turns it into a dotted key. It then
 * compares that key with the stored paths in firstTree and secondTree to pick the row's RowState.
 * When stateProduct is false, locked entries show a lock instead. The arrow on non-word rows opens
 * a new groups screen for the child path and finishes this one.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ru.dorvavik.container.R;
import ru.dorvavik.container.dictionary.Entry;

/**
 * Rows of one level of the vocabulary tree, coloured by how much of each is chosen. Groups lead to
 * their next level.
 */
final class CategoryAdapter extends BaseAdapter {
    final SettingsGamesActivityGroups activity;
    /**
     * Indices of the path from the top level down to the level this adapter shows.
     */
    final ArrayList hierarchy;
    JSONArray firstTree;
    JSONArray secondTree;
    final String fromLanguage;
    final String toLanguage;
    /**
     * When true, locks are ignored and every row shows its selection state.
     */
    final boolean stateProduct;
    /**
     * Passed unchanged to the intent of the next level.
     */
    final int sampleType;

    CategoryAdapter(SettingsGamesActivityGroups activity, ArrayList hierarchy, JSONArray firstTree, JSONArray secondTree,
                    String fromLanguage, String toLanguage, boolean stateProduct, int sampleType) {
        this.activity = activity;
        this.hierarchy = hierarchy;
        this.firstTree = firstTree;
        this.secondTree = secondTree;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.stateProduct = stateProduct;
        this.sampleType = sampleType;
    }

    void setFirstTree(JSONArray firstTree) {
        this.firstTree = firstTree;
    }

    void setSecondTree(JSONArray secondTree) {
        this.secondTree = secondTree;
    }

    @Override
    public int getCount() {
        // Rows come from the activity's items list, not from a copy held here.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view below is set on each call, including visibility
        // and background.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.settings_catalog_row, parent, false);
        final Entry entry = (Entry) getItem(position);
        ((TextView) view.findViewById(R.id.settings_game_catalog_name)).setText(entry.getName());
        view.setContentDescription(entry.getName());
        // Copied so that adding the position leaves the shared hierarchy list unchanged.
        ArrayList path = new ArrayList(hierarchy);
        path.add(position);
        // A locked row gets a lock icon and a white background, and its selection state is never
        // computed.
        if (!stateProduct && entry.isLocked()) {
            ((ImageView) view.findViewById(R.id.settings_game_catalog_status)).setImageResource(R.drawable.icon_lock);
            view.setBackgroundColor(0xFFFFFFFF);
        } else {
            SettingsGamesActivityGroups.applyRowState(view, stateOf(HierarchyUtils.buildKey(path)));
        }
        View next = view.findViewById(R.id.settings_go_to_subcatalog);
        // Word entries have no level below them, so their arrow is hidden.
        next.setVisibility(entry.isWordEntry() ? View.GONE : View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList childPath = new ArrayList(hierarchy);
                childPath.add(position);
                Intent intent = SettingsGamesActivityGroups.newIntent(activity, childPath, fromLanguage, toLanguage,
                        stateProduct, sampleType);
                intent.putExtra("nameheader", entry.getName());
                activity.startActivity(intent);
                // This screen is finished after the next level starts, so the levels replace each
                // other instead of stacking.
                activity.finish();
                activity.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
            }
        });
        return view;
    }

    /** Chosen itself or through a group above it, partly through something below it, or not. */
    private int stateOf(String key) {
        // The dot after every index keeps siblings apart. Key "2.1." neither starts with nor
        // prefixes stored "2.10.", but stored "2." matches key "2.5.", making it SELECTED. Stored
        // "2.5.1." starts with key "2.5.", making it PARTLY_SELECTED.
        int state = RowState.NOT_SELECTED;
        for (JSONArray tree : new JSONArray[] {firstTree, secondTree}) {
            for (int i = 0; i < tree.length(); i++) {
                try {
                    String stored = HierarchyUtils.buildKey(tree.getJSONObject(i).getJSONArray("ierarhy"));
                    if (key.startsWith(stored)) {
                        // A match in either tree ends the search; a partial match keeps scanning
                        // both trees for a full one.
                        return RowState.SELECTED;
                    }
                    if (stored.startsWith(key)) {
                        state = RowState.PARTLY_SELECTED;
                    }
                } catch (JSONException e) {
                    // An entry without a readable "ierarhy" array is skipped.
                    e.printStackTrace();
                }
            }
        }
        return state;
    }
}
