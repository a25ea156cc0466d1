/*
 * Checked exception with no fields or constructors of its own.
 */
package parsec.appexpert.api2;

public final class UploadException extends Exception {
	
}
