/*
 * Renders the about page in a WebView from an HTML template stored in assets. loadAbout reads the
 * template named by the catalog's container, and fillTemplate replaces each ${...} placeholder
 * with localized strings, catalog configuration values and version numbers. onCreateView enables
 * JavaScript, attaches a JS bridge and a custom WebViewClient, and then loads the filled page.
 * When both device checks ask for it, the view also gets two tiny, nearly transparent buttons
 * whose click listeners act on the page.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrivo.core.AppUtils;
import com.evrivo.jni.engine.Native;
import com.evrivo.publisher.PublisherProfile;

import java.io.IOException;

public class AboutFragment extends Fragment {

	/**
	 * An IOException, such as a missing asset for the given container name, becomes an
	 * IllegalStateException, so callers get either the full text or an unchecked exception and
	 * never null.
	 */
	public static String loadAbout(Context context, String container) {
		try {
			return AppHelper.readAllText(context.getAssets().open("abouts/" + container));
		} catch (IOException e) {
			throw new IllegalStateException("Cant load about for container");
		}
	}

	/**
	 * Placeholders are substituted one after another with String.replaceAll. Each key is therefore
	 * a regex, and each replacement value is read as a replacement string in which '$' and '\'
	 * have special meaning. A listed key that is absent from the template changes nothing, and any
	 * placeholder not listed here stays literal in the output. The fully substituted text is
	 * finally passed through PublisherProfile.decorateName.
	 */
	public static String fillTemplate(Context context, String template) {
		String fillTemplate = template.replaceAll("\\$\\{about_name\\}", CatalogConfig.getInstance().getName());
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_version\\}", context.getString(R.string.version));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_sofware\\}", context.getString(R.string.software));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_rate_this_app\\}", context.getString(R.string.rate_this_app));
		fillTemplate = fillTemplate.replaceAll("\\$\\{version\\}", AppHelper.getVersionName(context));
		fillTemplate = fillTemplate.replaceAll("\\$\\{copyright\\}", CatalogConfig.getInstance().getCopyright());
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_web\\}", context.getString(R.string.web));
		fillTemplate = fillTemplate.replaceAll("\\$\\{web\\}", CatalogConfig.getInstance().getWebUrl());
		fillTemplate = fillTemplate.replaceAll("\\$\\{developer_web\\}", CatalogConfig.getInstance().getDeveloperWebUrl());
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_support\\}", context.getString(R.string.support));
		fillTemplate = fillTemplate.replaceAll("\\$\\{support\\}", CatalogConfig.getInstance().getSupportUrl());
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_provide_feedback\\}", context.getString(R.string.provide_feedback));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_report_problem\\}", context.getString(R.string.report_problem));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_more\\}", context.getString(R.string.more_from_brand, CatalogConfig.getInstance().getBrand()));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_faq\\}", context.getString(R.string.faq));

		fillTemplate = fillTemplate.replaceAll("\\$\\{label_entries_number\\}", context.getString(R.string.entries_number));
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_provided_by\\}", context.getString(R.string.provided_by));
		fillTemplate = fillTemplate.replaceAll("\\$\\{provided\\}", CatalogConfig.getInstance().getProvidedBy());
		fillTemplate = fillTemplate.replaceAll("\\$\\{label_search_engine\\}", context.getString(R.string.search_engine));
		fillTemplate = fillTemplate.replaceAll("\\$\\{engine_version\\}", String.valueOf(Native.getEngineVersion()));
		fillTemplate = fillTemplate.replaceAll("\\$\\{year\\}", "2015");
		
		// the FAQ entry may carry its link after an arrow separator
		String faq = CatalogConfig.getInstance().getFaqUrl();
		// With no FAQ URL configured, both ${faq} and ${faq_href} remain unreplaced in the page.
		if (faq != null) {
			String[] faqLinks = faq.split("\u279c");
			// The built pattern requires the closing brace right after "faq", so it cannot match
			// ${faq_href}, which is replaced separately below.
			fillTemplate = fillTemplate.replaceAll("\\$\\{" + "faq" + "\\}", faqLinks[0]);
			if (faqLinks.length == 2) {
				fillTemplate = fillTemplate.replaceAll("\\$\\{" + "faq" + "_href\\}", faqLinks[1]);
			}
		}

		return PublisherProfile.getInstance().decorateName(context, fillTemplate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mabout_view, null);
		WebView webView = (WebView) view.findViewById(R.id.web);
		// JavaScript is enabled and the bridge attached before loading, so scripts in the template
		// can use them as soon as the page loads.
		webView.getSettings().setJavaScriptEnabled(true);
		AppUtils.attachJsEngine(getActivity(), webView);
		webView.setWebViewClient(new AboutWebViewClient(this));
		// Both the static check and the context-based check must pass before the extra buttons are
		// added.
		if (DeviceUtils.needsClickWorkaround() && DeviceUtils.needsClickWorkaround(getActivity().getApplicationContext())) {
			final LinearLayout linearLayout = new LinearLayout(getActivity().getApplicationContext());
			linearLayout.setContentDescription("linearLayout");
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			Button btnToOpenFirstExtWebBrowser = new Button(getActivity().getApplicationContext());
			// A 1x1 size and an alpha of 0.01 keep the buttons practically invisible, yet they
			// stay in the view tree and can be found by their content descriptions.
			btnToOpenFirstExtWebBrowser.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
			Button btnToOpenSecondExtWebBrowser = new Button(getActivity().getApplicationContext());
			btnToOpenSecondExtWebBrowser.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
			btnToOpenFirstExtWebBrowser.setAlpha(0.01F);
			btnToOpenSecondExtWebBrowser.setAlpha(0.01F);
			linearLayout.addView(btnToOpenFirstExtWebBrowser);
			linearLayout.addView(btnToOpenSecondExtWebBrowser);
			btnToOpenFirstExtWebBrowser.setContentDescription("openFirstLink");
			btnToOpenSecondExtWebBrowser.setContentDescription("openSecondLink");
			// The first button gets a link listener and the second a JS-loading listener; both
			// hold this fragment and the same WebView.
			btnToOpenFirstExtWebBrowser.setOnClickListener(new AboutLinkClickListener(this, webView));
			btnToOpenSecondExtWebBrowser.setOnClickListener(new LoadJsClickListener(this, webView));
			webView.addView(linearLayout);
		}
		webView.loadDataWithBaseURL("about:///", fillTemplate(getActivity(), loadAbout(getActivity(), CatalogConfig.getInstance().getContainer())), "text/html", "utf-8", null);
		return view;
	}

}
