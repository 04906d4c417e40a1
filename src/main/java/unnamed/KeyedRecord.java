package unnamed;

import java.util.Arrays;

/**
 * Identity rests only on key: equals, hashCode and toString ignore the type, name, times and tag.
 * A null key makes equals throw.
 */
public class KeyedRecord {
    public long end;
    public String key;
    public String name;
    public String tag = "";
    public long start;
    public int type;

    public KeyedRecord(int type, String name, String key, long start, long end) {
        this.type = type;
        this.name = name;
        this.key = key;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyedRecord.class != obj.getClass()) {
            return false;
        }
        return this.key.equals(((KeyedRecord) obj).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.key});
    }

    @Override
    public String toString() {
        return this.key;
    }
}
