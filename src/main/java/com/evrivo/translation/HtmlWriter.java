package com.evrivo.translation;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.NodeType;
import com.evrivo.translation.base.TranslationSource;
import com.evrivo.translation.html.HtmlNodeRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

/**
 * Turns the engine's article nodes into one HTML page. The nodes of an item are collected until
 * endItem() (or finish()) renders them into the body; flush() then puts the head, the styles and
 * the page script around the body, and getText() returns the page.
 */
public final class HtmlWriter extends TranslationSource {
    private static String functions;

    private final Context context;
    private Dictionary dictionary;
    private List styleInfo = Collections.EMPTY_LIST;
    private WordItem currentWord;
    private final Session session = new Session();
    private DocumentContext document = new DocumentContext();
    private TextSink body = new TextBuffer();
    private TextSink page;
    private TextSink out;
    private RenderOptions options = new RenderOptions();

    public HtmlWriter(Context context) {
        this.context = context;
        out = body;
    }

    public final Context getContext() {
        return context;
    }

    public final void setStyleInfo(List styleInfo) {
        this.styleInfo = styleInfo == null ? Collections.EMPTY_LIST : styleInfo;
    }

    public final void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * The writer's own dictionary, else the one the app has open.
     */
    public final Dictionary getDictionary() {
        if (dictionary == null) {
            return LaunchApplication.getInstance().getAppState().getCurrentDictionary();
        }
        return dictionary;
    }

    /**
     * Starts the page of a new word; a second call for the same page replaces the word.
     */
    public final void setWord(WordItem word) {
        clear();
        addWord(word);
    }

    public final void addWord(WordItem word) {
        currentWord = word;
        if (word != null) {
            session.items.add(word);
        }
    }

    public final WordItem getCurrentWord() {
        return currentWord;
    }

    public final WordItem getCurrentItem() {
        return currentWord;
    }

    public final Session getSession() {
        return session;
    }

    public final void setHistory(ArrayList items) {
        session.items.clear();
        session.items.addAll(items);
    }

    public final RenderOptions getRenderOptions() {
        return options;
    }

    public final WordCallback getCallback() {
        DictionaryProduct product = LaunchApplication.getProduct();
        List<DictionaryProduct> products = product == null ? Collections.<DictionaryProduct>emptyList() : Collections.singletonList(product);
        return new WordCallback(currentWord, products);
    }

    /**
     * Drops the nodes and text written so far; the word stays.
     */
    public final void clear() {
        document = new DocumentContext();
        body = new TextBuffer();
        out = body;
        page = null;
        options = new RenderOptions();
    }

    public final void addNode(Node node) {
        if (node.type == NodeType.REVERSE_ITEM) {
            endItem();
        } else if (node.type != NodeType.ENTRY && node.type != NodeType.WORD_PAIR) {
            document.add(node);
        }
    }

    /**
     * The engine's node callback for the open article.
     */
    public final void handleLink(Node node) {
        addNode(node);
    }

    /**
     * Renders the nodes of the current item into the body.
     */
    public final void endItem() {
        if (!document.isEmpty()) {
            DocumentContext item = document;
            document = new DocumentContext();
            out = body;
            HtmlNodeRenderer renderer = new HtmlNodeRenderer(this, item);
            renderer.start();
            if (currentWord != null && currentWord.isLoaded() && currentWord.getTags() != null) {
                renderer.setHighlightWords(new ArrayList(currentWord.getTags()));
            }
            renderer.finish();
            renderer.release();
        }
    }

    public final void finish() {
        endItem();
    }

    /**
     * Puts the page together around the body written so far.
     */
    public final void flush() {
        page = new TextBuffer();
        out = page;
        append("<HTML>\n<HEAD>\n");
        append("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>\n");
        append("<meta name='viewport' content='initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>\n");
        append("<STYLE type=\"text/css\">\n");
        // Without styles of its own the writer uses those of the dictionary it renders
        List styles = styleInfo.isEmpty() && getDictionary() != null ? getDictionary().getStyleInfo() : styleInfo;
        for (int i = 0; i < styles.size(); i++) {
            append(".S").append(i).append(" ").append(styles.get(i)).append('\n');
        }
        append("*[shdd-hl] * {background-color:#FFDE18;}\n");
        append("SPAN.fs{font-size: 0px;}\n");
        append("a {text-decoration:none;}\n");
        append(SpecialChars.getCss());
        append("</STYLE>\n");
        append("<script language='javascript'>\n");
        int sortIndex = currentWord == null ? 0 : currentWord.getSortIndex();
        // g() opens a word of the article: dict:/<sort index>?lang=<pair id>#<word>
        append("function g(w,l){window.location='dict:/" + sortIndex + "?lang=' + l + '#' + w;}\n");
        append(loadFunctions());
        append("</script>\n");
        append("</HEAD>\n<BODY oncontextmenu=\"return false;\" style='background-color: transparent;'>\n");
        append(body.getText());
        append("</BODY>\n</HTML>");
        out = body;
    }

    /**
     * The page; what is still pending is rendered first.
     */
    public final HtmlWriter getDocument() {
        if (page == null) {
            finish();
            flush();
        }
        return this;
    }

    public final String getText() {
        return AppUtils.formatStressMarks(getDocument().page.getText().toString(), true);
    }

    public final HtmlWriter append(Object text) {
        out.append(text);
        return this;
    }

    public final void replaceMarkers(Map replacements, String startAfter) {
        out.replaceKeys(replacements, startAfter);
    }

    public final boolean isDemo() {
        return LaunchApplication.isDemo();
    }

    public final boolean isSeparator(char c) {
        return getDictionary().isSeparator(c);
    }

    /**
     * Words the engine marked selectable link to their own article.
     */
    public final boolean isMatched(Node node) {
        return node.selectable && node.visible && node.length > 0;
    }

    private static String loadFunctions() {
        if (functions == null) {
            try {
                functions = AppHelper.readStream(true, LaunchApplication.getInstance().getResources().openRawResource(R.raw.functions));
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
        return functions;
    }

    /**
     * The words written in this writer's life.
     */
    public static final class Session {
        final List items = new ArrayList();

        public final List getItems() {
            return items;
        }
    }

    /**
     * How the current page is rendered, and what the rendering found in it.
     */
    public final class RenderOptions {
        public boolean showAllBlocks;
        private boolean demoBannerShown;
        private boolean hasSound;

        public final boolean isExpandedView() {
            return currentWord != null && currentWord.isBlocksExpanded();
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

        public final void markHasSound() {
            hasSound = true;
        }

        public final void setHasHideBlocks(boolean hasHideBlocks) {
            if (currentWord != null) {
                currentWord.setHasHideBlocks(hasHideBlocks);
            }
        }
    }
}
