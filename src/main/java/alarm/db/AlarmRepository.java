/*
 * Opens the app-wide alarm database once and keeps it in AlarmDatabase.INSTANCE, then exposes its
 * DAO and a LiveData list of all alarms, oldest created first.
 */
package alarm.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmListLoader;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

public class AlarmRepository {
    public AlarmDao dao;
    public LiveData<List<Alarm>> alarms;

    public AlarmRepository(Application app) {
        Class<AlarmDatabase> databaseClass = AlarmDatabase.class;
        // lazily create the shared database instance
        if (AlarmDatabase.INSTANCE == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            synchronized (databaseClass) {
                if (AlarmDatabase.INSTANCE == null) {
                    AlarmDatabase.INSTANCE = Room.databaseBuilder(app.getApplicationContext(), AlarmDatabase.class,
                            "alarm_database").build();
                }
            }
        }
        // The cast assumes the DAO is an AlarmDaoImpl, whose public __db field the live list
        // needs.
        AlarmDaoImpl daoImpl = (AlarmDaoImpl) (dao = AlarmDatabase.INSTANCE.alarmDao());
        // Zero is the number of bind arguments, since this query has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM alarm_table ORDER BY created ASC", 0);
        String[] tableNames = {"alarm_table"};
        AlarmListLoader loader = new AlarmListLoader(daoImpl, query);
        // The tracker checks that every table name is known (IllegalArgumentException otherwise)
        // and reloads the list whenever alarm_table changes.
        alarms = daoImpl.__db.getInvalidationTracker().createLiveData(tableNames, false, loader);
    }
}
