/*
 * Lets the user enter or dictate text, translate it over HTTP, and then copy, share, speak or save
 * either side as a favorite. onCreate builds the view, and initFindview wires every button and
 * then creates the speech engine. onResume loads the language names, flags and indexes from
 * preferences, and swapLanguages flips them on screen only. firstLangIndex and secondLangIndex are
 * shared by the translate request, the recognizer and the top speaker. A translate tap shows a
 * progress dialog and runs ReadJSONFeedTask; readJSONFeed fetches on a worker thread, and
 * onPostExecute parses the reply, fills the bottom text, stores recent texts and a history row,
 * and sets the target speech code.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import static com.beldavel.translator.utils.Utility.RecnetlyEng;
import static com.beldavel.translator.utils.Utility.Recnetlyhindi;
import static com.beldavel.translator.utils.Utility.firstCode;
import static com.beldavel.translator.utils.Utility.firstFlage;
import static com.beldavel.translator.utils.Utility.firstLang;
import static com.beldavel.translator.utils.Utility.getPreference;
import static com.beldavel.translator.utils.Utility.secondCode;
import static com.beldavel.translator.utils.Utility.secondFlage;
import static com.beldavel.translator.utils.Utility.secondLang;
import static com.beldavel.translator.utils.Utility.setPreference;

public class TranslationVoiceActivity extends AppCompatActivity implements
        TextToSpeech.OnInitListener{

    /**
     * Created by initTranslator at the end of initFindview, with this activity as its init
     * listener, and released in onDestroy.
     */
    public TextToSpeech mTextToSpeech;
    String speakfromlangcode = "en-IN";
    /**
     * Used by the bottom speaker. It stays at its default until a translation finishes, and is
     * then set from secondLangIndex.
     */
    String speaktolangcode = "en-IN";
    TextView tv_first_lang, iv_second_lang, tv_input_text_bottom;
    DatabaseHandler dbHelper;
    List<HistoryItem> historylist;
    ImageView iv_translate, iv_first_flag, iv_second_flag, iv_fav;

    LinearLayout ll_volume, ll_share_bottom, ll_like_bottom, ll_copy_bottom;
    int status;
    /**
     * Indexes into Languages for the source and target side. Their defaults match the ones
     * onResume and swapLanguages pass to getPreference, so the first screen agrees with an empty
     * preference store.
     */
    int firstLangIndex = 14, secondLangIndex = 23;
    boolean checkFav = true, checkHindiFav = true;
    EditText et_input_text;
    LinearLayout ll_volume_bottom, ll_share_text, ll_voice_text, ll_copy_text, ll_fav_text;
    /**
     * Request code for the voice button's recognizer.
     */
    static final int REQ_CODE = 102;

    /**
     * A new dialog is made for each translate tap and dismissed in onPostExecute once the request
     * ends.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout is built without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.translation_voice_layout);

        initFindview();

    }

    private void initFindview() {
        LinearLayout ll_banner_add1;
        ll_banner_add1 = findViewById(R.id.ll_banner);
        GoogleAds.bannerAdLoadGoogle(this,ll_banner_add1);

        ImageView ivBack;

        ll_volume=findViewById(R.id.ll_volume);

        // The top speaker speaks in the language shown as the source.
        ll_volume.setOnClickListener(v -> {
            // The speech code is looked up on each tap, so the top speaker follows a swap or a new
            // language choice.
            mTextToSpeech.setLanguage(Locale.forLanguageTag(Languages.getSpeakLangCode(firstLangIndex)));
            mTextToSpeech.speak(et_input_text.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        });
        ivBack=findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView iv_swift=findViewById(R.id.iv_swift);
        iv_swift.setOnClickListener(v -> swapLanguages());

        dbHelper = new DatabaseHandler(this);

        LinearLayout ll_first_lang;

        ll_first_lang=findViewById(R.id.ll_first_lang);

        // The extra tells the selection screen which side to change. onResume reads the new choice
        // from preferences when the user returns.
        ll_first_lang.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SelectLanActivity.class).putExtra("checkLang", "firstLang")));

        LinearLayout ll_second_lang;
        ll_second_lang=findViewById(R.id.ll_second_lang);
        ll_second_lang.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SelectLanActivity.class).putExtra("checkLang", "secondLang")));

        iv_translate = findViewById(R.id.iv_translate);
        tv_first_lang = findViewById(R.id.tv_first_lang);
        iv_second_lang = findViewById(R.id.iv_second_lang);
        iv_first_flag = findViewById(R.id.iv_first_flag);
        iv_second_flag = findViewById(R.id.iv_second_flag);


        iv_translate.setOnClickListener(v -> {
            // An empty input shows a toast instead, so no empty request is sent.
            if (et_input_text.length() > 0) {
                hideKeyboard(this);
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Translating");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                String urlEncoded = null;
                try {
                    // The input is trimmed and then form-encoded, so "hello world" is sent as
                    // q=hello+world. The language codes come from Languages.getsptrCode for the
                    // current indexes, so a swap changes both sl and tl.
                    urlEncoded = URLEncoder.encode(et_input_text.getText().toString().trim(), "UTF-8");
                    // The task runs readJSONFeed off the main thread. The dialog set up above is
                    // not cancelable, so the user waits until onPostExecute dismisses it.
                    new ReadJSONFeedTask().execute("http://translate.googleapis.com/translate_a/single?client=gtx&sl="
                            + Languages.getsptrCode(firstLangIndex) + "&tl=" + Languages.getsptrCode(secondLangIndex) + "&dt=t&ie=UTF-8&oe=UTF-8&"
                            + "q=" + urlEncoded);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TranslationVoiceActivity.this, "Enter Text", Toast.LENGTH_LONG).show();
            }
        });


        ll_copy_text = findViewById(R.id.ll_copy_text);

        ll_copy_text.setOnClickListener(v -> {

            if (et_input_text.length() > 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", et_input_text.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(TranslationVoiceActivity.this, "Text Copied", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(TranslationVoiceActivity.this, "No Text!", Toast.LENGTH_LONG).show();
            }
        });


        ll_fav_text = findViewById(R.id.ll_fav_text);

        ll_fav_text.setOnClickListener(v -> {
            if (et_input_text.length() > 0) {

                // The whole history is read on each tap and scanned in order, stopping at the
                // first matching favorite.
                historylist = dbHelper.getHistory();
                checkHindiFav = false;

                for (int i = 0; historylist.size() > i; i++) {
                    String getFav = historylist.get(i).getStr1();
                    // Duplicates are checked against the input being saved as str1, among the
                    // stored favorites only.
                    if (et_input_text.getText().toString().trim().equals(getFav) && "true".equals(historylist.get(i).getTruefalse())) {
                        Toast.makeText(TranslationVoiceActivity.this, "Already added in favorite..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A favorite is saved as source label, trimmed input, target label, trimmed
                // translation, and "true" to mark it as a favorite rather than a plain history
                // row.
                dbHelper.addHistory(tv_first_lang.getText().toString(), et_input_text.getText().toString().trim(), iv_second_lang.getText().toString(),
                        tv_input_text_bottom.getText().toString().trim(), "true");

                Toast.makeText(TranslationVoiceActivity.this, "Added favorite..", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(TranslationVoiceActivity.this, "Enter Text", Toast.LENGTH_LONG).show();
            }
        });


        ll_voice_text = findViewById(R.id.ll_voice_text);

        ll_voice_text.setOnClickListener(v -> {
            Intent mSpeechIntent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The recognizer listens in the current source language. Its result returns under
            // REQ_CODE and fills the input field.
            mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    Languages.getSpeakLangCode(firstLangIndex));
            mSpeechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Need to speak");
            try {
                startActivityForResult(mSpeechIntent, REQ_CODE);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }
        });


        ll_share_text= findViewById(R.id.ll_share_text);

        ll_share_text.setOnClickListener(v -> {
            Intent speechIntent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Request code 1 is used. Its result goes to case 1 in onActivityResult, the same as a
            // cancelled voice request.
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    Languages.getSpeakLangCode(firstLangIndex));
            {
                try {
                    startActivityForResult(speechIntent, 1);

                } catch (ActivityNotFoundException a) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Sorry! Your device doesn\'t support Speech to Text",
                            Toast.LENGTH_SHORT).show();

                }

            }
        });



        ImageView iv_respeak;
        iv_respeak = findViewById(R.id.iv_respeak);
        // Closing this screen returns the user to the previous activity on the back stack.
        iv_respeak.setOnClickListener(v -> {
            finish();
        });



        ll_share_bottom = findViewById(R.id.ll_share_bottom);

        ll_share_bottom.setOnClickListener(v -> {
            // Only the translated text is shared, through a chooser for any app that accepts plain
            // text.
            if (tv_input_text_bottom.length() > 0) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, tv_input_text_bottom.getText().toString());
                startActivity(Intent.createChooser(i, "Share with"));
            } else {
                Toast.makeText(TranslationVoiceActivity.this, "No text", Toast.LENGTH_LONG).show();
            }
        });


        ll_like_bottom = findViewById(R.id.ll_like_bottom);

        ll_like_bottom.setOnClickListener(v -> {

            if (tv_input_text_bottom.length() > 0) {
                // Unlike the top favorite button, this check compares the untrimmed translation
                // with str1 of every history row, whether or not it is marked as a favorite.
                historylist = dbHelper.getHistory();
                checkHindiFav = false;

                for (int i = 0; historylist.size() > i; i++) {
                    String getFav = historylist.get(i).getStr1();
                    if (tv_input_text_bottom.getText().toString().equals(getFav)) {
                        Toast.makeText(TranslationVoiceActivity.this, "Already added in favorite..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The row is stored with the sides reversed: target label and translation first,
                // then source label and input. This matches the top button's layout with the
                // translation as str1.
                dbHelper.addHistory(iv_second_lang.getText().toString(), tv_input_text_bottom.getText().toString().trim(), tv_first_lang.getText().toString(),
                        et_input_text.getText().toString().trim(), "true");



                Toast.makeText(TranslationVoiceActivity.this, "Added favorite..", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(TranslationVoiceActivity.this, "Enter Text", Toast.LENGTH_LONG).show();
            }
        });


        ll_copy_bottom = findViewById(R.id.ll_copy_bottom);

        ll_copy_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The copy uses the bottom text, which holds the last translation.
                if (tv_input_text_bottom.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", tv_input_text_bottom.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TranslationVoiceActivity.this, "Text Copied", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(TranslationVoiceActivity.this, "No Text!", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The bottom view is found here, after the listeners that use it are set. Those listeners
        // run only on a click, which comes after onCreate returns.
        tv_input_text_bottom = findViewById(R.id.tv_input_text_bottom);
        Intent i = getIntent();
        String text = i.getStringExtra("text");

        et_input_text = findViewById(R.id.et_input_text);
        // The input is prefilled from the "text" extra. If the extra is absent, setText receives
        // null and the field starts empty.
        et_input_text.setText(text);


        ll_volume_bottom = findViewById(R.id.ll_volume_bottom);

        ll_volume_bottom.setOnClickListener(v -> {
            // This speaks in speaktolangcode, which is "en-IN" until a translation sets it. A swap
            // made after a translation does not change it until the next translation finishes.
            mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));
            mTextToSpeech.speak(tv_input_text_bottom.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        });

        initTranslator();

    }

    private void initTranslator() {
        mTextToSpeech = new TextToSpeech(this, this);
    }

    @Override
    protected void onDestroy() {
        mTextToSpeech.shutdown();
        super.onDestroy();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs on the task's worker thread and blocks until the reply is read. Lines are joined with
     * no separator, so a body of "[[" and "]]" on two lines becomes "[[]]".
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(URL);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // A non-200 status returns the error marker, the same as a failed request.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // Only the content stream is closed here. The connection manager is shut down in
                // the finally block.
                inputStream.close();
            } else {
                Log.d("JSON", "Failed to download file");
                stringBuilder.append("[\"ERROR\"]");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
            // This sentinel must equal the literal compared in onPostExecute. getLocalizedMessage
            // can be null, so it is logged through String.valueOf.
            stringBuilder.append("[\"ERROR\"]");
        } finally {
            // Closes the connection and its stream, also when reading fails.
            httpClient.getConnectionManager().shutdown();
        }
        return stringBuilder.toString();
    }


    /**
     * True while the unswapped labels are shown, so the next swap tap swaps them. False after a
     * swap, so the next tap restores the stored order.
     */
    boolean checkSwift = true;

    @Override
    protected void onResume() {
        super.onResume();
        checkSwift = true;
        tv_first_lang.setText(getPreference(getApplicationContext(), firstLang, "English"));
        iv_second_lang.setText(getPreference(getApplicationContext(), secondLang, "Hindi"));
        // Preferences are re-read on every resume, so choices made in SelectLanActivity take
        // effect here. This also resets any swap done with swapLanguages, and checkSwift with it.
        firstLangIndex = getPreference(getApplicationContext(), firstCode, 14);
        secondLangIndex = getPreference(getApplicationContext(), secondCode, 23);

        // A stored flag value of 1 stands for the default drawable. Any other value is used
        // directly as a drawable resource id.
        if (getPreference(getApplicationContext(), firstFlage, 1) == 1) {
            iv_first_flag.setImageResource(R.drawable.ic_english);
        } else {
            iv_first_flag.setImageResource(getPreference(getApplicationContext(), firstFlage, 1));
        }

        if (getPreference(getApplicationContext(), secondFlage, 1) == 1) {
            iv_second_flag.setImageResource(R.drawable.ic_hindi);
        } else {
            iv_second_flag.setImageResource(getPreference(getApplicationContext(), secondFlage, 1));
        }
    }


    /**
     * The swap button toggles between a swapped and an unswapped view. Only the on-screen labels,
     * flags and language indexes change; the stored preferences are never written.
     */
    protected void swapLanguages() {
        if (checkSwift)
        {
            checkSwift=false;

            String strtolang=getPreference(getApplicationContext(), firstLang,  "English");
            String strfromlang=getPreference(getApplicationContext(), secondLang,  "Hindi");

            tv_first_lang.setText(strfromlang);
            iv_second_lang.setText(strtolang);

            int strtolangcode=getPreference(getApplicationContext(), firstCode,  14);
            int strfromlangcode=getPreference(getApplicationContext(), secondCode,  23);

            // With the defaults, firstLangIndex becomes 23 and secondLangIndex becomes 14, so the
            // next request and the recognizer use the other language as source.
            firstLangIndex=strfromlangcode;
            secondLangIndex=strtolangcode;

            // The source flag now shows what is stored as the second flag, with ic_hindi as the
            // fallback for value 1. The target flag below mirrors this with the first flag.
            if(getPreference(getApplicationContext(), secondFlage, 1)==1)
            {
                iv_first_flag.setImageResource(R.drawable.ic_hindi);
            }
            else {
                iv_first_flag.setImageResource(getPreference(getApplicationContext(), secondFlage, 1));
            }

            if(getPreference(getApplicationContext(), firstFlage, 1)==1)
            {
                iv_second_flag.setImageResource(R.drawable.ic_english);
            }
            else {
                iv_second_flag.setImageResource(getPreference(getApplicationContext(), firstFlage, 1));
            }

        }
        else {
            // This branch repeats onResume's loading of labels, indexes and flags, putting back
            // the stored order.
            checkSwift = true;
            tv_first_lang.setText(getPreference(getApplicationContext(), firstLang, "English"));
            iv_second_lang.setText(getPreference(getApplicationContext(), secondLang, "Hindi"));
            firstLangIndex = getPreference(getApplicationContext(), firstCode, 14);
            secondLangIndex = getPreference(getApplicationContext(), secondCode, 23);

            if (getPreference(getApplicationContext(), firstFlage, 1) == 1) {
                iv_first_flag.setImageResource(R.drawable.ic_english);
            } else {
                iv_first_flag.setImageResource(getPreference(getApplicationContext(), firstFlage, 1));
            }

            if (getPreference(getApplicationContext(), secondFlage, 1) == 1) {
                iv_second_flag.setImageResource(R.drawable.ic_hindi);
            } else {
                iv_second_flag.setImageResource(getPreference(getApplicationContext(), secondFlage, 1));
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE:
                // When the result is a success with data, the first recognizer hypothesis is
                // shown. Otherwise execution falls into case 1, which reads results only for a
                // success with data.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    et_input_text.setText(result.get(0));
                    break;
                }
                // otherwise falls through to the generic result handling
            case 1: {

                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    System.out.println("text  ===>   " + text.get(0));
                    // The recognized text only fills the input. The user still taps translate to
                    // get a result.
                    et_input_text.setText(text.get(0));
                }
                break;
            }
        }

    }

    /**
     * Engine readiness is not tracked. Each speaker sets its language just before speaking.
     */
    @Override
    public void onInit(int i)
    {

    }


    /**
     * An inner class, so it can read and write the activity's views, dbHelper and mProgressDialog.
     * doInBackground runs on a worker thread and onPostExecute on the main thread.
     */
    private class ReadJSONFeedTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public String doInBackground(String... urls) {
            return readJSONFeed(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before the branch, so it closes on both the error and the
            // success path.
            mProgressDialog.dismiss();
            String text = "";

            // Compares with the marker readJSONFeed appends on a non-200 status or any exception.
            if (result.equals("[\"ERROR\"]")) {
                Toast.makeText(TranslationVoiceActivity.this, "Sorry Something went Wrong", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONArray mainArray = new JSONArray(result);
                    // The first element of the reply holds one array per translated segment, and
                    // element 0 of each is its translated text. For [[["Hola ","Hello
                    // "],["mundo","world"]]] the loop builds "Hola mundo".
                    for (int i = 0; i < (mainArray.getJSONArray(0).length()); i++) {
                        String chunk = mainArray.getJSONArray(0).getJSONArray(i).getString(0);
                        text = text + chunk;
                    }
                    tv_input_text_bottom.setText(text);
                    // The translation is stored under Recnetlyhindi and the input under
                    // RecnetlyEng, whatever the chosen languages are.
                    setPreference(TranslationVoiceActivity.this, Recnetlyhindi, tv_input_text_bottom.getText().toString());
                    setPreference(TranslationVoiceActivity.this, RecnetlyEng, et_input_text.getText().toString());

                    setPreference(TranslationVoiceActivity.this, Recnetlyhindi, tv_input_text_bottom.getText().toString());
                    setPreference(TranslationVoiceActivity.this, RecnetlyEng, et_input_text.getText().toString());

                    // Every finished translation becomes a history row marked "false", which the
                    // top favorite check does not treat as a favorite.
                    dbHelper.addHistory(tv_first_lang.getText().toString(), et_input_text.getText().toString().trim(), iv_second_lang.getText().toString(),
                            tv_input_text_bottom.getText().toString().trim(), "false");




                    //Translate speak

                    speaktolangcode =  Languages.getSpeakLangCode(secondLangIndex);
                    // Setting speaktolangcode here makes the bottom speaker use the target
                    // language of this translation.
                    status= mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));
                    mTextToSpeech.setLanguage(Locale.forLanguageTag(speaktolangcode));



                } catch (Exception e) {
                    // A parse error is only logged. The bottom text keeps its earlier value,
                    // because setText runs only after the whole loop finishes.
                    Log.d("JSONFeedTask", e.getLocalizedMessage());
                }
            }

        }
    }
}
