/*
 * Holds four text views in a fixed order so code can set them by position without repeated
 * lookups.
 */
package app.ui.binding;

import com.google.android.material.textview.MaterialTextView;

public final class StatsTextBinding {
    public final MaterialTextView firstText;
    public final MaterialTextView secondText;
    public final MaterialTextView thirdText;
    public final MaterialTextView fourthText;

    /**
     * All four arguments share a type, so a swapped order compiles but binds the wrong view to a
     * field.
     */
    public StatsTextBinding(MaterialTextView first, MaterialTextView second, MaterialTextView third, MaterialTextView fourth) {
        this.firstText = first;
        this.secondText = second;
        this.thirdText = third;
        this.fourthText = fourth;
    }
}
