/*
 * Serializable value that pairs a badge count with the tab position it belongs to; equality uses
 * both ints.
 */
package myer.com.android.repository.model;

import java.io.Serializable;

public class BottomNavBadge implements Serializable
{
    public int count;
    public int tabPosition;

    public BottomNavBadge(int count, int tabPosition)
    {
        this.count = count;
        this.tabPosition = tabPosition;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BottomNavBadge that = (BottomNavBadge) o;

        if (count != that.count) return false;
        if (tabPosition != that.tabPosition) return false;

        return true;
    }

    @Override public int hashCode()
    {
        // Folds count, then position: count 2 on tab 1 gives 31 × 2 + 1 = 63. Count 0 on tab 63
        // gives the same hash, and equals still tells the two apart.
        int result = count;
        result = 31 * result + tabPosition;
        return result;
    }
}
