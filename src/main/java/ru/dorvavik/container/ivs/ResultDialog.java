/*
 * A message dialog with a single OK button and an optional bracketed debug code shown at half the
 * text's opacity. The back key cancels it, but a touch outside it does not. Its cancel and dismiss
 * listeners share the callback field: a cancel runs the callback and clears it before the dismiss
 * that follows, and OK dismisses, so it runs once either way.
 */
package ru.dorvavik.container.ivs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dorvavik.container.R;

public final class ResultDialog extends Dialog {

	/**
	 * Package-visible for the listeners; the cancel listener sets it to null after calling it.
	 */
	ResultCallback callback;

	private TextView messageView;

	public ResultDialog(Activity activity, CharSequence message) {
		// Without debug info the message is shown as given.
		this(activity, message, null);
	}

	public ResultDialog(Activity activity, CharSequence message, String debugInfo) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new ResultCancelListener(this));
		setOnDismissListener(new ResultDismissListener(this));

		final LayoutInflater li = LayoutInflater.from(activity);
		final View view = li.inflate(R.layout.ivs_result, null);

		TextView titleView = (TextView)view.findViewById(R.id.title);
		if (!TextUtils.isEmpty(null)) {
			titleView.setText(null);
		}
		titleView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);

		messageView = (TextView)view.findViewById(R.id.message);

		if (debugInfo != null) {
			// For example, "500" becomes "[500]".
			debugInfo = "[" + debugInfo + "]";
			// The concatenation calls message.toString(), so any styling in message is lost here.
			SpannableStringBuilder sb = new SpannableStringBuilder(message + " " + debugInfo);
			// The last occurrence is the appended copy, even if the message itself contains the
			// same bracketed text.
			int start = sb.toString().lastIndexOf(debugInfo);
			int color = messageView.getCurrentTextColor() & 0x00FFFFFF;
			// For text color 0xFF202020 the RGB part is 0x202020, and alpha 255 times 0.5 gives
			// 127, so 0x7F000000; the span color is 0x7F202020.
			int alpha = (int)(((messageView.getCurrentTextColor() >>> 24) & 0xFF) * 0.5) << 24;
			// Exclusive on both ends, so text inserted at the span's edges is not colored.
			sb.setSpan(new ForegroundColorSpan(alpha | color), start, start + debugInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			message = sb;
		}
		messageView.setText(message);

		view.findViewById(R.id.ok).setOnClickListener(new ResultOkClickListener(this));

		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Uses the view found in the constructor; LinkMovementMethod, for example, makes links in the
	 * message clickable.
	 */
	public ResultDialog setMovementMethod(MovementMethod movementMethod) {
		messageView.setMovementMethod(movementMethod);
		return this;
	}

	/**
	 * Returns this so callers can chain setCallback and show.
	 */
	public ResultDialog setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}
}
