/*
 * Immutable holder of a response's type, name, JSON body and enabled flag, keeping only the id
 * from the request details.
 */
package unnamed;

import org.json.JSONObject;

public final class ResponseInfo {
  public final String name;
  public final boolean enabled;
  public final String requestId;
  public final JSONObject json;
  public final String type;

  public ResponseInfo(String type, RequestDetails request, String name, JSONObject json, boolean enabled) {
    // A null request throws NullPointerException here.
    this.requestId = request.id;
    this.json = json;
    this.type = type;
    this.name = name;
    this.enabled = enabled;
  }
}
