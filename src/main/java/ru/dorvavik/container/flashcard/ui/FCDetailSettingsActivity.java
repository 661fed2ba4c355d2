/*
 * Screen for editing one existing box. It resolves the box by id, hosts the detail settings
 * fragment in DETAIL_SETTINGS mode, and keeps the box id across recreation. The id comes from the
 * launch intent, and the saved id replaces it when state is restored. A box that cannot be found
 * ends startup with an exception. A confirmed remove-card dialog is forwarded to the fragment,
 * which does the removal.
 */
package ru.dorvavik.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

/**
 * Настройки выбранной карточки
 */
public class FCDetailSettingsActivity extends ActionBarActivity
    implements ButtonListener {

  private FCDetailSettingsFragment fragment;
  private FlashCard box;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayUseLogoEnabled(false);
    getSupportActionBar().setIcon(
        LaunchApplication.getIconHelper().getActionBarIcon(
            getResources(),
            getPackageName()
        )
    );

    getSupportActionBar().setTitle(R.string.translation_select_flashcard);

    final long initId = getIntent().getLongExtra(
        "INITIAL_FLASHCARD_BOX_ID", -1);
    box = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().findBoxById(initId);

    // After recreation the saved id wins over the intent's, so the same box is shown again.
    if (savedInstanceState != null) {
      final long id = savedInstanceState.getLong(
          "CURRENT_FLASHCARD_BOX_ID", -1);
      box = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().findBoxById(id);
    }

    // Nothing below can work without a box, so startup stops here.
    if (box == null) {
      throw new IllegalArgumentException(
          "Intent for " + getClass().getCanonicalName()
              + " must contains " + FlashCard.class.getCanonicalName()
      );
    }

    setContentView(getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null));
    LayoutUtils.updateSpacers(this, R.dimen.left_right_spacer_weight_center);

    // The fragment needs the box id, so it is created only after the box is resolved.
    this.fragment = findDetailSettingsFragmentOrCreate(savedInstanceState);
    addDetailSettingsFragment(this.fragment);


  }

  /**
   * With saved state, reuses the fragment restored under its class-name tag; otherwise creates one
   * for this box's id.
   */
  private FCDetailSettingsFragment findDetailSettingsFragmentOrCreate(Bundle savedInstanceState) {
    if (fragment == null) {
      if (savedInstanceState != null) {
        fragment = (FCDetailSettingsFragment)
            getSupportFragmentManager().findFragmentByTag(
                FCDetailSettingsFragment.class.getCanonicalName());
      }
      if (fragment == null) {
        fragment = FCDetailSettingsFragment.newInstance(
            box.getId(), FlashCardListMode.DETAIL_SETTINGS
        );
          new StringBuilder().append(hashCode())
              .append("|\tFCDetailSettingsActivity.findDetailSettingsFragmentOrCreate create");
      } else {
          new StringBuilder().append(hashCode())
              .append("|\tFCDetailSettingsActivity.findDetailSettingsFragmentOrCreate find success");
      }
    }
    return fragment;
  }

  /**
   * Adds the fragment only when the manager holds none under this tag, so a restored fragment is
   * left as it is.
   */
  private void addDetailSettingsFragment(final Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment foundFragment = fragmentManager.findFragmentByTag(
        fragment.getClass().getCanonicalName());
    if (foundFragment == null) {
      fragmentManager.beginTransaction().replace(
          R.id.flashcard_detail_settings_fragment,
          fragment,
          fragment.getClass().getCanonicalName()).commit();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the current box id so onCreate finds the same box after recreation.
    outState.putLong("CURRENT_FLASHCARD_BOX_ID", box.getId());
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (FCMainActivity.shouldContinue(this)) {
      if (android.R.id.home == item.getItemId()) {
        finish();
        return true;
      } else {
        return super.onOptionsItemSelected(item);
      }
    } else {
      return true;
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LayoutUtils.updateSpacers(this, R.dimen.left_right_spacer_weight_center);
  }

  @Override protected void onResume() {
    super.onResume();
    if (!FCMainActivity.shouldContinue(this)) {
      return;
    }
  }

  /**
   * For a confirmed REMOVE_CARD_DIALOG, the dialog's tag must be the QuizCard to remove; every
   * dialog is dismissed whatever the button.
   */
  @Override public void onButtonClick(CommonDialog commonDialog, ButtonType buttonType) {
    final String dialogTitle = commonDialog.getTitle();
    if ("REMOVE_CARD_DIALOG".equals(dialogTitle)) {
      if (ButtonType.POSITIVE.equals(buttonType)) {
        final QuizCard quizCard = (QuizCard) commonDialog.getTag();
        fragment.removeCard(quizCard);
      }
    }
    commonDialog.dismiss();
  }

  /**
   * Launches this screen for a result, passing the box id that onCreate reads as the initial id.
   */
  public static void start(final Activity srcActivity, final long boxId) {
    final Intent i = new Intent(srcActivity.getApplicationContext(), FCDetailSettingsActivity.class);
    i.putExtra("INITIAL_FLASHCARD_BOX_ID", boxId);
    srcActivity.startActivityForResult(i, 42);
  }
}
