// Stand-in for the collection library's ArrayMap (named z4 where the app uses it): a plain map.
package unnamed;

import java.util.HashMap;

public class z4<K, V> extends HashMap<K, V> {
}
