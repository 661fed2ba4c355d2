/*
 * Holds a download panel inside a root view: download and pause buttons, two status texts and a
 * progress bar. The constructor hides the panel and each child but leaves the root's visibility
 * alone; showView reveals one view along with the panel and root.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {
    final View root;
    final View panel;
    final Button downloadButton;
    final Button pauseButton;
    final TextView statusLeft;
    final TextView statusRight;
    final ProgressBar progressBar;

    DownloadViewHolder(final View root, final View panel) {
        this.root = root;
        this.panel = panel;
        // Only the panel is hidden; the root may contain other content that stays as it is.
        panel.setVisibility(View.GONE);
        this.downloadButton = (Button) panel.findViewById(R.id.download);
        this.downloadButton.setVisibility(View.GONE);
        this.pauseButton = (Button) panel.findViewById(R.id.pause);
        this.pauseButton.setVisibility(View.GONE);
        this.statusLeft = (TextView) panel.findViewById(R.id.status_left);
        this.statusLeft.setVisibility(View.GONE);
        this.statusRight = (TextView) panel.findViewById(R.id.status_right);
        this.statusRight.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) panel.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes the view, the panel and the root visible, so the view shows whatever state its
     * containers were in.
     */
    final void showView(final View button) {
        button.setVisibility(View.VISIBLE);
        this.panel.setVisibility(View.VISIBLE);
        this.root.setVisibility(View.VISIBLE);
    }
}
