package ru.dorvavik.container.flashcard;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.translation.NodeTypes.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation session that also keeps every node of the article, so that the translation pairs
 * can be picked from them afterwards.
 */
public final class ArticleCollector extends TranslationSession {

    private final List nodes = new ArrayList();

    public ArticleCollector(Context context, Dictionary dictionary) {
        super(context, dictionary);
    }

    @Override
    public final boolean onNode(Node node) {
        nodes.add(node);
        return super.onNode(node);
    }

    public final List getNodes() {
        return nodes;
    }
}
