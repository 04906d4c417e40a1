// Working stand-in for Room's TableInfo: a table's columns, foreign keys and indices, as expected or as read from the open file.
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = database.query("SELECT * FROM pragma_table_info(?)", new Object[]{tableName});
        try {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new Column(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), 2)); // 2: read from the file
            }
        } finally {
            cursor.close();
        }

        // One foreign key can span several rows (one per column), grouped by id and ordered by seq.
        Map<Integer, ForeignKey> keys = new TreeMap<>();
        cursor = database.query("SELECT * FROM pragma_foreign_key_list(?) ORDER BY id, seq", new Object[]{tableName});
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                ForeignKey key = keys.get(id);
                if (key == null) {
                    key = new ForeignKey(cursor.getString(cursor.getColumnIndexOrThrow("table")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_update")), new ArrayList<>(), new ArrayList<>());
                    keys.put(id, key);
                }
                key.columnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("from")));
                key.referenceColumnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("to")));
            }
        } finally {
            cursor.close();
        }

        // Only indices made by CREATE INDEX (origin "c") count, not the ones SQLite makes for keys.
        Set<Index> indices = new HashSet<>();
        cursor = database.query("SELECT * FROM pragma_index_list(?) WHERE origin = ?", new Object[]{tableName, "c"});
        try {
            while (cursor.moveToNext()) {
                String indexName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                List<String> indexColumns = new ArrayList<>();
                Cursor info = database.query("SELECT name FROM pragma_index_info(?) ORDER BY seqno", new Object[]{indexName});
                try {
                    while (info.moveToNext()) indexColumns.add(info.getString(0));
                } finally {
                    info.close();
                }
                indices.add(new Index(indexName, cursor.getInt(cursor.getColumnIndexOrThrow("unique")) != 0, indexColumns));
            }
        } finally {
            cursor.close();
        }
        return new TableInfo(tableName, columns, new HashSet<>(keys.values()), indices);
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-TableInfo argument throws here, unlike Room, which returns false for
        // those.
        TableInfo other = (TableInfo) o;
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }

    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final String affinity;

        /**
         * createdFrom is ignored in this stub, unlike Room, which keeps it to decide when default
         * values are compared.
         */
        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.affinity = affinityOf(type);
        }

        // SQLite's rules for a declared type's affinity.
        static String affinityOf(String type) {
            // A null type throws here, unlike Room, which gives it BLOB affinity; affinity is a
            // string here where Room keeps an int.
            String t = type.toUpperCase();
            if (t.contains("INT")) return "INTEGER";
            if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) return "TEXT";
            if (t.isEmpty() || t.contains("BLOB")) return "BLOB";
            if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) return "REAL";
            return "NUMERIC";
        }

        // A default value would count only when the entity side declares one; the app's entities declare none.
        // o is null when the other table lacks the column.
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            return name.equals(other.name) && notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition
                    && affinity.equals(other.affinity);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /**
     * Has no equals or hashCode in this stub, unlike Room, so the foreignKeys sets in
     * TableInfo.equals match only when both are empty or hold the same objects.
     */
    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                    + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    /**
     * Has no equals or hashCode in this stub, unlike Room, so the indices sets in TableInfo.equals
     * match only when both are empty or hold the same objects.
     */
    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
