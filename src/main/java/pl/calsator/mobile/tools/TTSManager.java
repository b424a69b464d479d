/*
 * Speaks words aloud, through the platform text-to-speech engine when it is ready and otherwise by
 * playing a bundled MP3 found through the word database. All state is static and shared, and
 * initialize must run first, because the init listener, the voice-data install and the fallback
 * player all use appContext. configure starts the engine's voice-data check. The host activity
 * must then pass its result to onActivityResult, which either creates the engine, whose listener
 * sets ttsConfigured, or starts voice-data installation. sayIt chooses its path from
 * ttsConfigured, and shutdown stops the engine and clears that flag.
 */
package pl.calsator.mobile.tools;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import pl.calsator.mobile.database.DBAdapter;
import pl.calsator.spanish.R;

public class TTSManager {

	private static final String SOUNDS_FOLDER = "sounds";
	/**
	 * Only the init listener sets this to true, and shutdown clears it; while it is false, sayIt
	 * plays the recorded sound instead.
	 */
	private static boolean ttsConfigured = false;
	private static Application appContext = null;
	private static TextToSpeech mTTS = null;

	static private TextToSpeech.OnInitListener ttsListener = new TextToSpeech.OnInitListener() {
		@Override
		public void onInit(int status) {
            // Set first, so that only a failed init or a missing or unsupported language leaves
            // the flag false.
            ttsConfigured = true;
			if ( status == TextToSpeech.SUCCESS) {
				// The language and country codes come from string resources. This line reads mTTS,
				// the engine that onActivityResult stores from the constructor.
				int result = mTTS.setLanguage(new Locale(appContext.getString(R.string.tts_localization_1), appContext.getString(R.string.tts_localization_2)));
				if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					ttsConfigured = false;
				}
			} else {
				Log.e("TTS", "Could not initialize TextToSpeech.");
                ttsConfigured = false;
            }
		}
	};

    public static void initialize(Application app) {
        appContext = app;
    }

	public static void configure(Activity activity) {
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // 987 is the request code that onActivityResult matches; the check's result is
            // delivered to the activity, not returned here.
            activity.startActivityForResult(checkIntent, 987);
        } catch (ActivityNotFoundException e) {
            Log.e("TTS","Oops! The function is not available in your device." + e.fillInStackTrace());
        }
	}

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning true tells the caller the result was this check's and has been handled; false
        // leaves other request codes to the activity.
        if (requestCode == 987) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                mTTS = new TextToSpeech(appContext, ttsListener);
            } else {
                installVoiceData();
            }
            return true;
        }
        return false;
    }

    private static void installVoiceData() {
        Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.google.android.tts");
        try {
            Log.v("TTS", "Installing voice data: " + intent.toUri(0));
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("TTS", "Failed to install TTS data, no acitivty found for " + intent + ")");
        }
    }

    public static void shutdown() {
        if (mTTS != null) {
            mTTS.stop();
            mTTS.shutdown();
            // mTTS keeps its reference after shutdown, but with the flag cleared sayIt uses the
            // sound files until a new engine reports a successful init.
            ttsConfigured = false;
        }
    }

	public static void sayIt(final String text) {
        if (ttsConfigured) {
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            // Fall back to a bundled recording of the word
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetManager assetManager = appContext.getResources().getAssets();
            AssetFileDescriptor descriptor;
            try {
                // The file name is the word's sound tag from the database, so a tag X resolves to
                // sounds/X.mp3 in the assets.
                DBAdapter db = new DBAdapter(appContext);
                db.open();
                String soundName = db.getSoundTagByWord(text);
                db.close();
                descriptor = assetManager.openFd(SOUNDS_FOLDER + "/" + soundName + ".mp3");
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Each call creates its own player, and this listener releases it when playback
                // ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                // Any exception while looking up, opening or playing the sound releases the player
                // and shows a short toast with the word instead of failing the caller.
                mediaPlayer.release();
                Toast.makeText(appContext, "TTS Not Available: " + text, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
	}

    static public boolean isTTSConfigured() {
        return ttsConfigured;
    }
}
