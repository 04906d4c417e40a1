/*
 * Shared stateless mapper that ignores its input and always returns one fixed failure-reason
 * string.
 */
package unnamed;

public final class FailureReasonMapper implements ValueMapper {
    public static final FailureReasonMapper INSTANCE = new FailureReasonMapper();

    @Override
    public final Object getFailureReason(Object obj) {
        return "failure_click_attok";
    }
}
