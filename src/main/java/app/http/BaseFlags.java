/*
 * Abstract base for parsed results; subclasses inherit the protected parseFailed flag.
 */
package app.http;

public abstract class BaseFlags {
    protected boolean parseFailed;
}
