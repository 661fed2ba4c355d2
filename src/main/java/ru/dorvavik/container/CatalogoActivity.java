/*
 * Hosts the catalog list, plus a product detail pane in two-pane layouts, inside the navigation
 * drawer. CatalogoFragment reports selections through this activity's callbacks, which pass them
 * to DictionaryLauncher, show the product in ProductFragment, or start ProductActivity when there
 * is no detail pane. selectProduct keeps the list scroll position and the detail pane in step,
 * falling back to the first real entry. Pending navigation events are consumed in onStart, while
 * the action bar subtitle and the reported item type depend on CatalogConfig, CatalogFilter and
 * the fragment's mode.
 */
package ru.dorvavik.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;
import com.torvibex.ActivityMode;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.tracking.ProductItem;
import com.evrivo.analytics.tracking.CommerceAction;
import com.evrivo.publisher.PublisherProfile;

public class CatalogoActivity extends MainNavDrawerActivity implements ItemCallback, DrawerHost {

	/**
	 * productFragment is null when the inflated layout has no product_fragment, and every use
	 * below checks for that; catalogFragment is used without a check.
	 */
	CatalogoFragment catalogFragment;
	ProductFragment productFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppHelper.finishIfExpired(this)) {
			return;
		}
		
		View root = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);

		getLayoutInflater().inflate(
				(LayoutUtils.isTwoPanes()) ? R.layout.mcatalog_activity_twopanes : R.layout.mcatalog_activity,
				(ViewGroup) root.findViewById(R.id.content_frame), true);
		setContentView(root);

		setSpacerWeight();
		// The fragments are looked up only after setContentView, because they come from the
		// inflated layout.
		catalogFragment = (CatalogoFragment) getSupportFragmentManager().findFragmentById(R.id.catalog_fragment);
		catalogFragment.setListener(this);
		productFragment = (ProductFragment) getSupportFragmentManager().findFragmentById(R.id.product_fragment);
		if (LayoutUtils.isTwoPanes()) {
			// On a fresh start the stored product is shown at once; after recreation,
			// onRestoreInstanceState does this instead.
			if (savedInstanceState == null) {
				DictionaryProduct product = DictionaryLauncher.loadProduct(this);
				selectProduct(product);
			}
		}

		setupNavigationDrawer(root);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (LayoutUtils.isTwoPanes()) {
			DictionaryProduct product = DictionaryLauncher.loadProduct(this);
			selectProduct(product);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSpacerWeight();
	}

	private void setSpacerWeight() {
		int spacerIdent = LayoutUtils.isTwoPanes() ? R.dimen.left_right_spacer_weight_twopanes
				: R.dimen.left_right_spacer_weight_center;
		LayoutUtils.setSpacerWeight(this, spacerIdent);
	}

	@Override
	public final void onItemSelected2(DrawerItem item) {
		getSupportActionBar().setTitle(getDrawerHelper().activity.getString(R.string.mapp_name_full));
		ActionBar supportActionBar;
		CharSequence subtitle;
		// The title is always reset. A null item or MY_DICTIONARY_MANAGE clears the subtitle,
		// MY_DICTIONARIES_MANAGE shows the manage label, and any other item gets a subtitle from
		// the profile based on the current filter.
		if (item != null && item.type != GameType.MY_DICTIONARY_MANAGE) {
			supportActionBar = getSupportActionBar();
			if (item.type == GameType.MY_DICTIONARIES_MANAGE) {
				subtitle = getString(R.string.manage_my_apps);
			} else {
				PublisherProfile profile = PublisherProfile.getInstance();
				ActionBarActivity activity = getDrawerHelper().activity;
				subtitle = profile.getSubtitle(CatalogFilter.getInstance().getFilter(), item);
			}
		} else {
			supportActionBar = getSupportActionBar();
			subtitle = null;
		}
		supportActionBar.setSubtitle(subtitle);
	}

	/**
	 * A null product falls back to the one already in the detail pane. If it is still null or not
	 * found in the adapter, the first non-placeholder entry is chosen. For example, with
	 * [placeholder, placeholder, A, B], topFirstPos moves to 2 and A is chosen. An empty list, or
	 * one made only of placeholders, returns without changing anything.
	 */
	final void selectProduct(DictionaryProduct product) {
		
		if (product == null && this.productFragment != null && this.productFragment.product != null) {
			product = this.productFragment.product;
		}
		if ((product == null) || (this.catalogFragment.adapter.getPosition(product) == -1)) {
			// skip leading placeholder entries
			int topFirstPos = 0;
			int count = this.catalogFragment.adapter.getCount();
			if (count == 0) {
				return;
			}
			DictionaryProduct productFirst = this.catalogFragment.adapter.getItem(topFirstPos);
			while (DictionaryProduct.isPlaceholder(productFirst)) {
				topFirstPos++;
				if (topFirstPos >= count) {
					return;
				}
				productFirst = this.catalogFragment.adapter.getItem(topFirstPos);
			}
			product = this.catalogFragment.adapter.getItem(topFirstPos);
		}
		// The adapter cannot be empty here, so item 0 exists; the header flag is true only when
		// that first item is a placeholder.
		boolean header = DictionaryProduct
				.isPlaceholder(this.catalogFragment.adapter.getItem(0));
		this.catalogFragment.scrollToProduct(product, header);
		if (this.productFragment != null) {
			this.productFragment.showProduct(product);
		}
	}

	@Override
	protected final String getClassTag() {
		return CatalogoFragment.isBought() ? "Dictionaries Manage" : "Catalog";
	}

	@Override
	public final void onProductSelected(DictionaryProduct product, DictStatus status) {
		DictionaryLauncher.selectProduct(this, product, status);
	}

	@Override
	public final ActivityMode getActivityMode() {
		return ActivityMode.CONTAINER;
	}

	@Override
	public final void onItemDismissed(DictionaryProduct product) {
		DictionaryLauncher.clearCurrent();
		LaunchApplication.getInstance().getTracker()
				.trackCheckout(new ProductItem(product), CommerceAction.SHOW_DESCRIPTION);
		if (this.productFragment != null) {
			this.productFragment.showProduct(product);
		} else {
			startActivity(new Intent(this, ProductActivity.class).putExtra("product_id", product.code));
		}
	}

	@Override
	protected final void onNoDialogNeeded() {
		// When this activity is not current, the fragment's pending flag is set in place of
		// opening a product now; onAfterDialog below follows the same rule.
		if (isCurrent()) {
			this.catalogFragment.openProduct(null);
		} else {
			this.catalogFragment.pending = true;
		}
	}

	@Override
	protected final void onAfterDialog() {
		if (isCurrent()) {
			this.catalogFragment.openProduct(null);
		} else {
			this.catalogFragment.pending = true;
		}
	}

	@Override
	public final GameType getItemType() {
		// Checks are made in priority order: a single-product catalog comes first, then second
		// mode with bought products, then the BUYED filter, and FIND_DICTIONARY_STATE otherwise.
		return CatalogConfig.getInstance().hasSingleProduct() ? GameType.MY_DICTIONARY_MANAGE
                : ((catalogFragment.mode == SelectionConstants.SECOND_MODE && CatalogConfig.hasBoughtProducts()) ? GameType.MY_DICTIONARIES_MANAGE
                : ((CatalogFilter.getInstance().getFilter() == CatalogFilterType.BUYED) ? GameType.MY_DICTIONARIES
                : GameType.FIND_DICTIONARY_STATE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CatalogoFragment.dispatchActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only these three event kinds are consumed. The product is selected first in every case,
		// a buy event also opens the download dialog, and a description event in single-pane mode
		// opens the detail through onItemDismissed.
		if (NavigationEvent.isPending(NavigationEvent.INITIATE_BUY_PRODUCT, NavigationEvent.SELECT_PRODUCT, NavigationEvent.OPEN_PRODUCT_DESCRIPTION)) {
			Pair event = NavigationEvent.consumePending();
			DictionaryProduct product = (DictionaryProduct) event.second;
			selectProduct(product);
			if (NavigationEvent.INITIATE_BUY_PRODUCT == event.first) {
				DownloadDialogLauncher.showDownloadDialog(this, product);
			}
			if (!LayoutUtils.isTwoPanes() && NavigationEvent.OPEN_PRODUCT_DESCRIPTION == event.first) {
				onItemDismissed(product);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The current launch product is cleared before any menu action is handled.
		DictionaryLauncher.clearCurrent();
		return super.onOptionsItemSelected(item);
	}
}
