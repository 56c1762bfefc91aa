/*
 * Places a TranslatedFragment or FullscreenFragment holding a given translation on the activity.
 * It then checks what the voice button speaks, what happens when no English voice is available,
 * and which typeface each target language selects. Translations are passed in the Bundle keys the
 * fragments read.
 */
package com.raltevo;

import static com.raltevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.raltevo.fragments.FullscreenFragment;
import com.raltevo.fragments.TranslatedFragment;
import com.raltevo.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    private static Bundle translation(String translated, String phonetic) {
        Bundle bundle = new Bundle();
        bundle.putString("translated_string", translated);
        bundle.putString("phonetic_string", phonetic);
        return bundle;
    }

    @Test
    public void voiceSpeaksThePhoneticTextInPlainLetters() {
        // installTtsFlag is static on MainActivity and outlives this test, so its value is saved
        // here and restored at the end.
        boolean installOffer = MainActivity.installTtsFlag;
        // Marks English as available to the shadow engine, so speaking goes ahead instead of
        // offering an install.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        MainActivity activity = startAccepted();
        activity.addFragmentOnce(TranslatedFragment.newInstance(translation("你好 manĝas", "nǐ hǎo manĝas")), "TranslatedFragment");
        idle();
        tap(activity, R.id.imgVoice);
        // The phonetic string is spoken, not the translation, with its accents stripped, so ĝ
        // becomes g.
        assertEquals("ni hao mangas", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // After a successful speak, the install flag stays false.
        assertFalse(MainActivity.installTtsFlag);
        MainActivity.installTtsFlag = installOffer;
    }

    @Test
    public void withoutAnEnglishVoiceItOffersToInstallOne() {
        MainActivity activity = startAccepted();
        activity.addFragmentOnce(TranslatedFragment.newInstance(translation("Hola", "")), "TranslatedFragment");
        idle();
        tap(activity, R.id.imgVoice);
        // With no language registered nothing is spoken; a text dialog appears instead, and OK
        // starts the engine's install-data action.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        tapInTextDialog(activity, R.id.btnOk);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theTargetLanguagePicksTheSameFontOnBothScreens() {
        MainActivity activity = startAccepted();
        // target list positions: Georgian, Hindi, Spanish
        int[] targets = {3, 10, 1};
        String[] fonts = {"fonts/DejaVuSans.ttf", "fonts/DroidSansFallback.ttf", "fonts/DroidSerif-Regular.ttf"};
        for (int i = 0; i < targets.length; i++) {
            // The target language is read from preferences when each fragment is built, so it is
            // set before every add.
            PreferenceHelper.getInstance().setInt("to_lang", targets[i]);
            Typeface expected = Typeface.createFromAsset(activity.getAssets(), fonts[i]);
            activity.addFragmentOnce(TranslatedFragment.newInstance(translation("text", "")), "TranslatedFragment");
            idle();
            // fonts[i] as the assertion message names the case that failed.
            assertEquals(fonts[i], expected, ((TextView) activity.findViewById(R.id.txtMessage)).getTypeface());
            activity.addFragmentOnce(FullscreenFragment.newInstance(translation("text", "")), "FullscreenFragment");
            idle();
            assertEquals(fonts[i], expected, ((TextView) activity.findViewById(R.id.txtMessage)).getTypeface());
        }
    }
}
