package su.j2e.rvjoiner;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the RecyclerView joiner library, which no reachable registry serves: only the
 * Joinable interface that JoinableAdapter implements.
 */
public class RvJoiner {

    public interface Joinable {

        RecyclerView.Adapter getAdapter();

        int getTypeCount();

        int getTypeByIndex(int index);
    }
}
