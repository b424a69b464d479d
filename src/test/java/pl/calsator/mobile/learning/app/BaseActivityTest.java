/*
 * Robolectric tests of BaseActivity. They cover the switch from the main menu to the word list, by
 * button or by the MENU_INDEX extra, and TTSManager's path from the voice-data check to speaking,
 * the install prompt, the fallback and shutdown. The checks rely on the seeded dictionary holding
 * five words, with adiós first and gato second in alphabetical order.
 */
package pl.calsator.mobile.learning.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.calsator.mobile.enums.MainMenu;
import pl.calsator.mobile.tools.TTSManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Keyed by the same string as BaseActivity.MENU_INDEX and passed to buildActivity, so
     * getIntent carries the dictionary index.
     */
    private final Intent dictionary = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
            .putExtra("MENU_INDEX", MainMenu.DICTIONARY.getIndex());

    @Test
    public void launcherShowsMainMenuAndDictionaryButtonShowsTheWords() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.words).getVisibility());

        activity.findViewById(R.id.dictionaryButton).performClick();
        ListView words = activity.findViewById(R.id.words);
        assertEquals(View.VISIBLE, words.getVisibility());
        // There are five seeded words, and row 0 is the alphabetically first because getWords
        // orders by word.
        assertEquals(5, words.getCount());
        assertEquals("adiós - do widzenia", words.getItemAtPosition(0));
    }

    @Test
    public void menuIndexShowsTheDictionaryAtOnce() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, dictionary).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.mainMenu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.words).getVisibility());
    }

    @Test
    public void passedVoiceCheckSpeaksTappedWordInSpanishUntilDestroyed() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, dictionary).setup();
        // The voice check that onCreate started must be answered with a pass before the shadow's
        // TextToSpeech instance is read. Spanish is made available before onInit so that setting
        // that language can succeed.
        answerVoiceCheck(controller.get(), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // Position 1 is gato, so the tap must speak the second word in the es-ES locale.
        shadowOf((ListView) controller.get().findViewById(R.id.words)).performItemClick(1);
        assertEquals("gato", tts.getLastSpokenText());
        assertEquals(new Locale("es", "ES"), tts.getCurrentLanguage());

        // destroy runs onDestroy, whose TTSManager.shutdown must stop the engine and clear the
        // configured flag.
        controller.destroy();
        assertTrue(tts.isShutdown());
        assertFalse(TTSManager.isTTSConfigured());
    }

    @Test
    public void failedVoiceCheckAsksToInstallVoiceData() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // A failing check result makes TTSManager start the install activity, which is read here
        // from the application's started-activity queue.
        answerVoiceCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutEngineAWordPlaysItsRecordingOrShowsAToast() {
        // No voice check is answered, so no engine is ready. Each MediaPlayer created is
        // collected, and every data source gets a 400 ms duration with no preparation delay so
        // that it can start.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Robolectric.setupActivity(BaseActivity.class);

        // adiós has the sound tag adios.
        TTSManager.sayIt("adiós");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNull(ShadowToast.getLatestToast());

        TTSManager.sayIt("casa");
        // casa ends in a toast made of the fixed prefix followed by the word.
        assertEquals("TTS Not Available: casa", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the for-result launch that setup left pending and checks that it is the voice-data
     * check under request code 987. It then replies with the given result and no data, which
     * BaseActivity forwards to TTSManager.
     */
    private static void answerVoiceCheck(BaseActivity activity, int result) {
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(987, check.requestCode);
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(activity).receiveResult(check.intent, result, null);
    }
}
