/*
 * Shows one voice button that starts the system speech recognizer in the stored source language,
 * with a native ad in the banner area. When the recognizer returns a result with data, its first
 * hypothesis is handed to TranslationVoiceActivity as the "text" extra, which prefills that
 * screen's input field.
 */
package com.beldavel.translator.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavel.translator.R;
import com.beldavel.translator.utils.GoogleAds;
import com.beldavel.translator.utils.Languages;
import com.beldavel.translator.utils.Utility;

import java.util.ArrayList;

public class VoiceTranslateActivity extends AppCompatActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_translate_layout);
        // The fullscreen flag is applied after the layout is set, which still hides the status bar
        // for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout ll_admob_container = findViewById(R.id.ll_banner);
        GoogleAds.showGoogleNativeAds(VoiceTranslateActivity.this,ll_admob_container);
        LinearLayout ll_voice_text;
        ll_voice_text = findViewById(R.id.ll_voice_text);

        ll_voice_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent speechIntent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The recognizer listens in the stored source language, which
                // TranslationVoiceActivity translates from.
                speechIntent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // When no source language is stored, index 14 is used, the same default as in
                // TranslationVoiceActivity.
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Languages.getSpeakLangCode(
                        Utility.getPreference(getApplicationContext(), Utility.firstCode, 14)));
                {
                    try {
                        // Request code 1 is the only case onActivityResult handles. A device with
                        // no recognizer gets a toast instead.
                        startActivityForResult(speechIntent, 1);
                    } catch (ActivityNotFoundException a) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Sorry! Your device doesn\'t support Speech to Text",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        switch (request) {
            case 1: {

                // Only a successful result with data opens the translator; a cancel or error that
                // still returns data does not.
                if (result == RESULT_OK && data != null) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    System.out.println("text  ===>   " + text.get(0));
                    // Only the top hypothesis is passed on, and translation starts when the user
                    // taps translate on the next screen.
                    startActivity(new Intent(getApplicationContext(), TranslationVoiceActivity.class).putExtra("text", text.get(0)));
                }
                break;
            }
        }

    }
}
