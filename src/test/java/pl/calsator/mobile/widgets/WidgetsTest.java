/*
 * Robolectric tests of the widgets. Adding the word widget starts DictionaryWidgetService, whose
 * broadcast fills the widget with a seeded word and its translation. A translate broadcast lacking
 * the word extra shows error, and the open-dictionary button launches BaseActivity at the
 * dictionary.
 */
package pl.calsator.mobile.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pl.calsator.mobile.enums.MainMenu;
import pl.calsator.mobile.learning.app.BaseActivity;
import pl.calsator.mobile.services.DictionaryWidgetService;
import pl.calsator.spanish.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void wordWidgetShowsADictionaryWordWithItsTranslation() {
        // Adding the widget runs the provider's update, which must start the service. Robolectric
        // only records that start, so the test builds the service from the captured intent and
        // runs onStartCommand with start id 1.
        int id = widgets.createWidget(DictionaryWidgetProvider.class, R.layout.dictionary_widget_layout);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DictionaryWidgetService.class.getName(), started.getComponent().getClassName());
        DictionaryWidgetService service = Robolectric.buildService(DictionaryWidgetService.class, started)
                .create().startCommand(0, 1).get();
        // The service must have gone to the foreground and must stop itself once the word is sent.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Idling delivers the broadcast that the service sent to the provider.
        shadowOf(Looper.getMainLooper()).idle();

        String seed = String.join("\n", app.getResources().getStringArray(R.array.dictionary));
        // The shown text, with its dash separator turned back into a bar, must appear in the seed.
        // For adiós - do widzenia the search is adiós|do widzenia|, and the trailing bar keeps a
        // longer translation from matching.
        assertTrue(seed.contains(word(id).replace(" - ", "|") + "|"));
    }

    @Test
    public void translateBroadcastWithoutTextShowsError() {
        int id = widgets.createWidget(DictionaryWidgetProvider.class, R.layout.dictionary_widget_layout);
        // An explicit broadcast with no word extra, which the provider must answer with error.
        app.sendBroadcast(new Intent(DictionaryWidgetService.ACTION_WIDGET_TRANSLATE, null, app, DictionaryWidgetProvider.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error", word(id));
    }

    @Test
    public void openDictionaryButtonStartsBaseActivityAtTheDictionary() {
        int id = widgets.createWidget(OpenDictionaryWidgetProvider.class, R.layout.open_dictionary_widget_layout);
        // Clicking the view from the shadow fires the pending intent the provider set on the
        // button.
        widgets.getViewFor(id).findViewById(R.id.openDictionaryButton).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), opened.getComponent().getClassName());
        // With -1 as the default, a missing extra makes this check fail rather than pass.
        assertEquals(MainMenu.DICTIONARY.getIndex(), opened.getIntExtra("MENU_INDEX", -1));
    }

    private String word(int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.wordOfTheDay)).getText().toString();
    }
}
