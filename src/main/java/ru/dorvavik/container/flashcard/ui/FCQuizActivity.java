/*
 * Runs a flashcard quiz full-screen for single-pane mode, with the quiz fragment declared in its
 * layout. launch starts it for a result with request code 1, which FCMainActivity.onActivityResult
 * uses to reset its panels when no card boxes remain, and logs an analytics event. Back and the
 * action bar home button ask for confirmation while the quiz is IN_PROGRESS, and a positive answer
 * on that dialog finishes the activity.
 */
package ru.dorvavik.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.LayoutUtils;

public class FCQuizActivity extends ActionBarActivity implements ButtonListener {

    private FCQuizFragment quizFragment;

    public static void launch(Activity parent) {
        Intent intent = new Intent(parent, FCQuizActivity.class);
        // Request code 1 is matched in FCMainActivity.onActivityResult.
        parent.startActivityForResult(intent, 1);
        LaunchApplication
            .getInstance()
            .getAnalytics().logEvent("START_FLASH_CARDS_QUIZ", null);
    }

    private void showQuitDialog(String tag) {
        CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTitle(tag);
    }

    @Override
    public final void onButtonClick(CommonDialog dialog, ButtonType buttonType) {
        // Only the back-pressed tag with a positive answer closes the quiz; the dialog is
        // dismissed in every case.
        if ("flashcards_dialog_stop_quiz_back_pressed".equals(dialog.getTitle()) && buttonType.equals(ButtonType.POSITIVE)) {
            finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This screen is single-pane only, so the centered spacer weight is used after every
        // configuration change.
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View parent = getLayoutInflater().inflate(R.layout.mflashcard_exercise_activity, null);
        setContentView(parent);
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        // Enables the up button that onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(LaunchApplication.getIconProvider().getAppIcon(getResources(), getPackageName()));

        getSupportActionBar().setTitle(R.string.flashcard_main_start);

        // Found by id because the fragment is declared in the layout; onKeyDown and
        // onOptionsItemSelected read its state.
        quizFragment = (FCQuizFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the quiz is IN_PROGRESS; otherwise the default back handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && quizFragment.getState().equals(QuizProgress.IN_PROGRESS)) {
            showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If flashcards are disabled the user has been sent home and the item is treated as
        // handled.
        if (!FCMainActivity.shouldContinue(this)) {
            return true;
        }
        if (android.R.id.home == item.getItemId()) {
            // A quiz not in progress closes at once; a running one asks first.
            if (quizFragment.getState().equals(QuizProgress.IN_PROGRESS)) {
                showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so returning to this screen while flashcards are disabled
        // sends the user home.
        if (!FCMainActivity.shouldContinue(this)) {
            return;
        }
    }
}
