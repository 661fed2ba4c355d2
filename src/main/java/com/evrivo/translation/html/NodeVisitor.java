package com.evrivo.translation.html;

import com.evrivo.translation.DocumentContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the nodes of a document: start() prepares them, finish() writes them, marking the
 * highlight words first when there are any.
 */
public abstract class NodeVisitor {
    protected DocumentContext context;
    private ArrayList highlightWords;

    public NodeVisitor(DocumentContext context) {
        this.context = context;
    }

    public abstract void processNodes();

    public abstract void writeAll();

    public abstract void writeList(List words);

    public void reset() {
        highlightWords = null;
    }

    public final void setContext(DocumentContext context) {
        this.context = context;
    }

    public final void setHighlightWords(ArrayList words) {
        highlightWords = words;
    }

    public final void start() {
        processNodes();
    }

    public final void finish() {
        if (highlightWords != null && !highlightWords.isEmpty()) {
            writeList(highlightWords);
        } else {
            writeAll();
        }
    }

    public final void release() {
        reset();
        context = null;
    }
}
