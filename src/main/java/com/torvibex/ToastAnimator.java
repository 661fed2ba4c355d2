/*
 * Fade-out step for ClickableToast. run is posted after the toast duration and plays the
 * toast_disappear animation on the frame; onAnimationEnd then hides the frame and finishes the
 * activity.
 */
package com.torvibex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

import ru.dorvavik.container.R;

final class ToastAnimator implements Animation.AnimationListener, Runnable {
	/**
	 * Weak, so a pending post does not keep a destroyed toast alive; both entry points return
	 * early once it is gone.
	 */
	WeakReference toastRef;

	public ToastAnimator(ClickableToast toast) {
		toastRef = new WeakReference(toast);
	}

	@Override public final void onAnimationEnd(Animation animation) {
		ClickableToast toast = (ClickableToast)toastRef.get();
		if (toast == null) return;
		View layout = toast.findViewById(R.id.toast_frame);
		// The frame is hidden so it is not drawn again at full opacity after the animation ends
		// and before the activity closes.
		layout.setVisibility(View.GONE);
		toast.finish();
	}

	@Override public final void onAnimationRepeat(Animation animation) {}

	@Override public final void onAnimationStart(Animation animation) {}

	@Override public final void run() {
		ClickableToast toast = (ClickableToast)toastRef.get();
		if (toast == null) return;
		Animation anim = AnimationUtils.loadAnimation(toast, R.anim.toast_disappear);
		anim.setAnimationListener(this);
		View layout = toast.findViewById(R.id.toast_frame);
		layout.startAnimation(anim);
	}
}
