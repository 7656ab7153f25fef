// Stand-in for AndroidX RecyclerView's GridLayoutManager, which no registry here serves: it gives
// the stand-in RecyclerView its number of columns. The stand-in lays out vertically and not
// reversed only.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {
    public static final int VERTICAL = 1;

    final int spanCount;

    /**
     * Orientation and reverseLayout are ignored, whereas the real manager uses both.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
    }
}
