/*
 * Builds a themed dialog from DialogArgs with an optional title, a message and up to three
 * buttons. Each factory method checks the arguments through toBundle and reads them back with
 * fromBundle before the private constructor inflates the layout. The message is shown either as
 * HTML in a WebView or as plain or styled text in a TextView, and the other view is hidden. Clicks
 * go through ButtonClickListener to args.listener or else to the activity as a ButtonListener; in
 * ignore mode DismissListener just closes the dialog.
 */
package ru.dorvavik.container.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ru.dorvavik.container.R;

/**
 * Диалог на webview с заголовком, сообщением и кнопками
 */
public final class CommonDialog extends Dialog {

	/**
	 * Parent activity must implements ButtonListener,
	 * if you don't want use {@link DialogArgs#setIgnoreActivityHandleClicks()}
	 */
	public static CommonDialog createWithMessage(Activity act, String message) {
		// okButtons stores the localized ok text on the shared POSITIVE constant, which
		// setupButton later reads.
		DialogArgs args = new DialogArgs()
			.setMessage(message)
			.setButtons(ButtonType.okButtons());
		return create(act, args);
	}

	/**
	 * Parent activity must implements ButtonListener
	 */
	public static CommonDialog createYesNo(Activity act, String message) {
		// No listener is set on these args, so the activity must be a ButtonListener or
		// setupButtons throws IllegalArgumentException.
		DialogArgs args = new DialogArgs()
			.setMessage(message)
			.setButtons(ButtonType.yesNoButtons());
		return create(act, args);
	}
	
	/**
	 * Parent activity must implements ButtonListener,
	 * if you don't want use {@link DialogArgs#setIgnoreActivityHandleClicks()}
	 */
	public static CommonDialog create(Activity act, DialogArgs args) {
		// toBundle throws IllegalArgumentException on invalid args before any view is built;
		// fromBundle reads the object back under the "dialog_args" key.
		return new CommonDialog(act, DialogArgs.fromBundle(args.toBundle()));
	}

	//private
	
	private CommonDialog(Activity act, DialogArgs args) {
		super(act, R.style.ContainerDialogTheme);
		
		activity = act;
		this.args = args;
		// setCancelable governs the back key; touches outside never cancel, whatever notCancelable
		// says.
		setCancelable(!args.notCancelable);
		setCanceledOnTouchOutside(false);
		
		LayoutInflater inflater = getLayoutInflater();
		// Inflating with a null root drops the layout root's own size params, which is why
		// setContentView passes WRAP_CONTENT params explicitly.
		View dialogView = inflater.inflate(R.layout.dialog_webview_with_title_message_buttons, null);
		TextView tvTitle = (TextView)dialogView.findViewById(R.id.common_dialog_title);
		TextView tvMessage = (TextView)dialogView.findViewById(R.id.common_dialog_message);
		WebView webView = (WebView) dialogView.findViewById(R.id.common_dialog_webview);
		if (args.isMessageAsHtml()) {
			String defaultEncoding = "utf-8";
			String baseUrl = "commondialog://";
			// toBundle rejects HTML mode without a message, so toString here never meets a null
			// message.
			String data = args.getMessage().toString();
			// A transparent WebView lets the dialog theme's background show behind the HTML.
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.loadDataWithBaseURL(baseUrl, data, "text/html", defaultEncoding, null);
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setVisibility(View.VISIBLE);
			// setText takes the CharSequence as is, so spans in the message keep their styling.
			tvMessage.setText(args.getMessage());
			if (args.movementMethod != null) {
				// Replaced only when one was supplied; otherwise the TextView keeps its default.
				tvMessage.setMovementMethod(args.movementMethod);
			}
			webView.setVisibility(View.GONE);
		}

		// A null title hides the title view; an empty string still shows it, empty.
		if (args.getTitle() == null) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(args.getTitle());
		}
		
		setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		setupButtons(dialogView);
	}

	private void setupButtons(View dialogView) {
		// The activity must handle clicks only when args.listener is not set.
		if (!args.isIgnoreActivityHandleClicks() && args.listener == null && !(activity instanceof ButtonListener)) {
			// Thrown from the constructor, so no dialog is built without somewhere to send clicks.
			throw new IllegalArgumentException("In " + getClass().getName() + ". Parent activity must implements " + ButtonListener.class.getCanonicalName());
		}

		TextView btnPositive = (TextView)dialogView.findViewById(R.id.common_dialog_btn_positive);
		TextView btnNeutral = (TextView)dialogView.findViewById(R.id.common_dialog_btn_neutral);
		TextView btnNegative = (TextView)dialogView.findViewById(R.id.common_dialog_btn_negative);
		
		// All buttons start hidden so only the types in the set become visible; a set of POSITIVE
		// alone shows one button.
		btnPositive.setVisibility(View.GONE);
		btnNeutral.setVisibility(View.GONE);
		btnNegative.setVisibility(View.GONE);

		View.OnClickListener listener;
		if (args.isIgnoreActivityHandleClicks()) {
			listener = new DismissListener(this);
		} else {
			// A listener on the args wins over the activity; setButtons resets args.listener to
			// null, so it has to be assigned after the buttons.
			ButtonListener currentListener = args.listener != null ? args.listener : (ButtonListener)activity;
			listener = new ButtonClickListener(this, currentListener);
		}

		// EnumSet iterates in declaration order, POSITIVE, NEGATIVE, NEUTRAL, and holds each type
		// at most once, so each view is wired at most once.
		for (ButtonType button: (Iterable<ButtonType>) args.getButtons()) {
			switch (button) {
				case POSITIVE:
					setupButton(btnPositive, button, listener);
					break;
				case NEGATIVE:
					setupButton(btnNegative, button, listener);
					break;
				case NEUTRAL:
					setupButton(btnNeutral, button, listener);
					break;
				default:
					continue;
			}
		}
	}
	
	private static void setupButton(TextView btnView, ButtonType type, View.OnClickListener listener) {
		btnView.setVisibility(View.VISIBLE);
		// getText throws IllegalStateException if the constant's text was never set by okButtons
		// or yesNoButtons.
		btnView.setText(type.getText());
		// ButtonClickListener reads this tag back to report which button was pressed.
		btnView.setTag(type);
		btnView.setOnClickListener(listener);
	}

	@Override
	public final boolean onSearchRequested() {
		return false;
	}

	/**
	 * Caller-owned value; the dialog itself never reads it.
	 */
	public final Object getTag() {
		return tag;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public final void showWithTitle(String title) {
		// The title is only stored for getTitle; the title view keeps the text taken from args.
		this.title = title;
		super.show();
	}
	
	public final String getTitle() {
		return title;
	}

	private Object tag;
	private Activity activity;
	private DialogArgs args;
	private String title;
	
}
