/*
 * Holds one dictionary text style's settings and turns them into a CSS declaration block.
 * HtmlBuilder uses toString to make each style's .S rule and reads getLevel and getLanguage.
 * formatSize turns a size string or size code into a CSS font-size scaled by the app's font
 * settings.
 */
package com.evrivo.translation;

import android.os.Build;

import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SldStyleInfo {
    /**
     * A number followed by letter units, with optional spaces, such as " 12.5 px "; a bare number
     * or a "%" unit does not match.
     */
    private static Pattern SIZE_PATTERN = Pattern.compile("\\s*(\\d*\\.?\\d+)\\s*([a-zA-Z]+)\\s*");
    /**
     * At most two decimals with a dot separator whatever the device locale, so 1.333 prints as
     * "1.33".
     */
    private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * A size string takes precedence over contentSize, and a string the pattern rejects comes back
     * unchanged. With no string, a negative code counts as 0, and codes 0, 1 and 2 become factors
     * 1, 0.75 and 1.3 of the font-scale percent setting with a "%" suffix. A setting of 100 turns
     * code 2 into "130%". Any other code is taken as points scaled by the default font scale.
     */
    public static String formatSize(String size, int contentSize) {
        float scale = Float.NaN;
        float value = Float.NaN;
        String suffix = "";

        if (size != null) {
            Matcher matcher = SIZE_PATTERN.matcher(size);
            if (matcher.matches()) {
                value = Float.parseFloat(matcher.group(1));
                suffix = matcher.group(2);
            }
        } else {
            if (contentSize < 0) {
                contentSize = 0;
            }
            if (contentSize == 1) {
                value = 0.75f;
            } else if (contentSize == 0) {
                value = 1f;
            } else if (contentSize == 2) {
                value = 1.3f;
            }
            if (!Float.isNaN(value)) {
                scale = CoreSettings.getFontScalePercent();
                suffix = "%";
            } else {
                value = contentSize;
                suffix = "pt";
            }
        }

        if (!Float.isNaN(value)) {
            if (Float.isNaN(scale)) {
                scale = AppUtils.getDefaultFontScale();
            }
            value = value * scale;
            // A px size never drops below 1 after scaling: "0.5px" at scale 1 becomes "1px".
            if ("px".equals(suffix) && value < 1) {
                value = 1;
            }
            size = DECIMAL_FORMAT.format(value) + suffix;
        }

        return size;
    }

    private int backgroundColor;
    private int color;

    private int bold;
    private int italic;
    private int underline;
    private int strikethrough;

    private int fontFamily;
    private int fontName;
    private int textSizeInt;
    private String textSizeStr;
    private boolean visible;

    private int backgroundColorAlpha;
    private int colorAlpha;
    private int styleMetaType;
    private int styleUsage;
    /**
     * Vertical placement code: 0 baseline, 1 subscript, 2 superscript; HtmlBuilder.hasSameLevel
     * compares it.
     */
    private int level;
    private int language;
    private int lineHeight;

    public final int getLanguage() {
        return language;
    }

    /**
     * Codes 1, 5, 6, 7 and 8 count as bold, though toString prints 7 and 8 as bolder.
     */
    public final boolean isBold() {
        switch (bold) {
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    public final boolean isItalic() {
        return italic == 1;
    }

    public final boolean isUnderline() {
        return underline == 1;
    }

    public final int getLevel() {
        return level;
    }

    public final int getTextSizeInt() {
        return textSizeInt;
    }

    public final int getColor() {
        return color;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundColorAlpha(int backgroundColorAlpha) {
        this.backgroundColorAlpha = backgroundColorAlpha;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorAlpha(int colorAlpha) {
        this.colorAlpha = colorAlpha;
    }

    public void setFontFamely(int fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontName(int fontName) {
        this.fontName = fontName;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setStrikethrough(int strikethrough) {
        this.strikethrough = strikethrough;
    }

    public void setStyleMetaType(int styleMetaType) {
        this.styleMetaType = styleMetaType;
    }

    public void setStyleUsage(int styleUsage) {
        this.styleUsage = styleUsage;
    }

    public void setTextSizeInt(int textSizeInt) {
        this.textSizeInt = textSizeInt;
    }

    public void setTextSizeStr(String textSizeStr) {
        this.textSizeStr = textSizeStr;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Color prints as at least six hex digits. A background of -1 is transparent; otherwise
        // its low three bytes become rgb and alpha is scaled from 0–255 to 0–1, so 0x336699 with
        // alpha 255 gives rgba(51, 102, 153, 1.0).
        sb.append("{\n")
            .append("\tcolor :#").append(String.format("%06X", color)).append(";\n")
            .append("\tbackground-color : ")
            .append(backgroundColor == -1 ? "transparent" : String.format(Locale.ENGLISH, " rgba(%d, %d, %d, %s)",
                    backgroundColor >> 16 & 0xff, backgroundColor >> 8 & 0xff,
                    backgroundColor & 0xff, String.valueOf(backgroundColorAlpha / 255.0f)))
            .append(";\n");

        // Weight codes 1, 5 and 6 map to bold, 2–4 to lighter, 7 and 8 to bolder, and anything
        // else to normal.
        switch (bold) {
            case 1:
            case 5:
            case 6:
                sb.append("\tfont-weight: bold;\n");
                break;
            case 2:
            case 3:
            case 4:
                sb.append("\tfont-weight: lighter;\n");
                break;
            case 7:
            case 8:
                sb.append("\tfont-weight: bolder;\n");
                break;
            default:
                sb.append("\tfont-weight: normal;\n");
        }

        if (isItalic()) {
            sb.append("\tfont-style: italic;\n");
        }

        // The size comes from formatSize, which prefers textSizeStr over textSizeInt.
        sb.append("\tfont-size: ").append(formatSize(textSizeStr, textSizeInt)).append(";\n");

        // Levels other than 0, 1 and 2 add no vertical-align.
        switch (level) {
            case 1:
                sb.append("\tvertical-align: sub;\n");
                break;
            case 2:
                sb.append("\tvertical-align: super;\n");
                break;
            case 0:
                sb.append("\tvertical-align: baseline;\n");
                break;
            default:
                break;
        }
        // Strikethrough takes precedence: underline is written only when strikethrough is off, and
        // before KitKat as a thin bottom border instead of text-decoration.
        boolean strikethrough = this.strikethrough == 1;
        if (strikethrough) {
            sb.append("text-decoration:line-through;\n");
        }
        if (!strikethrough && isUnderline()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sb.append("text-decoration:underline;\n");
            } else {
                sb.append("border-bottom:thin solid;\n");
            }
        }

        sb.append("}\n");

        return sb.toString();
    }
}
