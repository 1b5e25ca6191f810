package app.clap.settings;

import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import preferences.Prefs;

import java.util.Locale;

/**
 * Clears the fragment's tts to null on failed init, a null engine, or an unusable language. Speech
 * callers test tts for null and skip speaking.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final RenveVelFragment fragment;

    public TtsInitListener(RenveVelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInit(int i) {
        RenveVelFragment renveVelFragment = this.fragment;
        // Any status other than SUCCESS is logged and falls through to clear tts.
        if (i != TextToSpeech.SUCCESS) {
            Log.e("renvevel", "Text-to-speech initialization failed: " + i);
        } else if (renveVelFragment.tts == null) {
            Log.e("renvevel", "TTS is null while setting up, giving up");
            return;
        } else {
            if (renveVelFragment.shouldSpeak()) {
                PreferenceManager.getDefaultSharedPreferences(renveVelFragment.requireContext());
            }
            TextToSpeech textToSpeech = renveVelFragment.tts;

            Prefs tinyDB = renveVelFragment.tinyDB;
            // With no language stored, the device's language is used.
            int language = textToSpeech.setLanguage(new Locale(tinyDB.preferences.getString("language", Locale.getDefault().getLanguage())));
            // Keep the engine unless the language data is missing or unsupported.
            if (language != TextToSpeech.LANG_NOT_SUPPORTED && language != TextToSpeech.LANG_MISSING_DATA) {
                return;
            }
        }
        renveVelFragment.tts = null;
    }
}
