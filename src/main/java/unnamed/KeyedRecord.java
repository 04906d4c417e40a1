package unnamed;

import java.util.Arrays;

/**
 * Identity rests only on packageName: equals, hashCode and toString ignore the uid, name, dates and
 * sha256. A null packageName makes equals throw.
 */
public class KeyedRecord {
    public long lastUpdate;
    public String packageName;
    public String name;
    public String sha256 = "";
    public long installDate;
    public int uid;

    public KeyedRecord(int uid, String name, String packageName, long installDate, long lastUpdate) {
        this.uid = uid;
        this.name = name;
        this.packageName = packageName;
        this.installDate = installDate;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyedRecord.class != obj.getClass()) {
            return false;
        }
        return this.packageName.equals(((KeyedRecord) obj).packageName);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.packageName});
    }

    @Override
    public String toString() {
        return this.packageName;
    }
}
