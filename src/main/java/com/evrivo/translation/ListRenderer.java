package com.evrivo.translation;

import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.NodeType;
import com.evrivo.translation.NodeTypes.TextNode;
import com.evrivo.translation.html.HtmlNodeRenderer;

import java.util.List;

/**
 * Writes a document with the given words highlighted: every run of visible text equal to one of
 * them (ignoring case) is marked before the renderer writes the nodes.
 */
public final class ListRenderer {
    private final HtmlWriter writer;
    private final HtmlNodeRenderer renderer;

    public ListRenderer(HtmlWriter writer, HtmlNodeRenderer renderer) {
        this.writer = writer;
        this.renderer = renderer;
    }

    public final void render(List words, Node first) {
        for (Node node = first; node != null; node = node.next) {
            if (node instanceof TextNode && node.type == NodeType.TEXT && node.visible && !node.highlighted) {
                String text = HtmlNodeRenderer.collectText((TextNode) node, false).trim();
                for (Object word : words) {
                    if (word != null && text.equalsIgnoreCase(word.toString().trim())) {
                        HtmlNodeRenderer.markHighlight(node, true);
                        break;
                    }
                }
            }
        }
        renderer.writeAll();
    }
}
