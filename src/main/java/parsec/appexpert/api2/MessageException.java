/*
 * Checked exception that carries only an optional message string.
 */
package parsec.appexpert.api2;

public final class MessageException extends Exception {

	public MessageException() {
	}

	public MessageException(String string) {
		super(string);
	}
}
