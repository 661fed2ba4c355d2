/*
 * Base activity that tracks which instance is in the foreground and, in container or product mode,
 * checks serial and premium state after each start and resume. From that check it shows
 * unavailable-product or logged-out dialogs and then routes on to the dictionary. The static
 * foregroundInstance is shared by all subclasses, and a dialog is shown only when it points at the
 * calling activity. activeDialog records the dialog on screen, so DictionaryCheckTask skips its
 * run while one is open. Each dialog's dismiss listener clears activeDialog and calls back into
 * checkDictionaryState, onNoDialogNeeded or onAfterDialog.
 */
package com.torvibex;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.tracking.CommerceAction;
import com.evrivo.analytics.tracking.ProductItem;
import com.evrivo.publisher.PublisherProfile;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.CatalogFilterType;
import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.ivs.IvsListener;
import ru.dorvavik.container.ivs.IvsManager;
import ru.dorvavik.container.ivs.MultipleUnavailableDialog;
import ru.dorvavik.container.ivs.ResultDialog;
import ru.dorvavik.container.ivs.UnavailableDialog;

public class ActionBarActivity extends android.support.v7.app.ActionBarActivity implements IvsListener {
	/**
	 * Set by onCreate and onStart, and cleared by onDestroy only when it still points at the dying
	 * activity, so a newer activity that took over is not erased.
	 */
	private static ActionBarActivity foregroundInstance;
	/**
	 * False until the first onStart of any subclass in the process, so checkSerials gets true only
	 * on that first start.
	 */
	private static boolean started;
	/**
	 * Dismiss listeners clear this only if it still holds their own dialog, so a dialog shown
	 * later is not forgotten.
	 */
	Dialog activeDialog;
	/**
	 * Weak, so the runnable runs in onPause only while its owner still holds a strong reference to
	 * it.
	 */
	private WeakReference pendingRunnable;

