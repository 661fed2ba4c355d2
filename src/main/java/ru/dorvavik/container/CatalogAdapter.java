/*
 * Binds catalog rows for dictionary products, choosing among three layouts: a not-found
 * placeholder, a results-for-language placeholder and a full product row. Product rows show an
 * icon, a title, an availability date, a free-until promo for demo items and badges. On tablets
 * they add a price or state line, and on phones a set of buy, launch, demo and download buttons,
 * each wired to a listener that holds this adapter and the item. Download row state comes from
 * ProductFragment and CatalogoFragment helpers, and rows selected in the fragment's action mode
 * get a highlight color.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.ivs.IvsManager;

import java.util.List;
import java.util.Locale;

final class CatalogAdapter extends ArrayAdapter<DictionaryProduct> {
    /**
     * Package-visible so the click listeners created in getView can reach the fragment through the
     * adapter.
     */
    final CatalogoFragment fragment;
    private final int checkedColor;
    private final int transparentColor;
    private LayoutInflater inflater;
    private Resources resources;

    CatalogAdapter(CatalogoFragment fragment, Context context, List<DictionaryProduct> objects) {
        super(context, R.layout.mcatalog_item, objects);
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
        resources = fragment.getActivity().getResources();
        // Both colors are resolved once here, and getView reuses them for the selection highlight
        // on every bind.
        checkedColor = resources.getColor(R.color.action_mode_item_checked);
        transparentColor = resources.getColor(android.R.color.transparent);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values returned by getItemViewType (0, 1 and 2), so recycled
        // views are only handed back to rows with the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DictionaryProduct item = getItem(position);
        // Real products map to 0, the lang_not_found placeholder to 2 and any other placeholder to
        // 1. This lets getView trust that a non-null convertView already has the right layout.
        return DictionaryProduct.isPlaceholder(item) ?
                "lang_not_found".equals(item.code) ? 2 : 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DictionaryProduct item = getItem(position);
        boolean trialOnly = PremiumUtils.isTrialOnly(item);
        boolean demo = item.isDemo();
        if (DictionaryProduct.isPlaceholder(item)) {
            if ("lang_not_found".equals(item.code)) {
                if (view == null) {
                    view = inflater.inflate(R.layout.mcatalog_item_lang_not_found, parent, false);
                }
            } else {
                if (view == null) {
                    view = inflater.inflate(R.layout.mcatalog_item_lang_found_for, parent, false);
                }

                // The placeholder carries only one side of the language pair, and langFrom wins
                // when both are set. The value _all_languages maps to the generic all-languages
                // string instead of a language name.
                String otherLang = item.langFrom != null ? item.langFrom : item.langTo;
                TextView line1 = (TextView) view.findViewById(android.R.id.text1);
                int lang = "_all_languages".equals(otherLang) ? R.string.lang_all : AppHelper.getLangStringId(resources, otherLang);
                line1.setText(fragment.getString(R.string.lang_results, fragment.getString(lang)));
            }
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.mcatalog_item, parent, false);
            }
            ImageView image = (ImageView) view.findViewById(R.id.icon);
            // The icon resource is resolved against the adapter context's resources and package
            // name.
            int resourceId = item.resolveDrawable(fragment.adapter.getContext().getResources(), fragment.adapter.getContext().getPackageName());
            image.setImageResource(resourceId);
            TextView name = (TextView) view.findViewById(R.id.name);
            ProductFragment.setProductTitle(item, name, false);
            name.setContentDescription(item.toString());
            TextView availableUntilText = (TextView) view.findViewById(R.id.product_available_until);
            License t = PremiumUtils.getAvailability(item);
            // A null date hides the line with GONE so it takes no space; otherwise the formatted
            // date is shown.
            Long availableUntilDate = t.getAvailableUntil(item);
            if (availableUntilDate != null) {
                availableUntilText.setVisibility(View.VISIBLE);
                availableUntilText.setText(IvsManager.formatAvailableUntil(availableUntilDate));
            } else {
                availableUntilText.setVisibility(View.GONE);
            }
            TextViewHolder promo = new TextViewHolder(view.findViewById(R.id.promoc));
            // Only demo items fill and show the promo block, and the second free-until line is set
            // only when the profile returns more than one line.
            if (demo) {
                String[] freeUntilLines = PublisherProfile.getInstance().getFreeUntilLines(fragment.adapter.getContext().getResources(), DictionaryProduct.getManager().getPeriodEnd());
                promo.primaryText.setText(freeUntilLines[0]);
                if (freeUntilLines.length > 1) {
                    promo.extraText.setText(freeUntilLines[1]);
                }
                promo.root.setVisibility(View.VISIBLE);
            }
            BadgeViewHolder badges = new BadgeViewHolder(view.findViewById(R.id.tags));
            PriceDiscount discount = PremiumUtils.getPriceDiscount(item);
            // The new badge is left out while premium is active.
            if (item.isNew && !PublisherProfile.getInstance().isPremiumActive()) {
                badges.neuIcon.setImageResource(PublisherProfile.getInstance().getNewTagId(fragment.adapter.getContext(), fragment.adapter.getContext().getResources()));
                badges.showView(badges.neuIcon);
            }
            if (PublisherProfile.getInstance().isSearchHistoryEnabled()) {
                // The bestseller check uses the device's default locale and is gated by the
                // isSearchHistoryEnabled profile flag.
                if (item.isBestsellerFor(Locale.getDefault())) {
                    badges.showView(badges.bestsellerBadge);
                }
            }
            // Discount text, for example -30% for a percent of 30, shows only for non-trial items
            // with a positive percent while the isAutoScroll profile flag is on.
            if (!trialOnly && (discount.discountPercent > 0) && PublisherProfile.getInstance().isAutoScroll()) {
                badges.discountText.setText("-" + discount.discountPercent + "%");
                badges.showView(badges.discountText);
            }
            // The dictionary download row is looked up inside the launch block, while the two
            // sound rows are looked up in the whole row view.
            BuyViewHolder buy = new BuyViewHolder(view.findViewById(R.id.launch));
            DownloadViewHolder dictionary = new DownloadViewHolder(buy.root, buy.root.findViewById(R.id.dictionary));
            DownloadViewHolder sound1 = new DownloadViewHolder(view, view.findViewById(R.id.sound1));
            DownloadViewHolder sound2 = new DownloadViewHolder(view, view.findViewById(R.id.sound2));
            // Tablets get only a state line or a launch button in the row, while phones get fully
            // wired action buttons.
            if (LayoutUtils.isTablet()) {
                boolean isDownloading;
                // Trial-only and demo items check all three full bases, and other items check only
                // the demo dictionary download.
                if (trialOnly || demo) {
                    isDownloading = DownloadManager.isAnyDownloading(item, ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2);
                } else {
                    isDownloading = DownloadManager.isAnyDownloading(item, ProductType.DEMO_DICT);
                }
                if (isDownloading) {
                    // The downloading text is lowercased using the locale of the activity's
                    // current configuration.
                    buy.stateText.setText(PublisherProfile.getInstance().getDownloadingText(fragment.getActivity().getApplicationContext()).toLowerCase(fragment.getActivity().getResources().getConfiguration().locale));
                    buy.showView(buy.stateText);
                } else if (trialOnly) {
                    DictStatus status = DownloadManager.getInstance().getStatus(item, ProductType.DICT);
                    // A trial-only item gets a launch button only once its dictionary is
                    // DOWNLOADED or in ASSETS.
                    if (DictStatus.DOWNLOADED.equals(status) || DictStatus.ASSETS.equals(status)) {
                        buy.buyBlock.launchButton.setOnClickListener(new DictionaryOpenClickListener(this, item));
                        buy.buyBlock.launchButton.setText(PublisherProfile.getInstance().getLaunchAppRes(item));
                        buy.buyBlock.showView(buy.buyBlock.launchButton);
                    }
                } else {
                    // Discounted items show a price spannable. A base price that is the very
                    // Price.ZERO object shows an empty string; any other base price shows its
                    // display text.
                    buy.stateText.setText(discount.discountPercent > 0 ?
                            AppHelper.buildPriceSpannable(discount) :
                            (discount.basePrice == Price.ZERO ? "" : discount.basePrice.display));
                    buy.showView(buy.stateText);
                }
            } else {
                buy.buyBlock.buyButton.setOnClickListener(new ItemInfoClickListener(this, item));
                buy.buyBlock.launchButton.setOnClickListener(new DictionaryLaunchClickListener(this, item));
                buy.buyBlock.demoButton.setOnClickListener(new DemoDictionaryClickListener(this, item));
                buy.pauseButton.setOnClickListener(new DemoDictionaryToggleClickListener(this, item));
                // DownloadManager builds the size label for the download button; the two float
                // values are passed to it as they are.
                dictionary.downloadButton.setText(DownloadManager.buildSizeText(
                        fragment.getActivity(), item, ProductType.DICT, dictionary.downloadButton, Float.valueOf(0.9F), Float.valueOf(0.8F)));
                dictionary.downloadButton.setOnClickListener(new DictionaryToggleClickListener(this, item));
                dictionary.pauseButton.setOnClickListener(new DictionaryCatalogClickListener(this, item));
                // These row updates run before the buy-button step, which reads the pause button
                // visibility as these calls left it.
                if (trialOnly || demo) {
                    ProductFragment.updateDictionaryRow(fragment.getActivity(), item, buy, dictionary);
                } else {
                    ProductFragment.updateDemoRow(fragment.getActivity(), item, buy);
                }
                // The buy button shows a price, or the in_app_buy label for a zero base price,
                // only for non-trial items whose pause button is not visible.
                if (!trialOnly && buy.pauseButton.getVisibility() != View.VISIBLE) {
                    buy.buyBlock.buyButton.setText(discount.discountPercent > 0 ?
                            AppHelper.buildPriceSpannable(discount) :
                            (discount.basePrice == Price.ZERO ?
                                    fragment.adapter.getContext().getString(R.string.in_app_buy)
                                    : discount.basePrice.display));
                    buy.buyBlock.showView(buy.buyBlock.buyButton);
                }
                // A sound row is bound only when the product has metadata for that sound base and
                // is trial-only or demo.
                if (ProductType.SOUND1.hasMeta(item) && (trialOnly || demo)) {
                    CatalogoFragment.bindSoundRow(fragment, item, buy, sound1, ProductType.SOUND1);
                }
                if (ProductType.SOUND2.hasMeta(item) && (trialOnly || demo))  {
                    CatalogoFragment.bindSoundRow(fragment, item, buy, sound2, ProductType.SOUND2);
                }
            }
            // The background is set on every bind because a recycled view keeps whatever color it
            // had before.
            view.setBackgroundColor(fragment.actionMode != null && fragment.selectedProducts.contains(item) ?
                    checkedColor : transparentColor);
        }
        return view;
    }
}
