/*
 * Checked exception carrying a numeric code and a text set together through setCodeAndText; until
 * then they are 0 and null.
 */
package parsec.appexpert.api2;

public final class CodeException extends Exception {

	private int code;
	private String text;

	public final String getText() {
		return text;
	}

	public final void setCodeAndText(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public final int getCode() {
		return code;
	}
}
