package com.evrivo.translation.html;

import com.evrivo.translation.NodeTypes.NodeType;

/**
 * Case numbers of HtmlNodeRenderer.writeNode, indexed by node type - 1; 0 writes nothing.
 */
final class NodeTypeMap {
    static final int[] CASES = new int[NodeType.REVERSE_ITEM];

    static {
        for (int type = NodeType.TEXT; type <= NodeType.EXTRA; type++) {
            CASES[type - 1] = type;
        }
    }

    private NodeTypeMap() {
    }
}
