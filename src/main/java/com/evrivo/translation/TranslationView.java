package com.evrivo.translation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.TranslationImageActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.UrlLauncher;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;

import java.net.URLDecoder;
import java.util.LinkedList;

/**
 * This is the main component to display translation on screen.  It combines
 * HTML content with blocks widget and navigation stack.
 */
public abstract class TranslationView {
  HistoryStack historyStack;
  WordItem currentItem;
  public final ActionBarActivity activity;
  BlockController blockListener;

  private WordCallback navigationListener;

  private volatile boolean busy;
  private WebView webView;

  AppState host;

  public final boolean supportsImages;

  public TranslationView(ActionBarActivity activity, final AppState host, WebView webView) {
    this.activity = activity;
    this.host = host;
    this.webView = webView;
    // supportsImages is always false for views built through this constructor.
    supportsImages = false;
    historyStack = new HistoryStack();
  }

  public static void loadHtmlIn(WebView webView, String html) {
    // Clearing the WebView history leaves back navigation to historyStack. The shdd:/translation
    // base lets the "#fragment" loads in handleUrl target this page.
    webView.clearHistory();
    webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
  }

  /**
   * Goes to next history item after disposing current handlers and blocks
   */
  private synchronized void loadItem(WordItem item) {
    if (item != null) {
      if (webView != null) {
        webView.stopLoading();
      }
      releaseEngine();
      dismissBlocks();
      host.showItem(item);
    }
  }

  /**
   * Shutdown current engine.
   */
  private void releaseEngine() {
    if (host.getEngine() != null) {
      host.getEngine().stop();
    }
  }

  /**
   * Hide any blocks widget currently shown
   */
  private void dismissBlocks() {
    if (blockListener != null) {
      blockListener.hide();
    }
  }

  public abstract View getView();

  public abstract void openDictionary(int meanings, String keyword);

  /**
   * Show given history item
   *
   * @param item history item
   */
  public abstract void showWord(WordItem item);

  public final void setNavigationListener(WordCallback navigationListener) {
    this.navigationListener = navigationListener;
  }

  public final void setBlockListener(BlockController blockController) {
    this.blockListener = blockController;
  }

  /**
   * Render html content to web view
   *
   * @param html is html content to render
   */
  public final void loadHtml(String html) {
    loadHtmlIn(webView, html);
  }

  /**
   * @param keyword to get definition for
   */
  public abstract void openWithCallback(String keyword, WordCallback cb);

  public abstract void showSearch(String listName, String keyword);

  public final void setBusy(boolean busy) {
    this.busy = busy;
  }

  /**
   * Reset view to empty state.
   */
  public final void reset() {
    webView.stopLoading();
    // Loads an empty page under a separate base URL.
    webView.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
  }

  /**
   * Set current word item to display.
   */
  public final void setCurrentItem(WordItem wordItem) {
    currentItem = wordItem;
    historyStack.visit(wordItem);
  }

