package alarm.db;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes one alarm by id through the DAO's shared delete statement.
 */
public final class DeleteAlarmTask implements Runnable {
    public final int alarmId;

    public final AlarmRepository repository;

    public DeleteAlarmTask(AlarmRepository repository, int alarmId) {
        this.repository = repository;
        this.alarmId = alarmId;
    }

    @Override
    public final void run() {
        AlarmDaoImpl dao = (AlarmDaoImpl) repository.dao;
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = dao.__preparedStmtOfDeleteAlarm.acquire();
        stmt.bindLong(1, alarmId);
        dao.__db.beginTransaction();
        // The finally block runs even if the delete throws, so the transaction ends and the
        // shared statement is released either way.
        try {
            stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            // hand the shared delete statement back for reuse
            dao.__preparedStmtOfDeleteAlarm.release(stmt);
        }
    }
}
