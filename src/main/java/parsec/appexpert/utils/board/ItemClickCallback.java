/*
 * Implemented by whatever handles a tapped Reply row from the forum adapters.
 */
package parsec.appexpert.utils.board;

import parsec.appexpert.model.Reply;

public abstract interface ItemClickCallback
{
  public abstract void onItemClick(Reply paramReply);
}
