/*
 * Holds the text and styling of a text block in public mutable fields, set all at once by the full
 * constructor or left at their defaults by the empty one, with a hash built from part of them.
 */
package app.text;

import android.graphics.PointF;

import enums.EnumOrdinals;

import hashing.HashCodes;

public final class TextDocument {
   public String text;
   public String fontName;
   public float size;
   public int justification;
   public int tracking;
   public float lineHeight;
   public float baselineShift;
   public int fillColor;
   public int strokeColor;
   public float strokeWidth;
   public boolean strokeOverFill;
   public PointF boxPosition;
   public PointF boxSize;

   public TextDocument(String text, String fontName, float size, int justification, int tracking, float lineHeight, float baselineShift, int fillColor, int strokeColor, float strokeWidth, boolean strokeOverFill, PointF boxPosition, PointF boxSize) {
      this.text = text;
      this.fontName = fontName;
      this.size = size;
      this.justification = justification;
      this.tracking = tracking;
      this.lineHeight = lineHeight;
      this.baselineShift = baselineShift;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
      this.strokeWidth = strokeWidth;
      this.strokeOverFill = strokeOverFill;
      this.boxPosition = boxPosition;
      this.boxSize = boxSize;
   }

   public TextDocument() {
   }

   /**
    * Only text, font name, size, justification, tracking, line height and fill colour feed the
    * hash, so stroke, baseline shift and box changes leave it unchanged; text must be non-null, so
    * a document from the empty constructor throws here until text is set.
    */
   @Override
   public final int hashCode() {
      int result = this.text.hashCode() * 31;
      // Size is added as a float and the sum is cast to int, dropping its fraction.
      result = (int) (HashCodes.combine(this.fontName, result, 31) + this.size) * 31;
      result = (EnumOrdinals.ordinal(this.justification) + result) * 31 + this.tracking;
      long lineHeightBits = Float.floatToRawIntBits(this.lineHeight);
      return (result * 31 + (int) (lineHeightBits ^ lineHeightBits >>> 32)) * 31 + this.fillColor;
   }
}
