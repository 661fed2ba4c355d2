/*
 * Runs the spelling game screen. onCreate reads the language from the launch intent, resolves the
 * dictionary id and samples word pairs through a WordSampler. On first creation only, it hands the
 * words and their sound parameters to a PlayFragment as arguments. The static language and
 * dictionary id are set here and read by getDictionary and by PlayFragment, so onCreate must run
 * before either is used. Back, the home button and the new-game item all act on the first fragment
 * in the manager: a PlayFragment gets the exit dialog, and anything else closes the screen.
 */
package ru.dorvavik.container.spell_game;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dorvavik.container.ExitGameDialog;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dictionary.WordSampler;

public class GameActivity extends ActionBarActivity {

    /**
     * Static so fragments can read them without a reference to this activity; each onCreate
     * overwrites both.
     */
    public static String currentLanguage;
    public static int dictionaryId;

    private WordSampler wordSource;
    /**
     * Filled index by index from the sampled pairs, so it holds at most 10 sound parameters;
     * positions past the pair count stay 0.
     */
    private int[] soundParams = new int[10];
    //Question count
    private ArrayList questionLengths = new ArrayList();
    private ArrayList questionPairs = new ArrayList();

    /**
     * True when the product has no ProductType for the current language; it chooses the playback
     * path and is also passed to the WordSampler.
     */
    private boolean hasNoAudio;
    private Random random = new Random();

    /**
     * Depends on dictionaryId having been set by onCreate; before the first onCreate the field
     * still holds the int default 0.
     */
    static Dictionary getDictionary() {
        return LaunchApplication.getInstance().getCore().getDictionaries().getManager().getDictionary(dictionaryId);
    }

    private void showExitDialog() {
        Dialog exitGameDialog = new ExitGameDialog(this);
        exitGameDialog.setCancelable(true);
        exitGameDialog.show();
    }

    /**
     * Without its own audio the dictionary's current dictionary plays the parameter; otherwise the
     * sampler's engine plays it, with 0 as the second argument.
     */
    public final void playSound(int soundParam) {
        if (hasNoAudio){
            GameActivity.getDictionary().getCurrentDictionary().playSound(soundParam);
        } else {
            wordSource.getEngine().playSound(soundParam, 0);
        }
    }

    /**
     * Relaunching with the same intent and finishing this instance gives a fresh onCreate, so the
     * words are sampled anew.
     */
    final void restartGame() {
        startActivity(getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Assumes the manager holds at least one fragment; get(0) on an empty list throws.
        List fragmentList = getSupportFragmentManager().getFragments();
        Fragment fragment = (Fragment) fragmentList.get(0);
        if (fragment instanceof PlayFragment) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().show();

        currentLanguage = getIntent().getStringExtra("changedLang");
        dictionaryId = LaunchApplication.getInstance().getCore().getDictionaries().getManager().getDictionaryId(currentLanguage);

        setContentView(getLayoutInflater().inflate(R.layout.fragment_layout, null));

        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPanes() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(LaunchApplication.getProduct().getIcon());
        getSupportActionBar().setTitle(GameType.SPELLING_GAME.getTitle());
        getSupportActionBar().setSubtitle(null);
        hasNoAudio = ProductType.findByLanguage(LaunchApplication.getProduct(), Language.fromCode(currentLanguage).code) == null;
        wordSource = new WordSampler(currentLanguage, this, hasNoAudio);
        // With no engine there is nothing to play words through, so the screen closes before any
        // questions are built.
        if (wordSource.getEngine() == null) {
            finish();
        } else {

            // Both lists sum to 10, the size of soundParams; the list is passed unchanged to
            // wordSource.sample.
            if (!hasNoAudio) {
                questionLengths.add(3);
                questionLengths.add(3);
                questionLengths.add(4);
            } else {
                questionLengths.add(10);
            }

            // Sampling runs on every creation, including recreation after rotation, though only
            // the first creation uses the result below.
            questionPairs.addAll(wordSource.sample(this, questionLengths));

            // On recreation the fragment manager restores the existing PlayFragment with its own
            // saved state, so adding one here would duplicate it.
            if (savedInstanceState == null) {

                String changedLanguage = currentLanguage;
                LaunchApplication.getInstance().getAnalytics().logEvent("SPELLING_GAME_START", changedLanguage);

                Bundle bundle = new Bundle();
                PlayFragment fragment;
                // Picks one pair at random; for example, with 10 pairs nextInt(10) gives an index
                // from 0 to 9.
                Pair pair = (Pair) questionPairs.get(random.nextInt(questionPairs.size()));

                bundle.putString("question", (String) pair.first);
                bundle.putString("answer", (String) pair.first);
                bundle.putString("changedlang", currentLanguage);

                String[] questionArray = new String[questionPairs.size()];
                String[] answersArray = new String[questionPairs.size()];

                // Index i in all three arrays refers to the same pair, and PlayFragment relies on
                // this to play soundParams[i] for answers[i].
                for (int i = 0; i < questionPairs.size(); i++) {
                    questionArray[i] = (String) ((Pair) questionPairs.get(i)).first;
                    answersArray[i] = (String) ((Pair) questionPairs.get(i)).first;
                    soundParams[i] = (Integer) ((Pair) questionPairs.get(i)).second;
                }
                bundle.putStringArray("questions", questionArray);
                bundle.putStringArray("answers", answersArray);
                bundle.putIntArray("soundparam", soundParams);

                fragment = new PlayFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_parent, fragment).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Releases the sampler; it is created in onCreate before the engine check, so it exists
        // even when the screen closed early.
        wordSource.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;
        switch (item.getItemId()) {
            case android.R.id.home:
                // getCurrentFocus() returns null when no view has focus, and the catch lets the
                // navigation below continue in that case.
                try {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    // ignored
                }

                List fragmentList = getSupportFragmentManager().getFragments();
                Fragment fragment = (Fragment) fragmentList.get(0);

                if (fragment instanceof PlayFragment) {
                    showExitDialog();
                } else {
                    finish();
                }

                consume = true;
                break;
            case R.id.action_new_game:

                restartGame();
                consume = true;
                break;

            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }

        return consume;
    }

    @Override
    protected void onPause() {
        // Uses the decor view's token, which exists even when no view has focus.
        super.onPause();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
