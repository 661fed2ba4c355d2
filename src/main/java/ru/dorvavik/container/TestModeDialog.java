/*
 * Test-mode settings dialog: it loads the news-devel flag from TEST_MODE_PREFS into a checkbox and
 * wires buttons for cancel, reset, save and three word commands. Saving stores the checkbox and,
 * when it is checked, wipes the ads push registration id. Word commands leave as an
 * addseveralwords broadcast carrying the command text in the sendaction extra.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.news.AdsManager;
import com.torvibex.dictionary.LaunchApplication;

public final class TestModeDialog extends Dialog {
    /**
     * Holds the news-devel choice until saveNewsDevel reads it on save.
     */
    CheckBox newsDevelBox;

    public TestModeDialog(ActionBarActivity activity) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(activity).inflate(R.layout.testmode_dialog, null);
        newsDevelBox = (CheckBox) layout.findViewById(R.id.news_devel);
        // Mode 0 is MODE_PRIVATE, the same file and mode that clearTestModePrefs and saveNewsDevel
        // use.
        SharedPreferences pref = activity.getSharedPreferences(
                "TEST_MODE_PREFS", 0);
        // With nothing stored yet the box starts unchecked.
        boolean isNewsDevel = pref.getBoolean("KEY_NEWS_DEVEL", false);
        newsDevelBox.setChecked(isNewsDevel);
        layout.findViewById(R.id.cancel).setOnClickListener(
                new TestModeCancelClickListener(this));
        layout.findViewById(R.id.reset).setOnClickListener(
                new ResetClickListener(this, activity));
        layout.findViewById(R.id.save).setOnClickListener(
                new ActionDismissListener(this, activity));

        layout.findViewById(R.id.setoneword).setOnClickListener(new SetOneWordListener(this, activity));
        layout.findViewById(R.id.setsixwords).setOnClickListener(new SetSeveralWordsListener(this, activity));
        layout.findViewById(R.id.clearwords).setOnClickListener(new ClearJsonsListener(this, activity));
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes every key in TEST_MODE_PREFS, not just the news-devel flag.
     */
    static void clearTestModePrefs(Activity activity) {
        activity.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
    }

    static void sendWordsAction(Activity activity, String action) {
        Intent intent = new Intent();
        intent.setAction("addseveralwords");
        intent.putExtra("sendaction", action);
        // Lets receivers in packages that are in the stopped state still get the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(intent);
    }

    // A game-word command goes to ReceiverForHideCalls as the package name followed by its name.
    static void runCommand(Activity activity, String command) {
        // No separator is added: a package p.q with command X sends p.qX.
        sendWordsAction(activity, activity.getPackageName() + command);
    }

    /**
     * Saving only stores the checkbox state through saveNewsDevel.
     */
    final void performAction(Activity activity) {
        saveNewsDevel(this, activity);
    }

    static void saveNewsDevel(TestModeDialog dialog, Activity activity) {
        // The flag is committed synchronously before the push id is touched.
        activity.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE).edit().putBoolean("KEY_NEWS_DEVEL", dialog.newsDevelBox.isChecked())
                .commit();
        // Only a checked box wipes the push registration id, and unchecking it leaves the id as it
        // is.
        if(dialog.newsDevelBox.isChecked()) {
            AdsManager.getInstance(LaunchApplication.getInstance()).wipePushRegisterId();
        }
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
