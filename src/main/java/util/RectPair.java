package util;

import android.graphics.Rect;

import java.util.Objects;

/**
 * An immutable pair built from two Rects and compared by value, with the type parameters only cast
 * onto the stored rectangles.
 */
public final class RectPair<F, S> {
    public final F first;
    public final S second;

    public RectPair(Rect rect1, Rect rect2) {
        this.first = (F) rect1;
        this.second = (S) rect2;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof RectPair<?, ?>)) {
            return false;
        }
        RectPair<?, ?> other = (RectPair<?, ?>) o;
        return Objects.equals(other.first, this.first) && Objects.equals(other.second, this.second);
    }

    @Override
    public final int hashCode() {
        // Null members hash as 0 and the two hashes are XORed, which agrees with equals treating
        // pairs with equal members as equal.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }

}
