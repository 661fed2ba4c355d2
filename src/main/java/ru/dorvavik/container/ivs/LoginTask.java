/*
 * Logs a user in on a background thread and reacts to the answer on the UI thread. onPreExecute
 * creates the client resources, shows a cancelable progress dialog and dismisses the login dialog.
 * doInBackground waits briefly and then asks IvsController for the user's activated serials.
 * onPostExecute then branches on the status: success saves the user, applies the serials usable on
 * Android and shows a result, credential errors and other errors show a dialog that reopens the
 * login dialog, and the device limit shows a plain message. The callbacks read the dialog and
 * activity fields of this task.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.IvsController;
import com.torvibex.component.ivs.model.IvsActivatedCustomerSerials;
import com.torvibex.component.ivs.model.IvsActivatedSerial;
import com.torvibex.component.ivs.model.IvsPlatform;
import com.torvibex.component.ivs.model.IvsUser;
import com.evrivo.publisher.PublisherProfile;

import java.util.HashMap;
import java.util.List;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.ProgressDialog2;
import ru.dorvavik.container.R;

final class LoginTask extends
		AsyncTask<Void, Void, IvsActivatedCustomerSerials> {

	/**
	 * Kept after being dismissed so that the callbacks and the cancel listener can show the same
	 * dialog again, with the typed values still in it.
	 */
	final LoginDialog dialog;
	final ActionBarActivity activity;
	final String login;
	final String password;

	/**
	 * Set in onPreExecute on the UI thread, before doInBackground hands it to the controller.
	 */
	private IvsClientResourcesImpl resources;
	private ProgressDialog2 progressDialog;

	LoginTask(LoginDialog dialog, ActionBarActivity activity, String login,
			String password) {
		this.dialog = dialog;
		this.activity = activity;
		this.login = login;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {
		resources = new IvsClientResourcesImpl(activity.getApplicationContext());
		progressDialog = new ProgressDialog2(activity, activity.getString(R.string.ivs_loginning));
		progressDialog.setCancelable(true);
		// Cancelling the progress dialog cancels this task and reopens the login dialog.
		progressDialog.setOnCancelListener(new LoginCancelListener(this));
		progressDialog.show();

		// Dismissed rather than cancelled, so no cancel handling runs and the dialog can be shown
		// again later.
		dialog.dismiss();
	}

	@Override
	protected IvsActivatedCustomerSerials doInBackground(Void... params) {
		return loadSerials();
	}

	private IvsActivatedCustomerSerials loadSerials() {
		IvsActivatedCustomerSerials serials = null;

		try {
			// A 200 ms pause before the request; cancel(true) interrupts it.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			// A cancelled task gets onCancelled instead of onPostExecute, so this null never
			// reaches the status switch.
			return null;
		}

		IvsController ivsController = new IvsController(resources);
		// onPostExecute calls getStatus on this result, so the controller must return an object
		// carrying a status even when the request fails.
		serials = ivsController.getActivatedCustomerSerialCodes(login, password);
		return serials;
	}

	@Override
	protected void onPostExecute(IvsActivatedCustomerSerials serials) {
		if (!isCancelled()) {
			progressDialog.dismiss();

			switch (serials.getStatus()) {
			case OK:
				IvsManager.markCheckTime();

				// filter list of activated serials by that ones which could be applied to the app
				List<IvsActivatedSerial> curActivatedSerials = IvsController
						.getFilteredByPlatform(serials
								.getCurActivatedSerials(), IvsPlatform.PlatformEnum.ANDROID,
								IvsPlatform.PlatformEnum.ANY);

				// Maps product names to serial codes from the filtered list; PremiumUtils applies
				// this map below.
				HashMap productName2SerialCode = IvsManager.mapSerialsByProduct(curActivatedSerials);

				// save user
				final IvsUser user = serials.getUser();
				// Worked out before any state changes; true when no serial fits Android or ANY, or
				// when none of them maps to a product.
				final boolean noProductsExpected = curActivatedSerials.isEmpty() || productName2SerialCode.isEmpty();
				// Stores the user through the resources' persistence, where LogoutDialog later
				// restores it.
				user.save(resources);

				PremiumUtils.applyActivatedSerials(productName2SerialCode);

				final Application lp = activity.getApplication();
				// Runs after the serials are applied, so the retried purchases see the new product
				// state.
				IvsManager.retryPendingPurchases(lp);

				IvsManager.hasListeners();

				// show dialog
				if (noProductsExpected) {
					// %linebreaks% becomes two <br/> tags, which Html.fromHtml renders as a blank
					// line between paragraphs.
					String message = activity.getString(R.string.ivs_bought_product_not_found)
							.replaceAll("%ivs_my%",
									PublisherProfile.getInstance()
											.getBrandedMyLabel((Context) activity))
							.replaceAll("%linebreaks%", "<br/><br/>");

					// When this dialog closes, the listeners are notified with an empty product
					// list.
					new ResultDialog(activity, Html.fromHtml(message)).setCallback(new ResetSerialsCallback(this)).show();
				} else if (PublisherProfile.getInstance().isSpecialSearchEnabled()) {
					String message = activity.getString(R.string.ivs_logged_in_dialog)
							.replaceAll("%ivs_my%",
									PublisherProfile.getInstance()
											.getBrandedMyLabel((Context) activity))
							.replaceAll("%linebreaks%", "<br/><br/>");

					// The dialog opens the manage screen when it closes; in the last branch the
					// toast and the navigation happen at once, with no dialog.
					new ResultDialog(activity, Html.fromHtml(message)).setCallback(new OpenManageCallback(this)).show();
				} else {
					String message = activity.getString(R.string.ivs_logged_in_toast)
							.replace("%username%", "<b>"
									+ serials.getUser().getLogin() + "</b>");
					Toast.makeText(activity, Html.fromHtml(message), Toast.LENGTH_LONG).show();
					ActivityNavigator.launchScreen(activity, GameType.MY_DICTIONARIES_MANAGE);
				}
				break;

			case HTTP_CODE_401_UNAUTHORIZED_LOGIN:
				// fall through
			case HTTP_CODE_401_UNAUTHORIZED_PASSWORD:
				// Both 401 variants get the same message, so the user is not told which of the two
				// was wrong; closing the dialog reopens the login dialog.
				new ResultDialog(activity, activity.getString(R.string.ivs_error_bad_username_or_password)).setCallback(new ShowLoginCallback(this)).show();
				break;

			case HTTP_CODE_403_FORBIDDEN_DEVICE_LIMIT:
				// No callback is set, so the login dialog is not shown again after this message.
				new ResultDialog(
						activity,
						activity.getString(R.string.ivs_error_max_devices_limit_exceeded)
								.replaceAll(
										"%ivs_my%",
										PublisherProfile.getInstance()
												.getBrandedMyLabel((Context) activity)))
						.show();
				break;

			default:
				// null when there is no request or no response code; otherwise, for example, 500
				// becomes "500", and ResultDialog shows it as "[500]".
				String code = (serials.getRequest() == null || serials
						.getRequest().getResponseCode() == null) ? null
						: String.valueOf(serials.getRequest()
								.getResponseCode());

				// Closing the dialog reopens the login dialog so the user can retry.
				new ResultDialog(activity, activity.getText(R.string.ivs_error),
						code).setCallback(new RetryLoginCallback(this)).show();
				break;
			}
		}
	}

}
