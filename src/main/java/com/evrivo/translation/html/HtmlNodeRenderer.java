/*
 * Turns a doubly linked list of document nodes into HTML text. processNodes runs first: it either
 * merges neighbouring same-style text nodes or splits text at separator boundaries, and it sets
 * each node's visible and matched flags. writeAll then walks the list in order and calls writeNode
 * for each node; writeNode switches on the node type and appends markup to the shared HtmlBuilder.
 * Some state carries from one node to the next: whether a checkbox or radio input is open, the
 * current input group and the running input index. Whether hide blocks start collapsed depends on
 * render options, CoreSettings and the PublisherProfile singleton.
 */
package com.evrivo.translation.html;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.HighlightFormatter;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.DocumentContext;
import com.evrivo.translation.HtmlBuilder;
import com.evrivo.translation.InputGroup;
import com.evrivo.translation.ListRenderer;
import com.evrivo.translation.NodeTypes.AnchorNode;
import com.evrivo.translation.NodeTypes.BlockNode;
import com.evrivo.translation.NodeTypes.BlockState;
import com.evrivo.translation.NodeTypes.BreakNode;
import com.evrivo.translation.NodeTypes.ButtonNode;
import com.evrivo.translation.NodeTypes.ExtLinkNode;
import com.evrivo.translation.NodeTypes.ExtraNode;
import com.evrivo.translation.NodeTypes.FormStartNode;
import com.evrivo.translation.NodeTypes.HblockKind;
import com.evrivo.translation.NodeTypes.HideBlockNode;
import com.evrivo.translation.NodeTypes.HideHeadNode;
import com.evrivo.translation.NodeTypes.ImageNode;
import com.evrivo.translation.NodeTypes.InputNode;
import com.evrivo.translation.NodeTypes.InputSpanNode;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.NodeType;
import com.evrivo.translation.NodeTypes.PopupNode;
import com.evrivo.translation.NodeTypes.ReferenceNode;
import com.evrivo.translation.NodeTypes.SoundNode;
import com.evrivo.translation.NodeTypes.TableCellNode;
import com.evrivo.translation.NodeTypes.TableNode;
import com.evrivo.translation.NodeTypes.TableRowNode;
import com.evrivo.translation.NodeTypes.TextNode;
import com.evrivo.translation.NodeTypes.UrlNode;
import com.evrivo.translation.PlaybackMode;
import com.evrivo.translation.SldStyleInfo;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.dorvavik.container.HiddenBlocksStore;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

/**
 * Visitor whose output goes only into the HtmlBuilder it was built with. writeNode reads the
 * visible and matched flags that processNodes sets, so the list should be processed before
 * writeAll or writeList writes it.
 */
public final class HtmlNodeRenderer extends NodeVisitor {
    /**
     * Every append in this class goes to this builder. It also supplies render options, the
     * dictionary, the Android context and the separator and match tests.
     */
    private HtmlBuilder writer;
    /**
     * True from an opening checkbox or radio input node until a closing input node. While it is
     * set, matched text is not wrapped in a lookup anchor and no closing anchor is written for it.
     * Text inputs leave it unchanged.
     */
    private boolean inInput = false;
    /**
     * Created by an opening FORM_START node. INPUT_SPAN nodes are collected into it and ignored
     * while it is still null.
     */
    private InputGroup group;
    /**
     * Numbers checkbox and radio inputs inside the current form. FORM_START resets it to 0, and it
     * serves as both the wrapping span id and the input value.
     */
    private int inputIndex;

    public HtmlNodeRenderer(HtmlBuilder writer, DocumentContext context) {
        super(context);
        this.writer = writer;
    }

    /**
     * Walks forward from node across a run of visible TEXT nodes and returns the first node that
     * ends the run, or null at the list end. Nodes are marked highlighted only when recursively is
     * true; with false the method just skips the run.
     */
    public static Node markHighlight(Node node, boolean recursively) {
        while (node != null) {
            if (node.type != NodeType.TEXT || !node.visible) {
                break;
            }
            if (recursively) {
                node.highlighted = true;
            }
            node = node.next;
        }
        return node;
    }

    /**
     * For the classes "abbr" and "gram_skeleton" nothing is appended. For any other class,
     * including null, display:none is added. writeHiddenStyle below does the reverse.
     */
    private static HtmlBuilder writeVisibleStyle(HtmlBuilder htmlWriter, String klass) {
        if (isHiddenClass(klass)) {
            htmlWriter.append("");
        } else {
            htmlWriter.append(" style='display:none;'");
        }
        return htmlWriter;
    }

    /**
     * Reads the int as RRGGBBAA, with alpha in the low byte. Example: 0xFF000080 gives r=255, g=0,
     * b=0 and a=128, which formats as "rgba(255, 0, 0, 0.501961)".
     */
    private static String colorToRgba(int color) {
        int a = (color) & 0xFF;
        // A colour whose alpha is zero is written as the CSS keyword instead of an rgba value,
        // whatever its colour bytes are.
        if (a == 0) {
            return "transparent";
        }
        // The mask after each shift drops the sign bits that >> copies in from a set top byte, so
        // r stays in 0..255.
        int r = (color >> 24) & 0xFF;
        int g = (color >> 16) & 0xFF;
        int b = (color >> 8) & 0xFF;

        return String.format(Locale.US, "rgba(%d, %d, %d, %f)", r, g, b, (a / 255f));
    }

