/*
 * Builds the block-toggling script for the hide-blocks page. The script works on elements named
 * hideblock, grouped by their shdd-label attribute. In control mode it grays the block backgrounds
 * and strikes every block through, then clears the strike on each label in the semicolon-separated
 * list. A click walks up to the nearest labeled element, flips the strike on all blocks with that
 * label and reports the label and new state through hbs.changed. The script reuses an existing
 * window.hbs and calls its changed and done without defining them.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.HiddenBlocksStore;

import com.evrivo.translation.BlockController;

final class HideBlocksScriptInjector implements BlockController {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksScriptInjector(SettingsHideBlocksControlFragment settingshideblockscontrolfragment) {
        super();
        fragment = settingshideblockscontrolfragment;
    }

    /**
     * Only hideBlocks does anything; dismissing and showing blocks are no-ops on this page.
     */
    @Override
    public final void dismissBlocks() {
    }

    // Injects the block-toggling script and starts it with the currently hidden block labels.
    @Override
    public final void hideBlocks() {
        // The hidden list is spliced between single quotes as the control argument; String.valueOf
        // turns a null list into the text null. In background, a block without children gets the
        // color itself; otherwise every descendant element does, and descendants holding a single
        // space text node are moved behind with z-index -1. Both control and preview call hbs.done
        // after 100 ms; this method only starts control.
        fragment.webView.loadUrl("javascript:{if (!('hbs' in window)) window.hbs = {};hbs.blocks = document.getElementsByName('hideblock');hbs.hideAll = function(name, hide) {for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.hideSingle(this.blocks[i], hide);};hbs.hideSingle = function(el, hide) { el.style.setProperty('display', hide ? 'none' : null); };hbs.lineAll = function(name, through) {for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.lineSingle(this.blocks[i], through);};hbs.lineSingle = function(el, through) { el.style.setProperty('text-decoration', through ? 'line-through' : null); };hbs.control = function(items) {var l = function(e) {var t = e.target; while (!t.hasAttribute('shdd-label')) { t = t.parentElement == null ? t.parentNode : t.parentElement; }var b = t.style.getPropertyValue('text-decoration') == 'line-through';var n = t.getAttribute('shdd-label');hbs.lineAll(n, !b);hbs.changed(n, !b);};for (var i=0; i<this.blocks.length; i++) {var b = this.blocks[i];hbs.background(b, '#efefef');this.lineSingle(b, true);b.onclick = l;}var itemsAr = items.split(';');for (var i=0; i<itemsAr.length; this.lineAll(itemsAr[i++], false));window.setTimeout(function() {hbs.done();}, 100);};hbs.preview = function(items) {for (var i=0; i<this.blocks.length; this.hideSingle(this.blocks[i++], true));var itemsAr = items.split(';');for (var i=0; i<itemsAr.length; this.hideAll(itemsAr[i++], false));window.setTimeout(function() {hbs.done();}, 100);};hbs.background = function(item, value) {if (item.children.length == 0) {item.style.setProperty('background', value);return;}var els = []; for (var i=0;i<item.children.length; els.push(item.children[i++]));do { var el = els.pop();if (el.childNodes.length == 1 && el.firstChild instanceof Text && el.firstChild.nodeValue == ' ') {el.style.setProperty('position', 'relative');el.style.setProperty('z-index', '-1');}el.style.setProperty('background', value);for (var i=0; i<el.children.length; els.push(el.children[i++]));} while (els.length > 0);};hbs.control('".concat(String.valueOf(HiddenBlocksStore.forProduct(LaunchApplication.getProduct()).getHiddenList())).concat("');}"));
    }

    @Override
    public final void showBlocks() {
    }
}
