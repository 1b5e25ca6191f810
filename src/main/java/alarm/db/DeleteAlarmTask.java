package alarm.db;

import l1.l_2;

import q1.f_2;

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
        dao.__db.b();
        f_2 stmt = dao.__preparedStmtOfDeleteAlarm.a();
        stmt.q.bindLong(1, alarmId);
        dao.__db.c();
        // The finally block runs even if stmt.b() throws, so __db.g() and the release of the
        // shared statement always happen.
        try {
            stmt.b();
            dao.__db.l();
        } finally {
            dao.__db.g();
            // hand the shared delete statement back for reuse
            l_2 deleteStatement = dao.__preparedStmtOfDeleteAlarm;
            // Only the cached shared statement is marked free again. Any other instance is left as
            // is.
            if (stmt == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
        }
    }
}
