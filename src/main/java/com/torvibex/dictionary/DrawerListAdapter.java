/*
 * Feeds an expandable drawer list with exactly one group, a "my dictionaries" header, whose
 * children are the products ProductRegistry returned at construction. Child rows show each
 * product's HTML-formatted name and optional icon. The product equal to LaunchApplication's
 * current product gets the selection background. Rows are inflated only when no recycled view is
 * passed, and every bind resets text, icon and background so a recycled row keeps nothing from its
 * previous product.
 */
package com.torvibex.dictionary;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.core.remote.ProductRegistry;
import com.evrivo.publisher.PublisherProfile;

import java.util.List;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

final class DrawerListAdapter extends BaseExpandableListAdapter {
    final StartTranslateActivity activity;
    /**
     * The product list is fetched once in the constructor; later registry changes are not seen by
     * this adapter.
     */
    private List     words;
    private LayoutInflater inflater;
    private Resources resources;

    DrawerListAdapter(StartTranslateActivity startTranslateActivity) {
        words = ProductRegistry.getProducts();
        activity = startTranslateActivity;
        inflater = activity.getLayoutInflater();
        resources = activity.getResources();
    }

    @Override
    public final Object getChild(int i, int j) {
        // The group index is ignored because the single group's children are the whole product
        // list.
        return words.get(j);
    }

    @Override
    public final long getChildId(int i, int j) {
        return j;
    }

    @Override
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        View view1 = view;
        if (view1 == null)
            view1 = inflater.inflate(
                    R.layout.mdrawer_list_item_product, viewgroup, false);
        DictionaryProduct dictionaryproduct = (DictionaryProduct) words.get(j);
        // The name parts are joined with "<br/>" and parsed as HTML, so each part shows on its own
        // line.
        Spanned spanned = Html.fromHtml(dictionaryproduct.getNameTextWith("<br/>"));
        ((TextView) view1.findViewById(R.id.drawer_child_item_title)).setText(spanned);
        int k = dictionaryproduct.resolveDrawable(activity.getResources(),
                activity.getPackageName());
        // A result of 0 is treated as "no icon", and the image is then cleared so a recycled row
        // does not keep another product's icon.
        if (k != 0)
            ((ImageView) view1.findViewById(R.id.drawer_child_item_icon)).setImageResource(k);
        else
            ((ImageView) view1.findViewById(R.id.drawer_child_item_icon)).setImageDrawable(null);
        int l = R.color.drawer_item_child_background;
        // Uses equals against the current product, so exactly the active dictionary's row is
        // highlighted; the color is set on every bind because rows are reused.
        if (dictionaryproduct.equals(LaunchApplication.getCurrentProduct()))
            l = R.color.drawer_list_item_sel_bg;
        view1.setBackgroundColor(resources.getColor(l));
        return view1;
    }

    @Override
    public final int getChildrenCount(int i) {
        return words.size();
    }

    @Override
    public final Object getGroup(int i) {
        // There is no group object; getGroupView builds the header from PublisherProfile instead.
        return null;
    }

    @Override
    public final int getGroupCount() {
        return 1;
    }

    @Override
    public final long getGroupId(int i) {
        return 0L;
    }

    @Override
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        View view1 = view;
        if (view1 == null)
            view1 = inflater.inflate(
                    R.layout.mdrawer_list_item_group, viewgroup, false);
        ((ImageView) view1.findViewById(R.id.drawer_group_item_icon)).setImageResource(
                R.drawable.drawer_my_dictionaries);
        ((TextView) view1.findViewById(R.id.drawer_group_item_title)).setText(PublisherProfile.getInstance().getMyDictionariesTitle());
        // The group row shows no expand arrow.
        view1.findViewById(R.id.arrow).setVisibility(View.GONE);
        view1.setBackgroundColor(resources.getColor(
                R.color.drawer_list_bg));
        return view1;
    }

    @Override
    public final boolean hasStableIds() {
        // Child ids are list positions (getChildId returns j).
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int j) {
        return true;
    }
}
