/*
 * Runs one round of a word game at a time. startRound creates the fragment class named in the
 * "gameClass" extra, hands it a copy of all intent extras as arguments, resets three static flags
 * and swaps the fragment into the game container. Games report their progress through the static
 * setters. isAnimating combines those flags, and while it is true the new-game button, the menu's
 * new-game and home items and the back key do nothing.
 */
package ru.dorvavik.container.pons_games;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

/**
 * Hosts one word game. The intent names the game's fragment class ("gameClass") and carries its
 * vocabulary, which each new round hands to a fresh fragment as arguments.
 */
public class GameActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Static, so the flags are shared by every instance of this activity and by the games that set
     * them; startRound resets all three.
     */
    private static boolean gameActive;
    private static boolean gameOver;
    private static boolean solutionInProgress;

    public static void setGameActive(boolean active) {
        gameActive = active;
    }

    public static void setGameOver(boolean over) {
        gameOver = over;
    }

    public static void setSolutionInProgress(boolean inProgress) {
        solutionInProgress = inProgress;
    }

    // A shown solution animates until the game marks itself inactive; leaving or restarting
    // meanwhile would pull the views from under it.
    private static boolean isAnimating() {
        return solutionInProgress || (gameOver && gameActive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pons_game_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("gameTitle"));
        findViewById(R.id.action_new_game).setOnClickListener(this);
        // A round is only created on a first start; after recreation the fragment manager restores
        // the running game instead.
        if (savedInstanceState == null) {
            startRound();
        }
    }

    private void startRound() {
        Fragment game;
        try {
            // The named class needs a public no-argument constructor; any reflection failure is
            // rethrown as IllegalArgumentException naming the class.
            game = (Fragment) Class.forName(getIntent().getStringExtra("gameClass")).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("No game fragment: " + getIntent().getStringExtra("gameClass"), e);
        }
        // Each new fragment gets its own copy of the extras, which includes the questions and
        // answers.
        game.setArguments(new Bundle(getIntent().getExtras()));
        // The flags are reset before the commit, so a finished previous round no longer blocks the
        // buttons.
        gameActive = true;
        gameOver = false;
        solutionInProgress = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, game).commit();
    }

    @Override
    public void onClick(View view) {
        if (!isAnimating()) {
            startRound();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_game) {
            // The view is ignored, so passing null reuses the button's path.
            onClick(null);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            if (!isAnimating()) {
                finish();
            }
            // Returns true even when the tap is ignored, so the superclass never handles home.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!isAnimating()) {
            super.onBackPressed();
        }
    }
}
