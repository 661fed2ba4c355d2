/*
 * Runs the news download on a background thread between two main-thread steps. The fragment's
 * progress bar is shown before the download and hidden after it, and reloadNews rebuilds the list
 * only when AdsManager reports success.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.view.View;

import com.torvibex.component.news.AdsManager;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Fetches the news from the server with the progress bar shown, then shows the list again.
 */
final class LoadNewsTask extends AsyncTask<Void, Void, Boolean> {
    private final NewsFragment fragment;

    LoadNewsTask(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AdsManager.getInstance(LaunchApplication.getContext()).loadNews();
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        // A failed load leaves the current list as it is.
        if (loaded) {
            fragment.reloadNews();
        }
    }
}
