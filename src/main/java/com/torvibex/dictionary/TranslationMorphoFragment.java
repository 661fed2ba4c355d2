/*
 * Shows either a word's morphology or its dictionary article in a web view, choosing once, on the
 * first resume, from the "as" entry of the stored arguments. In article mode it installs a
 * MorphoTranslationView as the controller's translation view and then asks the controller for the
 * translation. onDestroy removes that view only if the controller still holds the same instance.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationHelper;
import com.evrivo.translation.TranslationHtml;
import com.evrivo.translation.TranslationView;

import ru.dorvavik.container.R;

public class TranslationMorphoFragment extends Fragment {
	Bundle arguments;
	private AppState controller;
	/**
	 * The translation view this fragment installed. onDestroy compares it by identity, so a view
	 * set later by another screen stays registered.
	 */
	TranslationView currentCallback;
	ActionBarActivity activity;
	WebView webView;
	private boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ActionBarActivity) activity;
		this.controller = LaunchApplication.getInstance().getController(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.translation_morpho_view, null);
		webView = (WebView) view.findViewById(R.id.web);
        return view;
    }
    
	@Override
	public void onDestroy() {
		if (controller != null) {
			if (controller.getTranslationView() == currentCallback) {
				controller.setTranslationView((TranslationView) null);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

        // The loaded flag makes the lookup run once per fragment instance, so later resumes don't
        // reload the web view.
        if (!loaded) {

			// Both "item" and "as" must be in arguments by now, because switching on a null mode
			// throws a NullPointerException.
			WordItem w = (WordItem) arguments.getSerializable("item");
			switch ((DisplayMode) arguments.getSerializable("as")) {
				case MORPHO:
					// When hasMorphology is true, the result arrives through MorphoResultCallback.
					// Otherwise the page is built at once from the controller's morphology for the
					// word.
					if (TranslationHelper.getInstance().hasMorphology(w)) {
						TranslationHelper.getInstance().loadMorphology(w, new MorphoResultCallback(this));
					} else {
						webView.loadDataWithBaseURL("shdd:/translation", new TranslationHtml().toHtml(w, controller.getMorphology(w)), "text/html", null, null);
					}
					break;
				case ARTICLE:
					// The view is registered before the request so the result has a view to go to.
					// The dictionary id is taken from the item's score.
					controller.setTranslationView(currentCallback = new MorphoTranslationView(this, activity, controller, webView));
					controller.getSearchContext().setDictionaryId(w.getScore());
					controller.requestTranslation(w.getText(), w.getScore(), w.getCount());
					break;
				default:
					break;
			}
			loaded = true;
		}
	}
}
