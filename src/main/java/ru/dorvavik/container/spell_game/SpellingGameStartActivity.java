/*
 * Shows the languages of the current dictionary product as a grid of tiles and lets the user start
 * the spelling game, or open statistics, for the selected one. onStart goes through
 * onDownloadCompleted to loadLanguages, which rebuilds every tile: a tile is playable when a
 * downloaded sound pack or a downloaded, verified game base exists. Playable tiles select the
 * language, and the others open a demo or missing-sound dialog. selectedLanguage is kept across
 * rebuilds, so the tile of an earlier choice is clicked again to restore the highlight and
 * buttons.
 */
package ru.dorvavik.container.spell_game;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.ChildDrawerActivity;
import com.evrivo.core.AppState;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Language;
import com.evrivo.core.storage.SpellStatisticsTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.ProductType;

/**
 * Start activity for "Spell Game" module. Features language selector grid.
 */
public class SpellingGameStartActivity extends ChildDrawerActivity {

	/**
	 * Disabled at the start of every loadLanguages and enabled only by selectLanguage.
	 */
	private View startButton;
	private View statisticsButton;
	/**
	 * Tiles built in the latest loadLanguages; cleared at the start of each one.
	 */
	private ArrayList<View> languageViews = new ArrayList<View>();
	private SpellStatisticsTable dictionaryManager;
	/**
	 * Read by StartGameClickListener and StatisticsClickListener; null until a language is
	 * selected, and kept across grid rebuilds.
	 */
	String selectedLanguage;

