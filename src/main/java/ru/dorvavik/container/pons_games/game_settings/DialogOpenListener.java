/*
 * Opens a cancelable DemoDialog when a row is clicked, using the adapter's context, which the cast
 * requires to be an ActionBarActivity.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.app.Dialog;
import android.view.View;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.DemoDialog;

final class DialogOpenListener implements View.OnClickListener {
    final GamesChangeAdapter adapter;

    DialogOpenListener(GamesChangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Dialog show = new DemoDialog((ActionBarActivity) adapter.context);
        show.setCancelable(true);
        show.show();
    }
}
