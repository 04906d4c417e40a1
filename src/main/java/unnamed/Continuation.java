/*
 * Generic marker interface with input and result type parameters and no methods.
 */
package unnamed;

public interface Continuation<TInput, TResult> {
}
