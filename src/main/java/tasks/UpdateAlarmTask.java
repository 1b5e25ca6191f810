/*
 * Writes one alarm's changed state by reaching from the repository into its DAO's database and
 * update adapter, so the update runs inside a transaction.
 */
package tasks;

import alarm.db.Alarm;
import alarm.db.AlarmDaoImpl;
import alarm.db.AlarmRepository;

/**
 * Stores an alarm's new state through the DAO's update adapter, in one transaction.
 */
public final class UpdateAlarmTask implements Runnable {
    public final AlarmRepository repository;
    public final Alarm alarm;

    public UpdateAlarmTask(AlarmRepository repository, Alarm alarm) {
        this.repository = repository;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        AlarmDaoImpl dao = (AlarmDaoImpl) repository.dao;
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            dao.__updateAdapterOfAlarm.handle(alarm);
            // If handle throws, setTransactionSuccessful is skipped. The endTransaction in finally
            // then rolls back, and the stored alarm stays unchanged.
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }
}
