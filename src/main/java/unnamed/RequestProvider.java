/*
 * Single-method source of an ad load request that may fail with AdRequestException.
 */
package unnamed;

public interface RequestProvider {
  AdLoadRequest getRequest() throws AdRequestException;
}
