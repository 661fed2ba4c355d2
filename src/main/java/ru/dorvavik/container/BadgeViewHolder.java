/*
 * Holds the badge views of one product entry: a new-item icon, a bestseller badge, and a discount
 * text and image. The constructor hides the root and every child, so nothing shows until showView
 * makes one chosen child and the root visible together.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class BadgeViewHolder {
    final View root;
    final ImageView neuIcon;
    final View bestsellerBadge;
    final TextView discountText;
    final ImageView discountImage;

    BadgeViewHolder(final View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        this.neuIcon = (ImageView) root.findViewById(R.id.neu);
        this.neuIcon.setVisibility(View.GONE);
        this.bestsellerBadge = root.findViewById(R.id.bestseller);
        this.bestsellerBadge.setVisibility(View.GONE);
        this.discountText = (TextView) root.findViewById(R.id.discount_text);
        this.discountText.setVisibility(View.GONE);
        this.discountImage = (ImageView) root.findViewById(R.id.discount_image);
        this.discountImage.setVisibility(View.GONE);
    }

    /**
     * Only the given view is made visible and its siblings keep their state, so a caller shows
     * several badges with one call per view.
     */
    final void showView(final View button) {
        button.setVisibility(View.VISIBLE);
        this.root.setVisibility(View.VISIBLE);
    }
}
