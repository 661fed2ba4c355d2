/*
 * Shows one catalog product: title, icon, licence end, description, price, badges, and rows for
 * the dictionary, demo and sound downloads with their buttons and progress. showProduct stores the
 * product and fills the fixed parts, then refreshView rebuilds the state-dependent parts from
 * PremiumUtils, DownloadManager, TrialManager and PublisherProfile on each call. The fragment
 * registers with six managers in onStart and removes itself in onDestroy, and their callbacks
 * mostly just call refreshView. onDownloadChanged also launches the dictionary after a finished
 * download or shows an error alert, and the static helpers take the fragment as a parameter.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.publisher.PublisherProfile;
import ru.dorvavik.container.ivs.IvsManager;

import java.util.ArrayList;
import java.util.Locale;

public class ProductFragment extends Fragment implements PurchaseListener, ProductChangeListener, TrialStateListener, ProductListCallback, MediaStateListener,
	DownloadStateListener2
{
	/**
	 * Set by showProduct; refreshView and the helpers dereference it, so showProduct must come
	 * first.
	 */
	DictionaryProduct product;
	/**
	 * Captured in onAttach and used to launch the dictionary after a download finishes.
	 */
	ActionBarActivity hostActivity;
	/**
	 * The current error alert, if any; replaced when a new error arrives and cleared by
	 * clearDialog.
	 */
	AlertDialog dialog;
	
	
	/**
	 * With hasNextLine true the whole string is wrapped in bold before parsing; the string may
	 * itself hold HTML such as line breaks.
	 */
	private static Spanned buildHtmlText(String string, boolean hasNextLine)
	{
		return hasNextLine ? Html.fromHtml("<b>" + string + "</b>") : Html.fromHtml(string);
	}
	
	static void forwardActivityResult(int requestCode, int resultCode, Intent data)
	{
		PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	static boolean showBuyPromptIfNeeded(Activity activity, DictionaryProduct product, BuyViewHolder sourceHolder)
	{
		// Если продукт не куплен
		boolean shown = !PremiumUtils.isOwned(product);
		if (shown)	DialogUtils.showYesNoDialog(activity,
				activity.getString(R.string.promo_buy_to_get_sound_message),
				new ClickRunnable(sourceHolder));
		
		return shown;
	}
	
	static void updateSoundRow(Activity activity, DictionaryProduct product, DownloadViewHolder holder, ProductType type)
	{
		DictStatus status = DownloadManager.getInstance().getStatus(product, type);
		// Each case only makes views visible and hides none.
		switch (status)
		{
		case MISSED:
			holder.showView(holder.downloadButton);
			break;
		case ASSETS:
		case DOWNLOADED:
			break;
		case DOWNLOADING:
			DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(product, type);
			
			// When canShowProgress is false the bar turns indeterminate and the text comes from
			// PublisherProfile.
			if (DownloadInfo.canShowProgress(info))
			{
				holder.statusLeft.setText(activity.getString(R.string.download_size_of, AppHelper.formatFileSize(info.currentBytes), AppHelper.formatFileSize(info.request.fileSize)));
				// Dividing as double avoids integer division: 3,000,000 of 12,000,000 bytes gives
				// 0.25 × 100 = 25, where long division would give 0.
				int progress = (int) ((double) info.currentBytes / info.request.fileSize * 100);
				holder.statusRight.setText(progress + "%");
				holder.showView(holder.statusRight);
				holder.progressBar.setIndeterminate(false);
				holder.progressBar.setProgress(progress);
			}
			else
			{
				holder.statusLeft.setText(PublisherProfile.getInstance().getDownloadingText(activity.getApplicationContext()));
				holder.progressBar.setIndeterminate(true);
			}
			holder.showView(holder.statusLeft);
			holder.showView(holder.progressBar);
			holder.showView(holder.pauseButton);
			break;
		default:
			// Any status without a case here throws.
			throw new IllegalArgumentException();
		}
	}

	static void updateDemoRow(Activity activity, DictionaryProduct product, BuyViewHolder holder)
	{
		ProductType type = ProductType.DEMO_DICT;
		DictStatus status = DownloadManager.getInstance().getStatus(product, type);
		switch (status)
		{
			case MISSED:
				// Missing and present demos both show the demo button; the content description
				// records which of the two states it is in.
				holder.buyBlock.showView(holder.buyBlock.demoButton);
				holder.buyBlock.demoButton.setContentDescription("MISSED");
				break;
			case ASSETS:
			case DOWNLOADED:
				holder.buyBlock.showView(holder.buyBlock.demoButton);
				holder.buyBlock.demoButton.setContentDescription("DOWNLOADED");
				break;
			case DOWNLOADING:
				DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(product, type);

				if (DownloadInfo.canShowProgress(info))
				{
					holder.statusLeft.setText(activity.getString(R.string.download_size_of, AppHelper.formatFileSize(info.currentBytes), AppHelper.formatFileSize(info.request.fileSize)));
					int progress = (int) ((double) info.currentBytes / info.request.fileSize * 100);
					holder.statusRight.setText(progress + "%");
					holder.showView(holder.statusRight);
					holder.progressBar.setIndeterminate(false);
					holder.progressBar.setProgress(progress);
				}
				else
				{
					holder.statusLeft.setText(PublisherProfile.getInstance().getDownloadingText(activity.getApplicationContext()));
					holder.progressBar.setIndeterminate(true);
				}
				holder.showView(holder.statusLeft);
				holder.showView(holder.progressBar);
				holder.showView(holder.pauseButton);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	
	static void updateDictionaryRow(Activity activity, DictionaryProduct product, BuyViewHolder launchHolder, DownloadViewHolder dictionaryHolder)
	{
		ProductType type = ProductType.DICT;
		DictStatus status = DownloadManager.getInstance().getStatus(product, type);
		switch (status)
		{
		case MISSED:
			// A missing full dictionary offers its download button; a present one shows the launch
			// button instead, labelled by PublisherProfile for this product.
			dictionaryHolder.showView(dictionaryHolder.downloadButton);
			break;
		case ASSETS:
		case DOWNLOADED:
			launchHolder.buyBlock.launchButton.setText(PublisherProfile.getInstance().getLaunchAppRes(product));
			launchHolder.buyBlock.showView(launchHolder.buyBlock.launchButton);
			break;
		case DOWNLOADING:
			DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(product, type);
			
			if (DownloadInfo.canShowProgress(info))
			{
				dictionaryHolder.statusLeft.setText(activity.getString(R.string.download_size_of, AppHelper.formatFileSize(info.currentBytes),
						AppHelper.formatFileSize(info.request.fileSize)));
				int progress = (int) ((double) info.currentBytes / info.request.fileSize * 100);
				dictionaryHolder.statusRight.setText(progress + "%");
				dictionaryHolder.showView(dictionaryHolder.statusRight);
				dictionaryHolder.progressBar.setIndeterminate(false);
				dictionaryHolder.progressBar.setProgress(progress);
			}
			else
			{
				dictionaryHolder.statusLeft.setText(PublisherProfile.getInstance().getDownloadingText(activity.getApplicationContext()));
				dictionaryHolder.progressBar.setIndeterminate(true);
			}
			dictionaryHolder.showView(dictionaryHolder.statusLeft);
			dictionaryHolder.showView(dictionaryHolder.progressBar);
			dictionaryHolder.showView(dictionaryHolder.pauseButton);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * When pauseDownloads returns false, the view is refreshed so it matches the unchanged state.
	 */
	static void openProduct(ProductFragment fragment, DictionaryProduct product, ProductType[] types)
	{
		if (!DownloadManager.getInstance().pauseDownloads(product, types))
		{
			fragment.refreshView();
		}
	}

	static AlertDialog clearDialog(ProductFragment fragment)
	{
		// Drops the alert reference and returns null, the field's new value.
		return fragment.dialog = null;
	}

	static void downloadMissingParts(ProductFragment fragment, DictionaryProduct product, ProductType[] types)
	{
		// Only types[0] is examined, so an empty array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i <= 0; i++)
		{
			ProductType type = types[0];
			if (type.hasMeta(product))
			{
				if (DownloadManager.getInstance().getStatus(fragment.product, type) == DictStatus.MISSED)
				{
					// A missing part opens the destination dialog with a StartDownloadCallback for
					// this type; any other status just refreshes the view.
					DownloadManager.showDestinationDialog(fragment.getActivity(), fragment.product, type, new StartDownloadCallback(fragment, type));
				}
				else
				{
					fragment.refreshView();
				}
			}
		}
	}
	
	public static void setProductTitle(DictionaryProduct dictionaryProduct, TextView nameTextView, boolean demoFormat)
	{
		// The inline tag is added only with active premium; without it refreshView shows the
		// new-badge icon instead.
		if (dictionaryProduct.isNew && PublisherProfile.getInstance().isPremiumActive())
		{
			Resources resources = nameTextView.getResources();
			String newTag = resources.getString(R.string.new_tag);
			// Concatenating the Spanned with a String calls toString, so the HTML bold is lost and
			// is reapplied below; the text ends with two spaces, the tag and one space.
			SpannableStringBuilder builder = new SpannableStringBuilder(buildHtmlText(dictionaryProduct.getNameTextWith("<br/>"), demoFormat) + String.format("  %s ", newTag));
	
			// For a tag of 3 letters and total length L, the background covers L-5 to L: the
			// second leading space, the tag and the trailing space.
			builder.setSpan(new BackgroundColorSpan(resources.getColor(R.color.action_bar_background)), builder.length() - 2
					- newTag.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
			// The white text covers L-4 to L-1, exactly the tag letters.
			builder.setSpan(new ForegroundColorSpan(Color.WHITE), builder.length() - 1 - newTag.length(), builder.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if (demoFormat)
			{
				// Restores the bold over the name and the first space, stopping where the
				// highlighted part begins.
				builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length() - 2 - newTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	
			nameTextView.setText(builder);
		}
		else
		{
			nameTextView.setText(buildHtmlText(dictionaryProduct.getNameTextWith("<br/>"), demoFormat));
		}
	}
	
	private void bindSoundButton(BuyViewHolder launchHolder, final DownloadViewHolder sourceHolder, final ProductType type)
	{
		// Download clicks go to a BuyClickListener that also gets the launch holder, pause clicks
		// to a TypeClickListener, and the row is then shown for the current status.
		sourceHolder.downloadButton.setText(DownloadManager.buildSizeText(getActivity(), product, type, sourceHolder.downloadButton, 0.9f, 0.8f));
		sourceHolder.downloadButton.setOnClickListener(new BuyClickListener(this, launchHolder, type));
		sourceHolder.pauseButton.setOnClickListener(new TypeClickListener(this, type));
		updateSoundRow(getActivity(), product, sourceHolder, type);
	}

	@Override
	public final void onDownloadReady()
	{
		refreshView();
	}

	@Override
	public final void onProductLists(ArrayList more, ArrayList defender)
	{
		// Only lists that contain this product, by equals, trigger a refresh.
		if (more.contains(product) || defender.contains(product)) refreshView();
	}

	@Override
	public final void onPurchaseComplete(DictionaryProduct product)
	{
		refreshView();
	}

	@Override
	public final void onDownloadError()
	{
		refreshView();
	}

	@Override
	public final void onProductChanged()
	{
		refreshView();
	}

	@Override
	public final void onTrialChanged()
	{
		refreshView();
	}

	@Override
	public final void onMediaChanged()
	{
		refreshView();
	}

	final void showProduct(DictionaryProduct dictionaryProduct)
	{
		this.product = dictionaryProduct;
		// The product code is stored under "lvp" in the ProductState preferences; commit writes
		// synchronously.
		PreferencesHelper.getPreferences(getActivity(), PreferencesHelper.ProductState).edit().putString("lvp", product.code).commit();

		// getView is used without a null check, so this must run after the view has been created.
		View root = getView();
		// Scrolls back to the top so a newly shown product starts at its beginning.
		root.findViewById(R.id.scroll).scrollTo(0, 0);

		ImageView iconImageView = (ImageView) root.findViewById(R.id.icon);
		iconImageView.setImageResource(product.resolveDrawable(getResources(), getActivity().getPackageName()));

		TextView nameTextView = (TextView) root.findViewById(R.id.name);
		setProductTitle(product, nameTextView, true);
		nameTextView.setContentDescription(product.toString());

		TextView product_available_until = (TextView) root.findViewById(R.id.product_available_until);
		License license = PremiumUtils.getLicense(product);
		Long availableUntil = license.getAvailableUntil(product);
		// A null end date hides the line; otherwise IvsManager formats it.
		if (availableUntil != null)
		{
			product_available_until.setVisibility(View.VISIBLE);
			product_available_until.setText(IvsManager.formatAvailableUntil(availableUntil));
		}
		else
		{
			product_available_until.setVisibility(View.GONE);
		}

		((TextView) root.findViewById(R.id.description)).setText(Html.fromHtml(CatalogConfig.getInstance().getDescription(product)));
		((TextView) root.findViewById(R.id.description)).setMovementMethod(LinkMovementMethod.getInstance());

		refreshView();
	}

	public final void refreshView()
	{
		View root = getView();
		// Callbacks can arrive while the fragment has no view; then there is nothing to update.
		if (root == null) return;
		Resources resources = getResources();

		// The trial flag at refresh time is stored on the root so onResume can refresh only when
		// it has changed.
		root.setTag(Boolean.valueOf(TrialManager.getInstance().isInPeriod()));
		boolean owned = PremiumUtils.isOwned(product);
		boolean demo = product.isDemo();
	
		TextViewHolder promoHolder = new TextViewHolder(root.findViewById(R.id.promo));
		// Demo products show a promo line with the end of the free period.
		if (demo)
		{
			promoHolder.primaryText
                    .setText(PublisherProfile.getInstance().getFreeUntilSpecText(resources,
                    		DictionaryProduct.getManager().getPeriodEnd()));

			promoHolder.root.setVisibility(View.VISIBLE);
		}
		BadgeViewHolder tagsHolder = new BadgeViewHolder(root.findViewById(R.id.tags));

        PriceDiscount discount = PremiumUtils.getPriceDiscount(product);

        PublisherProfile publisherProfile = PublisherProfile.getInstance();

        // Without active premium a new product gets a badge icon; with it, setProductTitle puts
        // the tag into the title.
        if (product.isNew && !publisherProfile.isPremiumActive())
		{
			tagsHolder.neuIcon.setImageResource(publisherProfile.getNewTagId(getActivity(), resources));
			tagsHolder.showView(tagsHolder.neuIcon);
		}

		if (publisherProfile.isSearchHistoryEnabled())
		{
	        if (product.isBestsellerFor(Locale.getDefault()))
	        {
	           tagsHolder.showView(tagsHolder.bestsellerBadge);
	        }
	    }
		
		// Скидка показывается только для некупленного продукта
		if (!owned && discount.discountPercent > 0 && publisherProfile.isAutoScroll())
		{
			tagsHolder.discountText.setText("-" + discount.discountPercent + "%");
			
			tagsHolder.showView(tagsHolder.discountText);
		}

		BuyViewHolder launchHolder = new BuyViewHolder(root.findViewById(R.id.launch));

		// Listeners are set again on each refresh, replacing those set before on the same views.
		launchHolder.buyBlock.buyButton.setOnClickListener(new DemoClickListener(this));
		launchHolder.buyBlock.launchButton.setOnClickListener(new DictClickListener(this));
		launchHolder.buyBlock.demoButton.setOnClickListener(new DemoOpenListener(this));
	   	launchHolder.pauseButton.setOnClickListener(new DemoPurchaseListener(this));

		DownloadViewHolder dictionaryHolder = new DownloadViewHolder(launchHolder.root, launchHolder.root.findViewById(R.id.dictionary));
		dictionaryHolder.downloadButton.setText(DownloadManager.buildSizeText(getActivity(), product, ProductType.DICT, dictionaryHolder.downloadButton, 0.9f, 0.8f));
		dictionaryHolder.downloadButton.setOnClickListener(new DictPurchaseListener(this));
		dictionaryHolder.pauseButton.setOnClickListener(new DictOpenListener(this));

		// Owned or demo products get the full dictionary row; others get the demo row.
		if (owned || demo)
		{
			updateDictionaryRow(getActivity(), product, launchHolder, dictionaryHolder);
	    }
	    else
			updateDemoRow(getActivity(), product, launchHolder);

		if (!owned)
	  	{

	  		// The price is skipped while the launch pause button is visible, which updateDemoRow
	  		// sets while the demo is downloading.
	  		if (launchHolder.pauseButton.getVisibility() != View.VISIBLE)
	  		{
		    	CharSequence price;
		    	if (discount.discountPercent > 0)
				{
		    		price = AppHelper.buildPriceSpannable(discount);
	            }
				else
				{
		    		// A zero base price shows the generic buy label instead of a price string.
		    		price = discount.basePrice == Price.ZERO ? getString(R.string.in_app_buy) : discount.basePrice.display;
	            }
		    	launchHolder.buyBlock.buyButton.setText(price);
		    	launchHolder.buyBlock.showView(launchHolder.buyBlock.buyButton);

	  		}
	    }

		DownloadViewHolder sound1Holder = new DownloadViewHolder(root, root.findViewById(R.id.sound1));
		// A sound row is bound only when the product has metadata for that sound and is owned or a
		// demo.
		if (ProductType.SOUND1.hasMeta(product) && (owned || demo))
		{
			bindSoundButton(launchHolder, sound1Holder, ProductType.SOUND1);
		}

		DownloadViewHolder sound2Holder = new DownloadViewHolder(root, root.findViewById(R.id.sound2));
		if (ProductType.SOUND2.hasMeta(product)  && (owned || demo))
		{
			bindSoundButton(launchHolder, sound2Holder, ProductType.SOUND2);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be an ActionBarActivity, or the cast throws ClassCastException.
		hostActivity = (ActionBarActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.mproduct_view, null);
		return rootView;
	}

	@Override
	public void onDestroy()
	{	
		super.onDestroy();

		// Undoes the six registrations made in onStart and also cancels any purchase in progress.
		ProductChangeWatcher.getInstance().removeListener(this);
		AccountSyncManager.getInstance().removeListener(this);
		PurchaseManager.getInstance().removeListener(this);
		PurchaseManager.getInstance().cancelPurchase();
		TrialManager.getInstance().removeListener(this);
		MediaMountWatcher.getInstance().removeListener(this);
		DownloadManager.getInstance().removeListener(this);
	}

	@Override
	public void onDownloadChanged(DownloadInfo info, DownloadListener.Type type)
	{
		// Every change refreshes first; the rest handles only state changes.
		refreshView();

		if (type == DownloadListener.Type.STATE)
		{
			String message = null;
			// The affected product comes from the request metadata, not the field it shadows, so
			// it may differ from the one shown.
			DictionaryProduct product = (DictionaryProduct) info.request.meta.get("product");
			switch (info.status)
			{
			// In-progress states refresh again and return, and PAUSED and CANCELED return at once,
			// so none of these reaches the notification clearing or error alert below.
			case CONNECTING:
			case DOWNLOADING:
				refreshView();
				return;
			case PAUSED:
				return;
			case CANCELED:
				return;
			case SUCCESSFULL:
				if (info.request.meta.get("type") == ProductType.DEMO_DICT || info.request.meta.get("type") == ProductType.DICT)
				{
					// Checks the full dictionary if the product is available, else the demo;
					// launches only if that part is downloaded and clearIfCurrent returns true for
					// this product.
					DictStatus dictStatus = DownloadManager.getInstance().getStatus(product, product.isAvailable() ? ProductType.DICT : ProductType.DEMO_DICT);
					if (dictStatus == DictStatus.DOWNLOADED && DictionaryLauncher.clearIfCurrent(product))
					{
						DictionaryLauncher.selectProduct(hostActivity, product, dictStatus);
					}
				}
				break;

			case NETWORK_UNAVAILABLE:
			case HTTP_DATA_ERROR:
				message = getString(R.string.cant_download_base_check_network);
				break;
			case HTTP_CODE_500_INTERNAL_ERROR:
			case HTTP_CODE_503_UNAVAILABLE:
			case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
			case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
			case HTTP_CODE_all_UNHANDLED_OTHER:
			case HTTP_CANNOT_RESUME:
			case TOO_MANY_REDIRECTS:
				message = getString(R.string.cant_download_base_try_later);
				break;
			case FILE_ERROR:
				message = getString(R.string.cant_download_base_fs_error);
				break;
			case STORAGE_INSUFFICIENT_SPACE:
				message = getString(R.string.cant_download_base_ext_storage_insufficient_space);
				break;
			case UNKNOWN_ERROR:
				message =  getString(R.string.cant_download_base);
				break;
            default:
            	// Any status without a case here throws.
            	throw new IllegalArgumentException();
			}

			// The request's notification is removed and DictionaryLauncher.clearCurrent runs only
			// while the fragment is resumed.
			if (isResumed())
			{
				DownloadManager.getInstance().removeRequestNotification(info.request);
				DictionaryLauncher.clearCurrent();
			}

            // An alert appears only for a status with a message and when info.consume() returns
            // true; an open alert is dismissed first, so one is shown at a time.
            if (message != null && info.consume())
            {
    				if (dialog != null && dialog.isShowing()) dialog.dismiss();
    				dialog = DialogUtils.showAlert((Context) getActivity(), message, (String) null);
    				// The dismiss listener gets the product from the failed request.
    				dialog.setOnDismissListener(new DownloadErrorDismissListener(this, product));
            }
        }
        
	}

	@Override
	public void onPause()
	{
		super.onPause();
		DictionaryLauncher.clearCurrent();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Boolean.valueOf returns the shared TRUE or FALSE instance, as stored by refreshView, so
		// != compares the flags: a stored TRUE with the trial now over gives FALSE != TRUE and a
		// refresh.
		if (Boolean.valueOf(TrialManager.getInstance().isInPeriod()) != getView().getTag()) refreshView();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registration starts here and is undone only in onDestroy, so callbacks keep arriving
		// while the fragment is stopped.
		ProductChangeWatcher.getInstance().addListener(this);
		AccountSyncManager.getInstance().addListener(this);
		PurchaseManager.getInstance().addListener(this);
		TrialManager.getInstance().addListener(this);
		MediaMountWatcher.getInstance().addListener(this);
		DownloadManager.getInstance().addListener(this);
	}
}
