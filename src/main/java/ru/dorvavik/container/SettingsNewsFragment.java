/*
 * Shows the ad consent switch on the news settings page, initialised from the same preference file
 * and key that SettingsNewsActivity.isAdsAgreed reads, with true when unset. The row and the
 * switch get separate listeners, and the row's spacer is readjusted on configuration changes.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.torvibex.dictionary.LaunchApplication;

public class SettingsNewsFragment extends Fragment {

	SharedPreferences prefs;

    private LinearLayout adsContainer;
    CompoundButton adsSwitch;

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.adjustSpacer(adsContainer);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Same file name and mode as isAdsAgreed, so both see one stored value.
		prefs = LaunchApplication.getInstance().getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE);

		View v = inflater.inflate(R.layout.msettings_news_view, null);

        adsContainer = (LinearLayout) v.findViewById(R.id.newsc);
        adsContainer.setOnClickListener(new NewsToggleClickListener(this));
        LayoutUtils.adjustSpacer(adsContainer);

        adsSwitch = (CompoundButton) v.findViewById(R.id.news);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // trigger AdsAgreeListener.
        adsSwitch.setChecked(prefs.getBoolean("preference_ads_agree", true));
        adsSwitch.setOnCheckedChangeListener(new AdsAgreeListener(this));

		return v;
	}
}
