/*
 * Paint subclass whose constructors can preset a Porter-Duff transfer mode, anti-aliasing and
 * alpha, and whose setAlpha clamps values to 0..255; text locale changes are ignored.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import e7.f;

public final class AlphaPaint extends Paint {
  public AlphaPaint() {
    super();
  }
  
  public AlphaPaint(int flags) {
    super(flags);
  }
  
  public AlphaPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }
  
  public AlphaPaint(PorterDuff.Mode mode, int alpha) {
    super(ANTI_ALIAS_FLAG);
    this.setXfermode(new PorterDuffXfermode(mode));
    // This call goes through the override below, so clamping and the API-level branch apply.
    this.setAlpha(alpha);
  }
  
  @Override public final void setTextLocales(LocaleList locales) {}

  @Override public final void setAlpha(int alpha) {
    if (Build.VERSION.SDK_INT < 30) {
      // Set the transparency if the SDK version is lower than 30
      PointF point = f.a;
      // Example: colour 0x80FF0000 with alpha 300 clamps to 255 and gives 0xFFFF0000.
      setColor((getColor() & 0x00FFFFFF) |
          (Math.max(0, Math.min(255, alpha)) << 24));
    } else {
      PointF point = f.a;
      super.setAlpha(Math.max(0, Math.min(255, alpha)));
    }
  }
}
