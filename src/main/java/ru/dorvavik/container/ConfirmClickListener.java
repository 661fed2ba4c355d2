/*
 * Handles the "yes" button of EmptySetDialog by opening the groups settings screen for the
 * dialog's group with an empty list and then closing the dialog.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;
import ru.dorvavik.container.pons_games.game_settings.SettingsGamesActivityGroups;
import ru.dorvavik.container.pons_games.game_settings.SettingsPage;

final class ConfirmClickListener implements View.OnClickListener {
  final EmptySetDialog dialog;
  final Activity activity;
  final IvsClientResourcesImpl service;
  final String groupName;
  final String groupCode;

  ConfirmClickListener(final EmptySetDialog dialog, final Activity activity, final IvsClientResourcesImpl service,
                       final String groupName, final String groupCode) {
    this.dialog = dialog;
    this.activity = activity;
    this.service = service;
    this.groupName = groupName;
    this.groupCode = groupCode;
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onClick(final View v) {
    // The group flag and index are read back from the dialog fields set in its constructor.
    SettingsGamesActivityGroups.start(activity, new ArrayList(), groupName, groupCode, dialog.groupFlag, dialog.groupIndex);
    // Sets the shared static DialogUtils.dialogCount to the groups settings page.
    DialogUtils.dialogCount = SettingsPage.GROUPS;
    // overridePendingTransition acts on the activity transition that was just started, so it has
    // to follow the start call.
    activity.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
    dialog.dismiss();
  }
}
