// Stand-in for a library type used only by library fragments; declaration only.
package com.google.firebase.iid;
import java.util.Map;
public class c { public Map b; }