	/**
	 * Acts only for the foreground activity in PRODUCT mode, with a ready product not yet handled
	 * by PremiumUtils. When the dictionary status is ASSETS or DOWNLOADED, it stores the
	 * find-dictionary screen as the last screen and opens the product directly. Any other status
	 * goes to runOrDeferNavigation instead.
	 */
	void checkDictionaryState() {
		if (foregroundInstance == this && getActivityMode().isProduct()) {
			DictionaryProduct product = LaunchApplication.getCurrentProduct();
			if (LaunchApplication.isProductReady() && !PremiumUtils.isHandled(product)) {
				ProductType productType = product.isDemo() ? ProductType.DICT : ProductType.DEMO_DICT;
				DictStatus status = DownloadManager.getInstance().getStatus(product, productType);
				if (status.isAnyOf(DictStatus.ASSETS, DictStatus.DOWNLOADED)) {
					ActivityNavigator.saveLastScreen(GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL.value);
					DictionaryLauncher.selectProduct(this, product, status);
				} else {
					ActivityNavigator.runOrDeferNavigation(null, this, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
				}
			}
		}
	}

	public final void setPendingRunnable(Runnable runnable) {
		if (runnable == null) pendingRunnable = null;
		pendingRunnable = new WeakReference(runnable);
	}

	@Override
	public final void onSerialsMerged(LinkedList list) {
		// A finishing activity shows no dialog and runs no fallback check.
		if (isFinishing()) return;
		// Products already handled by PremiumUtils are dropped. For example, three merged products
		// with two handled leave one, which gets the single-product dialog.
		LinkedList<DictionaryProduct> newList = new LinkedList<DictionaryProduct>();
		for (DictionaryProduct product : (LinkedList<DictionaryProduct>) list) {
			if (!PremiumUtils.isHandled(product)) newList.add(product);
		}
		// Zero remaining products, or an activity that is not in the foreground, falls through to
		// onNoDialogNeeded.
		if (newList.size() == 1 && foregroundInstance == this) {
			(activeDialog = new UnavailableDialog(this, newList.get(0)).setListener(new FallbackOnDismiss(this))).show();
		} else if (newList.size() > 1 && foregroundInstance == this) {
			(activeDialog = new MultipleUnavailableDialog(this, newList).setCallback(new MultiDialogDismissListener(this))).show();
		} else onNoDialogNeeded();
	}

	public ActivityMode getActivityMode() {
		// The mode travels as the serializable extra "w"; a missing intent or extra yields
		// UNSPECIFIED, so callers never get null.
		ActivityMode mode = (ActivityMode)(getIntent() != null ? getIntent().getSerializableExtra("w") : null);
		return (mode == null ? ActivityMode.UNSPECIFIED : mode);
	}

	protected final boolean isCurrent() { return (this == foregroundInstance); }

	protected String getClassTag() { return getClass().getSimpleName(); }

	@Override
	public final boolean hasPendingWork() {
		// Returns true whenever the product conditions hold, even for a background activity, which
		// then shows nothing. In the foreground it either shows the unavailable dialog first,
		// whose dismissal runs checkDictionaryState, or runs that check at once when the profile
		// hides the info item.
		if (getActivityMode().isProduct() && LaunchApplication.isProductReady() && !PremiumUtils.isHandled(LaunchApplication.getCurrentProduct())) {
			if (foregroundInstance == this) {
				if (PublisherProfile.getInstance().showsInfoItem()) {
					(activeDialog = new UnavailableDialog(this, LaunchApplication.getCurrentProduct()).setListener(new CheckDictionaryOnDismiss(this))).show();
				} else checkDictionaryState();
			}
			return true;
		}
		return false;
	}

	/**
	 * Hook run when no unavailable dialog is needed or one was dismissed; subclasses may replace
	 * the default dictionary check.
	 */
	protected void onNoDialogNeeded() { checkDictionaryState(); }

	@Override
	public final void onLoggedOut() {
		// Builds the message in this order: %ivs_my% becomes the branded label, then %email%
		// becomes a mailto anchor whose address and text are the product code, then the anchor's
		// own %subject% is filled with the URI-encoded subject. Swapping the last two steps would
		// leave %subject% unreplaced inside the anchor. LinkMovementMethod makes the anchor
		// tappable.
		if (!isFinishing() && foregroundInstance == this) {
			(activeDialog = new ResultDialog(this, Html.fromHtml(getString(R.string.ivs_account_inaccessible)
					.replace("%ivs_my%", PublisherProfile.getInstance().getBrandedMyLabel((Context) this))
					.replace("%email%", "<a href=\"mailto:%email%?subject=%subject%\">%email%</a>"
							.replace("%email%", PublisherProfile.getInstance().getProductCode()))
					.replace("%subject%", Uri.encode(getString(R.string.ivs_account_inaccessible_email_subject)
							.replace("%ivs_my%", PublisherProfile.getInstance().getBrandedMyLabel((Context) this))))))
					.setMovementMethod(new LinkMovementMethod())
					.setCallback(new InaccessibleDismissListener(this))).show();
		}
	}

	/**
	 * Hook run after the logged-out dialog closes; it defaults to the dictionary check.
	 */
	protected void onAfterDialog() { checkDictionaryState(); }

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		foregroundInstance = this;
		// Records a screen view tagged with the current product when one exists and is not yet
		// handled, otherwise one under getClassTag.
		if (LaunchApplication.getCurrentProduct() != null && !PremiumUtils.isHandled(LaunchApplication.getCurrentProduct())) {
			DictionaryProduct p = LaunchApplication.getCurrentProduct();
			ProductItem item = new ProductItem(p);
			LaunchApplication.getInstance().getTracker().sendScreenViewWithProduct(getClass().getSimpleName(), item, p.isDemo() ? CommerceAction.PROMO : CommerceAction.DEMO);
		} else LaunchApplication.getInstance().getTracker().sendScreenView(getClassTag());
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (foregroundInstance == this) foregroundInstance = null;
		// Drops the IVS listener that onStart registered.
		IvsManager.getInstance().removeListener(this);
	}

	@Override protected void onPause() {
		super.onPause();
		// The reference is not cleared, so the runnable runs again on every later pause while it
		// is still referenced.
		if (pendingRunnable != null && pendingRunnable.get() != null) ((Runnable)pendingRunnable.get()).run();
	}

	@Override protected void onResume() {
		super.onResume();
		// Posted rather than run inline, so the check runs after onResume returns, on a later turn
		// of this thread's message loop.
		if (getActivityMode().matchesAny(ActivityMode.CONTAINER, ActivityMode.PRODUCT)) new Handler().post(new DictionaryCheckTask(this));
	}

	@Override protected void onStart() {
		super.onStart();
		// Reclaims foreground status, since another activity may have taken it while this one was
		// stopped.
		foregroundInstance = this;
		IvsManager.getInstance().addListener(this);
		// Passes the old value of started, so only the very first start of the process passes
		// true.
		if (getActivityMode().matchesAny(ActivityMode.CONTAINER, ActivityMode.PRODUCT)) IvsManager.checkSerials(getApplicationContext(), !started);
		started = true;
	}
}
