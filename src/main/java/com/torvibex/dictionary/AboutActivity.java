package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LoadStatus;
import com.evrivo.info.MorphologyInfo;
import com.evrivo.wordlist.DictionaryMeta;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;

import ru.dorvavik.container.AboutFragment;
import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DrawerHost;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

public class AboutActivity extends ChildDrawerActivity implements DrawerHost {

    /**
     * Loaded once, at the end of onCreate.
     */
    private WebView translateWebView;
    /**
     * The application-wide dictionary state, bound to this activity by getDictionary.
     */
    private AppState dictionaryHolder;

    private static String toHtmlBlock(DictionaryMeta srcFormat) {
        if (srcFormat == null) return "";
        return PublisherProfile.getInstance().getCopyrightHtml(srcFormat) + "<br/><br/>";
    }

    /**
     * Same contract as the other overload, but for morphology metadata; null gives an empty block.
     */
    private static String toHtmlBlock(MorphologyInfo meta) {
        return meta == null ? "" : PublisherProfile.getInstance().describe(meta) + "<br/><br/>";
    }

    @Override
    protected final void setupDrawerLock(View drawer) {
        super.setupDrawerLock(drawer);
        // isProductReady loads the saved product through getCurrentProduct and caches it, so the
        // getCurrentProduct call below reads that same cached value.
        boolean hasdict = LaunchApplication.isProductReady();
        // The product icon replaces the action bar icon only when a product is ready.
        if (hasdict)
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getDrawableId());
    }

    @Override
    public final ActivityMode getActivityMode() { return ActivityMode.PRODUCT; }

    @Override
    public final GameType getItemType() { return GameType.INFO_SOFTWARE; }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the spacer weight from resources again, since resources are resolved anew after a
        // configuration change.
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns early when finishIfExpired reports true, leaving both fields unset.
        if (AppHelper.finishIfExpired(this))
            return;
        dictionaryHolder = ((LaunchApplication) getApplication()).getDictionary(this);
        // init is tried only when the holder isn't ready yet, and any result other than LOADED
        // leaves the screen. With a product selected, finish returns to the previous screen;
        // without one, the user is sent home.
        if (!dictionaryHolder.isReady() && dictionaryHolder.init(false) != LoadStatus.LOADED) {
            if (LaunchApplication.isProductReady())
                finish();
            else
                ActivityNavigator.openHome(this);
            return;
        }
        // The drawer layout is inflated without a parent. The about layout is attached into its
        // content_frame before the whole tree becomes the content view.
        View container = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.about_activity, (ViewGroup) container.findViewById(R.id.content_frame), true);
        setContentView(container);
        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
        translateWebView = (WebView) findViewById(R.id.translate_web);
        // JavaScript is enabled before the client and the JS engine are attached and before any
        // page is loaded.
        translateWebView.getSettings().setJavaScriptEnabled(true);
        translateWebView.setWebViewClient(new AboutWebViewClient(this));
        AppUtils.attachJsEngine(this, translateWebView);
        WebView webView = translateWebView;
        Dictionary dictionary = dictionaryHolder.getCurrentDictionary();
        // Only a non-negative saved list index is applied; otherwise the dictionary keeps its
        // current list.
        int targetListIndex = CoreSettings.getSelectedListIndex();
        if (targetListIndex >= 0) {
            dictionary.selectList(targetListIndex);
        }
        String cfgBase = CatalogConfig.getInstance().getRelatedProducts(LaunchApplication.getCurrentProduct());
        // The template argument is the related-products value for the current product, or the
        // catalog container when that value is null.
        String feedback = AboutFragment.loadAbout(this, (cfgBase == null) ? CatalogConfig.getInstance().getContainer() : cfgBase);
        // replaceAll takes a regex, so the $, { and } of each placeholder are escaped.
        feedback = feedback.replaceAll("\\$\\{word_number\\}", String.valueOf(dictionary.getWordCount()));
        // The product name can hold HTML, so it goes through Html.fromHtml and is reduced to plain
        // text first.
        String version = Html.fromHtml(LaunchApplication.getCurrentProduct().getNameTextWith(" ")).toString();
        feedback = feedback.replaceAll("\\$\\{product_name\\}", version);

        String keys = String.valueOf(dictionary.getDictionaryKey());
        feedback = feedback.replaceAll("\\$\\{base_version\\}", keys);
        // Order of the blocks: forward list, reverse list, then morphology. With full articles and
        // a paired list: add forward [F], add morphology [F, M1], switch, insert reverse at index
        // 1 [F, R, M1], add morphology [F, R, M1, M2].
        ArrayList<String> dictInfo = new ArrayList<String>();
        dictInfo.add(toHtmlBlock(dictionary.getCurrentDictionary()));
        if (PublisherProfile.getInstance().showsFullArticle()) {
            dictInfo.add(toHtmlBlock(dictionary.getMorphologyInfo()));
        }
        if (dictionary.hasPairedList()) {
            // Describe the reverse direction too, then switch back
            dictionary.switchCurrentDirection();
            dictInfo.add(1, toHtmlBlock(dictionary.getCurrentDictionary()));
            if (PublisherProfile.getInstance().showsFullArticle()) {
                dictInfo.add(toHtmlBlock(dictionary.getMorphologyInfo()));
            }
            // The second switch restores the direction the dictionary had before, so the brand
            // lookup below and the shared dictionary state are left as they were.
            dictionary.switchCurrentDirection();
        }
        StringBuilder sb = new StringBuilder();
        for (String item : dictInfo) sb.append(item);
        // The joined blocks go through replaceApostrophes before they are inserted into the page.
        feedback = feedback.replaceAll("\\$\\{dict_info\\}", AppHelper.replaceApostrophes(sb.toString()));
        feedback = feedback.replaceAll("\\$\\{product_report_subject\\}", AppUtils.getAppVersionSummary(this));
        feedback = feedback.replaceAll("\\$\\{provided_base_brand\\}",
                AppHelper.replaceApostrophes(dictionary.getEngineConfig().getBrandName(AppUtils.getLocaleId(), 12)));
        // fillTemplate runs after the explicit substitutions, so it sees the text with those
        // placeholders already filled.
        feedback = AboutFragment.fillTemplate(this, feedback);
        webView.loadDataWithBaseURL("about:///", feedback, "text/html", "UTF-8", null);
        PublisherProfile.getInstance();
        setupDrawerLock(container);
    }

}
