/*
 * Builds and shows AlertDialogs in several fixed shapes. Most are cancelable by the back key but
 * not by touching outside the dialog. Their buttons use this package's listener classes to dismiss
 * the dialog, run a caller's Runnable, or both. The items dialogs put a product list into a view
 * supplied by PublisherProfile. They open the dictionary manager for the first product whether the
 * user taps OK or cancels.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.publisher.PublisherProfile;

public final class DialogUtils
{
    public static int dialogCount = 0;

    /**
     * Resolves the title resource to text and delegates. The dialog is returned unshown, so the
     * caller must call show.
     */
    private static AlertDialog createIconDialog(Context context, int iconId, int titleId, String message,
                                                Runnable runOnDismiss)
    {
        return createIconDialogWithTitle(context, iconId, context.getString(titleId), message, runOnDismiss);
    }

    /**
     * The positive button only dismisses. The neutral button dismisses and then runs
     * runOnNeutralDismiss, which DismissAndRunListener calls without a null check, so it must not
     * be null.
     */
    public static AlertDialog showDialogWithNeutral(Context context, int iconId, int titleId, String message, String neutralButtonText, Runnable runOnNeutralDismiss)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setIcon(iconId)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DismissListener())
                .setNeutralButton(neutralButtonText, new DismissAndRunListener(runOnNeutralDismiss))
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        return alertDialog;
    }

    /**
     * runOnDismiss may be null, because DismissThenRunIfSetListener skips a null action. It runs
     * only from the OK button, not when the back key cancels the dialog.
     */
    private static AlertDialog createIconDialogWithTitle(Context context, int iconId, String title,
                                                         String message,
                                                         Runnable runOnDismiss)
    {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setIcon(iconId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DismissThenRunIfSetListener(runOnDismiss))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A null title makes showAlert fall back to the shdd_error title string.
     */
    public static AlertDialog showError(Context context, String message)
    {
        return showAlert(context, message, null);
    }

    public static AlertDialog showInfo(Context context, String message, Runnable runOnDismiss)
    {
        AlertDialog dialog = createIconDialog(context,
                android.R.drawable.ic_dialog_info, R.string.shdd_info, message, runOnDismiss);
        dialog.show();

		return dialog;
    }

    public static AlertDialog showAlert(Context context, String message, String title)
    {
        AlertDialog dialog;
        // With a null title, the default error title resource is used; otherwise the given text is
        // used. Neither case attaches a callback to the OK button.
        if (title == null)
            dialog = createIconDialog(context,
                    android.R.drawable.ic_dialog_alert, R.string.shdd_error, message, null);
        else
            dialog = createIconDialogWithTitle(context, android.R.drawable.ic_dialog_alert, title, message, null);

        dialog.show();

		return dialog;
    }

    /**
     * The Cancel button has a null listener, so the AlertDialog just closes. The neutral action
     * must be non-null because its listener runs it unchecked.
     */
    public static AlertDialog showCancelableDialog(Context context, String message, String neutralButtonText, Runnable runOnNeutralDismiss)
    {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(neutralButtonText, new NeutralDismissAndRunListener(runOnNeutralDismiss))
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		return alertDialog;
    }

    /**
     * OK and back-key cancel share the same OpenManagerRunnable, so the manager opens either way.
     * items must hold at least one product, because that runnable reads items[0].
     */
    private static void showViewDialog(ActionBarActivity activity, String title, View view,
                                       DictionaryProduct... items)
    {
        Runnable runOnComplete = new OpenManagerRunnable(activity, items);
        Dialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ok, new RunOnOkListener(runOnComplete))
                .setOnCancelListener(new RunOnCancelListener(runOnComplete))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showItemsDialog(ActionBarActivity activity, String title, String text, DictionaryProduct... items)
    {
        showViewDialog(activity, title, createItemsView(activity, text, items),  items);
    }

    public static void showItemsDialogNoMessage(ActionBarActivity activity, String title, DictionaryProduct... items)
    {
        showViewDialog(activity, title, createItemsView(activity, null, items), items);
    }

    /**
     * The profile's view must contain a ListView with id R.id.list. The activity is passed to the
     * adapter as both its context and the activity that resolves icons.
     */
    private static View createItemsView(ActionBarActivity activity, String text, DictionaryProduct... items)
    {
        PublisherProfile profile = PublisherProfile.getInstance();
        View view = profile.createPurchaseDialogView(activity, text, items);
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ItemArrayAdapter(activity, items, activity));
        return view;
    }

    /**
     * The yes action runs before the dialog is dismissed. "No" uses a null listener and simply
     * closes the dialog.
     */
    public static void showYesNoDialog(Context context, String message, Runnable runOnYes)
    {
        Dialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new RunAndDismissListener(runOnYes))
                .setNegativeButton(R.string.no, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same shape as showYesNoDialog, with OK and Cancel labels; runOnOk runs first and then the
     * dialog is dismissed.
     */
    public static void showOkCancelDialog(Context context, String message, Runnable runOnOk)
    {
        Dialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new RunAndDismissOkListener(runOnOk))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
