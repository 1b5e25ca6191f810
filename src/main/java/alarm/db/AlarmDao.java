package alarm.db;

/**
 * The DAO of alarm_table. Its implementation, AlarmDaoImpl, holds the statements that the tasks
 * and the repository run.
 */
public interface AlarmDao {
}