	/**
	 * View.setAlpha exists only from Honeycomb, so older devices get a zero-length AlphaAnimation
	 * whose fillAfter keeps the alpha applied; the lint suppression lets the newer call compile.
	 */
	@SuppressLint("NewApi")
	private static void setViewAlpha(View view, float alpha) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
			alphaAnim.setDuration(0);
			alphaAnim.setFillAfter(true);
			view.startAnimation(alphaAnim);
		} else {
			view.setAlpha(alpha);
		}
	}

	/**
	 * A disabled view is drawn at 15% opacity.
	 */
	private static void setViewEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (enabled) {
			setViewAlpha(view, 1.0f);
		} else {
			setViewAlpha(view, 0.15f);
		}
	}

	/**
	 * champ decides whether the tile is highlighted in blue. LanguageClickListener passes true;
	 * the single-language call in loadLanguages passes size() > 1, which is false in that branch.
	 */
	final void selectLanguage(String langName, View view, boolean champ) {
		selectedLanguage = langName;

		// Enable start button.
		setViewEnabled(startButton, true);

		// Show statistics button if there are any statistics for the language.
		int counter = dictionaryManager.countRows(selectedLanguage);
		// Reads the statistics table opened in onCreate; the button stays hidden when the language
		// has no rows.
		statisticsButton.setVisibility(counter == 0 ? View.GONE : View.VISIBLE);

		if (champ) {
			view.setBackgroundColor(getResources().getColor(R.color.fc_blue));
		}
	}

	@Override
	protected final void setupDrawerLock(View view) {
		super.setupDrawerLock(view);

		// The action bar icon is set only once the product is ready.
		if (LaunchApplication.isProductReady()) {
			getSupportActionBar().setIcon(
					LaunchApplication.getCurrentProduct().getDrawableId());
		}
	}

	/**
	 * A sound base may have been downloaded (here or on the product page): the open dictionary
	 * reads the sound bases again before the languages are listed.
	 */
	public final void onDownloadCompleted(DictionaryProduct currentProduct) {
		AppState state = LaunchApplication.getInstance().getAppState();
		// Sounds are reloaded only when the app state reports ready; the grid is rebuilt either
		// way.
		if (state.isReady()) {
			state.reloadSounds();
		}
		loadLanguages(currentProduct);
	}

	public final void loadLanguages(DictionaryProduct currentProduct) {
		LinearLayout root = (LinearLayout) findViewById(R.id.languages);

		startButton = findViewById(R.id.buttonStart);
		statisticsButton = findViewById(R.id.buttonStatistics);

		// Kept disabled until a language is selected in this pass, either directly or by
		// re-clicking the earlier choice.
		setViewEnabled(startButton, false);

		// Depending on selected dictionary, update available languages.
		List<String> supportedLangList = AppHelper
				.getDictionaryTypes(currentProduct);
		// Shared by every LanguageClickListener of this pass and filled as tiles are added, so
		// each listener can reset all tiles of the pass.
		ArrayList<View> childViews = new ArrayList<View>();

		root.removeAllViews();
		languageViews.clear();
		// Sorts the returned list in place so tiles appear in alphabetical order.
		Collections.sort(supportedLangList);
		for (String lang : supportedLangList) {
			View view = getLayoutInflater().inflate(R.layout.cellgrid, null);
			ImageView mainImage = (ImageView) view.findViewById(R.id.imagepart);
			ImageView subImage = (ImageView) view.findViewById(R.id.subimage);
			RelativeLayout mainImageBorder = (RelativeLayout) view
					.findViewById(R.id.imagepart_with_border);

			TextView name = (TextView) view.findViewById(R.id.textpart);

			// The flag drawable is named after the language code; getIdentifier returns 0 when no
			// such drawable exists, and the check below then keeps the layout's default image.
			int resourceId = getResources().getIdentifier(
					String.format("%s", Language.fromText(lang).code),
					"drawable", getPackageName());

			// Requires a string resource named "lang_" plus the code; getString with id 0 throws
			// Resources.NotFoundException.
			name.setText(getResources().getString(
					getResources().getIdentifier(
							"lang_" + Language.fromText(lang).code, "string",
							getPackageName())));

			if (resourceId > 0) {
				mainImage.setImageResource(resourceId);
			}

			// Null when the product has no game base for the language.
			ProductType type = ProductType.findByLanguage(currentProduct,
					lang);

			// Playable means either no game base but a DOWNLOADED sound pack, or a DOWNLOADED
			// game base that verifyDictionaryFile accepts.
			boolean failed = true;
			// SOUND1 is checked before SOUND2; the tile stays unplayable unless the matching
			// pack's status equals DOWNLOADED.
			if (type == null) {
				// No dictionary for the language: look for a downloaded sound pack.
				ProductType soundType = TextUtils.equals(
						ProductType.SOUND1.language(currentProduct), lang) ? ProductType.SOUND1
						: TextUtils.equals(
								ProductType.SOUND2.language(currentProduct), lang) ? ProductType.SOUND2
								: null;
				failed = soundType == null
						|| !DownloadManager.getInstance()
								.getStatus(currentProduct, soundType)
								.equals(DictStatus.DOWNLOADED);
			}
			// failed is still true here whenever type is non-null, so this block runs exactly when
			// a game base exists.
			if (failed && type != null) {
				DictStatus status = DownloadManager.getInstance().getStatus(
						currentProduct, type);
				// A DOWNLOADED status is never ASSETS, so the tile is playable only when the
				// status is DOWNLOADED and verifyDictionaryFile accepts the file info; ASSETS or
				// any other status leaves it unplayable.
				failed = !(status != DictStatus.ASSETS
						&& status == DictStatus.DOWNLOADED
						&& AppHelper
								.verifyDictionaryFile(
										currentProduct,
										type,
										DownloadManager.getInstance()
												.getFileInfo(currentProduct,
														type), null, null));
			}

			if (!failed) {
				setViewAlpha(mainImageBorder, 1.0f);
				// A lone language is selected at once and gets no click listener; with several,
				// each tile gets a LanguageClickListener and the earlier choice is clicked again
				// to restore its state.
				if (supportedLangList.size() == 1) {
					selectLanguage(lang, view, supportedLangList.size() > 1);
				} else {
					view.setOnClickListener(new LanguageClickListener(this,
							lang, childViews));
					if (TextUtils.equals(selectedLanguage, lang))
						view.performClick();
				}
			} else {// Language not downloaded.
				// Unplayable tiles are dimmed to 30% and open a dialog instead; type is passed on
				// and is null when no game base exists.
				setViewAlpha(mainImageBorder, 0.3f);
				view.setOnClickListener(new LanguageStartClickListener(this, type, lang));
			}

			childViews.add(view);
			root.addView(view);
			languageViews.add(view);

			// With a single language the images are enlarged and the "choose language" label is
			// hidden.
			if (supportedLangList.size() == 1) {
				android.view.ViewGroup.LayoutParams params = mainImage
						.getLayoutParams();
				params.height = getResources().getDimensionPixelSize(
						R.dimen.singlelangsize);
				params.width = getResources().getDimensionPixelSize(
						R.dimen.singlelangsize);
				mainImage.setLayoutParams(params);
				android.view.ViewGroup.LayoutParams params1 = subImage.getLayoutParams();
				params1.height = getResources().getDimensionPixelSize(R.dimen.singlesublangsize);
				params1.width = getResources().getDimensionPixelSize(R.dimen.singlesublangsize);
				subImage.setLayoutParams(params1);
				
				findViewById(R.id.choose_lang_label).setVisibility(View.GONE);
			}
		}
		
		// With no languages at all a toast is shown and the activity finishes.
		if (supportedLangList.size() == 0) {
			Toast.makeText(this, "Error! No languages found", Toast.LENGTH_LONG).show();
			finish();
		}

		// Add click listeners.
		startButton.setOnClickListener(new StartGameClickListener(this));
		statisticsButton
				.setOnClickListener(new StatisticsClickListener(this));
	}

	@Override
	public final GameType getItemType() {
		return GameType.SPELLING_GAME;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayoutUtils.setSpacerWeight(this,
				R.dimen.left_right_spacer_weight_center);
		// On phones the content block follows the screen orientation; tablets are locked to
		// portrait in onCreate.
		if (!LayoutUtils.isTablet()) {
			LinearLayout view = (LinearLayout) findViewById(R.id.contentblock);
			view.setOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayout.VERTICAL
					: LinearLayout.HORIZONTAL);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opened for the activity's lifetime and closed in onDestroy; selectLanguage reads it.
		dictionaryManager = new SpellStatisticsTable(this,
				LaunchApplication.getCurrentProduct()).open();

		View container = getLayoutInflater().inflate(
				R.layout.mdrawer_layout, null);
		// hello_layout is inflated into the drawer layout's content frame, and the combined view
		// becomes the content.
		getLayoutInflater().inflate(R.layout.hello_layout,
				(ViewGroup) container.findViewById(R.id.content_frame), true);
		setContentView(container);

		LayoutUtils.setSpacerWeight(this,
				R.dimen.left_right_spacer_weight_center);
		setupDrawerLock(container);

		if (!LayoutUtils.isTablet()) {
			LinearLayout view = (LinearLayout) findViewById(R.id.contentblock);
			view.setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayout.VERTICAL
					: LinearLayout.HORIZONTAL);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// getCurrentFocus() can return null, so hiding the keyboard is wrapped and any
			// exception is ignored before finishing.
			try {
				InputMethodManager inputMethodService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodService.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
			}
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The grid is rebuilt on every start, so the state of downloads made meanwhile is shown.
		onDownloadCompleted(LaunchApplication.getCurrentProduct());
	}

	@Override
	protected void onDestroy() {
		// Null-checked in case onCreate failed before opening the table.
		if (dictionaryManager != null)
			dictionaryManager.close();
		super.onDestroy();
	}
}
