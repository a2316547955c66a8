package su.j2e.rvjoiner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

/**
 * Default implementation of {@link RvJoiner.Joinable} interface
 */
public class JoinableAdapter implements RvJoiner.Joinable {
    private RecyclerView.Adapter mAdapter;
    private int[] mTypes;

    /**
     * Constructor
     *
     * @param adapter Your adapter with data
     * @param types   Types that returned by "getItemViewType" method. Set null if your
     *                type does not override this method
     */
    public JoinableAdapter(@NonNull RecyclerView.Adapter adapter, @Nullable int... types) {
        // A null or empty type list falls back to the single type 0, which is what an adapter not
        // overriding getItemViewType reports.
        this.mTypes = types == null || types.length <= 0 ? new int[]{0} : types;
        this.mAdapter = adapter;
    }

    /**
     * Constructor
     *
     * @param adapter     Your adapter with data
     * @param idsIsStable Adapter has stable ids. Value will be setted by
     *                    {@link RecyclerView.Adapter#setHasStableIds(boolean)}  method
     * @param types       Types that returned by "getItemViewType" method. Set null if your
     *                    type does not override this method
     */
    public JoinableAdapter(@NonNull RecyclerView.Adapter adapter,
                           boolean idsIsStable,
                           @Nullable int... types) {
        this(adapter, types);

        // Stable ids can only be changed before observers attach, so the setter is skipped when
        // the value already matches.
        if (adapter.hasStableIds() != idsIsStable)
            adapter.setHasStableIds(idsIsStable);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getTypeCount() {
        return mTypes.length;
    }

    @Override
    public int getTypeByIndex(int position) {
        // The index must be below getTypeCount; otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return mTypes[position];
    }
}
