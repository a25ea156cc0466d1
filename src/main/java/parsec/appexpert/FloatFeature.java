package parsec.appexpert;

public enum FloatFeature
{
	F_WALKTHROUGH,
    F_VIDEO,
    F_AWARD,
    F_GOLD,
    F_GUILT,
    F_FORUM,
    F_MSG,
    F_SHARE,
    F_TRADE,
    F_MEMBERRANK,
    F_RECOMMEND,
    F_OPTIMIZE,
    F_DAILYSIGN,
    F_RESERVE3,
    F_RESERVE4,
    F_CUSTOM0,
    F_CUSTOM1,
    F_CUSTOM2,
    F_CUSTOM3,
    F_CUSTOM4,
    F_CUSTOM5,
    F_CUSTOM6,
    F_CUSTOM7,
    F_CUSTOM8,
    F_CUSTOM9,
    F_CUSTOM10,
    F_CUSTOM11,
    F_CUSTOM12,
    F_CUSTOM13,
    F_CUSTOM14,
    F_CUSTOM15,
	
	G_BROWSER,
	F_TORTAVIO_BOARD;

    /**
     * Compared with LaunchInfo.bitMask in CustomActionLoader.findActionByFlag.
     */
    public final long bitMask;

    /**
     * 使用ordinal，一次生成一组值
     */
    private FloatFeature()
    {
        // One bit per position: F_WALKTHROUGH = 1, F_VIDEO = 2, F_CUSTOM0 = 1 << 15,
        // F_TORTAVIO_BOARD = 1 << 32. Inserting or reordering constants changes every mask after
        // that point.
        this.bitMask = 1L << this.ordinal();
    }
}
