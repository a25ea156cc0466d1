/*
 * Receives the page number and the items that a finished award fetch produced.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

abstract interface AwardPageCallback
{
  public abstract void onDataLoaded(int paramInt, ArrayList paramArrayList);
}
