/*
 * Hosts the flashcard screen: a menu fragment on the left and, in the two-pane layout, a right
 * panel that switches between a settings fragment and a quiz fragment. Menu taps arrive through
 * accept, which fills the right panel, launches a separate quiz or settings activity in
 * single-pane mode, or raises a confirmation dialog. Every dialog is shown with a title tag, and
 * onButtonClick routes a positive answer by that tag. Back, home, settings and restart requests
 * made during an IN_PROGRESS quiz go through such a dialog first. Data changes and returns from
 * child activities reset the panels when no card boxes remain.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.DrawerHost;
import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.flashcard.FlashcardGuard;
import ru.dorvavik.container.flashcard.model.FlashCard;

public class FCMainActivity extends ChildDrawerActivity implements ButtonListener, DrawerHost, OnFlashcardSelectedListener, SelectionModeListener, ResultCallback {

    /**
     * Looked up by id from the inflated layout in onCreate, whichever of the two layouts is used.
     */
    private FCMainFragment mainFragment;
    /**
     * Set only in the two-pane branch of onCreate or by accept and onButtonClick in two-pane mode.
     * In single-pane mode it stays null, so isQuizShowing returns false and back and home keys
     * fall through to the default handling.
     */
    private FCQuizFragment quizFragment;
    /**
     * Set only by the two-pane branch of onCreate, and left null when that branch returns early
     * because there are no card boxes.
     */
    private FCSettingsFragment settingsFragment;

    /**
     * Puts the fragment into the right panel, tagged with its class's canonical name. If a
     * fragment with that tag is already attached nothing happens, so asking again for the shown
     * panel does nothing, while asking for settings while a quiz is shown replaces the quiz. A
     * quiz restart therefore calls replace directly instead.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(fragment.getClass().getCanonicalName()) == null) {
            manager
                .beginTransaction()
                .replace(R.id.right_panel, fragment, fragment.getClass().getCanonicalName())
                .commit();
        }
    }

    /**
     * The tag becomes the dialog title that onButtonClick switches on to decide what a positive
     * answer does.
     */
    private void showQuitDialog(String tag) {
        CommonDialog.createYesNo(this, getString(R.string.flashcard_main_quit_test_dialog)).showWithTitle(tag);
    }

    /**
     * Static so FCQuizActivity can run the same check; it returns false after redirecting to home,
     * and callers then stop handling the event.
     */
    static boolean shouldContinue(ActionBarActivity activity) {
        // when flashcards are unavailable the user is sent to the home screen
        if (FlashcardGuard.isDisabled()) {
            ActivityNavigator.openHome(activity);
            return false;
        }
        return true;
    }

    /**
     * True only when a quiz fragment exists and a fragment tagged with the quiz class name is in
     * the fragment manager, that is, placed there by showFragment or a replace.
     */
    private boolean isQuizShowing() {
        return quizFragment != null
            && getSupportFragmentManager().findFragmentByTag(quizFragment.getClass().getCanonicalName()) != null;
    }

    /**
     * Shows the menu's empty message, and in two-pane mode removes whichever of settings and quiz
     * is attached, leaving the right panel blank. Each removal is guarded by a tag lookup, so a
     * fragment that was never added is not removed.
     */
    private void resetFragments() {
        mainFragment.showEmptyState();
        if (LayoutUtils.isTwoPanes()) {
            if (getSupportFragmentManager().findFragmentByTag(FCSettingsFragment.class.getCanonicalName()) != null) {
                getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
            }

            if (getSupportFragmentManager().findFragmentByTag(FCQuizFragment.class.getCanonicalName()) != null) {
                getSupportFragmentManager().beginTransaction().remove(quizFragment).commit();
            }
        }
    }

    /**
     * Creates the quiz fragment once and keeps it, so showFragment(getQuizFragment()) reuses the
     * same instance until a restart replaces it.
     */
    private FCQuizFragment getQuizFragment() {
        if (quizFragment == null) {
            quizFragment = new FCQuizFragment();
        }
        return quizFragment;
    }

    @Override
    protected final void setupDrawerLock(View view) {
        super.setupDrawerLock(view);
        if (LaunchApplication.isProductReady()) {
            getSupportActionBar()
                .setIcon(LaunchApplication.getIconProvider().getDrawerIcon());
        }
    }

    @Override
    public final void onButtonClick(CommonDialog dialog, ButtonType buttonType) {
        dialog.dismiss();
        if (ButtonType.POSITIVE != buttonType) {
            return;
        }

        switch (dialog.getTitle()) {
            // Clears all card boxes, then empties the UI to match.
            case "flashcards_dialog_delete_all":
                LaunchApplication.getInstance()
                    .getFlashCardManager()
                    .getFlashcard()
                    .clearBoxes();
                resetFragments();
                break;

            case "flashcards_dialog_stop_quiz_show_settings":
                // showFragment replaces the quiz in the right panel because the two tags differ.
                showFragment(settingsFragment);
                break;
            case "flashcards_dialog_stop_quiz_back_pressed":
                // Stopping the quiz with back closes the whole activity, not only the quiz panel.
                finish();
                break;
            case "flashcards_dialog_stop_quiz_for_restart":
                // The new instance carries the same tag as the attached quiz, so showFragment
                // would skip it; replace is called directly.
                quizFragment = new FCQuizFragment();
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.right_panel, quizFragment, quizFragment.getClass().getCanonicalName())
                    .commit();
                break;
        }
    }

    @Override
    public final void onFlashcardSelected(FlashCard flashCard) {
        // Editing one card opens its own activity by id in both layouts.
        FCDetailSettingsActivity.start(this, flashCard.getId());
    }

    @Override
    public final void onSelectionModeChanged(SelectionMode selectionMode) {
        // Menu items are enabled only in NORMAL selection mode.
        mainFragment
            .applyMode(selectionMode.equals(SelectionMode.NORMAL));
    }

    @Override
    public final void accept(MainMenuItem menuItem2) {
        // When flashcards are disabled the user has already been sent home, so the tap is ignored.
        if (!shouldContinue(this)) {
            return;
        }
        //navigate user to the proper screen or show user dialog for some action.
        if (settingsFragment != null && settingsFragment.isAdded()) {
            settingsFragment.finishActionMode();
        }
        switch (menuItem2.type) {
            case BUTTON_START_TEST:
                if (!LaunchApplication.getInstance()
                    .getFlashCardManager()
                    .getFlashcard()
                    .hasMarkedCards()) {
                    // With no marked cards a quiz cannot start, so only an informational dialog is
                    // shown.
                    CommonDialog.createWithMessage(this, getString(R.string.flashcard_main_all_quiz_cards_disabled))
                        .showWithTitle("flashcards_dialog_cant_start_quiz");
                } else if (LayoutUtils.isTwoPanes()) {
                    if (isQuizShowing()) {
                        // Restarting a running quiz needs confirmation; a quiz in any other state
                        // is swapped for a fresh instance right away.
                        if (QuizProgress.IN_PROGRESS == quizFragment.getState()) {
                            showQuitDialog("flashcards_dialog_stop_quiz_for_restart");
                        } else {
                            quizFragment = new FCQuizFragment();
                            getSupportFragmentManager().beginTransaction()
                                .replace(R.id.right_panel, quizFragment, quizFragment.getClass().getCanonicalName())
                                .commit();
                        }
                    } else {
                        showFragment(getQuizFragment());
                    }
                } else {
                    // Single pane: the quiz runs in its own activity, started with request code 1.
                    FCQuizActivity.launch(this);
                }
                break;
            case BUTTON_DELETE_ALL:
                CommonDialog.createYesNo(this, getString(R.string.flashcard_main_delete_all_dialog))
                    .showWithTitle("flashcards_dialog_delete_all");
                break;
            case BUTTON_OPEN_SETTINGS:
                if (LayoutUtils.isTwoPanes()) {
                    // Settings would replace the quiz panel, so an IN_PROGRESS quiz is confirmed
                    // first.
                    if (isQuizShowing() && quizFragment.getState() == QuizProgress.IN_PROGRESS) {
                        showQuitDialog("flashcards_dialog_stop_quiz_show_settings");
                    } else {
                        showFragment(settingsFragment);
                    }
                } else {
                    FCSettingsActivity.startSettings(this);
                }
                break;
        }
    }

    @Override
    public final GameType getItemType() {
        return GameType.FLASHCARD;
    }

    @Override
    public final void onDataChanged() {
        // Any data change resets the panels, whether or not card boxes remain.
        resetFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the one FCQuizActivity.launch uses. For codes 1 and 4242 the panels
        // are reset only if no card box is left after the child returns; code 42 refreshes the
        // settings panel.
        if (requestCode == 42) {
            settingsFragment.refresh();
        } else if (requestCode == 4242 || requestCode == 1) {
            if (LaunchApplication.getInstance().getFlashCardManager().getFlashcard().getCardBoxes().isEmpty()) {
                resetFragments();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the spacer weight chosen by the current pane mode, as onCreate does.
        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPanes() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder().append(hashCode()).append("|\tFCMainActivity.onCreate ; savedInstanceState : ")
            .append(String.valueOf(savedInstanceState != null));

        // The drawer layout is the root; the flashcard layout, two-pane or single, is inflated
        // into its content frame.
        View decor = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        ViewGroup container = (ViewGroup) decor.findViewById(R.id.content_frame);
        getLayoutInflater().inflate(LayoutUtils.isTwoPanes() ? R.layout.mflashcard_main_activity_twopanes : R.layout.mflashcard_main_activity, container, true);

        setContentView(decor);

        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPanes() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

        getSupportActionBar()
            .setIcon(LaunchApplication.getIconProvider().getAppIcon(getResources(), getPackageName()));

        // The menu fragment is declared in the layout, so it is found by id rather than created.
        mainFragment = (FCMainFragment) getSupportFragmentManager().findFragmentById(R.id.flashcard_menu_fragment);

        if (LayoutUtils.isTwoPanes()) {
            // With no cards, the rest of onCreate except the drawer setup is skipped. The right panel stays empty and
            // settingsFragment and quizFragment stay null.
            if (LaunchApplication.getInstance()
                .getFlashCardManager()
                .getFlashcard()
                .getCardBoxes().isEmpty()) {
                // nothing to do
                setupDrawerLock(decor);
                return;
            }

            // restore fragment or get it from factory
            if (settingsFragment == null) {
                // After recreation the fragment manager may already hold the settings fragment
                // under its tag, and that instance is reused; a new one is made only if none is
                // found.
                if (savedInstanceState != null) {
                    settingsFragment = (FCSettingsFragment) getSupportFragmentManager()
                        .findFragmentByTag(FCSettingsFragment.class.getCanonicalName());
                }
                if (settingsFragment == null) {
                    settingsFragment = FCSettingsFragment.newInstance();
                }
            }

            settingsFragment = settingsFragment;

            // restore fragment or get it from factory
            if (quizFragment == null) {
                // On recreation the quiz is taken only from the manager and stays null if no quiz
                // was attached; on a fresh start a new one is created but not shown.
                if (savedInstanceState != null) {
                    quizFragment = (FCQuizFragment) getSupportFragmentManager()
                        .findFragmentByTag(FCQuizFragment.class.getCanonicalName());
                } else {
                    quizFragment = getQuizFragment();
                }
            }

            quizFragment = quizFragment;

            // On a fresh start settings is the first right panel; after recreation the manager
            // restores whatever panel was shown.
            if (savedInstanceState == null) {
                showFragment(settingsFragment);
            }
        }

        // Reached in both layouts; the empty two-pane case calls it before its early return.
        setupDrawerLock(decor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during an IN_PROGRESS quiz is consumed and asks for confirmation; in any other case
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && isQuizShowing()) {
            if (QuizProgress.IN_PROGRESS == quizFragment.getState()) {
                showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button gets the same confirmation as back, but only when the product
        // is ready.
        if (android.R.id.home == item.getItemId()
            && LaunchApplication.isProductReady() && isQuizShowing()) {
            if (QuizProgress.IN_PROGRESS == quizFragment.getState()) {
                showQuitDialog("flashcards_dialog_stop_quiz_back_pressed");
                return true;

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so returning to this screen while flashcards are disabled
        // sends the user home.
        if (!shouldContinue(this)) {
            return;
        }
    }
}
