/*
 * Screen for choosing cards to add. It hosts the detail settings fragment in ADD_CARDS mode and
 * writes the box back through persistBox when the user leaves by Up or the back key. After
 * recreation the fragment is found again by its class-name tag and is added only when the fragment
 * manager does not already hold it. The static showAddingInfo lets the fragment open an
 * explanatory dialog; any dialog button reaching this activity just dismisses the dialog.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.dialog.DialogArgs;

public class FCAddingCardsActivity extends ActionBarActivity implements ButtonListener{
    private FCDetailSettingsFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null));
        // Spacer weights depend on the screen configuration, so they are set here and again on
        // each configuration change.
        LayoutUtils.updateSpacers(this, R.dimen.left_right_spacer_weight_center);

        // After recreation the fragment manager restores the fragment, so it is reused by tag
        // rather than created twice. Box id 0 is passed because ADD_CARDS mode takes its box from
        // the manager's temporary box and ignores the id.
        if (detailFragment == null) {
            if (savedInstanceState != null)
                detailFragment = (FCDetailSettingsFragment) getSupportFragmentManager().findFragmentByTag(FCDetailSettingsFragment.class.getCanonicalName());

            if (detailFragment == null)
                detailFragment = FCDetailSettingsFragment.newInstance(0, FlashCardListMode.ADD_CARDS);
        }
        final Fragment fragment = detailFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment foundFragment = fragmentManager.findFragmentByTag(
                fragment.getClass().getCanonicalName());
        // Skip the transaction when a restored fragment is already attached under this tag.
        if (foundFragment == null) {
            fragmentManager.beginTransaction().replace(
                    R.id.flashcard_detail_settings_fragment,
                    fragment,
                    fragment.getClass().getCanonicalName()).commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(
                LaunchApplication.getIconHelper().getActionBarIcon(
                        getResources(),
                        getPackageName()
                )
        );

        getSupportActionBar().setTitle(R.string.translation_select_flashcard);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When shouldContinue returns false, the item is consumed without acting.
        if (FCMainActivity.shouldContinue(this)) {
            if (android.R.id.home == item.getItemId()) {
                // Persist before finishing so the selection made here is kept.
                detailFragment.persistBox();
                finish();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!FCMainActivity.shouldContinue(this)) {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like Up: save the box and finish, instead of the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            detailFragment.persistBox();
            finish();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onButtonClick(CommonDialog dialog, ButtonType type) {
        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.updateSpacers(this, R.dimen.left_right_spacer_weight_center);
    }

    /**
     * Builds an OK-only dialog with a fixed title and a message chosen by PublisherProfile. It is
     * shown in the fragment's activity under a title string by which it can be recognised.
     */
    public static void showAddingInfo(Fragment fragment) {
        int messageId = PublisherProfile.getInstance().getSelectFlashcardInfoRes();
        DialogArgs dialogArgs = new DialogArgs()
                .setMessage(fragment.getString(messageId))
                .setTitle(fragment.getString(R.string.flashcard_dialog_what_to_do))
                .setIgnoreActivityHandleClicks()
                .setButtons(ButtonType.okButtons());
        FragmentActivity activity = fragment.getActivity();
        CommonDialog commonDialog = CommonDialog.create(activity, dialogArgs);
        commonDialog.showWithTitle("FLASHCARD_ADDING_INFO_DIALOG");
    }

}
