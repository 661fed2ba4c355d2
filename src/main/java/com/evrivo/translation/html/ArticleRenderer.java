package com.evrivo.translation.html;

import com.evrivo.translation.DocumentContext;
import com.evrivo.translation.HtmlBuilder;
import com.evrivo.translation.NodeTypes.Node;

import java.util.List;

/**
 * HtmlBuilder's default visitor: writes each node's text in its style class, highlighted where
 * the builder says so or where it is one of the highlight words.
 */
public final class ArticleRenderer extends NodeVisitor {
    private final HtmlBuilder builder;

    public ArticleRenderer(HtmlBuilder builder, DocumentContext context) {
        super(context);
        this.builder = builder;
    }

    @Override
    public final void processNodes() {
        for (Node node = context.getFirstNode(); node != null; node = node.next) {
            if (builder.isHighlightedLink(node)) {
                node.highlighted = true;
            }
        }
    }

    @Override
    public final void writeList(List words) {
        for (Node node = context.getFirstNode(); node != null; node = node.next) {
            if (node.text != null && words.contains(node.text.trim())) {
                node.highlighted = true;
            }
        }
        writeAll();
    }

    @Override
    public final void writeAll() {
        for (Node node = context.getFirstNode(); node != null; node = node.next) {
            if (node.text != null) {
                builder.append("<span class=\"S").append(node.styleId).append("\">");
                builder.append(node.highlighted ? "<span shdd-hl>" + node.text + "</span>" : node.text);
                builder.append("</span>");
            }
        }
    }
}
