// Stand-in for Firebase IID's RequestDeduplicator, used only by library fragments; declaration only.
package com.google.firebase.iid;
import java.util.Map;
public class RequestDeduplicator { public Map getTokenRequests; }
