/*
 * Stand-in for the SMS network: MicroEmulator's Connector opens "sms://" URLs through this
 * class. Sending appends the address and the text, tab separated, as one line to the outbox
 * file named by the system property "sms.outbox" (default: sms-outbox.txt), and prints them.
 * An address with no digits is refused, as a network would.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        // "sms://+33612345678:5000" gives the address "+33612345678"
        String rest = name.substring("sms://".length());
        int port = rest.indexOf(':');
        address = port == -1 ? rest : rest.substring(0, port);
        return this;
    }

    public Message newMessage(String type) {
        final String to = address;
        return new TextMessage() {
            private String text;

            public String getAddress() {
                return to;
            }

            public String getPayloadText() {
                return text;
            }

            public void setPayloadText(String text) {
                this.text = text;
            }
        };
    }

    public void send(Message message) throws IOException {
        String to = message.getAddress();
        if (!to.matches(".*[0-9].*")) {
            throw new IOException("Invalid destination address [" + to + "]");
        }
        String text = ((TextMessage) message).getPayloadText();
        String outbox = System.getProperty("sms.outbox", "sms-outbox.txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true),
                StandardCharsets.UTF_8)) {
            out.write(to + "\t" + text + "\n");
        }
        System.out.println("SMS to " + to + ": " + text);
    }

    public void close() {
    }
}
