/*
 * Callback interface through which code is told about an exception.
 */
package core;

public interface ExceptionListener {
    void notifyException(Exception e);
}