  /**
   * Handle URL as link in shdd: format.
   */
  public final boolean handleUrl(String link) {
    // The link must carry a scheme. With none, getScheme returns null and the comparison below
    // throws.
    Uri uri = Uri.parse(link);
    String linkScheme = uri.getScheme();
    // Every scheme except table stops the engine first, including unknown schemes that return
    // false.
    if (!linkScheme.equals("table")) {
      releaseEngine();
    }
    // The first path segment is the dictionary index. A missing or non-numeric segment leaves 0.
    int dictionaryIndex = 0;
    try {
      dictionaryIndex = Integer.parseInt(uri.getPathSegments().get(0));
    } catch (Exception e) {
    }
    if (linkScheme.equals("dict")) {
      String languageIdStr = uri.getQueryParameter("lang");

      host.getDictionaryList().select(dictionaryIndex);
      String word = URLDecoder.decode(uri.getFragment());
      if (!TextUtils.isEmpty(word)) {
        // Opens only when the trimmed word or the language differs from the current item. This
        // needs a non-null currentItem and a numeric lang parameter. Blocks are dismissed only
        // when openWord succeeds.
        if (!word.trim().equals(currentItem.getText().trim()) || currentItem.getMeta().getFirst().languageId != Integer.parseInt(languageIdStr)) {
          if (host.openWord(word, languageIdStr)) {
            dismissBlocks();
          }
        }
      }
    } else if (linkScheme.equals("sound")) {
      String soundIndexString = uri.getQueryParameter("id");

      // A missing or non-numeric id parameter throws.
      host.playSound(dictionaryIndex, Integer.valueOf(soundIndexString));
    } else if (linkScheme.equals("extsnd")) {
      String extDixtIdString = uri.getQueryParameter("extDixtId");

      int extDixtId = Integer.valueOf(extDixtIdString);

      String sound = URLDecoder.decode(uri.getFragment());
      host.playExternalSound(extDixtId, sound);
    } else if (linkScheme.equals("link")) {
      String fragment = uri.getFragment();
      if (Boolean.parseBoolean(uri.getQueryParameter("self"))) {
        // Loading the bare "#" first makes the second load change the fragment, even when it
        // equals the current one.
        webView.loadUrl("shdd:/translation#");
        webView.loadUrl("shdd:/translation#" + fragment);
      } else {
        String variant = TextUtils.isEmpty(fragment) ? null : URLDecoder.decode(fragment);
        int wordIndex = Integer.parseInt(uri.getQueryParameter("id"));
        // Negative indices or a missing link handler open nothing, yet the link still counts as
        // handled.
        if (dictionaryIndex >= 0 && wordIndex >= 0 && host.getLinkHandler() != null) {
          try {
            // The type parameter indexes LinkType.values(). An invalid value is caught and logged
            // below.
            LinkTarget target =
                    new LinkTarget(LinkType.values()[Integer.parseInt(uri.getQueryParameter("type"))],
                            dictionaryIndex, wordIndex, variant);
            // guess link
            if (target.type == LinkType.PATH) {
              // A PATH link is probed first. If its possible word paths lead to no article, it is
              // opened as an ARTICLE link with the same indices and label.
              Dictionary wrapper = host.getDictionary(target.dictionaryId);
              LinkedList selected = wrapper.getCurrentPath();
              try {
                wrapper.selectListIndex(-1);
                if (!wrapper.areAllIndexesValid(wrapper.getPossibleWordPaths(target.path))) { // No article found
                  // redirect to article
                  target = new LinkTarget(LinkType.ARTICLE, target.dictionaryId, target.path, target.snippet);
                }
              } finally {
                // Restores the list selection saved before the probe, even when the lookup throws,
                // so the dictionary's state is unchanged.
                wrapper.selectListIndex(-1).selectLists(selected);
              }
            }
            host.getLinkHandler().onLinkClicked(target);
          } catch (Exception e) {
            new Exception("Can't open link: " + uri, e).printStackTrace();
          }
        }
      }
    } else if (linkScheme.equals("info")) {

      host.showInfo(dictionaryIndex, uri.getFragment());
    } else if (linkScheme.equals("image")) {
      // The image is fetched over http from the link's authority and path. Any query or fragment
      // is dropped.
      activity.startActivity(new Intent(activity, TranslationImageActivity.class).
              putExtra("w", activity.getActivityMode()).putExtra("tag", "img").
              putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(uri.getAuthority()).encodedPath(uri.getPath()).build().toString()));
    } else if (linkScheme.equals("table")) {
      // The table path is passed without its leading slash.
      activity.startActivity(new Intent(activity, TranslationImageActivity.class).
              putExtra("w", activity.getActivityMode()).putExtra("tag", "table").
              putExtra("url", uri.getPath().substring(1)));
    } else if (linkScheme.equals("mailto")) {
      Intent intent = PublisherProfile.getInstance().buildSendToIntent(activity, link);
      // Without an activity that can take the intent, nothing starts, yet the link still counts as
      // handled.
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
      }
    } else if (linkScheme.equals("http")) {
      UrlLauncher.openUrl(activity, URLDecoder.decode(link));
    } else {
      return false;
    }
    return true;
  }

  /**
   * Readies the web view for articles.
   */
  public final void init() {
    configureWebView();
  }

  /**
   * Shows the page of a word that was delivered as HTML.
   */
  public final void onWord(String html) {
    loadHtml(html);
  }

  /**
   * Performs WebView setup and installs JavaScript bridge.
   */
  public final void configureWebView() {
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    webView.getSettings().setJavaScriptEnabled(true);
    // Page scripts reach the bridge as the global "Android", which needs JavaScript enabled above.
    webView.addJavascriptInterface(new TranslationJsBridge(this, activity), "Android");
    webView.setFocusableInTouchMode(false);
    webView.setFocusable(true);
    installWebViewClient();
  }

  /**
   * Install the WebViewClient
   */
  public final void installWebViewClient() {
    webView.setWebViewClient(new TranslationWebViewClient(this));
  }

  /**
   * Return true if at least one history item precedes current.
   */
  public final boolean canGoBack() {
    return historyStack.hasPrevious();
  }

  /**
   * Return true if at least one further history item exists.
   */
  public final boolean canGoForward() {
    return historyStack.hasNext();
  }

  /**
   * Navigate one item back in history
   */
  public final void goBack() {
    loadItem(historyStack.previous());
  }

  /**
   * Navigate one item forward in history
   */
  public final void goForward() {
    loadItem(historyStack.next());
  }

  /**
   * Return navigation listener or null if none.
   */
  public final WordCallback getNavigationListener() {
    return navigationListener;
  }

  /**
   * Return current word item or null if none.
   */
  // The current article is rendered again, so it takes the new article font size.
  public final void applyFontSize() {
    if (getCurrentItem() != null) {
      host.showItem(getCurrentItem());
    }
  }

  public final WordItem getCurrentItem() {
    return currentItem;
  }

  /**
   * Returns true if the navigator is occupied right now.
   */
  public final boolean isBusy() {
    return busy;
  }

  /**
   * Show blocks button in web view.
   */
  public final void showBlocks() {
    // The loaded page must define ShowBlocks and HideBlocks.
    webView.loadUrl("javascript:ShowBlocks()");
  }

  /**
   * Hide blocks button in web view.
   */
  public final void hideBlocks() {
    webView.loadUrl("javascript:HideBlocks()");
  }
}
