package com.evrivo.translation;

import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.html.HtmlNodeRenderer;

import java.util.List;

/**
 * Writes a document with the given words highlighted: HighlightSearcher marks them, then the
 * renderer writes the nodes.
 */
public final class ListRenderer {
    private final HtmlBuilder writer;
    private final HtmlNodeRenderer renderer;

    public ListRenderer(HtmlBuilder writer, HtmlNodeRenderer renderer) {
        this.writer = writer;
        this.renderer = renderer;
    }

    public final void render(List words, Node first) {
        new HighlightSearcher(writer, renderer).highlight(words, first);
        renderer.writeAll();
    }
}
