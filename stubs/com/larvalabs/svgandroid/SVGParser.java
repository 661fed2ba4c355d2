/*
 * Stand-in for the SVG renderer library com.larvalabs.svgandroid (SVGParser): reads the size of
 * an SVG document (width/height, else viewBox) and draws its rect, circle, ellipse and line
 * elements with their fill and stroke colours into a Picture.
 */
package com.larvalabs.svgandroid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class SVGParser {

    public static SVG getSVGFromString(String svg) throws SVGParseException {
        return getSVGFromInputStream(new ByteArrayInputStream(svg.getBytes(Charset.forName("UTF-8"))));
    }

    public static SVG getSVGFromInputStream(InputStream in) throws SVGParseException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Picture picture = new Picture();
            Canvas canvas = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("svg".equals(name) && canvas == null) {
                    float width = number(parser.getAttributeValue(null, "width"), -1);
                    float height = number(parser.getAttributeValue(null, "height"), -1);
                    String viewBox = parser.getAttributeValue(null, "viewBox");
                    if ((width < 0 || height < 0) && viewBox != null) {
                        String[] box = viewBox.trim().split("[\\s,]+");
                        width = number(box[2], 0);
                        height = number(box[3], 0);
                    }
                    canvas = picture.beginRecording(Math.round(Math.max(width, 0)), Math.round(Math.max(height, 0)));
                } else if (canvas != null) {
                    draw(canvas, parser, name);
                }
            }
            if (canvas == null) {
                throw new SVGParseException("no svg element", null);
            }
            picture.endRecording();
            return new SVG(picture);
        } catch (SVGParseException e) {
            throw e;
        } catch (Exception e) {
            throw new SVGParseException("unreadable svg", e);
        }
    }

    /**
     * Only rect, circle, ellipse and line are drawn here; the real parser also draws path,
     * polygon, polyline and grouped elements with their transforms.
     */
    private static void draw(Canvas canvas, XmlPullParser parser, String name) {
        for (Paint paint : paints(parser)) {
            if ("rect".equals(name)) {
                float x = attr(parser, "x");
                float y = attr(parser, "y");
                canvas.drawRect(x, y, x + attr(parser, "width"), y + attr(parser, "height"), paint);
            } else if ("circle".equals(name)) {
                canvas.drawCircle(attr(parser, "cx"), attr(parser, "cy"), attr(parser, "r"), paint);
            } else if ("ellipse".equals(name)) {
                float cx = attr(parser, "cx");
                float cy = attr(parser, "cy");
                float rx = attr(parser, "rx");
                float ry = attr(parser, "ry");
                canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint);
            } else if ("line".equals(name) && paint.getStyle() == Paint.Style.STROKE) {
                canvas.drawLine(attr(parser, "x1"), attr(parser, "y1"), attr(parser, "x2"), attr(parser, "y2"), paint);
            }
        }
    }

    // Fill (black unless "none") and, if given, stroke
    private static Paint[] paints(XmlPullParser parser) {
        // Only the fill and stroke attributes count in this stub; the real parser also reads
        // colours from a style attribute and supports gradient fills.
        String fill = parser.getAttributeValue(null, "fill");
        String stroke = parser.getAttributeValue(null, "stroke");
        Paint fillPaint = null;
        Paint strokePaint = null;
        if (!"none".equals(fill)) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(color(fill));
        }
        if (stroke != null && !"none".equals(stroke)) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(color(stroke));
            strokePaint.setStrokeWidth(number(parser.getAttributeValue(null, "stroke-width"), 1));
        }
        if (fillPaint != null && strokePaint != null) {
            return new Paint[] {fillPaint, strokePaint};
        }
        return fillPaint != null ? new Paint[] {fillPaint} : strokePaint != null ? new Paint[] {strokePaint} : new Paint[0];
    }

    private static int color(String value) {
        try {
            return value == null ? Color.BLACK : Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    private static float attr(XmlPullParser parser, String name) {
        return number(parser.getAttributeValue(null, name), 0);
    }

    // "12", "12.5px" and "3pt" give their number
    private static float number(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String digits = value.trim().replaceAll("[a-zA-Z%]+$", "");
        try {
            return Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
