/*
 * Toast shown as a separate bottom-centred activity. onCreate fills the toast layout only for a
 * registered id and schedules a ToastAnimator to fade it out and finish. The delay,
 * durationMillis, is 4000 ms for the first two showings of an id and 2000 ms afterwards, unless
 * EXTRA_DURATION overrides it. A tap on the frame goes to the inherited onClick, which finishes
 * the activity and notifies the callback.
 */
package com.torvibex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dorvavik.container.R;

public class ClickableToast extends DismissibleActivityBase implements View.OnClickListener {
	/**
	 * Created in the constructor, so it posts to the thread that instantiates the activity.
	 */
	private Handler handler;

	public ClickableToast() { handler = new Handler(); }

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();

		Window window = getWindow();
		View decorView = window.getDecorView();
		android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams)decorView.getLayoutParams();

		// Set the toast's vertical margin to 10%.
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.verticalMargin = 0.1f;
		// The changed params take effect only once handed back to the window manager.
		getWindowManager().updateViewLayout(decorView, params);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(lp);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For an unknown id the base onCreate has already finished the activity, so nothing is
		// built.
		if (pendingToasts.containsKey(toastId)) {
			Intent intent = getIntent();

			setContentView(R.layout.toast);
			findViewById(R.id.toast_frame).setOnClickListener(this);
			TextView text = (TextView) findViewById(R.id.message);
			text.setText(message);
			ImageView image = (ImageView) findViewById(R.id.BilderToast);
			// Falls back to the app icon when no EXTRA_PICTURE_ID is given.
			image.setImageResource(intent.getIntExtra("EXTRA_PICTURE_ID", R.drawable.icon));
			// Schedule a task to vanish.
			handler.postDelayed(new ToastAnimator(this), durationMillis);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No exit transition is used; the fade-out is already played by ToastAnimator before
		// finish.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The enter transition uses the toast_appear animation.
		overridePendingTransition(R.anim.toast_appear, 0);
	}
}
