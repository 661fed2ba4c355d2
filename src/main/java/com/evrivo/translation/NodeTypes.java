/*
 * Declares the article's node classes: Node holds the links, text, style and flags that all nodes
 * share, and each subclass sets a type code through the protected constructor and adds fields of
 * its own. All fields are public and mutable; beyond constructors, hasSameStyle is the only
 * method.
 */
package com.evrivo.translation;

/**
 * The article node tree the engine delivers node by node (TranslationCallback.onNode). Nodes are
 * chained through prev/next by DocumentContext; paired tags come as an opening node and a node of
 * the same class with closing set.
 */
public final class NodeTypes {

    /**
     * Node type codes, starting at 1 (NodeTypeMap.CASES is indexed by type - 1).
     */
    public static final class NodeType {
        /**
         * Codes run from 1 to 26 with no gaps, so type - 1 covers indexes 0 to 25.
         */
        public static final int TEXT = 1;
        /**
         * No subclass below sets PLAIN_TEXT, RULE or SPACE.
         */
        public static final int PLAIN_TEXT = 2;
        public static final int REFERENCE = 3;
        public static final int IMAGE = 4;
        public static final int SOUND = 5;
        public static final int TABLE = 6;
        public static final int TABLE_ROW = 7;
        public static final int TABLE_CELL = 8;
        public static final int BLOCK = 9;
        public static final int RULE = 10;
        public static final int ANCHOR = 11;
        public static final int HIDE_BLOCK = 12;
        public static final int HIDE_HEAD = 13;
        public static final int SPACE = 14;
        public static final int FORM_START = 15;
        public static final int INPUT = 16;
        public static final int INPUT_SPAN = 17;
        public static final int EXT_LINK = 18;
        public static final int URL = 19;
        public static final int BUTTON = 20;
        public static final int POPUP = 21;
        public static final int BREAK = 22;
        public static final int EXTRA = 23;
        public static final int ENTRY = 24;
        /**
         * Both WordNode and the four-Integer Node constructor use WORD_PAIR, so a node of this
         * type may be either class; check with instanceof before casting.
         */
        public static final int WORD_PAIR = 25;
        public static final int REVERSE_ITEM = 26;
        // A word of the article is a text node
        public static final int WORD = TEXT;
    }

    public enum BlockState {
        Open, Close
    }

    public enum HblockKind {
        ControllableHblock, SimpleHblock
    }

    /**
     * Fields start at 0, false or null, except visible, which starts true; a node from the public
     * no-argument constructor has type 0, which matches no NodeType code.
     */
    public static class Node {
        public int type;
        public boolean closing;
        /**
         * prev and next are null until the node is linked; DocumentContext.add sets both.
         */
        public Node prev;
        public Node next;
        public String text;
        /**
         * TextNode's constructors set length from text; nothing keeps it in step if text is
         * changed later.
         */
        public int length;
        public int styleId;
        public int languageCode;
        public int pairId;
        public boolean visible = true;
        public boolean highlighted;
        public boolean matched;
        public boolean link;
        public boolean selectable;
        public boolean marked;
        // translation pair of an article (flashcards)
        public int mainListId;
        public int mainWordId;
        public int copyListId;
        public int copyWordId;

        public Node() {
        }

        /**
         * Every subclass constructor reaches this with its code; the four-Integer constructor also
         * calls it with WORD_PAIR.
         */
        protected Node(int type) {
            this.type = type;
        }

        /**
         * The Integer arguments are unboxed into int fields, so a null argument throws
         * NullPointerException.
         */
        public Node(Integer mainListId, Integer mainWordId, Integer copyListId, Integer copyWordId) {
            this(NodeType.WORD_PAIR);
            this.mainListId = mainListId;
            this.mainWordId = mainWordId;
            this.copyListId = copyListId;
            this.copyWordId = copyWordId;
        }

        /**
         * Returns false for null; two nodes whose styleId was never set both hold 0 and count as
         * the same style.
         */
        public final boolean hasSameStyle(Node other) {
            return other != null && other.styleId == styleId;
        }
    }

    public static class TextNode extends Node {
        public TextNode() {
            super(NodeType.TEXT);
        }

        /**
         * length is text.length(), so a null text throws NullPointerException; new TextNode("cat",
         * 4) gives length 3 and styleId 4.
         */
        public TextNode(String text, int styleId) {
            this();
            this.text = text;
            this.length = text.length();
            this.styleId = styleId;
        }

        /**
         * The tail of source from index start, with its style and flags.
         */
        public TextNode(TextNode source, int start) {
            // Keeps source's type rather than TEXT. length is source.length - start, not measured:
            // for "hello" with length 5 and start 2, the tail is "llo" with length 3; a start past
            // the text's end makes substring throw StringIndexOutOfBoundsException.
            super(source.type);
            text = source.text.substring(start);
            length = source.length - start;
            styleId = source.styleId;
            languageCode = source.languageCode;
            pairId = source.pairId;
            link = source.link;
            // Of the flags, only link and visible carry over; closing, highlighted, matched,
            // selectable and marked stay false, and prev and next stay null.
            visible = source.visible;
        }
    }

