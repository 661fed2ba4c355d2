/*
 * Wraps a text block whose root is either a TextView itself or a layout holding one. In the first
 * case primaryText is the root and extraText is null, so callers must check extraText; the root
 * starts hidden.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.TextView;

final class TextViewHolder {
    final View root;
    final TextView primaryText;
    final TextView extraText;

    TextViewHolder(final View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        this.primaryText = (TextView) (root instanceof TextView ? root :
                root.findViewById(R.id.text));
        this.extraText = (TextView) (root instanceof TextView ? null :
                root.findViewById(R.id.text_extra));
    }
}
