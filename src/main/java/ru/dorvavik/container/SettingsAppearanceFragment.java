/*
 * Lets the user set the list text size, the article font size and a keyboard option with live
 * previews, and saves the sizes when the fragment pauses. Seek bar progress is offset from the
 * stored size, 12 for list text and 50 for article font, and onPause converts back, writes changed
 * values to prefs and CoreSettings and notifies observers through SettingsAppearanceActivity. The
 * article preview is a WebView loading a cached HTML template whose font-size placeholder is
 * filled per call. A font-match checkbox, present only when the publisher profile enables it,
 * makes syncSeekBar scale one bar's progress onto the other while checked.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreSettings;
import com.evrivo.publisher.PublisherProfile;

public class SettingsAppearanceFragment extends Fragment {

	/**
	 * Preview HTML with the $fs placeholder still in it, built on first use and then shared by all
	 * instances.
	 */
	private static String htmlTemplate = null;

	// While font matching is on, moves the target seek bar proportionally to the source one
	static void syncSeekBar(SettingsAppearanceFragment fragment, SeekBar target, SeekBar source) {
		// The null check covers layouts where the checkbox is never looked up because the
		// publisher profile disables font matching.
		if (fragment.fontMatchCheckBox != null && fragment.fontMatchCheckBox.isChecked()) {
			// Scales by the ratio of the maxima, multiplying before the integer division: source 9
			// of 18 onto a target max of 220 gives 9*220/18 = 110.
			target.setProgress(source.getProgress() * target.getMax() / source.getMax());
		}
	}

	public static boolean isKeyboardEnabled() {
		// Reads key_keyboard from the default shared preferences, false when unset.
		return PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance()).getBoolean("key_keyboard", false);
	}

	static String buildPreviewHtml(int size) {
		if (htmlTemplate == null) {
			final Resources res = LaunchApplication.getInstance().getResources();
			final StringBuilder sb = new StringBuilder(512);
			// Both headings and text use $fs% as their font size, so the size is a percentage; the
			// script reports the content height to the shdd JavaScript interface on load and on
			// each resize.
			sb.append("<html><head><style>html{-webkit-text-size-adjust:none;} body,div{margin:0;padding:0;offset:0;outline:0;}</style>" +
					"<script>window.onresize = function(e) { shdd.onresize(document.getElementById('c').scrollHeight); };" +
					"window.onload = window.onresize;</script></head><body><div id='c'><h1 style='font-size:$fs%;color:")
					.append(res.getString(R.string.colorH)).append(";'>").append(res.getString(R.string.settings_example_header)).
					append("</h1><p style='font-size:$fs%;color:").append(res.getString(R.string.colorP)).append(";'>").append(res.getString(R.string.settings_example_text))
					.append("</p></div></body></html>");
			htmlTemplate = sb.toString();
		}
		// replaceAll takes a regex, so the dollar sign is escaped; each $fs becomes the number, so
		// 100 gives font-size:100%.
		return htmlTemplate.replaceAll("\\$fs", String.valueOf(size));
	}

	SharedPreferences prefs;

	private LinearLayout fontMatchContainer;
	CheckBox fontMatchCheckBox;
	private LinearLayout listTextContainer;
	SeekBar listTextSeekBar;
	private LinearLayout articleFontContainer;
	SeekBar articleFontSeekBar;
	WebView articleFontPreview;
	private LinearLayout keyboardContainer;
	CompoundButton keyboardSwitch;

	private int listTextSize;
	TextView listTextPreview;

	private int articleFontSize;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayoutUtils.adjustSpacer(keyboardContainer);
		LayoutUtils.adjustSpacer(fontMatchContainer);
		LayoutUtils.adjustSpacer(listTextContainer);
		LayoutUtils.adjustSpacer(articleFontContainer);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context ctx = inflater.getContext();
		// prefs must be set before the reads below and is reused by onPause to save changes.
		prefs = CoreSettings.getPrefs(ctx);

		View v = inflater.inflate(R.layout.msettings_appearance_view, null);

        keyboardContainer = (LinearLayout) v.findViewById(R.id.keyboardc);
        // Tapping the whole row goes to AppearanceToggleListener; the switch itself has its own
        // check listener.
        keyboardContainer.setOnClickListener(new AppearanceToggleListener(this));
        LayoutUtils.adjustSpacer(keyboardContainer);

        keyboardSwitch = (CompoundButton) v.findViewById(R.id.keyboard);
        // The state is restored before the listener is attached, so restoring it does not fire
        // KeyboardCheckListener.
        keyboardSwitch.setChecked(prefs.getBoolean("key_keyboard", false));
        keyboardSwitch.setOnCheckedChangeListener(new KeyboardCheckListener(this));

		listTextContainer = (LinearLayout) v.findViewById(R.id.listtextc);
		LayoutUtils.adjustSpacer(listTextContainer);

		listTextSeekBar = (SeekBar) v.findViewById(R.id.listtexts);
		// Progress 0 to 18 maps to sizes 12 to 30 through the offset 12; a stored 16 shows as
		// progress 4.
		listTextSeekBar.setMax(18);
		// The publisher profile's page size is the default when no text_size is stored.
		listTextSize = prefs.getInt("text_size", PublisherProfile.getInstance().getPageSize());
		listTextSeekBar.setProgress(listTextSize - 12);
		listTextSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

		listTextPreview = (TextView) v.findViewById(R.id.listtextv);
		listTextPreview.setTextSize(listTextSize);

		articleFontContainer = (LinearLayout) v.findViewById(R.id.articlefontc);
		LayoutUtils.adjustSpacer(articleFontContainer);

		articleFontSeekBar = (SeekBar) v.findViewById(R.id.articlefonts);
		// Progress 0 to 220 maps to sizes 50 to 270 through the offset 50; a stored 100 shows as
		// progress 50.
		articleFontSeekBar.setMax(220);
		articleFontSize = prefs.getInt("font_size", PublisherProfile.getInstance().getCardLimit());
		articleFontSeekBar.setProgress(articleFontSize - 50);
		articleFontSeekBar.setOnSeekBarChangeListener(new PreviewSeekListener(this));

		articleFontPreview = (WebView) v.findViewById(R.id.articlefontw);
        final WebSettings set = articleFontPreview.getSettings();
        // JavaScript must be on for the template's resize script to call the shdd interface.
        set.setJavaScriptEnabled(true);
        articleFontPreview.addJavascriptInterface(new ResizeJsInterface(this, ctx), "shdd");
        // Loads the template filled with the saved article size under a fixed base URL.
        articleFontPreview.loadDataWithBaseURL("shdd:/translation", buildPreviewHtml(articleFontSize), "text/html", null, null);

		fontMatchContainer = (LinearLayout) v.findViewById(R.id.fontmatchc);

        // Without this feature the checkbox is never looked up and stays null, which syncSeekBar
        // checks for.
        if (PublisherProfile.getInstance().isSerialEntryEnabled()) {
            LayoutUtils.adjustSpacer(fontMatchContainer);

            fontMatchCheckBox = (CheckBox) v.findViewById(R.id.fontmatch);
            fontMatchContainer.setOnClickListener(new ToggleClickListener(this));

            // The listener is attached before setChecked, so restoring a checked state fires it.
            fontMatchCheckBox.setOnCheckedChangeListener(new MatchFontCheckListener(this));
            // With no stored choice, matching starts checked only when the two stored sizes are
            // equal.
            fontMatchCheckBox.setChecked(prefs.getBoolean("key_match_font", articleFontSize == listTextSize));
        } else {
            fontMatchContainer.setVisibility(View.GONE);
        }

		return v;
	}

	@Override
	public void onPause() {
		// Converts progress back to a size with the same offset used in onCreateView.
		int listProgress = listTextSeekBar.getProgress() + 12;
		// Only a changed size is written, pushed to CoreSettings and announced, so leaving the
		// screen untouched sends no notification.
		if (listTextSize != listProgress) {
			listTextSize = listProgress;
			// commit writes synchronously, so the new value is stored before observers are
			// notified.
			prefs.edit().putInt("text_size", listTextSize).commit();
			CoreSettings.setListTextSize(listTextSize);
			SettingsAppearanceActivity.notifyListTextSizeChanged();
		}
		int articleProgress = articleFontSeekBar.getProgress() + 50;
		if (articleFontSize != articleProgress) {
			articleFontSize = articleProgress;
			prefs.edit().putInt("font_size", articleFontSize).commit();
			CoreSettings.setArticleFontSize(articleFontSize);
			// An open reader, if there is one, reapplies the font directly, in addition to the URI
			// notification below.
			if (LaunchApplication.getInstance().hasReader()) {
				LaunchApplication.getInstance().getReader().applyFontSize();
			}
			SettingsAppearanceActivity.notifyArticleFontChanged();
		}
		super.onPause();
	}
}
