/*
 * A Node holding a mutable ordered list of child nodes; equality and hash codes follow the list
 * contents, so changing elements changes both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NodeList extends Node implements Iterable<Node> {
    public final List<Node> elements = new ArrayList<>();

    public boolean equals(Object o) {
        return o == this || (o instanceof NodeList && ((NodeList)o).elements.equals(this.elements));
    }
    public int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public Iterator<Node> iterator() {
        return elements.iterator();
    }
}
