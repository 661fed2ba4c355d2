package com.evrivo.translation;

import com.evrivo.translation.NodeTypes.Node;

/**
 * The nodes of one document, chained through prev/next in the order they were added.
 */
public final class DocumentContext {
    private Node first;
    private Node last;

    public final void add(Node node) {
        node.prev = last;
        node.next = null;
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
    }

    public final Node getFirstNode() {
        return first;
    }

    public final void setFirstNode(Node node) {
        first = node;
    }

    public final Node getLast() {
        return last;
    }

    public final boolean isEmpty() {
        return first == null;
    }
}
