/*
 * Builds one article page as an HTML string from nodes supplied one at a time. A build runs
 * begin(), then addNode() for each node, then end(), and the page is read with getResult(). begin
 * resets the buffer, stored nodes, used-style set and entry list. addNode stores text nodes with
 * their language code, records the style ids they use and collects visible entry nodes. end writes
 * a head whose CSS covers only those styles, the page scripts, and a body that HtmlNodeRenderer or
 * a custom visitor produces from the stored nodes. getSession and getRenderOptions return the
 * builder itself.
 */
package com.evrivo.translation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.builder.ArticleBuilder;
import com.evrivo.translation.html.HtmlNodeRenderer;
import com.evrivo.translation.html.NodeVisitor;
import com.evrivo.translation.NodeTypes.EntryNode;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.NodeType;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

public final class HtmlBuilder extends ArticleBuilder {
    /**
     * Characters always treated as word separators, in addition to those the text dictionary
     * reports.
     */
    private static final List SEPARATORS = Arrays.asList(
            new Character[]{
                    '-',
                    '\n',
                    '\u060c',
                    '\u061b',
                    '\u061e',
                    '\u061f'
            }
    );

    /**
     * Script text from the raw functions resource; null until the first successful read, then
     * shared by every later page.
     */
    private static String cachedFunctions;
    /**
     * A read failure surfaces as ExceptionInInitializerError rather than an IOException.
     */
    private static String loadFunctions() {
        String content;
        if (cachedFunctions != null) {
            content = cachedFunctions;
        } else {
            try {
                content = AppHelper.readStream(
                        true,
                        LaunchApplication.getInstance().getResources().openRawResource(R.raw.functions)
                );
                cachedFunctions = content;
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
        return content;
    }

    /**
     * Style list from setStyles; each node's styleId is an index into it.
     */
    private List styles;
    /**
     * CSS rule text per style index, rebuilt on each setStyles call.
     */
    private HashMap styleRules = new HashMap();
    private boolean building;
    private DocumentContext documentContext;
    private EntryList entries;
    /**
     * Style ids of stored nodes; end writes rules only for these.
     */
    private HashSet usedStyles = new HashSet();
    /**
     * Dictionary set through setDictionary; while null, getDictionary falls back to the app
     * state's current dictionary.
     */
    private Dictionary overrideDictionary;
    private Context context;
    /**
     * Output buffer; null before begin and after release, in which case end only logs and
     * getResult returns null.
     */
    private TextSink sink;
    private WordItem wordItem;
    private NodeVisitor customVisitor;
    private NodeVisitor renderer;
    /**
     * Dictionary captured by begin for separator checks, so word splitting keeps using it for the
     * whole build.
     */
    private Dictionary textDictionary;
    private AppState appState;

    public HtmlBuilder(Context context) {
        this.context = context;
        this.appState = LaunchApplication.getInstance().getAppState();
    }

    public final EntryList getEntries() {
        return entries;
    }

    public final HtmlBuilder append(Object fragment) {
        sink.append(fragment);
        return this;
    }

    /**
     * Ignores null, so once an override is set this method cannot clear it.
     */
    public final void setDictionary(Dictionary dictionary) {
        if (dictionary != null) {
            overrideDictionary = dictionary;
        }
    }

    public final void setWordItem(WordItem wordItem) {
        this.wordItem = wordItem;
    }

    public final void setVisitor(NodeVisitor visitor) {
        customVisitor = visitor;
    }

    /**
     * Builds one rule per style index, keyed by the boxed index that addNode later records: index
     * 3 gives ".S3 " followed by that style's CSS block from SldStyleInfo.toString.
     */
    public final void setStyles(List styles) {
        this.styles = styles;
        int count = this.styles.size();
        styleRules.clear();
        for (int i = 0; i < count; i++) {
            StringBuilder styleRule = new StringBuilder();
            SldStyleInfo styleInfo = (SldStyleInfo) this.styles.get(i);
            styleRule.append(".S").append(i).append(" ").append(styleInfo.toString()).append('\n');
            styleRules.put(i, styleRule);
        }
    }

    public final WordItem getCurrentItem() {
        return wordItem;
    }

    public final void replaceKeys(Map map, String symbol) {
        sink.replaceKeys(map, symbol);
    }

    public final boolean isSeparator(char c) {
        // Requires begin() to have run, since textDictionary is assigned there.
        return SEPARATORS.contains(c) || textDictionary.isSeparator(c);
    }

    /**
     * Both ids must be valid indexes into the list given to setStyles.
     */
    public final boolean hasSameLevel(int style1, int style2) {
        return ((SldStyleInfo) styles.get(style1)).getLevel() == ((SldStyleInfo) styles.get(style2)).getLevel();
    }

    public final boolean isHighlightedLink(Node node) {
        // True only for a selectable WORD node that is marked while the word item is in dictionary
        // mode.
        boolean highlight = node.selectable && node.type == NodeType.WORD && wordItem.isDictionaryMode();
        return highlight && node.marked;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Entry nodes are only collected (when not hidden) and are never stored for rendering. Every
     * other node is either merged into the previous stored node or converted and stored. Always
     * returns true.
     */
    public final boolean addNode(Node node) {
        if (node.type == NodeType.ENTRY) {
            EntryNode entry = (EntryNode) node;
            if (!entry.hidden) {
                entries.getItems().add(entry);
            }
        }

        boolean entry = node.type == NodeType.ENTRY;
        if (!entry) {
            boolean sup = false;
            // A one-character node holding an attached character is appended to the text of the
            // last stored node instead of being stored itself, so it renders joined to that text.
            if (node.text != null && node.text.length() == 1 && SpecialChars.isAttachedChar(node.text.charAt(0))) {
                Node last = documentContext.getLast();
                last.text += node.text;
                sup = true;
            }
            if (!sup) {
                node.text = convertText(node.text);
                // styleId must be a valid index into the list passed to setStyles().
                int style = node.styleId;
                // The node's language code is the byte-swapped language of its style.
                node.languageCode = AppUtils.byteSwap(((SldStyleInfo) styles.get(style)).getLanguage());

                // Recording the style id makes end emit that style's CSS rule.
                usedStyles.add(node.styleId);
                documentContext.add(node);
            }
        }

        return true;
    }

    /**
     * Releases the previous renderer and buffer first, then creates a fresh buffer, node context
     * and entry list; the demo banner flag starts false for each page.
     */
    public final ArticleBuilder begin() {
        building = true;
        demoBannerShown = false;

        release();
        usedStyles.clear();
        sink = new TextBuffer();
        documentContext = new DocumentContext();

        textDictionary = getDictionary();

        entries = new EntryList();

        return this;
    }

    public final ArticleBuilder end() {
        // Without begin there is no buffer, so the call logs and writes nothing.
        if (sink == null) {
            Log.e("shdd", hashCode() + "|\tHTMLBuilder.endBuilding; Illegal state: htmlConsumer == null");
        } else {
            append("<HTML>\n<HEAD>\n");
            append("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>\n");
            append("<meta name='viewport' content='initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>\n");

            append("<STYLE type=\"text/css\" media=\"screen\">\n");
            // Emits rules only for styles that stored nodes use; their order follows HashSet
            // iteration and is not defined.
            if (!usedStyles.isEmpty()) {
                Iterator iterator = usedStyles.iterator();
                while (iterator.hasNext()) {
                    Integer i = (Integer) iterator.next();
                    append(String.valueOf(styleRules.get(i)))
                            .append("\n");
                }
            }

            WordItem wo = wordItem;

            append(".INPUT {\r\n color: green;\r\n background-color: #ff0000;        \r\n}");
            append("SPAN.fs{font-size: 0px;}\n");
            append("*[shdd-hl] * {background-color:#FFDE18;}\n");

            append("#table_in td {\n")
                .append("\tborder:#000 thin solid;\n")
                .append("}\n");

            append("html{-webkit-text-size-adjust: none;}");
            append("div.line {\n" +
                    "   display: inline;\n" +
                    "   border-width: 6px 6px 6px 6px;\n" +
                    "  position: relative;\n" +
                    "  max-width: 100%\n"+
                    "}\n\n");

            append("@font-face {");
            append("\tfont-family: 'DejaVu Sans';");
            append("\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');");
            append("\tfont-weight: normal;");
            append("\tfont-style: normal;");
            append("\tfont-variant: normal;");
            append("}");

            append("span.small_space {font-size:2pt;}\n\n");
            append(".pr {position:relative;}\n");
            append("a {text-decoration:none;}\n");
            append(SpecialChars.getCss());
            append("body {\n" +
                    "  font-size: 12pt;\n" +
                    "  font-family: 'DejaVu Sans',Droid, sanserif, sans;\n" +
                    "}\n" +
                    "</style>");

            // Partial items get no script at all: no onload handler, no g() and no functions
            // script.
            if (!wo.partial) {

                append("<script language='javascript'>\n");

                // scroll to the first highlighted word once loaded, otherwise to the top
                if (wo.hasContent()) {
                    append("  window.onload = function(e) {\n");
                    append("    if (window.innerHeight < contentHeight())\n");
                    append("      scrollToFirstHighLight();\n");
                    append(" }\n");
                } else {
                    append("  window.scrollTo(0,0);\n");
                }

                // g() opens a word link in the application
                append("  function g(w,l){window.location='dict:/" + "'"
                        + " + " + wo.getSortIndex() + " + '?lang=' + l + '#' + w;"
                        + "}\n");
                // With sort index 5, the generated g('cat','en') sets the location to
                // dict:/5?lang=en#cat.
                append("</script>\n");

                append("<script language='javascript'>\n");
                // The functions resource is read only for the first page; later pages reuse the
                // cached text.
                append(loadFunctions());
                append("</script>\n");

            }

            // The body carries the word item's snippet URL-encoded as an entry label attribute,
            // left out when the snippet is empty.
            append("</HEAD>\n<BODY oncontextmenu=\"return false;\"");
                if (!TextUtils.isEmpty(wo.getSnippet()))
                    append(" shdd-entry_label=\"" + URLEncoder.encode(wo.getSnippet()) + "\"");
                append(" style='background-color: transparent;'>\n");
                append("\n");

                // A title row with the dictionary's native locale name appears only for tagged
                // items that stored at least one styled node.
                if (wordItem.getTagged() && !usedStyles.isEmpty()) {

                    String ln = AppUtils.getNativeLocaleName(getDictionary());

                    append("<table class='line title' width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n");
                        append("<tr>\n");
                            append("<td>\n");
                                append("<div align=\"center\">\n");
                                    append("<div class='line title'>\n");
                                        append(ln);
                                    append("</div>\n");
                                append("</div>\n");
                            append("</td>\n");
                        append("</tr>\n");
                    append("</table>\n");

                    append("<span class=\"small_space\"><BR></span>\n");
                }

                // Without a custom visitor a new HtmlNodeRenderer walks the stored nodes, and a
                // loaded item's tags are handed to it as highlight words between start and finish.
                if (customVisitor == null) {
                    renderer = new HtmlNodeRenderer(this, documentContext);
                    renderer.start();
                    if (wordItem.isLoaded()) {
                        if (wordItem.getTags() != null) {
                            renderer.setHighlightWords(new ArrayList(wordItem.getTags()));
                        }
                    }
                    renderer.finish();
                } else {
                    // A custom visitor gets the node context and runs without any highlight words.
                    customVisitor.setContext(documentContext);
                    customVisitor.start();
                    customVisitor.finish();
                }

            append("</BODY>\n</HTML>");

            building = false;
        }

        return this;
    }

    @Override
    public final String getResult() {
        // Stress marks in the buffered text are formatted by AppUtils.formatStressMarks before it
        // is returned.
        return sink != null ? AppUtils.formatStressMarks(sink.getContent().toString(), true) : null;
    }

    public final WordItem getWordItem() {
        return wordItem;
    }

    public final Dictionary getDictionary() {
        return overrideDictionary == null ? appState.getCurrentDictionary() : overrideDictionary;
    }

    public final boolean isAppStateReady() {
        // Counts as ready when the app state reports no status at all.
        return appState.getStatus() == null || appState.getStatus().ready;
    }

    public final String getHtml() {
        return wordItem.getHtml();
    }

    /**
     * Words the engine marked selectable link to their own article.
     */
    public final boolean isMatched(Node node) {
        return node.selectable && node.visible && node.length > 0;
    }

    public final boolean isDemo() {
        return LaunchApplication.isDemo();
    }

    public final WordCallback getCallback() {
        DictionaryProduct product = LaunchApplication.getProduct();
        // The callback gets the current product as a one-element list, or an empty list when none
        // is set.
        return new WordCallback(wordItem, product == null ? Collections.<DictionaryProduct>emptyList() : Collections.singletonList(product));
    }

    // The session's words, which AppState.refreshHistory sets again as the history
    private ArrayList history = new ArrayList();

    public final HtmlBuilder getSession() {
        return this;
    }

    public final List getItems() {
        return history;
    }

    public final void setHistory(ArrayList items) {
        // Keeps a reference to the given list rather than a copy.
        history = items;
    }

    // How the page is rendered (HtmlNodeRenderer): blocks, demo banner, merged terms
    public boolean showAllBlocks;
    private boolean demoBannerShown;

    public final HtmlBuilder getRenderOptions() {
        return this;
    }

    public final boolean isExpandedView() {
        return wordItem.isBlocksExpanded();
    }

    // No setting of the app turns merging of same-style terms on
    public final boolean isMergeTermsEnabled() {
        return false;
    }

    public final boolean isDemoBannerShown() {
        return demoBannerShown;
    }

    public final void markDemoBannerShown() {
        demoBannerShown = true;
    }

    // Nothing reads whether the page has a sound link
    public final void markHasSound() {
    }

    public final void setHasHideBlocks(boolean hasHideBlocks) {
        wordItem.setHasHideBlocks(hasHideBlocks);
    }

    @Override
    public final void release() {
        if (renderer != null) {
            renderer.release();

            renderer = null;
        }

        if (sink != null) {
            sink = new TextBuffer();
            sink = null;
        }
    }
}
