/*
 * Translation session used as an engine listener to decide whether an article may be shown in the
 * demo version. Any info or button block whose link is an in-app URL marks the article as blocked.
 * FlashCardMigration attaches it around one translateWord call and then reads isDemoBlocked.
 */
package ru.dorvavik.container.flashcard;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.translation.NodeTypes.ButtonNode;
import com.evrivo.translation.NodeTypes.ExtraNode;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.html.HtmlNodeRenderer;

/**
 * Фильтр словарных блоков для проверки, можно ли отобразить эту словарную статью в Демо версии,
 * проверяем ссылку из информационного блока или кнопки
 */
public final class DemoBlockFilter extends TranslationSession {

    private int blockCount = 0;
    private boolean demoBlocked = false;

    public DemoBlockFilter(Context context, Dictionary dictionary) {
        super(context, dictionary);
    }

    @Override
    public final boolean acceptBlock(Node node) {
        if (node instanceof ExtraNode || node instanceof ButtonNode) {
            boolean demoAd;
            if (node instanceof ExtraNode) {
                ExtraNode extraNode = (ExtraNode) node;
                demoAd = HtmlNodeRenderer.isInAppUrl(extraNode.url);
            } else if (node instanceof ButtonNode) {
                ButtonNode uiElementNode = (ButtonNode) node;
                demoAd = HtmlNodeRenderer.isInAppUrl(uiElementNode.url);
            } else {
                throw new IllegalArgumentException("Method support only InfoBlock & UiElementBlock");
            }
            // Each ExtraNode or ButtonNode overwrites the flag, so after translation it reflects
            // the last such block seen; a block with an in-app link is itself rejected.
            demoBlocked = demoAd;
            return !demoAd;
        }

        // Other blocks are rejected until the counter passes 100: calls 1 to 101 see 0 to 100 and
        // return false, and the 102nd sees 101 and returns true.
        return blockCount++ > 100;
    }

    public final boolean isDemoBlocked() {
        return demoBlocked;
    }
}
