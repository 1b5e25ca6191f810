/*
 * Implements AlarmDatabase for Room by hand. While the database is built, createOpenHelper
 * supplies the alarm_table schema and the master-table identity record that Room checks on open,
 * and createInvalidationTracker watches alarm_table so observed queries rerun after writes. onOpen
 * then hands the opened database to the tracker, which must happen before change notifications
 * work. alarmDao lazily builds one AlarmDaoImpl that every caller shares.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import alarm.db.AlarmDao;
import alarm.db.AlarmDaoImpl;

import java.util.HashMap;

/**
 * AlarmDatabase as Room's compiler would generate it (written by hand, in that style): the
 * alarm_table schema, its invalidation tracker, and an AlarmDaoImpl as the DAO.
 */
public final class AlarmDatabase_Impl extends AlarmDatabase {
    /**
     * Booleans such as started, recurring and the seven day flags are stored as INTEGER columns
     * and read back as nonzero for true, and the names must match the ones AlarmListLoader looks
     * up.
     */
    public static final String CREATE_ALARM_TABLE = "CREATE TABLE IF NOT EXISTS `alarm_table` (`alarmId` INTEGER NOT NULL, "
            + "`hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `started` INTEGER NOT NULL, `recurring` INTEGER NOT NULL, "
            + "`monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, "
            + "`friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `title` TEXT, "
            + "`created` INTEGER NOT NULL, PRIMARY KEY(`alarmId`))";
    /**
     * Written into room_master_table and passed to RoomOpenHelper as both the expected and the
     * legacy hash, so changing the table means changing this value and the version together.
     */
    public static final String IDENTITY_HASH = "alarm_table_v1";
    public volatile AlarmDao _alarmDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 given to the Delegate is the schema version and must equal the version in the
        // @Database annotation.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(CREATE_ALARM_TABLE);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, so running this against a file
                // that already has one overwrites it instead of failing.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `alarm_table`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Records the open database for RoomDatabase and starts the invalidation tracker
                // on it; without this, observed queries such as AlarmListLoader's would not rerun
                // after writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Every existing schema passes this check, so a column mismatch would only surface
                // when a query reads that column.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        // The factory from the configuration opens the file named config.name, and openHelper
        // receives its create and open callbacks.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views; alarm_table is the only
        // tracked table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "alarm_table");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The writable database is opened before the transaction starts; if execSQL throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the delete back.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `alarm_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AlarmDao alarmDao() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // DAO, and the synchronized second check stops two threads from each creating one.
        if (_alarmDao == null) {
            synchronized (this) {
                if (_alarmDao == null) {
                    _alarmDao = new AlarmDaoImpl(this);
                }
            }
        }
        return _alarmDao;
    }
}
