package pl.calsator.mobile.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import pl.calsator.mobile.database.DBAdapter;
import pl.calsator.mobile.widgets.DictionaryWidgetProvider;
import pl.calsator.spanish.R;

/**
 * Started by DictionaryWidgetProvider: picks a word with its translation, sends it to the
 * provider in an ACTION_WIDGET_TRANSLATE broadcast, and stops.
 */
public class DictionaryWidgetService extends Service {

    public static final String ACTION_WIDGET_TRANSLATE = "pl.calsator.mobile.ACTION_WIDGET_TRANSLATE";
    public static final String ACTION_WIDGET_WORDVARIABLE = "pl.calsator.mobile.ACTION_WIDGET_WORDVARIABLE";
    private static final String CHANNEL = "dictionary_widget";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The provider starts this in the foreground from Android O on, which must be confirmed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.dictionary), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL)
                    .setSmallIcon(R.drawable.ic_dictionary)
                    .setContentTitle(getString(R.string.dictionary))
                    .build());
        }

        DBAdapter db = new DBAdapter(this);
        db.open();
        String[] word = db.getRandomWord();
        db.close();

        // Addressed to the provider: a manifest receiver gets no implicit broadcast from Android O on.
        Intent translate = new Intent(ACTION_WIDGET_TRANSLATE, null, this, DictionaryWidgetProvider.class);
        translate.putExtra(ACTION_WIDGET_WORDVARIABLE, word[0] + " - " + word[1]);
        sendBroadcast(translate);

        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
