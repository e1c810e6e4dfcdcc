/*
 * Declares what a pager adapter supplies: creating and destroying page objects, matching views to
 * them and signalling data changes.
 */
package pager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /**
     * Each adapter owns one observable for data-set observers.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, Object object);

    public abstract void notifyDataSetChanged();

    public abstract boolean isViewFromObject(View view, Object object);

    // Only acquires and releases this adapter's monitor.
    public final synchronized void synchronizeUpdate() {

    }
}
