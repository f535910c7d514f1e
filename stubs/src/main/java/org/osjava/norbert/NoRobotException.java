/*
 * Stand-in for org.osjava.norbert (the Norbert robots.txt library), which no package registry
 * serves: only the members this program calls, written from its callers.
 */
package org.osjava.norbert;

/** The robots.txt of a site could not be read or understood. */
public class NoRobotException extends Exception {
    public NoRobotException(String message) {
        super(message);
    }

    public NoRobotException(String message, Throwable cause) {
        super(message, cause);
    }
}
