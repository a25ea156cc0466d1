/*
 * Allows pulling from both ends on the fragment's refresh grid, then calls the grid's n method.
 */
package parsec.appexpert.fragment.jiajia;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpressionRefreshRunnable implements Runnable
{
    ExpressionRefreshRunnable(final ExpressionFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        fragment.refreshGrid.n();
    }

    final ExpressionFragment fragment;
}
