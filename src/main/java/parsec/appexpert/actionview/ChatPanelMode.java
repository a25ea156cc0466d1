/*
 * Two display modes for the chat panel: fragment and normal.
 */
package parsec.appexpert.actionview;

public enum ChatPanelMode
{
  fragment, normal;

  private ChatPanelMode()
  {
  }
}
