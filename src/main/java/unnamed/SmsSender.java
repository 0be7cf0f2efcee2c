package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import core.ExceptionListener;

/**
 * Sends text messages.
 */
public final class SmsSender {

	/**
	 * Sends the text to the address; a failure reaches the listener as an
	 * SmsNotSentException.
	 * 
	 * @param port
	 *            the destination port, or null for the phone's inbox
	 */
	public final void send(String address, String port, String text, ExceptionListener listener) {
		final String url = "sms://" + address + (port == null ? "" : ":" + port);
		try {
			final MessageConnection connection = (MessageConnection) Connector.open(url);
			try {
				final TextMessage message = (TextMessage) connection
						.newMessage(MessageConnection.TEXT_MESSAGE);
				message.setPayloadText(text);
				connection.send(message);
			} finally {
				connection.close();
			}
		} catch (IOException e) {
			listener.notifyException(new SmsNotSentException(e.getMessage()));
		} catch (SecurityException e) {
			listener.notifyException(new SmsNotSentException(e.getMessage()));
		}
	}
}
