/*
 * Computes a layout's four intrinsic sizes by running its MeasurePolicy once over wrapped
 * children, and adds small helpers that map int codes to booleans or names and join strings. Each
 * intrinsic method wraps every child in a DefaultIntrinsicMeasurable tagged min or max and width
 * or height. It packs the known dimension into one constraints value and measures through an
 * IntrinsicsMeasureScope that carries the receiver's layout direction. It then reads the other
 * dimension off the result. No method keeps state between calls.
 */
package measure;

import java.util.ArrayList;
import java.util.List;


import layout.DefaultIntrinsicMeasurable;
import layout.IntrinsicMeasurable;
import layout.IntrinsicMeasureScope;
import layout.IntrinsicsMeasureScope;
import layout.MeasurePolicy;

import units.ConstraintsFactory;

public final class MeasureKt {

    /**
     * A null receiver or measurables list throws from the Kotlin null check, while measurePolicy
     * is not checked and fails only when measure is called.
     */
    public static final int maxIntrinsicHeight(MeasurePolicy measurePolicy, IntrinsicMeasureScope receiver, List<? extends IntrinsicMeasurable> measurables, int width) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(measurables, "measurables");
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; ++i) {
            IntrinsicMeasurable measurable = measurables.get(i);
            // Across the four methods the first tag is 1 for min and 2 for max, and the second is
            // 1 for width and 2 for height, so here both are 2.
            wrapped.add(new DefaultIntrinsicMeasurable(measurable, 2, 2));
        }

        // The given width goes in the first argument and the height is left at 0;
        // minIntrinsicHeight makes the same call.
        long constraints = ConstraintsFactory.create(width, 0, 13);
        int height = measurePolicy.measure(new IntrinsicsMeasureScope(receiver, receiver.getLayoutDirection()), wrapped, constraints).getHeight();
        return height;
    }

    public static final int maxIntrinsicWidth(MeasurePolicy measurePolicy, IntrinsicMeasureScope receiver, List<? extends IntrinsicMeasurable> measurables, int height) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(measurables, "measurables");
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; ++i) {
            IntrinsicMeasurable measurable = measurables.get(i);
            wrapped.add(new DefaultIntrinsicMeasurable(measurable, 2, 1));
        }

        // For width queries the known height is the second argument, the first is 0, and the last
        // value is 7 instead of 13.
        long constraints = ConstraintsFactory.create(0, height, 7);
        int width = measurePolicy.measure(new IntrinsicsMeasureScope(receiver, receiver.getLayoutDirection()), wrapped, constraints).getWidth();
        return width;
    }

    public static final int minIntrinsicHeight(MeasurePolicy measurePolicy, IntrinsicMeasureScope receiver, List<? extends IntrinsicMeasurable> measurables, int width) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(measurables, "measurables");
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; ++i) {
            IntrinsicMeasurable measurable = measurables.get(i);
            wrapped.add(new DefaultIntrinsicMeasurable(measurable, 1, 2));
        }

        long constraints = ConstraintsFactory.create(width, 0, 13);
        int height = measurePolicy.measure(new IntrinsicsMeasureScope(receiver, receiver.getLayoutDirection()), wrapped, constraints).getHeight();
        return height;
    }

    public static final int minIntrinsicWidth(MeasurePolicy measurePolicy, IntrinsicMeasureScope receiver, List<? extends IntrinsicMeasurable> measurables, int height) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(measurables, "measurables");
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; ++i) {
            IntrinsicMeasurable measurable = measurables.get(i);
            wrapped.add(new DefaultIntrinsicMeasurable(measurable, 1, 1));
        }

        long constraints = ConstraintsFactory.create(0, height, 7);
        int width = measurePolicy.measure(new IntrinsicsMeasureScope(receiver, receiver.getLayoutDirection()), wrapped, constraints).getWidth();
        return width;
    }

    /**
     * Codes 1 and 2 give true and 3 and 4 give false; any other code throws a NullPointerException
     * through throw null.
     */
    public static boolean isMinSizeIncluded(int i2) {
        if (i2 == 1) return true;
        if (i2 == 2) return true;
        if (i2 == 3) return false;
        if (i2 == 4) return false;
        throw null;
    }

    /**
     * Codes 1 and 3 give true and 2 and 4 give false. Read with isMinSizeIncluded, code 1 includes
     * both, 2 only min, 3 only max and 4 neither; other codes throw a NullPointerException.
     */
    public static boolean isMaxSizeIncluded(int i2) {
        if (i2 == 1) return true;
        if (i2 == 2) {
            return false;
        } else if (i2 == 3) {
            return true;
        } else if (i2 == 4) {
            return false;
        } else {
            throw null;
        }
    }

    /**
     * The capacity only sizes the initial buffer, so (4, "ab", "cd") still gives "abcd".
     */
    public static String concatWithCapacity(int capacity, String string, String string2) {
        return new StringBuilder(capacity).append(string).append(string2).toString();
    }

    public static String concatWithInt(String string, int integer, String string2) {
        return new StringBuilder(string).append(integer).append(string2).toString();
    }

    public static String concatWithChar(String string, String string2, char character) {
        return new StringBuilder(string).append(string2).append(character).toString();
    }

    /**
     * Mutates the caller's builder and returns its whole contents, so a builder holding "x", given
     * 5 and "y", yields "x5y" and keeps it.
     */
    static public String appendIntAndString(StringBuilder sb, int i, String string) {
        sb.append(i);
        sb.append(string);
        return sb.toString();
    }

    /**
     * Ignores every argument and always throws a NullPointerException.
     */
    public static void fail(Object o1, int i1, int i2, int i3) {
        throw null;
    }

    public static String describeChangeType(int changeType) {
        if (changeType == 1) {
            return "NONE";
        } else if (changeType == 2) {
            return "ADDING";
        } else {
            // Unknown codes return the four-letter string "null", not a null reference.
            return changeType == 3 ? "REMOVING" : "null";
        }
    }

    public static String describeJsonToken(int token) {
        if (token == 1) {
            return "BEGIN_ARRAY";
        } else if (token == 2) {
            return "END_ARRAY";
        } else if (token == 3) {
            return "BEGIN_OBJECT";
        } else if (token == 4) {
            return "END_OBJECT";
        } else if (token == 5) {
            return "NAME";
        } else if (token == 6) {
            return "STRING";
        } else if (token == 7) {
            return "NUMBER";
        } else if (token == 8) {
            return "BOOLEAN";
        } else if (token == 9) {
            return "NULL";
        } else {
            // For example, 7 yields "NUMBER", while 0 or 11 yield the string "null".
            return token == 10 ? "END_DOCUMENT" : "null";
        }
    }
}