    public static final class ReferenceNode extends Node {
        // target = list (dictionary) index, id = word index, linkType = LinkType ordinal
        public String target;
        public int id;
        public int linkType;
        public int self;
        /**
         * fragment starts as an empty string, while the other String fields start null.
         */
        public String fragment = "";

        public ReferenceNode() {
            super(NodeType.REFERENCE);
        }
    }

    public static final class ImageNode extends Node {
        public int imageId;
        /**
         * linkedImageId, width and height start at -1 rather than 0; imageId starts at 0.
         */
        public int linkedImageId = -1;
        public String widthText;
        public String heightText;
        public int width = -1;
        public int height = -1;

        public ImageNode() {
            super(NodeType.IMAGE);
        }
    }

    public static final class SoundNode extends Node {
        public String iconType;
        public String extDictId;
        public String extSoundId;
        public int extDictIndex;
        public int soundId;

        public SoundNode() {
            super(NodeType.SOUND);
        }
    }

    public static final class TableNode extends Node {
        public String width;
        public String padding;
        public String borderSpacing;

        public TableNode() {
            super(NodeType.TABLE);
        }
    }

    public static final class TableRowNode extends Node {
        public TableRowNode() {
            super(NodeType.TABLE_ROW);
        }
    }

    public static final class TableCellNode extends Node {
        public int rowspan;
        public int colspan;
        public String width;
        public int borderStyle;
        public String borderWidth;
        public int borderColor;
        public int background;
        public String topWidth;
        public String bottomWidth;
        public String leftWidth;
        public String rightWidth;
        /**
         * Both alignments start at -1, like BlockNode.alignment; the other int fields start at 0.
         */
        public int horizontalAlign = -1;
        public int verticalAlign = -1;

        public TableCellNode() {
            super(NodeType.TABLE_CELL);
        }
    }

    public static final class BlockNode extends Node {
        public int direction;
        public String marginLeft;
        public String indent;
        public String marginTop;
        public String marginBottom;
        public int alignment = -1;

        public BlockNode() {
            super(NodeType.BLOCK);
        }
    }

    public static final class AnchorNode extends Node {
        public String name;
        public String target;

        public AnchorNode() {
            super(NodeType.ANCHOR);
        }
    }

    public static final class HideBlockNode extends Node {
        public String label;
        public boolean suppressed;
        public int id;

        public HideBlockNode() {
            super(NodeType.HIDE_BLOCK);
        }
    }

    public static final class HideHeadNode extends Node {
        public String label;
        public int headId;
        public int bodyId;

        public HideHeadNode() {
            super(NodeType.HIDE_HEAD);
        }
    }

    public static final class FormStartNode extends Node {
        public boolean multiple;

        public FormStartNode() {
            super(NodeType.FORM_START);
        }
    }

    public static final class InputNode extends Node {
        /**
         * options is null until assigned; there is no empty-array default.
         */
        public String[] options;
        public int inputType;
        public String name;
        public String value;

        public InputNode() {
            super(NodeType.INPUT);
        }
    }

    public static final class InputSpanNode extends Node {
        public boolean skip;

        public InputSpanNode() {
            super(NodeType.INPUT_SPAN);
        }
    }

    public static final class ExtLinkNode extends Node {
        public int id;

        public ExtLinkNode() {
            super(NodeType.EXT_LINK);
        }
    }

    public static final class UrlNode extends Node {
        public String url;

        public UrlNode() {
            super(NodeType.URL);
        }
    }

    public static final class ButtonNode extends Node {
        public String name;
        public String url;

        public ButtonNode() {
            super(NodeType.BUTTON);
        }
    }

    public static final class PopupNode extends Node {
        public int listId;
        public int entryId;

        public PopupNode() {
            super(NodeType.POPUP);
        }
    }

    public static final class BreakNode extends Node {
        public BreakNode() {
            super(NodeType.BREAK);
        }
    }

    public static final class ExtraNode extends Node {
        public String name;
        public String url;

        public ExtraNode() {
            super(NodeType.EXTRA);
        }
    }

    public static final class EntryNode extends Node {
        public boolean hidden;

        public EntryNode() {
            super(NodeType.ENTRY);
        }
    }

    public static final class WordNode extends Node {
        public int frontStart;
        public int frontEnd;
        public int backStart;
        public int backEnd;

        /**
         * Shares WORD_PAIR with the four-Integer Node constructor, but its four int fields are
         * separate from the inherited mainListId to copyWordId, which stay 0 here.
         */
        public WordNode() {
            super(NodeType.WORD_PAIR);
        }
    }

    /**
     * Marks the end of an item in reverse mode, where the items are written in reverse order.
     */
    public static final class ReverseItemNode extends Node {
        public ReverseItemNode() {
            super(NodeType.REVERSE_ITEM);
        }
    }

    /**
     * Holds nested types only; the private constructor keeps it from being instantiated.
     */
    private NodeTypes() {
    }
}
