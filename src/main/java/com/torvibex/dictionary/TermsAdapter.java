/*
 * Shows each string of an array in a row using the default typeface. The row's TextView is stored
 * as the row tag on first inflation, so recycled rows skip findViewById.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.dorvavik.container.R;

final class TermsAdapter extends ArrayAdapter {
    final TermsOfUseActivity activity;

    TermsAdapter(TermsOfUseActivity termsofuseactivity, Context context, String as[]) {
        super(context, R.layout.list_dict_item, as);
        activity = termsofuseactivity;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        TextView textview;
        if (view1 == null) {
            view1 = activity.getLayoutInflater().inflate(R.layout.list_dict_item, viewgroup, false);
            textview = (TextView) view1.findViewById(R.id.text);
            // Later binds read the TextView back from this tag, so a recycled view must come from
            // this adapter.
            view1.setTag(textview);
        } else {
            textview = (TextView) view1.getTag();
        }
        // The typeface is reset on every bind, so a reused row always shows the default face.
        textview.setTypeface(Typeface.DEFAULT);
        textview.setText((CharSequence) getItem(i));
        return view1;
    }
}
