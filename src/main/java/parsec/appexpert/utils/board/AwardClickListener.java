/*
 * Handles taps on a type 1 award row, holding the adapter to reach the owner's context and the
 * promotion whose id it sends.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.Promotion;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class AwardClickListener
  implements View.OnClickListener
{
  /**
   * Used only to reach owner.context for the analytics event.
   */
  final AwardAdapter adapter;
  final Promotion item;

  AwardClickListener(AwardAdapter paramAwardAdapter, Promotion paramPromotion)
  {
    this.adapter = paramAwardAdapter;
    this.item = paramPromotion;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Logs the tap, then sends a gift request for this promotion's id.
    AnalyticsUtils.onEvent(this.adapter.owner.context, "GameGroup_GameAwardUtils_Click_itemView");
    ActivityLauncher.sendGiftRequest(this.item.id);
  }
}
