/*
 * A widget with a single button that opens the app on its dictionary screen. On each update it
 * rebuilds every placed instance of this provider and gives the button a PendingIntent that starts
 * BaseActivity with the dictionary's menu index.
 */
package pl.calsator.mobile.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import pl.calsator.mobile.enums.MainMenu;
import pl.calsator.mobile.learning.app.BaseActivity;
import pl.calsator.spanish.R;

public class OpenDictionaryWidgetProvider extends AppWidgetProvider {


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Loops over all of this provider's ids from the manager, not just the appWidgetIds passed
        // in, so every instance is rebuilt.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, OpenDictionaryWidgetProvider.class))) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),  R.layout.open_dictionary_widget_layout);


            // Pending Intent via Main Activity
            Intent intent = new Intent(context, BaseActivity.class);
            // The target section travels as the MENU_INDEX extra, taken from MainMenu.DICTIONARY.
            intent.putExtra("MENU_INDEX", MainMenu.DICTIONARY.getIndex());
            // Every widget uses request code 0 and the same intent. FLAG_IMMUTABLE stops whoever
            // sends the PendingIntent from changing its extras.
            PendingIntent pi = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.openDictionaryButton, pi);


            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
