/*
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which MicroEmulator lacks:
 * only the members that the app calls.
 */
package javax.wireless.messaging;

public interface Message {
    String getAddress();
}
