package ru.dorvavik.container.flashcard;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.NodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation session that also keeps the article's translation pairs (its WORD_PAIR nodes), of
 * which the cards are made.
 */
public final class ArticleCollector extends TranslationSession {

    private final List nodes = new ArrayList();

    public ArticleCollector(Context context, Dictionary dictionary) {
        super(context, dictionary);
    }

    @Override
    public final boolean onNode(Node node) {
        if (node.type == NodeType.WORD_PAIR) {
            nodes.add(node);
        }
        return super.onNode(node);
    }

    public final List getNodes() {
        return nodes;
    }
}
