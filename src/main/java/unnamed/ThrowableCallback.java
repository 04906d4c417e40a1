/*
 * Abstract kw subclass typed as lo<Throwable, an0>, leaving onError to subclasses.
 */
package unnamed;

public abstract class ThrowableCallback extends kw implements lo<Throwable, an0> {
    public abstract void onError(Throwable cause);
}
