/*
 * Mutable holder for one launch entry: URL base, bit mask, icon and name, defaulting to null or 0;
 * toString labels urlBase as biz.
 */
package parsec.appexpert;

public final class LaunchInfo {
    public String urlBase = null;
    public long bitMask = 0L;
    public String icon = null;
    public String name = null;

    public LaunchInfo() {

    }

    /**
     * name is not included in the output.
     */
    public final String toString() {
        return "bit_mask=" + this.bitMask + ", icon=" + this.icon + ", biz=" + this.urlBase;
    }
}
