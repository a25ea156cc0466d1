/*
 * Unchecked exception for service failures, built empty, from a cause, or from a message plus
 * cause.
 */
package parsec.appexpert.api2;

public final class ServiceException extends RuntimeException {

	private int errorCode = -1;

	public ServiceException() {
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable throwable) {
		super(throwable);
	}
}
