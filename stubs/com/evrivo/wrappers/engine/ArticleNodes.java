package com.evrivo.wrappers.engine;

import com.evrivo.core.AppUtils;
import com.evrivo.translation.LinkType;
import com.evrivo.translation.NodeTypes.BlockNode;
import com.evrivo.translation.NodeTypes.ExtLinkNode;
import com.evrivo.translation.NodeTypes.HideBlockNode;
import com.evrivo.translation.NodeTypes.ImageNode;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.ReferenceNode;
import com.evrivo.translation.NodeTypes.SoundNode;
import com.evrivo.translation.NodeTypes.TextNode;
import com.evrivo.translation.NodeTypes.WordNode;
import com.evrivo.translation.SldStyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the native engine stand-in: sends an entry of the sample base to the listener as the
 * article node tree. Styles: 0 headword, 1 part of speech, 2 translation, 3 example, 4 label.
 */
final class ArticleNodes {

    private ArticleNodes() {
    }

    static List styles() {
        List<SldStyleInfo> styles = new ArrayList<SldStyleInfo>();
        styles.add(style(0x1A3C8C, 1, 0, 2));
        styles.add(style(0x808080, 0, 1, 0));
        styles.add(style(0x000000, 0, 0, 0));
        styles.add(style(0x2E7D32, 0, 1, 0));
        styles.add(style(0x606060, 0, 0, 1));
        return styles;
    }

    private static SldStyleInfo style(int color, int bold, int italic, int size) {
        SldStyleInfo style = new SldStyleInfo();
        style.setColor(color);
        style.setBackgroundColor(-1);
        style.setBold(bold);
        style.setItalic(italic);
        style.setTextSizeInt(size);
        style.setVisible(true);
        return style;
    }

    static void deliver(NativeEngine.Entry entry, int index, NativeEngine engine, TranslationCallback listener) {
        send(listener, word(entry.head, 0, entry.lang));
        if (entry.sound != null) {
            SoundNode sound = new SoundNode();
            sound.soundId = index;
            send(listener, sound);
        }
        String other = "deut".equals(entry.lang) ? "engl" : "deut";
        int number = 1;
        int examples = 1;
        for (String[] line : entry.lines) {
            String tag = line[0];
            // Each line is a block of its own (a DIV)
            send(listener, new BlockNode());
            if ("POS".equals(tag)) {
                send(listener, new TextNode(line[1], 1));
            } else if ("TR".equals(tag)) {
                send(listener, new TextNode(number++ + ". ", 4));
                link(listener, engine, other, line[1], 2);
                pair(listener, engine, entry, other, line[1]);
            } else if ("EX".equals(tag)) {
                // Examples are a block type the reader may hide
                HideBlockNode hide = new HideBlockNode();
                hide.label = "Examples";
                hide.id = examples++;
                send(listener, hide);
                send(listener, new TextNode(line[1], 3));
                send(listener, new TextNode(" \u2014 " + line[2], 4));
                HideBlockNode shown = new HideBlockNode();
                shown.closing = true;
                send(listener, shown);
            } else if ("SEE".equals(tag)) {
                send(listener, new TextNode("\u2192 ", 4));
                link(listener, engine, entry.lang, line[1], 2);
            } else if ("IMG".equals(tag)) {
                // A tap on the picture opens it on its own screen
                ExtLinkNode open = new ExtLinkNode();
                open.id = entry.picture;
                send(listener, open);
                ImageNode image = new ImageNode();
                image.imageId = entry.picture;
                send(listener, image);
                ExtLinkNode close = new ExtLinkNode();
                close.closing = true;
                send(listener, close);
            }
            BlockNode end = new BlockNode();
            end.closing = true;
            send(listener, end);
        }
        listener.onCommand(0);
        listener.onFinished();
    }

    /** A link to the headword's article in the list of its language; plain text where the base lacks it. */
    private static void link(TranslationCallback listener, NativeEngine engine, String lang, String head, int style) {
        int index = engine.linkTarget(lang, head);
        if (index < 0) {
            send(listener, word(head, style, lang));
            return;
        }
        ReferenceNode open = new ReferenceNode();
        open.target = String.valueOf(engine.listIndexOf(lang));
        open.id = index;
        open.linkType = LinkType.ARTICLE.ordinal();
        send(listener, open);
        send(listener, word(head, style, lang));
        ReferenceNode close = new ReferenceNode();
        close.closing = true;
        send(listener, close);
    }

    /** The headword and a translation as a pair of list entries (flashcards); none where the base lacks the translation. */
    private static void pair(TranslationCallback listener, NativeEngine engine, NativeEngine.Entry entry, String lang, String translation) {
        int copy = engine.linkTarget(lang, translation);
        if (copy < 0) return;
        WordNode pair = new WordNode();
        pair.mainListId = pair.frontStart = engine.listIndexOf(entry.lang);
        pair.mainWordId = pair.frontEnd = engine.linkTarget(entry.lang, entry.head);
        pair.copyListId = pair.backStart = engine.listIndexOf(lang);
        pair.copyWordId = pair.backEnd = copy;
        send(listener, pair);
    }

    /** A word the reader can tap to open its own article, in the language of its list. */
    private static TextNode word(String text, int style, String lang) {
        TextNode node = new TextNode(text, style);
        node.selectable = true;
        node.pairId = AppUtils.packFourCharCode(lang);
        return node;
    }

    private static void send(TranslationCallback listener, Node node) {
        listener.onNode(node);
    }
}
