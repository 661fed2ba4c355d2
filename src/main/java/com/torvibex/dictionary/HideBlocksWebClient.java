/*
 * When a page finishes loading, runs a javascript: URL in the fragment's web view. The script
 * builds a window.hbs helper object over every element named 'hideblock', then calls hbs.preview
 * with the product's hidden list from HiddenBlocksStore. Blocks are matched by their 'shdd-label'
 * attribute, and the list is a semicolon-separated string of labels. preview hides every block and
 * then shows the listed ones again. control instead strikes through and greys every block, then
 * un-strikes the listed ones. Both preview and control schedule hbs.done() 100 ms later.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.dorvavik.container.HiddenBlocksStore;

/**
 * WebViewClient that injects the hide-blocks script
 * once the page is loaded.
 */
final class HideBlocksWebClient extends WebViewClient {
	final SettingsHideBlocksPreviewFragment fragment;
	
	HideBlocksWebClient(SettingsHideBlocksPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The script runs in fragment.webView, not in the view argument. An existing window.hbs is
	 * kept rather than replaced, so members defined earlier survive. That matters because this
	 * script calls hbs.done and hbs.changed but does not define them. In control mode, a click
	 * climbs from the target to the nearest ancestor with shdd-label and toggles the
	 * strike-through on every block with that label. It then reports the label and its new state
	 * to hbs.changed. hbs.background paints a leaf block directly. Otherwise it walks all
	 * descendants with an explicit stack and pushes elements holding only a single-space text node
	 * behind, using position relative and z-index -1.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		// define the script helpers and preview the current hidden list
		fragment.webView.loadUrl(
				"javascript:{" +
						"if (!('hbs' in window)) window.hbs = {};" +
						
						"hbs.blocks = document.getElementsByName('hideblock');" + 
		
						"hbs.hideAll = function(name, hide) {" + 
							"for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.hideSingle(this.blocks[i], hide);" +
						"};" + 
						"hbs.hideSingle = function(el, hide) { el.style.setProperty('display', hide ? 'none' : null); };" + 
						
						"hbs.lineAll = function(name, through) {" + 
							"for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.lineSingle(this.blocks[i], through);" +
						"};" + 
						"hbs.lineSingle = function(el, through) { el.style.setProperty('text-decoration', through ? 'line-through' : null); };" +
		
						"hbs.control = function(items) {" +
							"var l = function(e) {" +
								"var t = e.target; while (!t.hasAttribute('shdd-label')) { t = t.parentElement == null ? t.parentNode : t.parentElement; }" +
								"var b = t.style.getPropertyValue('text-decoration') == 'line-through';" +
								"var n = t.getAttribute('shdd-label');" +
								"hbs.lineAll(n, !b);" +
								"hbs.changed(n, !b);" +
							"};" +
							
							"for (var i=0; i<this.blocks.length; i++) {" +
								"var b = this.blocks[i];" +
								"hbs.background(b, '#efefef');" +
								"this.lineSingle(b, true);" +
								"b.onclick = l;" +
							"}" +
							
							"var itemsAr = items.split(';');" +
							"for (var i=0; i<itemsAr.length; this.lineAll(itemsAr[i++], false));" +
							
							"window.setTimeout(function() {hbs.done();}, 100);" +
						"};" +
						
						"hbs.preview = function(items) {" +
							"for (var i=0; i<this.blocks.length; this.hideSingle(this.blocks[i++], true));" +
		
							"var itemsAr = items.split(';');" +
							"for (var i=0; i<itemsAr.length; this.hideAll(itemsAr[i++], false));" +
							
							"window.setTimeout(function() {hbs.done();}, 100);" +
						"};" +
						
						"hbs.background = function(item, value) {" +
							"if (item.children.length == 0) {" +
								"item.style.setProperty('background', value);" +
								"return;" +
							"}" +
							
							"var els = []; for (var i=0;i<item.children.length; els.push(item.children[i++]));" +
							"do { var el = els.pop();" +
								"if (el.childNodes.length == 1 && el.firstChild instanceof Text && el.firstChild.nodeValue == ' ') {" +
									"el.style.setProperty('position', 'relative');" +
									"el.style.setProperty('z-index', '-1');" +
								"}" +
								"el.style.setProperty('background', value);" +
								"for (var i=0; i<el.children.length; els.push(el.children[i++]));" +
							"} while (els.length > 0);" +
						"};" +
						
						"hbs.preview('" + HiddenBlocksStore.forProduct(LaunchApplication.getProduct()).getHiddenList() + "');" + 
					"}");
	}
}
