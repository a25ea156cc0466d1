/*
 * Contract for a callback with a single no-argument hook, onAction.
 */
package parsec.appexpert.actionview;

public abstract interface ActionCallback
{
  public abstract void onAction();
}
