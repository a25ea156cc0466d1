/*
 * Builds, once at class load, a table indexed by Feature ordinal that gives fourteen features the
 * numbers 1 to 14 in the order listed, so a switch on those numbers can branch by feature. For
 * example, F_OPTIMIZE maps to 2 and G_BROWSER to 14. The array has one slot per Feature constant,
 * and any constant not assigned here keeps 0. Each assignment has its own try, so a
 * NoSuchFieldError for one constant leaves its slot at 0 while the rest are still filled.
 */
package parsec.appexpert;

final class FeatureSwitchMap {
  static final int[] $SwitchMap$parsec$appexpert$Feature = new int[Feature.values().length];

  static
  {
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_DAILYSIGN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_OPTIMIZE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_WALKTHROUGH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_RECOMMEND.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_VIDEO.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_AWARD.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_GOLD.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_GUILT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_FORUM.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_MSG.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_SHARE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_TRADE.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.F_TORTAVIO_BOARD.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$parsec$appexpert$Feature[Feature.G_BROWSER.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
  }
}
