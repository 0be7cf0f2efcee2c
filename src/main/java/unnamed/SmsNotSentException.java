package unnamed;

/**
 * Thrown when an sms could not be sent; the message carries the reason.
 */
public final class SmsNotSentException extends Exception {

	public SmsNotSentException(String reason) {
		super(reason);
	}
}
