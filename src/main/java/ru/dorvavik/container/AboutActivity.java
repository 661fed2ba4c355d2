/*
 * Builds the about screen by inflating the drawer layout, filling its content frame with the about
 * content, and then applying the spacer weight and drawer lock. It finishes and exits early when
 * AppHelper reports the app as expired, and reapplies the spacer weight after each configuration
 * change.
 */
package ru.dorvavik.container;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;

/**
 * Shows the about screen inside the navigation drawer layout.
 */
public class AboutActivity extends ChildDrawerActivity implements DrawerHost {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning here skips all view setup, so an expired app inflates no layout.
		if (AppHelper.finishIfExpired(this)) {
			return;
		}

		View root = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
		getLayoutInflater().inflate(R.layout.mabout_activity, (ViewGroup) root.findViewById(R.id.content_frame), true);
		setContentView(root);

		setSpacerWeight();
		setupDrawerLock(root);
	}

	@Override
	public final ActivityMode getActivityMode() {
		return ActivityMode.CONTAINER;
	}

	@Override
	public final GameType getItemType() {
		return GameType.INFO_SOFTWARE;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSpacerWeight();
	}

	private void setSpacerWeight() {
		LayoutUtils.setSpacerWeight(this, R.dimen.left_right_spacer_weight_center);
	}
}
