/*
 * Insertion-ordered map whose entries form a doubly linked list from head to tail, with every
 * lookup done by a linear key scan. Iterators from iterator and forwardIterator are registered as
 * weak keys, so remove can notify each live one before unlinking a node, and iteration survives
 * removals while unused iterators can still be collected. iterator walks head to tail through
 * DescendingIterator, which follows next links, and equals, hashCode and toString all use it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Only the key set matters here, because every registration stores false.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    public Entry<K, V> head;
    /**
     * Counts puts minus successful removes, and since put never checks for duplicates, a repeated
     * key is counted twice.
     */
    public int size = 0;
    public Entry<K, V> tail;

    /**
     * Immutable node whose equality and hash use both key and value, the hash being the XOR that
     * Map.Entry specifies. A null key or value throws in equals and hashCode.
     */
    public static class Entry<K, V> implements Map.Entry<K, V> {
        
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> prev;
        
        public final V value;

        public Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override // java.util.Map.Entry
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Only another Entry of this class can be equal, not an arbitrary Map.Entry.
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            if (this.key.equals(entry.key)) {
                return this.value.equals(entry.value);
            }
            return false;
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return this.key;
        }

        @Override // java.util.Map.Entry
        public V getValue() {
            return this.value;
        }

        @Override // java.util.Map.Entry
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override // java.util.Map.Entry
        public V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * current is the next node to return and expectedEnd is the last node to visit. Subclasses
     * choose the direction through nodeAfter and nodeBefore.
     */
    public abstract static class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public Entry<K, V> current;
        public Entry<K, V> expectedEnd;

        public BaseIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            this.expectedEnd = entry2;
            this.current = entry;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.current != null;
        }

        public abstract Entry<K, V> nodeAfter(Entry<K, V> entry);

        public abstract Entry<K, V> nodeBefore(Entry<K, V> entry);

        @Override
        public void onNodeRemoved(Entry<K, V> entry) {
            // entry2 keeps the old end so the end can step back from it.
            Entry<K, V> entry2 = this.expectedEnd;
            // When the removed node is both current and end, it was the last one left to visit, so
            // iteration stops.
            if (entry2 == entry && entry == this.current) {
                this.current = null;
                this.expectedEnd = null;
            }
            // A removed end moves the end one step back, so iteration still stops on a live node.
            if (this.expectedEnd == entry) {
                this.expectedEnd = nodeBefore(entry2);
            }
            // A removed current node advances to its successor. This works because remove calls
            // this before unlinking the node, so its links are still intact. For example, walking
            // A, B, C with current B, removing B moves current to C.
            if (this.current == entry) {
                this.current = nextNode();
            }
        }

        private Entry<K, V> nextNode() {
            Entry<K, V> entry = this.current;
            Entry<K, V> entry2 = this.expectedEnd;
            // Stops after the end node has been returned, so entries added after the iterator was
            // created are never reached.
            if (entry == entry2 || entry2 == null) {
                return null;
            }
            return nodeAfter(entry);
        }

        @Override // java.util.Iterator
        public Map.Entry<K, V> next() {
            Entry<K, V> entry = this.current;
            this.current = nextNode();
            return entry;
        }
    }

    /**
     * Walks prev links, from the start node toward the head.
     */
    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {
        public AscendingIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            super(entry, entry2);
        }

        @Override
        public Entry<K, V> nodeAfter(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public Entry<K, V> nodeBefore(Entry<K, V> entry) {
            return entry.next;
        }
    }

    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {
        public DescendingIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            super(entry, entry2);
        }

        @Override
        public Entry<K, V> nodeAfter(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public Entry<K, V> nodeBefore(Entry<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Tracks the last returned node rather than the next one and reads head only on the first next
     * call, so entries added at the tail at any time are still visited.
     */
    public class ForwardIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public boolean mBeforeStart;
        public Entry<K, V> mCurrent;

        public ForwardIterator() {
            this.mBeforeStart = true;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            if (this.mBeforeStart) {
                return WeakIterableMap.this.head != null;
            }
            Entry<K, V> entry = this.mCurrent;
            // The next node is the successor of the last returned node.
            return (entry == null || entry.next == null) ? false : true;
        }

        @Override
        public void onNodeRemoved(Entry<K, V> entry) {
            // When the last returned node is removed, the iterator steps back to its predecessor,
            // or returns to the before-start state if there is none. For example, removing head A
            // right after returning it makes the next call return the new head.
            Entry<K, V> entry2 = this.mCurrent;
            if (entry == entry2) {
                this.mCurrent = entry2.prev;
                this.mBeforeStart = this.mCurrent == null;
            }
        }

        @Override // java.util.Iterator
        public Map.Entry<K, V> next() {
            if (this.mBeforeStart) {
                this.mBeforeStart = false;
                this.mCurrent = WeakIterableMap.this.head;
            } else {
                Entry<K, V> entry = this.mCurrent;
                this.mCurrent = entry != null ? entry.next : null;
            }
            return this.mCurrent;
        }
    }

    public interface RemovalListener<K, V> {
        void onNodeRemoved(Entry<K, V> entry);
    }

    /**
     * Returns the first entry whose key equals k, or null if none does.
     */
    public Entry<K, V> get(K k) {
        Entry<K, V> entry = this.head;
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    /**
     * Always appends a new entry at the tail and returns it, without notifying iterators.
     */
    public Entry<K, V> put(K k, V v) {
        Entry<K, V> entry = new Entry<>(k, v);
        this.size++;
        Entry<K, V> entry2 = this.tail;
        if (entry2 == null) {
            this.head = entry;
            this.tail = this.head;
            return entry;
        }
        entry2.next = entry;
        entry.prev = entry2;
        this.tail = entry;
        return entry;
    }

    /**
     * Returns the existing value without changing it, or inserts and returns null.
     */
    public V putIfAbsent(K k, V v) {
        Entry<K, V> entry = get(k);
        if (entry != null) {
            return entry.value;
        }
        put(k, v);
        return null;
    }

    /**
     * Removes only the first matching entry. Listeners are notified before the node is unlinked so
     * they can still follow its links. Head and tail are updated when the removed node sits at an
     * end, and its own links are cleared.
     */
    public V remove(K k) {
        Entry<K, V> entry = get(k);
        if (entry == null) {
            return null;
        }
        this.size--;
        if (!this.iterators.isEmpty()) {
            Iterator<RemovalListener<K, V>> it = this.iterators.keySet().iterator();
            while (it.hasNext()) {
                it.next().onNodeRemoved(entry);
            }
        }
        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            this.head = entry.next;
        }
        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            this.tail = entry.prev;
        }
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    @Override // java.lang.Iterable
    public Iterator<Map.Entry<K, V>> iterator() {
        // Registration keeps this iterator consistent when entries are removed while it is in use.
        DescendingIterator descendingIterator = new DescendingIterator(this.head, this.tail);
        this.iterators.put(descendingIterator, false);
        return descendingIterator;
    }

    /**
     * Two maps are equal when their sizes match and their entries are pairwise equal in list
     * order, so order matters.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeakIterableMap)) {
            return false;
        }
        WeakIterableMap weakIterableMap = (WeakIterableMap) obj;
        if (this.size != weakIterableMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator<Map.Entry<K, V>> it2 = weakIterableMap.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (!it2.hasNext()) {
                return false;
            }
            Map.Entry<K, V> next = it.next();
            Object next2 = it2.next();
            // A null from one side alone means the maps are unequal.
            if (next != null || next2 == null) {
                if (next != null && !next.equals(next2)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        // A leftover entry on either side means the maps are unequal.
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    /**
     * Sums the entry hashes, so maps that are equal get equal hashes. Like equals and toString,
     * each call registers one more iterator.
     */
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().hashCode();
        }
        return i;
    }

    /**
     * For example, entries a→1 then b→2 print as [a=1, b=2].
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Registered so that removals adjust this iterator too.
     */
    public ForwardIterator forwardIterator() {
        ForwardIterator forwardIterator = new ForwardIterator();
        this.iterators.put(forwardIterator, false);
        return forwardIterator;
    }
}
