/*
 * Translates text between a stored language pair by sending it to a public translation endpoint
 * and showing the reply, with extra controls to speak, copy, share, favourite or dictate text on
 * either side. A translate tap URL-encodes the input, and ReadJSONFeedTask runs readJSONFeed off
 * the main thread; onPostExecute then joins the translated segments, shows them, saves them to
 * preferences and a history row, and sets the speech language. The fields firstLangIndex and
 * secondLangIndex are the shared state: onResume loads them from preferences, swapLanguages
 * exchanges them, and the translate, dictate and speak handlers read them when tapped. onCreate
 * binds the views and creates the speech engine, and onDestroy shuts that engine down.
 */
package com.beldavel.translator.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavel.translator.Model.HistoryItem;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.DatabaseHandler;
import com.beldavel.translator.utils.GoogleAds;
import com.beldavel.translator.utils.Languages;
import com.beldavel.translator.utils.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * Acts as its own speech-engine init listener, because initTranslator passes this to the
 * TextToSpeech constructor.
 */
public class TranslationActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public TextToSpeech mTextToSpeech;
    TextView tv_first_lang, iv_second_lang, tv_input_text_bottom;
    /**
     * Starts as a locale tag, while the source-side speak handler takes its tag from Languages
     * instead.
     */
    String speakfromlangcode = "en-IN";
    /**
     * Holds the locale tag of the last successful translation's target language, which the bottom
     * speak button uses, and is replaced in onPostExecute.
     */
    String speaktolangcode = "en-IN";
    /**
     * Indexes passed to Languages to get request and speech codes; onResume overwrites these
     * initial values with the stored pair before any tap can read them.
     */
    int firstLangIndex = 14, secondLangIndex = 23;
    EditText et_input_text;
    /**
     * checkHindiFav is set false by both favourite handlers.
     */
    boolean checkFav = true, checkHindiFav = true;
    LinearLayout ll_voice_text,
            ll_copy_text,
            ll_fav_text,
            ll_share_text,
            ll_volume,
            ll_like_bottom,
            ll_copy_bottom,
            ll_share_bottom,
            ll_volume_bottom;

    ImageView iv_translate, iv_fav, iv_first_flag, iv_second_flag;
    /**
     * Reloaded from the database on every favourite tap, so it reflects rows added by earlier taps
     * and translations.
     */
    List<HistoryItem> historylist;
    /**
     * Request code for the voice button's recognizer.
     */
    static final int REQ_CODE = 102;
    DatabaseHandler dbHelper;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated into a window
        // that already has it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.translation_layout);
        initFindview();
    }

    private void initFindview() {

        LinearLayout adLayuot = findViewById(R.id.ll_banner);
        GoogleAds.bannerAdLoadGoogle(this, adLayuot);

        ll_volume = findViewById(R.id.ll_volume);
        // Reads firstLangIndex at tap time, so a swap done before the tap changes the spoken
        // language.
        ll_volume.setOnClickListener(v -> {

            // Speaks in the selected source language. QUEUE_FLUSH drops anything still being
            // spoken.
            mTextToSpeech.setLanguage(Locale.forLanguageTag(Languages.getSpeakLangCode(firstLangIndex)));
            mTextToSpeech.speak(et_input_text.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

        });
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView iv_swift = findViewById(R.id.iv_swift);
        iv_swift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLanguages();
            }
        });


        dbHelper = new DatabaseHandler(this);


        LinearLayout ll_first_lang = findViewById(R.id.ll_first_lang);
        // The "checkLang" extra tells the picker which side is being chosen; when this screen
        // returns, onResume reloads the pair from preferences.
        ll_first_lang.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SelectLanActivity.class).putExtra("checkLang", "firstLang")));

        LinearLayout ll_second_lang = findViewById(R.id.ll_second_lang);
        ll_second_lang.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SelectLanActivity.class).putExtra("checkLang", "secondLang")));

        iv_translate = findViewById(R.id.iv_translate);
        tv_first_lang = findViewById(R.id.tv_first_lang);
        iv_second_lang = findViewById(R.id.iv_second_lang);
        iv_first_flag = findViewById(R.id.iv_first_flag);
        iv_second_flag = findViewById(R.id.iv_second_flag);

        iv_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and sends no request.
                if (et_input_text.length() > 0) {
                    hideKeyboard(TranslationActivity.this);
                    // A fresh non-cancellable dialog is shown on each tap and stays until
                    // onPostExecute dismisses it, which keeps the user from starting a second
                    // request meanwhile.
                    mProgressDialog = new ProgressDialog(TranslationActivity.this);
                    mProgressDialog.setMessage("Translating");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    try {
                        // Trims the input, then encodes it for the query string, so "  good
                        // morning " is sent as "good+morning".
                        String text = URLEncoder.encode(et_input_text.getText().toString().trim(), "UTF-8");

                        // Source and target codes come from the indexes current at tap time, so a
                        // swapped pair is translated in the swapped direction.
                        new TranslationActivity.ReadJSONFeedTask()
                                .execute("https://translate.googleapis.com/translate_a/single?client=gtx&sl="
                                        + Languages.getsptrCode(firstLangIndex)
                                        + "&tl="
                                        + Languages.getsptrCode(secondLangIndex)
                                        + "&dt=t&ie=UTF-8&oe=UTF-8&q="
                                        + text);


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(TranslationActivity.this, "Enter Text", Toast.LENGTH_LONG).show();
                }
            }
        });

        ll_copy_text = findViewById(R.id.ll_copy_text);
        ll_copy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_input_text.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the input box, untrimmed, as plain text.
                    ClipData clip = ClipData.newPlainText("text", et_input_text.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TranslationActivity.this, "Text Copied", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TranslationActivity.this, "No Text!", Toast.LENGTH_LONG).show();
                }

            }
        });

        ll_fav_text = findViewById(R.id.ll_fav_text);
        ll_fav_text.setOnClickListener(v -> {

            if (et_input_text.length() > 0) {
                // The full history is read on every tap, and the loop below scans it linearly for
                // a match.
                historylist = dbHelper.getHistory();
                checkHindiFav = false;
                for (int i = 0; i < historylist.size(); i++) {
                    String text = historylist.get(i).getStr1();
                    // The duplicate check compares the input this button stores against getStr1 of
                    // each stored favourite. It stops at the first match, before anything is added.
                    if (et_input_text.getText().toString().trim().equals(text) && "true".equals(historylist.get(i).getTruefalse())) {
                        Toast.makeText(this, "Already added in favorite..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // Stores source name, trimmed input, target name and trimmed translation with the
                // "true" flag that marks a favourite; the translation is whatever the bottom view
                // shows, empty if nothing has been translated yet.
                dbHelper.addHistory(tv_first_lang.getText().toString(), et_input_text.getText().toString().trim(),
                        iv_second_lang.getText().toString(),
                        tv_input_text_bottom.getText().toString().trim(), "true");

                Toast.makeText(this, "Added favorite..", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Enter Text", Toast.LENGTH_LONG).show();
            }
        });
        ll_voice_text = findViewById(R.id.ll_voice_text);
        ll_voice_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent
                        = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Languages.getSpeakLangCode(firstLangIndex));
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak");
                try {
                    // ActivityNotFoundException is thrown when no app can handle the recognition
                    // intent, and it is answered with a toast.
                    startActivityForResult(intent, REQ_CODE);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(), "Sorry your device not supported", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_share_text = findViewById(R.id.ll_share_text);
        ll_share_text.setOnClickListener(v -> {
            // Starts the same free-form recognition in the source language, under request code 1,
            // which onActivityResult handles in its second case.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Languages.getSpeakLangCode(firstLangIndex));
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
            }

        });

        ll_share_bottom = findViewById(R.id.ll_share_bottom);
        ll_share_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_input_text_bottom.length() > 0) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, tv_input_text_bottom.getText().toString());
                    sendIntent.setType("text/plain");
                    // Wraps the share intent in a chooser so the user picks the target app each
                    // time.
                    startActivity(Intent.createChooser(sendIntent, "Share with"));
                } else {
                    Toast.makeText(TranslationActivity.this, "No text", Toast.LENGTH_LONG).show();
                }
            }
        });

        ll_like_bottom = findViewById(R.id.ll_like_bottom);
        ll_like_bottom.setOnClickListener(v -> {
            if (tv_input_text_bottom.length() > 0) {
                historylist = dbHelper.getHistory();
                checkHindiFav = false;
                for (int i = 0; i < historylist.size(); i++) {
                    String text = historylist.get(i).getStr1();
                    // Unlike the top favourite check, any stored row matches here, whatever its
                    // flag, and the translated text is compared untrimmed.
                    if (tv_input_text_bottom.getText().toString().equals(text)) {
                        Toast.makeText(this, "Already added in favorite..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Stores the pair reversed, with the target name and translation first and the
                // source name and input second, so the favourite reads from the translated side.
                dbHelper.addHistory(iv_second_lang.getText().toString(),
                        tv_input_text_bottom.getText().toString().trim(),
                        tv_first_lang.getText().toString(),
                        et_input_text.getText().toString().trim(), "true");

                Toast.makeText(this, "Added favorite..", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Enter Text", Toast.LENGTH_LONG).show();
            }
        });


        ll_copy_bottom = findViewById(R.id.ll_copy_bottom);
        ll_copy_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_input_text_bottom.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the translated text as shown, untrimmed.
                    ClipData clip = ClipData.newPlainText("text", tv_input_text_bottom.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TranslationActivity.this, "Text Copied", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TranslationActivity.this, "No Text!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Bound after the listeners that use it, which is fine because they read the field when
        // tapped, not when they are registered.
        tv_input_text_bottom = findViewById(R.id.tv_input_text_bottom);

        // Optional text passed by the caller to prefill the input; when the extra is absent this
        // is null, which leaves the field empty.
        String text = getIntent().getStringExtra("text");
        et_input_text = findViewById(R.id.et_input_text);
        et_input_text.setText(text);
        ll_volume_bottom = findViewById(R.id.ll_volume_bottom);
        ll_volume_bottom.setOnClickListener(v -> {

            // Speaks in the language of the last translation, with earlier speech flushed.
            mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));
            mTextToSpeech.speak(tv_input_text_bottom.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

        });
        // Created last, after every view is bound.
        initTranslator();
    }

    private void initTranslator() {
        // Each activity instance owns one engine, released in onDestroy.
        mTextToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int i) {

    }

    @Override
    protected void onDestroy() {
        // Releases the engine before the activity is torn down.
        mTextToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Receives the return code of setLanguage in onPostExecute.
     */
    int status;

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a throwaway view supplies something to call getWindowToken on.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Runs readJSONFeed on a background thread and hands its string to onPostExecute on the main
     * thread, where the views can be updated.
     */
    private class ReadJSONFeedTask extends AsyncTask<String, Void, String> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... urls) {
            // Only the first URL is used, and the translate handler passes exactly one.
            return readJSONFeed(urls[0]);
        }

        public void onPostExecute(String result) {
            // Dismissed before the branch, so the spinner closes on error and on success alike.
            mProgressDialog.dismiss();
            // Matches the exact marker readJSONFeed appends on a non-200 status or an exception.
            if (result.equals("[\"ERROR\"]")) {
                Toast.makeText(TranslationActivity.this, "Sorry Something went Wrong", Toast.LENGTH_LONG).show();
            } else {
                try {
                    String temp = "";
                    JSONArray jsonArray = new JSONArray(result);
                    // Reads the first element as an array of segments and joins element 0 of each,
                    // so [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo".
                    for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
                        temp = temp + jsonArray.getJSONArray(0).getJSONArray(i)
                                .getString(0);

                    }
                    tv_input_text_bottom.setText(temp);

                    // Saves the latest translation and input to preferences under the recent keys.
                    Utility.setPreference(TranslationActivity.this, Utility.Recnetlyhindi,
                            tv_input_text_bottom.getText().toString());

                    Utility.setPreference(TranslationActivity.this, Utility.RecnetlyEng,
                            et_input_text.getText().toString());




                    Utility.setPreference(TranslationActivity.this, Utility.Recnetlyhindi,
                            tv_input_text_bottom.getText().toString());

                    Utility.setPreference(TranslationActivity.this, Utility.RecnetlyEng,
                            et_input_text.getText().toString());


                    // Every successful translation adds a history row flagged "false", which the
                    // top favourite check skips because it only matches "true" rows.
                    dbHelper.addHistory(tv_first_lang.getText().toString(), et_input_text.getText().toString().trim(),
                            iv_second_lang.getText().toString(),
                            tv_input_text_bottom.getText().toString().trim(), "false");


                    // Set only after a successful parse, so a later swap does not change the
                    // bottom speech language until the next translation succeeds.
                    speaktolangcode = Languages.getSpeakLangCode(secondLangIndex);

                    // onInit does nothing, so this call does not wait for the engine to be ready.
                    // The language code comes from the target index secondLangIndex.
                    status = mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));
                    mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));


                } catch (Exception e) {
                    // Any parse or view error is only logged; the bottom text keeps its previous
                    // value.
                    Log.d("JSONFeedTask", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Blocking network call, so it is invoked only from doInBackground. Lines are appended without
     * their line breaks, which a JSON reply tolerates. A non-200 status returns the same error
     * marker as a failed request.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(URL);
            // Executed synchronously, which is why this method must stay off the main thread.
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Only status 200 reads the body; any other code produces the error marker.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                // InputStreamReader uses the platform default charset, which is UTF-8 on Android
                // and matches the oe=UTF-8 parameter in the request.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                inputStream.close();

            } else {
                Log.d("JSON", "Failed to download file");
                stringBuilder.append("[\"ERROR\"]");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
            stringBuilder.append("[\"ERROR\"]");
        } finally {
            // Closes the connection and its stream, also when reading fails.
            httpClient.getConnectionManager().shutdown();
        }
        return stringBuilder.toString();
    }

    /**
     * Reloads the stored pair every time the activity returns to the foreground, for example after
     * SelectLanActivity, and resets checkSwift with it, so the next swap tap swaps what is on
     * screen. The defaults 14, 23, "English" and "Hindi" match the field initialisers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkSwift = true;

        tv_first_lang.setText(Utility.getPreference(getApplicationContext(), Utility.firstLang, "English"));
        iv_second_lang.setText(Utility.getPreference(getApplicationContext(), Utility.secondLang, "Hindi"));

        firstLangIndex = Utility.getPreference(getApplicationContext(), Utility.firstCode, 14);
        secondLangIndex = Utility.getPreference(getApplicationContext(), Utility.secondCode, 23);

        // A stored flag value of 1 means no drawable was saved, so the built-in image is used; any
        // other value is set directly as a drawable resource id.
        if (Utility.getPreference(getApplicationContext(), Utility.firstFlage, 1) == 1) {
            iv_first_flag.setImageResource(R.drawable.ic_english);
        } else {
            iv_first_flag.setImageResource(Utility.getPreference(getApplicationContext(), Utility.firstFlage, 1));
        }


        if (Utility.getPreference(getApplicationContext(), Utility.secondFlage, 1) == 1) {
            iv_second_flag.setImageResource(R.drawable.ic_hindi);
        } else {
            iv_second_flag.setImageResource(Utility.getPreference(getApplicationContext(), Utility.secondFlage, 1));
        }
    }

    /**
     * True while the stored pair is on screen, false while it is shown swapped; onResume sets it
     * back to true.
     */
    boolean checkSwift = true;

    // Toggles between the swapped and the stored language pair
    protected void swapLanguages() {
        if (checkSwift) {
            checkSwift = false;
            // Both branches read the stored pair, not the labels, so the swap is always relative
            // to what is saved and two taps restore the original.
            String firstlang = Utility.getPreference(getApplicationContext(), Utility.firstLang, "English");
            String seclang = Utility.getPreference(getApplicationContext(), Utility.secondLang, "Hindi");


            tv_first_lang.setText(seclang);
            iv_second_lang.setText(firstlang);

            int firstcode = Utility.getPreference(getApplicationContext(), Utility.firstCode, 14);
            int secondcode = Utility.getPreference(getApplicationContext(), Utility.secondCode, 23);

            // With stored indexes a and b, the first tap sets source to b and target to a; the
            // next tap takes the else branch and reloads a and b.
            firstLangIndex = secondcode;
            secondLangIndex = firstcode;
            int firstlag = Utility.getPreference(getApplicationContext(), Utility.firstFlage, 1);
            int secondflag = Utility.getPreference(getApplicationContext(), Utility.secondFlage, 1);
            // The flags are exchanged too, each keeping its built-in fallback when its stored
            // value is 1.
            if (secondflag == 1) {
                iv_first_flag.setImageResource(R.drawable.ic_hindi);
            } else {
                iv_first_flag.setImageResource(secondflag);
            }
            if (firstlag == 1) {
                iv_second_flag.setImageResource(R.drawable.ic_english);
            } else {
                iv_second_flag.setImageResource(firstlag);
            }
        } else {
            // Reloads labels, indexes and flags exactly as onResume does.
            checkSwift = true;
            tv_first_lang.setText(Utility.getPreference(getApplicationContext(), Utility.firstLang, "English"));
            iv_second_lang.setText(Utility.getPreference(getApplicationContext(), Utility.secondLang, "Hindi"));

            firstLangIndex = Utility.getPreference(getApplicationContext(), Utility.firstCode, 14);
            secondLangIndex = Utility.getPreference(getApplicationContext(), Utility.secondCode, 23);

            if (Utility.getPreference(getApplicationContext(), Utility.firstFlage, 1) == 1) {
                iv_first_flag.setImageResource(R.drawable.ic_english);
            } else {
                iv_first_flag.setImageResource(Utility.getPreference(getApplicationContext(), Utility.firstFlage, 1));
            }


            if (Utility.getPreference(getApplicationContext(), Utility.secondFlage, 1) == 1) {
                iv_second_flag.setImageResource(R.drawable.ic_hindi);
            } else {
                iv_second_flag.setImageResource(Utility.getPreference(getApplicationContext(), Utility.secondFlage, 1));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request REQ_CODE with a cancelled or failed result deliberately falls through into case 1.
        // There the results are read only for a successful result with data.
        switch (requestCode) {
            case REQ_CODE: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result
                            = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    // Takes the recognizer's first candidate and replaces the whole input box with
                    // it.
                    et_input_text.setText(result.get(0));
                    break;
                }
                // otherwise handled like request 1
            }

            case 1:
                // A result that is not OK, or comes with no data, leaves the input unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    System.out.println("text  ===>   "+result.get(0));
                    et_input_text.setText(result.get(0));
                }
                break;
            default:
                break;
        }
    }
}
