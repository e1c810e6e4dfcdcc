/*
 * Holds one character's shapes together with its size, font family and style, in fields fixed at
 * construction.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

import hashing.HashCodes;

import shape.GlyphShape;

public final class Glyph {
   public final List<GlyphShape> shapes;
   public final char character;
   public final double size;
   public final String fontFamily;
   public final String style;

   public Glyph(ArrayList shapes, char character, double size, String fontFamily, String style) {
      this.shapes = shapes;
      this.character = character;
      this.size = size;
      this.fontFamily = fontFamily;
      this.style = style;
   }

   /**
    * Hashes only the character, style and font family, so shapes and size do not affect it, and
    * fontFamily must be non-null. The character code starts the hash: 'A' gives 65 * 31 = 2015.
    */
   @Override
   public final int hashCode() {
      int result = this.character * 31;
      int combined = HashCodes.combine(this.style, result, 31);
      return this.fontFamily.hashCode() + combined;
   }
}
