package com.evrivo.wrappers.engine;

import com.evrivo.translation.NodeTypes.Node;

/**
 * Receives an article from the engine: the nodes in order, command 0 at the end of each item,
 * then onFinished. acceptBlock lets a listener drop a block before its nodes are sent.
 */
public interface TranslationCallback {
    boolean onNode(Node node);

    void onCommand(int type);

    void onFinished();

    default boolean acceptBlock(Node node) {
        return true;
    }
}
