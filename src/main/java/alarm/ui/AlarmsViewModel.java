/*
 * Builds one AlarmRepository from the application and exposes both it and its alarms LiveData, so
 * the list observes that data and the row listeners write through the same repository.
 */
package alarm.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import alarm.db.Alarm;
import alarm.db.AlarmRepository;

import java.util.List;

public class AlarmsViewModel extends AndroidViewModel {

    public final LiveData<List<Alarm>> alarms;

    public final AlarmRepository repository;

    public AlarmsViewModel(Application application) {
        super(application);
        repository = new AlarmRepository(application);
        alarms = repository.alarms;
    }

}