    /**
     * Joins the text of the run of visible TEXT nodes that starts at node. With matched true, the
     * result is null when node itself is not matched, and the run stops at the first unmatched
     * node. If node is invisible, the loop stops at once and the result is an empty string.
     */
    public static String collectText(TextNode node, boolean matched) {
        String value = null;
        if (matched && !node.matched) {
            value = null;
        } else {
            StringBuilder sb = new StringBuilder();
            Node n = node;
            while (n != null) {
                if (n.type != NodeType.TEXT || !n.visible) {
                    break;
                }
                if (matched && !n.matched) {
                    break;
                }
                sb.append(n.text);
                n = n.next;
            }
            value = sb.toString();
        }
        return value;
    }

    /**
     * Passes the text through a HighlightFormatter built from the dictionary's audio player,
     * giving it the width and height. Image callers pass -1 or pixel sizes, and toImageUrl passes
     * 0.
     */
    private String formatText(String text, int w, int h) {
        HighlightFormatter formatter = HighlightFormatter.create(this.writer.getDictionary().getAudioPlayer());
        return formatter.format(new SpannableStringBuilder(text), w, h).toString();
    }

    /**
     * A closing input node only ends the wrapping span and clears inInput. An opening one writes a
     * span and an input element chosen by inputType: 0 is text, 1 is checkbox, 2 is radio. Any
     * other code writes nothing.
     */
    private void writeInput(InputNode node) {
        if (node.closing) {
            inInput = false;
            writer.append("</span>");
        } else {
            String styleTag = null;
            // Options are joined with a trailing bar; {"a","b"} becomes "a|b|". With no options
            // the class attribute is left out entirely.
            if ((node.options != null) && (node.options.length > 0)) {
                StringBuilder styleTagBuilder = new StringBuilder();
                for (String style : node.options) {
                    styleTagBuilder.append(style).append("|");
                }
                styleTag = styleTagBuilder.toString();
            }

            switch (node.inputType) {
                case 0:
                    writer.append("<span>");
                    writer.append("<input type=\"text\" name=\"").append(encodeAttr(node.name)).append("\" id=\"input_text_id\" value=\"")
                            .append(encodeAttr(node.value)).append("\"");
                    writeClassAttr(styleTag);
                    // The text field's font size follows the app's font percent setting, so it
                    // scales with the surrounding text.
                    int fontSize = CoreSettings.getFontSizePercent();
                    writer.append(" style = 'font-size:").append(fontSize).append("%;'>");
                    break;
                case 1:
                    // Each checkbox gets the current inputIndex as both span id and value. The
                    // index is then incremented, so the second checkbox in a form gets id and
                    // value 1.
                    writer.append("<span id=\"").append(inputIndex).append("\" shdd-onclick=\"toggleInput()\">");
                    writer.append("<input type=\"checkbox\" name=\"").append(encodeAttr(node.name))
                            .append("\" id=\"input_checkbox_id\" value=\"").append(inputIndex).append("\"");
                    writeClassAttr(styleTag);
                    writer.append(">");
                    ++inputIndex;
                    inInput = true;
                    break;
                case 2:
                    writer.append("<span id=\"").append(inputIndex).append("\" shdd-onclick=\"toggleInput()\">");
                    writer.append("<input type=\"radio\" name=\"").append(encodeAttr(node.name))
                            .append("\" id=\"input_radio_id\" value=\"").append(inputIndex).append("\"");
                    writeClassAttr(styleTag);
                    writer.append(">");
                    ++inputIndex;
                    inInput = true;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Used for nodes that processNodes marked not visible. Unlike the visible path, the text goes
     * through the full symbol escaping, so slashes gain <wbr> break points and line breaks become
     * <br/>.
     */
    private void writePlainText(TextNode node) {
        writer.append("<span class=\"S");
        writer.append(String.valueOf(node.styleId));
        writer.append("\">");
        writer.append(escapeText(node, true));
        writer.append("</span>");
    }

    /**
     * Opens a hide-block body span. It is enabled, meaning it gets name='hideblock', when it is a
     * simple block, or a controllable one while the publisher profile is not experimental. Only
     * enabled blocks follow the user's hide-block setting; others follow the publisher's default
     * translation mode.
     */
    private void writeHideBlockStart(String label, int blobId, HblockKind kind) {
        boolean enabled = kind.equals(HblockKind.ControllableHblock)
                && !PublisherProfile.getInstance().isExperimental() || kind.equals(HblockKind.SimpleHblock);

        // An empty or null label omits the shdd-label attribute. The id pairs with the
        // 'hide-body-' id that the head span's onclick passes to MyShowHide.
        writer.append("<span").append(TextUtils.isEmpty(label) ? "" : " shdd-label='" + encodeAttr(label) + "'");
        writer.append(" id='hide-body-" + blobId + "'").append(enabled ? " name='hideblock'" : "");

        // write visibility
        if (!writer.getRenderOptions().isExpandedView() && !writer.getRenderOptions().showAllBlocks) {
            // Reached only when neither expanded view nor show-all is on. In either of those
            // modes, the else branch below always applies writeHiddenStyle.
            if (enabled) {
                if (CoreSettings.getHideBlockState().equals(BlockState.Open)) {
                    writeHiddenStyle(writer, label);
                } else {
                    writeVisibleStyle(writer, label);
                }
            } else if (PublisherProfile.getInstance().getDefaultTranslationMode().equals(BlockState.Open)) {
                writeHiddenStyle(writer, label);
            } else {
                writeVisibleStyle(writer, label);
            }
        } else {
            writeHiddenStyle(writer, label);
        }
        writer.append(">");
    }

    /**
     * Case-insensitive substring test; "InAppPurchase" matches. Null or empty names return false.
     */
    public static boolean isInAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ENGLISH).contains("inapp");
    }

    /**
     * The inverse of writeVisibleStyle: display:none is written only for the "abbr" and
     * "gram_skeleton" classes.
     */
    private static HtmlBuilder writeHiddenStyle(HtmlBuilder htmlWriter, String klass) {
        if (isHiddenClass(klass)) {
            htmlWriter.append(" style='display:none;'");
        } else {
            htmlWriter.append("");
        }
        return htmlWriter;
    }

    /**
     * With escapeSymbols true, < and > become entities, each CR or LF becomes its own <br/> (so
     * "\r\n" gives two), and the slash plus the four listed Arabic punctuation marks are each
     * written as "/<wbr>". With false, only < and > are replaced, and null text stays null.
     */
    private static String escapeText(TextNode node, boolean escapeSymbols) {
        String value = null;
        if (escapeSymbols) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < node.text.length(); ++i) {
                char c = node.text.charAt(i);
                switch (c) {
                    case '>':
                        sb.append("&gt;");
                        break;
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '/':
                        // The <wbr> after the slash lets long paths or slash-separated
                        // alternatives wrap at the slash.
                        sb.append("/<wbr>");
                        break;
                    case '\r':
                    case '\n':
                        sb.append("<br/>");
                        break;
                    case '\u060c':
                    case '\u061b':
                    case '\u061e':
                    case '\u061f':
                        sb.append("/<wbr>");
                        break;
                    default:
                        sb.append(c);
                        break;
                }
            }
            value = sb.toString();
        } else {
            value = node.text == null ? null : node.text.replace("<", "&lt;").replace(">", "&gt;");
        }
        return value;
    }

    /**
     * TextUtils.htmlEncode escapes ampersands, angle brackets and quotes, so values can sit inside
     * quoted attributes. Null passes through unchanged.
     */
    private static String encodeAttr(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Only these two exact class names switch the two style helpers.
     */
    private static boolean isHiddenClass(String klass) {
        return "abbr".equals(klass) || "gram_skeleton".equals(klass);
    }

    private void writeClassAttr(String klass) {
        if (klass != null) {
            writer.append(" class=\"").append(encodeAttr(klass)).append("\"");
        }
    }

    /**
     * Formats the id through formatText and swaps the first "http" for "image". This lets the page
     * treat the link as an image target instead of a web address.
     */
    private String toImageUrl(String imageName) {
        String f = formatText(imageName, 0, 0);
        return f.replaceFirst("http", "image");
    }

    /**
     * Runs at most once per render options. The shown flag is set before the demo check, so a
     * non-demo render also uses up the one chance.
     */
    private void writeDemoBanner() {
        if (!writer.getRenderOptions().isDemoBannerShown()) {
            Resources resources = writer.getContext().getResources();
            writer.getRenderOptions().markDemoBannerShown();
            if (writer.isDemo()) {
                // substring(3) keeps what follows the first three characters. For an #AARRGGBB
                // colour string that is the RRGGBB part, which is placed after the '#' in the CSS.
                writer.append("<div style='background:#"
                        + resources.getString(R.color.header_demo_bg_color).substring(3)
                        + "; text-align:center; padding-top:6px;padding-bottom:6px;padding-left:10px;padding-right:10px; border:1px solid #"
                        + resources.getString(R.color.header_demo_border_color).substring(3)
                        + "; border-radius:10px;'>"
                        + writer.getContext().getString(R.string.demo_entry_buy_info_part1, writer.getContext().getString(R.string.in_app_buy))
                        + "<br/>"
                        + writer.getContext().getString(R.string.demo_entry_buy_info_part2)

                        + "</div>");
            }
        }
    }

    /**
     * Prepares the list before writing. In merge mode, each non-empty TEXT node is joined with a
     * same-style non-empty predecessor, and its visible flag is set to its link flag. Otherwise
     * each non-empty TEXT or PLAIN_TEXT node is split where its characters switch between
     * separator and non-separator, and it is visible only when it starts with a non-separator. The
     * match flag of TextNodes is recomputed only on the non-merge path, because merge mode
     * continues past it.
     */
    @Override
    public final void processNodes() {
        Node node = super.context.getFirstNode();
        // Read once, so a single pass uses one mode for the whole list.
        boolean shouldMergeTerms = writer.getRenderOptions().isMergeTermsEnabled();
        while (node != null) {
            // Zero-length nodes and non-text nodes skip both merging and splitting. A zero-length
            // TextNode still gets its matched flag set below.
            if (node.length > 0 && (node.type == NodeType.TEXT || node.type == NodeType.PLAIN_TEXT)) {
                if (shouldMergeTerms && node.type == NodeType.TEXT) {
                    // The merged node copies matched, link and styleId from the later node only.
                    // The pointers of its neighbours, and the document's start, are rewired so the
                    // list skips both originals.
                    if (node.prev != null && node.prev.length > 0 && node.hasSameStyle(node.prev)) {
                        // Because the merged node replaces node and the loop goes on from its
                        // next, a following same-style TEXT node sees the merged node as prev.
                        // Three such nodes therefore collapse into one.
                        Node prev = node.prev;
                        TextNode textNode = new TextNode();
                        textNode.length = prev.length + node.length;
                        textNode.text = prev.text.concat(node.text);
                        textNode.type = node.type;
                        textNode.matched = node.matched;
                        textNode.link = node.link;
                        textNode.styleId = node.styleId;
                        textNode.prev = prev.prev;
                        textNode.next = node.next;
                        if (textNode.prev != null) {
                            textNode.prev.next = textNode;
                        }
                        if (textNode.next != null) {
                            textNode.next.prev = textNode;
                        }
                        DocumentContext documentContext = super.context;
                        if (documentContext.getFirstNode() == prev) {
                            documentContext.setFirstNode(textNode);
                        }
                        DocumentContext documentContext2 = super.context;
                        node = textNode;
                    }
                    // In merge mode, only link text counts as visible, so writeNode sends every
                    // other merged TEXT node through writePlainText.
                    node.visible = node.link;
                    node = node.next;
                    continue;
                }
                // The first character decides the node's class. The scan below looks for the first
                // character of the other class.
                boolean separator = writer.isSeparator(node.text.charAt(0));
                node.visible = !separator;
                int i = 0;
                // Example: for "ab, c" with only ',' and ' ' as separators, separator is false and
                // i stops at 2. current keeps "ab", and a new node made from current and offset 2
                // is linked in after it. That new node is the next one the outer loop visits, so
                // it can be split again.
                while (i < node.text.length()) {
                    if (separator != writer.isSeparator(node.text.charAt(i))) {
                        TextNode current = (TextNode) node;
                        // The split happens only while the offset is inside the node's stored
                        // length. Either way the scan stops at the first class change.
                        if (i < current.length) {
                            TextNode textNode2 = new TextNode(current, i);
                            current.length = i;
                            current.text = current.text.substring(0, i);
                            // Rewire the old successor's back pointer before overwriting
                            // current.next, or the link to the rest of the list would be lost.
                            if (current.next != null) {
                                current.next.prev = textNode2;
                            }
                            textNode2.next = current.next;
                            current.next = textNode2;
                            textNode2.prev = current;
                            if (current.length > 0) {
                                current.visible = !writer.isSeparator(current.text.charAt(0));
                            }
                        }
                        break;
                    }
                    ++i;
                }
            }
            // Non-merge path only. Matching is evaluated after any split, so each fragment is
            // tested on its own text.
            if (node instanceof TextNode) {
                node.matched = writer.isMatched(node);
            }
            node = node.next;
        }
    }

    /**
     * Writes the markup for one node and keeps no state apart from inInput, group and inputIndex.
     * Nodes with a closing flag emit only the end tag of their element, so the list must hold
     * opening and closing nodes in matched order.
     */
    public final void writeNode(Node node) {
        int imageWidth = -1;
        int imageHeight = -1;
        // The node type is mapped through the NodeTypeMap.CASES table, indexed from type minus
        // one, so a type of 0 would index -1 and throw.
        switch (NodeTypeMap.CASES[node.type - 1]) {
            case NodeType.TEXT:
                if (node.visible) {
                    TextNode textNode = (TextNode) node;
                    // A matched node only opens a lookup anchor when it starts a run, that is,
                    // when the previous node is not a visible matched TEXT node.
                    boolean prevNodeMatched = textNode.prev != null && textNode.prev.type == NodeType.TEXT && textNode.prev.matched && textNode.prev.visible;
                    boolean visible = false;
                    // When every node in the matched run shares the first node's style, visible
                    // becomes true. The style class then goes on the anchor itself and no inner
                    // span is written.
                    if (textNode.matched && !prevNodeMatched && !textNode.link && !inInput) {
                        visible = true;
                        Node n = textNode;
                        while (n != null) {
                            if (n.type != NodeType.TEXT || !n.matched || !n.visible) {
                                break;
                            }
                            visible &= n.hasSameStyle(textNode);
                            n = n.next;
                        }
                        // The anchor calls g with the URL-encoded text of the whole matched run
                        // and the node's pairId. Example: a run "to" + "go" with pairId 4 gives
                        // "g('togo',4);".
                        String href = collectText(textNode, true);
                        if (href != null) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("g('").append(URLEncoder.encode(href)).append("',")
                                    .append(textNode.pairId).append(");");
                            writer.append("<a shdd-onclick=\"");
                            writer.append(sb.toString());
                            writer.append("\"");
                            if (visible) {
                                writer.append(" class=\"S");
                                writer.append(String.valueOf(textNode.styleId));
                                writer.append("\"");
                            }
                            writer.append("/>");
                        }
                    }
                    if (textNode.link) {
                        writer.append("<a shdd-onclick=\"");
                        writer.append("window.location");
                        writer.append("='");
                        String url = textNode.text.trim();
                        if (url.contains("@")) {
                            writer.append("mailto:");
                        } else {
                            if (url.startsWith("http://")) {
                                url = url.substring(7);
                            }
                            writer.append("http://");
                        }
                        writer.append(URLEncoder.encode(url));
                        writer.append("'\">");
                    }
                    // When the run was not style-uniform, or this node opened no run anchor, the
                    // style goes on an inner span instead.
                    if (!visible) {
                        writer.append("<span class=\"S");
                        writer.append(String.valueOf(textNode.styleId));
                        writer.append("\">");
                    }
                    if (textNode.highlighted) {
                        writer.append("<span shdd-hl>");
                    }
                    writer.append(escapeText(textNode, false));
                    if (textNode.highlighted) {
                        writer.append("</span>");
                    }
                    if (!visible) {
                        writer.append("</span>");
                    }
                    // last is true when no visible matched TEXT node follows, so the run's single
                    // anchor closes after its final node.
                    boolean last = textNode.next == null || textNode.next.type != NodeType.TEXT || !textNode.next.matched || !textNode.next.visible;
                    // The anchor closes at the end of a matched run or after a style-uniform
                    // opener. A link that is not matched closes its own mailto or http anchor
                    // through the else branch.
                    if ((textNode.matched && last || visible) && !inInput) {
                        writer.append("</a>");
                    } else if (textNode.link && !textNode.matched) {
                        writer.append("</a>");
                    }
                } else {
                    // Invisible text is still written, but through the full-escaping plain path
                    // with no anchors.
                    writePlainText((TextNode) node);
                }
                break;
            case NodeType.PLAIN_TEXT:
                if (node.visible) {
                    TextNode textNode = (TextNode) node;
                    writer.append("<span class=\"S");
                    writer.append(String.valueOf(textNode.styleId));
                    writer.append("\">");
                    writer.append(escapeText(textNode, false));
                    writer.append("</span>");
                } else {
                    writePlainText((TextNode) node);
                }
                break;
            // An opening reference writes an anchor that navigates to a link: URI. The target is
            // the path, id, link type and a self flag (true only when self is 1) are query
            // parameters, and the URL-encoded fragment is the URI fragment.
            case NodeType.REFERENCE:
                ReferenceNode refNode = (ReferenceNode) node;
                if (!refNode.closing) {
                    StringBuilder sb = new StringBuilder(" shdd-onclick=\"");
                    sb.append("window.location");
                    sb.append("='");
                    Uri uri = new Uri.Builder()
                            .scheme("link")
                            .appendPath(String.valueOf(refNode.target))
                            .appendQueryParameter("id", String.valueOf(refNode.id))
                            .appendQueryParameter("type", String.valueOf(refNode.linkType))
                            .appendQueryParameter("self", String.valueOf(refNode.self == 1))
                            .fragment(URLEncoder.encode(refNode.fragment))
                            .build();
                    sb.append(uri);
                    sb.append("'\"");
                    writer.append("<a");
                    // The shdd-hl attribute is added only when the node right after the reference
                    // is a highlighted TextNode.
                    if (refNode.next instanceof TextNode) {
                        if (refNode.next.highlighted) {
                            writer.append(" shdd-hl");
                        }
                    }
                    writer.append(sb.toString());
                    writer.append(">");
                } else {
                    writer.append("</a>");
                }
                break;
            case NodeType.IMAGE:
                ImageNode imageNode = (ImageNode) node;
                if (!imageNode.closing) {
                    // A link to a second image is made only when a linked id is set (not -1) and
                    // differs from the image's own id.
                    boolean linked = imageNode.linkedImageId != -1 && imageNode.imageId != imageNode.linkedImageId;
                    if (linked) {
                        writer.append("<a href=\"" + toImageUrl(String.valueOf(imageNode.linkedImageId)) + "\">");
                    }
                    String width = "";
                    String height = "";
                    // Size strings given in the node are used as they stand, but only when both
                    // are present. In that case imageWidth and imageHeight stay -1.
                    if (!TextUtils.isEmpty(imageNode.widthText) && !TextUtils.isEmpty(imageNode.heightText)) {
                        width = imageNode.widthText;
                        height = imageNode.heightText;
                    } else {
                        // A negative size means unknown, so the picture data is measured. The
                        // measured size is stored on the node, so the next render skips decoding.
                        if (imageNode.width < 0 || imageNode.height < 0) {
                            byte[] data = writer.getDictionary().getWordPictureData(imageNode.imageId, -1);
                            if (data != null) {
                                if (AppUtils.isXmlOrSvg(data)) {
                                    try {
                                        SVG svg = SVGParser.getSVGFromInputStream(new ByteArrayInputStream(data));
                                        imageNode.width = svg.getPicture().getWidth();
                                        imageNode.height = svg.getPicture().getHeight();
                                    } catch (SVGParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // inJustDecodeBounds fills only outWidth and outHeight without
                                    // allocating pixels. BitmapFactory sets them to -1 when the
                                    // data cannot be decoded, which keeps the size unknown below.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                    imageNode.width = options.outWidth;
                                    imageNode.height = options.outHeight;
                                }
                            }
                        }
                        // Pixel sizes are scaled by the font scale. Example: a 100x50 image at
                        // scale 1.5 becomes 150px by 75px. When either size is still negative, no
                        // style attribute is written.
                        if (imageNode.width >= 0 && imageNode.height >= 0) {
                            float fontScale = AppUtils.getFontScale(false);
                            imageWidth = Math.round((float) imageNode.width * fontScale);
                            width = Integer.toString(imageWidth) + "px";
                            imageHeight = Math.round((float) imageNode.height * fontScale);
                            height = Integer.toString(imageHeight) + "px";
                        }
                    }
                    writer.append("<img ");
                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        writer.append("style='width:" + width + "; height:" + height + ";'");
                    }
                    // The formatted image address is rebuilt as an http URI from its authority and
                    // path only. Any query or fragment that formatText produced is dropped.
                    Uri source = Uri.parse(formatText(String.valueOf(imageNode.imageId), imageWidth, imageHeight));
                    Uri image = new Uri.Builder()
                            .scheme("http")
                            .encodedAuthority(source.getAuthority())
                            .encodedPath(source.getPath()).build();
                    writer.append(" src=\"" + image + "\"/>");
                    if (linked) {
                        writer.append("</a>");
                    }
                }
                break;
            case NodeType.SOUND:
                SoundNode soundNode = (SoundNode) node;
                if (!soundNode.closing) {
                    if (writer.getRenderOptions() != null) {
                        writer.getRenderOptions().markHasSound();
                    }
                    writer.getContext().getResources();
                    float defaultTextScale = AppUtils.getDefaultFontScale();
                    PublisherProfile.getInstance();
                    // The icon is square and scales with the default font scale. Example: scale
                    // 1.3 gives floor(36.4), so 36 pixels.
                    int imageWidth1 = (int) Math.floor(defaultTextScale * 28F);
                    writer.append("<img src='");
                    writer.append(PublisherProfile.getInstance().getSoundIconUrl(soundNode.iconType));
                    writer.append("'");
                    writer.append(" style='margin-top: 8px;'");
                    writer.append(" border=\"0\" width=\"");
                    writer.append(String.valueOf(imageWidth1));
                    writer.append("\" height=\"");
                    writer.append(String.valueOf(imageWidth1));
                    writer.append("\" ");
                    // stopPropagation keeps the tap on the icon from also reaching handlers of
                    // enclosing elements, such as a hide-head toggle.
                    writer.append(" shdd-onclick=\"arguments[0].stopPropagation(); ");
                    writer.append("window.location");
                    writer.append("='");
                    // An external sound needs both a non-empty dictionary id and a non-null sound
                    // id. Otherwise the node's own soundId is played from the current dictionary
                    // through a sound: URI.
                    if (!TextUtils.isEmpty(soundNode.extDictId) && soundNode.extSoundId != null) {
                        int dictId = soundNode.extDictIndex;
                        String extDictId = soundNode.extDictId;
                        String sndId = soundNode.extSoundId;
                        writer.append("extsnd").append(":/").append(dictId).append("?extDixtId=").append(extDictId).append("#").append(URLEncoder.encode(sndId));
                    } else {
                        int did = writer.getDictionary().getDictionaryId();
                        int soundId = soundNode.soundId;
                        writer.append("sound").append(":/").append(did).append("?id=").append(soundId);
                    }
                    writer.append("';\"/>");
                }
                break;
            case NodeType.TABLE:
                TableNode tableNode = (TableNode) node;
                if (!tableNode.closing) {
                    writer.append("<table");
                    writer.append(" style=\"border-collapse: collapse;");
                    if (!TextUtils.isEmpty(tableNode.width)) {
                        writer.append(" width: ").append(encodeAttr(tableNode.width)).append(";");
                    }
                    writer.append(" padding: ");
                    // With no padding given, tables get 2% padding.
                    if (!TextUtils.isEmpty(tableNode.padding)) {
                        writer.append(encodeAttr(tableNode.padding));
                    } else {
                        writer.append("2%");
                    }
                    writer.append(";");
                    if (!TextUtils.isEmpty(tableNode.borderSpacing)) {
                        writer.append(" border-spacing: ").append(encodeAttr(tableNode.borderSpacing)).append(";");
                    }
                    writer.append("\">");
                } else {
                    writer.append("</table>");
                }
                break;
            case NodeType.TABLE_ROW:
                TableRowNode rowNode = (TableRowNode) node;
                if (!rowNode.closing) {
                    writer.append("<tr>");
                } else {
                    writer.append("</tr>");
                }
                break;
            case NodeType.TABLE_CELL:
                TableCellNode cellNode = (TableCellNode) node;
                if (!cellNode.closing) {
                    writer.append("<td");
                    // Spans are written only when positive, so 0 leaves the HTML default of one.
                    if (cellNode.rowspan > 0) {
                        writer.append(" rowspan=\"").append(String.valueOf(cellNode.rowspan)).append("\"");
                    }
                    if (cellNode.colspan > 0) {
                        writer.append(" colspan=\"").append(String.valueOf(cellNode.colspan)).append("\"");
                    }
                    writer.append(" style=\"");
                    if (!TextUtils.isEmpty(cellNode.width)) {
                        writer.append(" width: ").append(encodeAttr(cellNode.width)).append(";");
                    }
                    String borderStyle = "";
                    // Codes 1 to 9 map to CSS border styles. Any other code writes no
                    // border-style, leaving the browser default.
                    switch (cellNode.borderStyle) {
                        case 1:
                            borderStyle = "hidden";
                            break;
                        case 2:
                            borderStyle = "dotted";
                            break;
                        case 3:
                            borderStyle = "dashed";
                            break;
                        case 4:
                            borderStyle = "solid";
                            break;
                        case 5:
                            borderStyle = "double";
                            break;
                        case 6:
                            borderStyle = "groove";
                            break;
                        case 7:
                            borderStyle = "ridge";
                            break;
                        case 8:
                            borderStyle = "inset";
                            break;
                        case 9:
                            borderStyle = "outset";
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(borderStyle)) {
                        writer.append(" border-style: ").append(borderStyle).append(";");
                    }
                    if (!TextUtils.isEmpty(cellNode.borderWidth)) {
                        writer.append(" border-width: ").append(SldStyleInfo.formatSize(cellNode.borderWidth, -1)).append(";");
                    }
                    // Border colour and background are written for every cell. colorToRgba yields
                    // "transparent" when a colour's alpha byte is 0.
                    writer.append(" border-color: ").append(colorToRgba(cellNode.borderColor)).append(";");
                    writer.append(" background: ").append(colorToRgba(cellNode.background)).append(";");

                    if (!TextUtils.isEmpty(cellNode.topWidth)) {
                        writer.append(" border-top-width: " + SldStyleInfo.formatSize(cellNode.topWidth, -1) + ";");
                    }
                    if (!TextUtils.isEmpty(cellNode.bottomWidth)) {
                        writer.append(" border-bottom-width: " + SldStyleInfo.formatSize(cellNode.bottomWidth, -1) + ";");
                    }
                    if (!TextUtils.isEmpty(cellNode.leftWidth)) {
                        writer.append(" border-left-width: " + SldStyleInfo.formatSize(cellNode.leftWidth, -1) + ";");
                    }
                    if (!TextUtils.isEmpty(cellNode.rightWidth)) {
                        writer.append(" border-right-width: " + SldStyleInfo.formatSize(cellNode.rightWidth, -1) + ";");
                    }
                    // Horizontal codes are 0 left, 1 center and 2 right. Vertical codes below are
                    // 0 middle, 1 top and 2 bottom. Other codes write nothing.
                    if (cellNode.horizontalAlign == 0) {
                        writer.append(" text-align:left;");
                    } else if (cellNode.horizontalAlign == 1) {
                        writer.append(" text-align:center;");
                    } else if (cellNode.horizontalAlign == 2) {
                        writer.append(" text-align:right;");
                    }

                    if (cellNode.verticalAlign == 0) {
                        writer.append(" vertical-align:middle;");
                    } else if (cellNode.verticalAlign == 1) {
                        writer.append(" vertical-align:top;");
                    } else if (cellNode.verticalAlign == 2) {
                        writer.append(" vertical-align:bottom;");
                    }
                    writer.append("\">");
                } else {
                    writer.append("</td>");
                }
                break;
            case NodeType.BLOCK:
                BlockNode blockNode = (BlockNode) node;
                if (!blockNode.closing) {
                    writer.append("<DIV style=\"direction: ");
                    // MODE_TWO marks right-to-left text. Its start margin is then written as
                    // margin-right, so the indent stays on the reading side.
                    if (blockNode.direction == PlaybackMode.MODE_TWO) {
                        writer.append("rtl; unicode-bidi: embed;");
                    } else {
                        writer.append("ltr;");
                    }
                    if (!TextUtils.isEmpty(blockNode.marginLeft)) {
                        writer.append(" margin-");
                        if (blockNode.direction == PlaybackMode.MODE_TWO) {
                            writer.append("right");
                        } else {
                            writer.append("left");
                        }
                        writer.append(": ").append(encodeAttr(blockNode.marginLeft)).append(";");
                    }
                    if (!TextUtils.isEmpty(blockNode.indent)) {
                        writer.append(" text-indent: ").append(encodeAttr(blockNode.indent)).append(";");
                    }
                    if (!TextUtils.isEmpty(blockNode.marginTop)) {
                        writer.append(" margin-top: ").append(encodeAttr(blockNode.marginTop)).append(";");
                    }
                    if (!TextUtils.isEmpty(blockNode.marginBottom)) {
                        writer.append(" margin-bottom: ").append(encodeAttr(blockNode.marginBottom)).append(";");
                    }
                    switch (blockNode.alignment) {
                        case 0:
                            writer.append(" text-align:left;");
                            break;
                        case 1:
                            writer.append(" text-align:center;");
                            break;
                        case 2:
                            writer.append(" text-align:right;");
                            break;
                        case 3:
                            writer.append(" text-align:justify;");
                            break;
                        default:
                            break;
                    }
                    writer.append("\">");
                } else {
                    writer.append("</DIV>");
                }
                break;
            case NodeType.RULE:
                writer.append("<hr>");
                break;
            case NodeType.ANCHOR:
                AnchorNode anchorNode = (AnchorNode) node;
                if (!anchorNode.closing) {
                    writer.append("<a id=\"" + URLEncoder.encode(anchorNode.name) + "\">");
                } else {
                    writer.append("</a>");
                }
                break;
            case NodeType.HIDE_BLOCK:
                HideBlockNode blockNode1 = (HideBlockNode) node;
                // A closing hide block always writes </span>. The page is flagged as having hide
                // blocks unless the publisher profile is experimental.
                if (blockNode1.closing) {
                    writer.append("</span>");
                    if (!PublisherProfile.getInstance().isExperimental()) {
                        writer.getRenderOptions().setHasHideBlocks(true);
                    }
                } else {
                    boolean hiddenBlock = false;
                    // Nothing is written for an opening block with an empty label or a suppressed
                    // flag.
                    if (!TextUtils.isEmpty(blockNode1.label) && !blockNode1.suppressed) {
                        boolean premium = PublisherProfile.getInstance().isPremium(writer.getDictionary());
                        if (premium) {
                            // For a premium dictionary, a label that the product's
                            // HiddenBlocksStore hides gets a bare span, unless show-all is on.
                            // That span carries no id, so it cannot be toggled.
                            if (HiddenBlocksStore.forProduct(LaunchApplication.getProduct()).
                                    isHidden(blockNode1.label) && !writer.getRenderOptions().showAllBlocks) {
                                writer.append("<span>");
                            } else {
                                // The block starts collapsed only outside expanded view and
                                // show-all, and only when the user's hide-block state is Close.
                                if (!writer.getRenderOptions().isExpandedView() && !writer.getRenderOptions().showAllBlocks) {
                                    hiddenBlock = BlockState.Close.equals(CoreSettings.getHideBlockState());
                                }
                                String tmp = "<span shdd-label='" + encodeAttr(blockNode1.label) + "' id='hide-body-" + blockNode1.id + "' name='hideblock' " +
                                        (hiddenBlock ? " style='display:none'" : "") + ">";
                                writer.append(tmp);
                                writer.getRenderOptions().setHasHideBlocks(true);
                            }
                        } else {
                            writeHideBlockStart(blockNode1.label, blockNode1.id, HblockKind.SimpleHblock);
                            writer.getRenderOptions().setHasHideBlocks(true);
                        }
                    }
                }
                break;
            case NodeType.HIDE_HEAD:
                HideHeadNode headNode = (HideHeadNode) node;
                // Closing a head ends the head span and opens the body span right after it, using
                // the controllable kind. The body's id is the bodyId that the head's onclick
                // toggles.
                if (headNode.closing) {
                    if (writer.getRenderOptions().isExpandedView()) {
                        PublisherProfile.getInstance();
                        boolean cond = !TextUtils.isEmpty("".trim());
                        if (cond) {
                            PublisherProfile.getInstance();
                            Map state = Collections.emptyMap();
                            writer.replaceKeys(state, "<!-- BEGIN-HIDE-HEAD -->");
                            HashMap mapping = new HashMap();
                            mapping.put("<!-- BEGIN-HIDE-HEAD -->", "");
                            writer.replaceKeys(mapping, null);
                        }
                    }
                    writer.append("</span>");
                    writeHideBlockStart(headNode.label, headNode.bodyId, HblockKind.ControllableHblock);
                } else {
                    // This marker comes before the head span so it can be found later through
                    // replaceKeys.
                    writer.append("<!-- BEGIN-HIDE-HEAD -->");
                    // The head span's onclick calls MyShowHide with the head and body ids. Its
                    // stopPropagation keeps the click from reaching enclosing handlers.
                    PublisherProfile.getInstance();
                    String tmp = "<span" + " id='hide-head-" + headNode.headId + "'" + " style='cursor:pointer;'" +
                            " onclick=\"arguments[0].stopPropagation(); MyShowHide('hide-head-" +
                            headNode.headId + "', 'hide-body-" + headNode.bodyId + "',true);\"" + ">";
                    writer.append(tmp);
                }
                break;
            case NodeType.SPACE:
                writer.append("<span class=\"fs\"> </span>");
                break;
            case NodeType.FORM_START:
                FormStartNode formStartNode = (FormStartNode) node;
                // Each opening form starts a fresh group with the node's multiple flag, and input
                // numbering restarts at 0.
                if (!formStartNode.closing) {
                    group = new InputGroup();
                    group.setMultiple(formStartNode.multiple);
                    inputIndex = 0;
                } else {
                    if (group != null) {
                        if (group.getMode() == 3) {
                        }
                    }
                }
                break;
            case NodeType.INPUT:
                writeInput((InputNode) node);
                break;
            case NodeType.INPUT_SPAN:
                InputSpanNode spanNode = (InputSpanNode) node;
                // Spans are collected only while a form group exists, and spans flagged skip are
                // left out.
                if (group != null) {
                    if (!spanNode.skip) {
                        group.addSpan(spanNode);
                    }
                }
                break;
            case NodeType.EXT_LINK:
                ExtLinkNode linkNode = (ExtLinkNode) node;
                if (!linkNode.closing) {
                    // External links reuse the image URL scheme through toImageUrl, with the node
                    // id as the formatted text.
                    String url = toImageUrl(String.valueOf(linkNode.id));
                    writer.append("<a href=\"");
                    writer.append(url);
                    writer.append("\">");
                } else {
                    writer.append("</a>");
                }
                break;
            case NodeType.URL:
                UrlNode urlNode = (UrlNode) node;
                if (!urlNode.closing) {
                    writer.append("<a href=\"");
                    String url = urlNode.url;
                    // add a scheme the database left out
                    if (!url.contains(":")) {
                        Log.e("Evrivo", "Missed URI Scheme in url [" + url + "]. Probably database error.");
                        if (url.contains("@")) {
                            url = String.format("mailto:%s", url);
                        } else {
                            url = String.format("http://%s", url);
                        }
                    }
                    writer.append(encodeAttr(url));
                    writer.append("\">");
                } else {
                    writer.append("</a>");
                }
                break;
            case NodeType.BUTTON:
                ButtonNode buttonNode = (ButtonNode) node;
                // Only a button whose name contains "inapp" produces output, which is the one-time
                // demo banner.
                if (isInAppUrl(buttonNode.name)) {
                    writeDemoBanner();
                } else {
                    if (!"sound_button".equals(buttonNode.name)) {
                        "wordforms_noun".equals(buttonNode.name);
                    }
                }
                break;
            case NodeType.POPUP:
                PopupNode popupNode = (PopupNode) node;
                if (!LayoutUtils.isTablet()) {
                    PublisherProfile.getInstance();
                }
                if (!popupNode.closing) {
                    // The anchor calls the page's Android.showPopup with the list and entry ids.
                    String tmp = "<a shdd-onclick=\"Android.showPopup(" + popupNode.listId + "," + popupNode.entryId + ")\">";
                    writer.append(tmp);
                } else {
                    writer.append("</a>");
                }
                break;
            case NodeType.BREAK:
                BreakNode breakNode = (BreakNode) node;
                // An opening break node writes <nobr>. A closing one writes </nobr> followed by
                // <wbr />, which allows a line break right after the unbreakable span.
                writer.append("<");
                if (breakNode.closing) {
                    writer.append("/");
                }
                writer.append("nobr>");
                if (breakNode.closing) {
                    writer.append("<wbr />");
                }
                break;
            case NodeType.EXTRA:
                ExtraNode extraNode = (ExtraNode) node;
                // Like buttons, extra nodes with an in-app name show the one-time demo banner.
                if (isInAppUrl(extraNode.name)) {
                    writeDemoBanner();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void writeList(List nodes) {
        // Hands the nodes and the list's first node to ListRenderer, which writes through the same
        // builder and gets this renderer passed in.
        ListRenderer renderer = new ListRenderer(writer, this);
        renderer.render(nodes, super.context.getFirstNode());
    }

    @Override
    public final void reset() {
        super.reset();
    }

    /**
     * Writes every node from the first to the end of the list.
     */
    @Override
    public final void writeAll() {
        Node node = super.context.getFirstNode();
        // inInput is cleared first so an input left open in an earlier pass cannot suppress
        // anchors in this one.
        inInput = false;
        while (node != null) {
            writeNode(node);
            node = node.next;
        }
    }

}
