/*
 * A home-screen widget that displays text sent to it. onUpdate passes every widget id of this
 * provider to DictionaryWidgetService, starting it in the foreground on newer systems. A broadcast
 * with ACTION_WIDGET_TRANSLATE comes in through onReceive, which writes its word extra into each
 * of this provider's widgets. Other broadcasts go to the base class.
 */
package pl.calsator.mobile.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import pl.calsator.mobile.services.DictionaryWidgetService;
import pl.calsator.spanish.R;

public class DictionaryWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        ComponentName thisWidget = new ComponentName(context, DictionaryWidgetProvider.class);

        // The ids are fetched again instead of using the appWidgetIds argument, so the service
        // gets every placed widget, not only those named in this update.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent serviceIntent = new Intent(context.getApplicationContext(), DictionaryWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

        // From Android 8.0 (API 26) the service is started with startForegroundService instead of
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Get all ids
        if (intent.getAction().equals(DictionaryWidgetService.ACTION_WIDGET_TRANSLATE)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, DictionaryWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);

            String text = intent.getStringExtra(DictionaryWidgetService.ACTION_WIDGET_WORDVARIABLE);
            // A broadcast without the word extra shows the literal "error".
            if(text == null) text = "error";

            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId, text);
            }
        }
        else {
            // Passes other actions to AppWidgetProvider, whose dispatch is what calls onUpdate for
            // update broadcasts.
            super.onReceive(context, intent);
        }

    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int widgetId, String text) {

        // A new RemoteViews holding only the text; updateAppWidget replaces the widget's whole
        // view with it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),  R.layout.dictionary_widget_layout);

        remoteViews.setTextViewText(R.id.wordOfTheDay, text);

        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }
}
