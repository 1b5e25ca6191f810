package alarm.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmListLoader;

import java.util.List;
import java.util.Locale;

import l1.d_2;
import l1.f_2;
import l1.g_2;
import l1.h_2;
import l1.j_2;
import l1.k_2;

public class AlarmRepository {
    public AlarmDao dao;
    public LiveData<List<Alarm>> alarms;

    public AlarmRepository(Application app) {
        Class<AlarmDatabase> databaseClass = AlarmDatabase.class;
        // lazily create the shared database instance
        if (AlarmDatabase.INSTANCE == null) {
            // Double-checked creation. The second null check inside the lock keeps two threads
            // that both saw null from building two databases.
            synchronized (databaseClass) {
                if (AlarmDatabase.INSTANCE == null) {
                    AlarmDatabase.INSTANCE = (AlarmDatabase) g_2.a(app.getApplicationContext(), AlarmDatabase.class,
                            "alarm_database").b();
                }
            }
        }
        AlarmDaoImpl daoImpl = (AlarmDaoImpl) (dao = AlarmDatabase.INSTANCE.alarmDao());
        // Alarms come back oldest first, ordered by their created value.
        j_2 query = j_2.b("SELECT * FROM alarm_table ORDER BY created ASC", 0);
        f_2 invalidationTracker = daoImpl.__db.e;
        String[] tableNames = {"alarm_table"};
        AlarmListLoader loader = new AlarmListLoader(daoImpl, query);
        d_2 container = invalidationTracker.i;
        String[] resolvedTableNames = invalidationTracker.d(tableNames);
        // Every resolved table name must be known. Names are lowercased with Locale.US so the
        // check does not change with the device locale. An unknown name fails here with
        // IllegalArgumentException before any LiveData is built.
        for (String name : resolvedTableNames) {
            if (!invalidationTracker.a.containsKey(name.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + name);
            }
        }
        alarms = new k_2<>((h_2) container.s, container, false, loader, resolvedTableNames);
    }
}
