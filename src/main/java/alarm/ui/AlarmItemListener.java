package alarm.ui;

/**
 * The screen that hosts the alarm rows; the row handlers reach AlarmsListFragment through it.
 */
public interface AlarmItemListener {
}
