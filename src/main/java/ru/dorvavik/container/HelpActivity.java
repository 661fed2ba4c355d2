/*
 * Shows the help layout inside the drawer frame and keeps the side spacers sized for the centred
 * layout. onCreate stops before any layout is built when finishIfExpired returns true. Otherwise
 * mhelp_activity is inflated into the drawer layout's content_frame, the spacer weight is applied
 * and the drawer lock is set up on the root view. The same spacer weight is applied again whenever
 * onConfigurationChanged is delivered.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;

public class HelpActivity extends ChildDrawerActivity implements DrawerHost {

    @Override
    public final GameType getItemType() {
        return GameType.INFO_HELP;
    }

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppHelper.finishIfExpired((Activity) this))
            return;

        LayoutInflater inflater = getLayoutInflater();
        View flContainer = inflater.inflate(
                R.layout.mdrawer_layout,
                null);
        ViewGroup frameLayout =
                (ViewGroup) flContainer
                        .findViewById(R.id.content_frame);
        // Attached to content_frame (attachToRoot true), so the help content sits inside the
        // drawer's main area.
        inflater.inflate(R.layout.mhelp_activity, frameLayout,
                true);
        setContentView(flContainer);

        LayoutUtils
                .applySpacerWeight(
                        this,
                        R.dimen.left_right_spacer_weight_center);

        setupDrawerLock(flContainer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LayoutUtils
                .applySpacerWeight(
                        this,
                        R.dimen.left_right_spacer_weight_center);
    }
}
