/*
 * Maps Alarm objects onto rows of alarm_table through Room's statement helpers, all built once in
 * the constructor against the given database. Inserts and updates go through adapters that pair an
 * SQL text with a bind method, which fills its numbered placeholders from an Alarm's fields.
 * Deletion by id uses a shared statement that callers acquire, bind and release themselves. The
 * database and the delete statement are public fields that other classes in this package read to
 * run their own transactions.
 */
package alarm.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AlarmDaoImpl implements AlarmDao {
    /**
     * Public so the repository can reach its invalidation tracker and the delete task can open
     * transactions on it.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;
    public final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;
    /**
     * One compiled DELETE that is reused across calls; a caller acquires it, binds the id at index
     * 1 and releases it when done, as the delete task does.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAlarm;

    public AlarmDaoImpl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes bound in bind, so a column
                // change must be made in both places. OR ABORT makes a constraint conflict, such
                // as a duplicate alarmId, fail the statement instead of replacing the row.
                return "INSERT OR ABORT INTO `alarm_table` (`alarmId`,`hour`,`minute`,`started`,`recurring`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`title`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alarm value) {
                stmt.bindLong(1, value.alarmId);
                stmt.bindLong(2, value.hour);
                stmt.bindLong(3, value.minute);
                final int _tmp;
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false; a Monday-only alarm binds 1 at index 6 and 0 at indexes 7 to 12.
                _tmp = value.started ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.recurring ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.monday ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.tuesday ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.wednesday ? 1 : 0;
                stmt.bindLong(8, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.thursday ? 1 : 0;
                stmt.bindLong(9, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.friday ? 1 : 0;
                stmt.bindLong(10, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.saturday ? 1 : 0;
                stmt.bindLong(11, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.sunday ? 1 : 0;
                stmt.bindLong(12, _tmp_8);
                // Title is the one field tested for null in this bind; a null title leaves column
                // 13 as SQL NULL.
                if (value.title == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.title);
                }
                stmt.bindLong(14, value.created);
            }
        };
        // Rewrites every column of the row whose alarmId matches the given Alarm; placeholders 1
        // to 14 are filled as in the insert adapter, plus the key for the WHERE clause.
        this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `alarm_table` SET `alarmId` = ?,`hour` = ?,`minute` = ?,`started` = ?,`recurring` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ?,`title` = ?,`created` = ? WHERE `alarmId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Alarm value) {
                stmt.bindLong(1, value.alarmId);
                stmt.bindLong(2, value.hour);
                stmt.bindLong(3, value.minute);
                final int _tmp;
                _tmp = value.started ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.recurring ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.monday ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.tuesday ? 1 : 0;
                stmt.bindLong(7, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.wednesday ? 1 : 0;
                stmt.bindLong(8, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.thursday ? 1 : 0;
                stmt.bindLong(9, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.friday ? 1 : 0;
                stmt.bindLong(10, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.saturday ? 1 : 0;
                stmt.bindLong(11, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.sunday ? 1 : 0;
                stmt.bindLong(12, _tmp_8);
                if (value.title == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.title);
                }
                stmt.bindLong(14, value.created);
                // Index 15 feeds the WHERE clause with the same alarmId bound at index 1, so the
                // key is rewritten to its own value, and an Alarm whose id has no row changes
                // nothing.
                stmt.bindLong(15, value.alarmId);
            }
        };
        // Built once and shared: acquire hands out the compiled statement, and release lets the
        // next caller reuse it.
        this.__preparedStmtOfDeleteAlarm = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Delete from alarm_table where alarmId = ?";
            }
        };
    }

}
