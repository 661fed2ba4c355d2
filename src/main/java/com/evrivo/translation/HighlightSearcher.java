/*
 * Marks words in a parsed node chain as highlighted for the current article. highlight first looks
 * for the text returned by builder.getHtml() as a run of consecutive selectable nodes. It searches
 * from the AnchorNode whose target equals the word item's snippet, then from the first node.
 * findMatch splits that text into words, and matchesAll walks the selectable nodes word by word.
 * The match field carries the node just past the found run (or the stop point of a fallback range)
 * into the highlighting loop, which marks selectable nodes in that range whose text equals one of
 * the search words.
 */
package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.translation.html.HtmlNodeRenderer;
import com.evrivo.translation.NodeTypes.AnchorNode;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.TextNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HighlightSearcher {
    /**
     * Node just after the last run found by matchesAll, or the fallback stop node; highlight stops
     * before it, and null means it runs to the end of the chain.
     */
    private Node match;

    private HtmlBuilder builder;

    private HtmlNodeRenderer renderer;

    public HighlightSearcher(HtmlBuilder builder, HtmlNodeRenderer renderer) {
        this.builder = builder;
        this.renderer = renderer;
    }

    /**
     * Returns the first selectable node strictly after anchor, never anchor itself, or null when
     * none follows.
     */
    private static Node findNextSelectable(Node anchor) {
        for ( ; anchor != null; anchor = anchor.next) {
            if (anchor.next != null && anchor.next.selectable) {
                return anchor.next;
            }
        }
        return null;
    }

    private Node findMatch(Node anchor, String snippet) {
        match = null;

        if (TextUtils.isEmpty(snippet)) {
            return null;
        }

        Dictionary dictionary = builder.getDictionary();
        // Splits snippet at every character the builder treats as a separator and drops empty
        // pieces: with '-' as a separator, "-well--known" yields "well" and "known".
        List words = new ArrayList();
        int lastWordStart = 0;
        for (int i = 0, len = snippet.length(); i < len; i++) {
            if (builder.isSeparator(snippet.charAt(i))) {
                if (lastWordStart != i) {
                    words.add(snippet.substring(lastWordStart, i));
                }
                lastWordStart = i + 1;
            }
        }
        // Keeps the trailing word, which has no separator after it.
        if (lastWordStart < snippet.length()) {
            words.add(snippet.substring(lastWordStart, snippet.length()));
        }

        Node currentNode;
        // A non-selectable start is skipped forward to the first selectable node after it.
        if (!anchor.selectable) {
            currentNode = findNextSelectable(anchor);
        } else {
            currentNode = anchor;
        }
        // Tries each selectable node from there as the start of a run; the first start whose
        // following selectable nodes match all the words wins.
        while (currentNode != null) {
            if (matchesAll(currentNode, words, dictionary)) {
                return currentNode;
            }

            currentNode = findNextSelectable(currentNode);
        }

        return null;
    }

    /**
     * Compares the words in order with the text of startNode and of the selectable nodes after it,
     * casting each to TextNode, so selectable nodes must be text nodes. The next node is found
     * from what markHighlight returns for the current one. Fails on the first mismatch; on success
     * stores in match the node reached after the last word.
     */
    private boolean matchesAll(Node startNode, List words, Dictionary dictionary) {
        Iterator it = words.iterator();
        Node currentNode = startNode;
        while (it.hasNext() && currentNode != null) {
            String word = (String) it.next();
            if (dictionary.compareTexts(word, HtmlNodeRenderer.collectText((TextNode) currentNode, false)) != 0) {
                return false;
            }
            currentNode = findNextSelectable(HtmlNodeRenderer.markHighlight(currentNode, false));
        }
        // Words left over mean the chain ended in the middle of the run, so this start does not
        // match.
        if (it.hasNext()) {
            return false;
        }
        match = currentNode;
        return true;
    }

    /**
     * Expects words to hold String objects; an empty list leaves every node unchanged. The builder
     * must have begun a build, because splitting calls its isSeparator.
     */
    public final void highlight(List words, Node firstNode) {
        if (words.isEmpty()) {
            return;
        }

        Dictionary dictionary = builder.getDictionary();
        String anchor = builder.getWordItem().getSnippet();
        String snippet = builder.getHtml();
        Node topAnchor = null;
        Node exactMatch = null;

        if (!TextUtils.isEmpty(snippet)) {

            // Looks for the AnchorNode whose target equals the word item's snippet and searches
            // from there first, so a run after that anchor is preferred over an earlier one.
            if (anchor != null) {
                topAnchor = firstNode;
                while (topAnchor != null) {
                    if (topAnchor instanceof AnchorNode) {
                        AnchorNode anchorNode = (AnchorNode) topAnchor;
                        if (anchorNode.target != null && anchorNode.target.equals(anchor)) {
                            break;
                        }
                    }
                    topAnchor = topAnchor.next;
                }

                if (topAnchor != null) {
                    exactMatch = findMatch(topAnchor, snippet);
                }
            }

            // Falls back to searching the whole chain when there is no such anchor or no run after
            // it.
            if (exactMatch == null) {
                exactMatch = findMatch(firstNode, snippet);
            }
        }

        // match stays on the next anchor, and the loop stops there after processing every node
        // before it.
        if (exactMatch == null) {
            if (topAnchor != null) {
                match = topAnchor.next;
                while (match != null && !(match instanceof AnchorNode)) {
                    match = match.next;
                }
                exactMatch = topAnchor;
            } else {
                match = null;
                exactMatch = firstNode;
            }
        }

        Node currentNode = exactMatch;
        while(true)
        {
            // Stops at the end of the chain or on reaching match, so when a run was found only its
            // nodes are visited.
            if (currentNode == null || currentNode.equals(match))
                return;

            if (currentNode.selectable) {
                for (Object wordObj:words)
                {
                    String word = (String)wordObj;
                    // isExactSearch holds when the dictionary compares the word equal to an empty
                    // string; in that case a node counts when getIndexByDualText returns 0,
                    // otherwise when compareTexts returns 0.
                    Boolean isExactSearch = dictionary.compareTexts(word, "") == 0;
                    String snippet1 = HtmlNodeRenderer.collectText((TextNode)currentNode, false);
                    if (!TextUtils.isEmpty(snippet1)) {
                        // Moves on to the next word unless the chosen comparison reports a hit; a
                        // hit sets the node's highlighted flag and passes the node to
                        // markHighlight with true.
                        if ((!isExactSearch || dictionary.getIndexByDualText(word, snippet1) != 0) &&
                                (isExactSearch || dictionary.compareTexts(word, snippet1) != 0))
                            continue;

                        currentNode.highlighted = true;
                        HtmlNodeRenderer.markHighlight(currentNode, true);
                    }
                }
            }

            currentNode = currentNode.next;
        }
    }
}
