/*
 * Lookups into three parallel arrays of 59 entries: getSpeakLang hands out the whole name array,
 * and the two code getters each return one entry by position. A position outside 0 to 58 throws
 * ArrayIndexOutOfBoundsException. getSpeakLang returns the array itself, so a caller that writes
 * into it changes it for every other caller.
 */
package com.beldavel.translator.utils;

/**
 * The 59 languages the app offers. The three arrays run in parallel and follow the order of the
 * flags in SelectLanActivity.getFlagIcon, so one index means the same language in all of them
 * (14 is English, 23 is Hindi).
 */
public class Languages {

    /**
     * Names run in alphabetical order; a new language must go in at the same index in all three
     * arrays and in the flag order.
     */
    private static final String[] speakLang = {
            "Afrikaans", "Amharic", "Arabic", "Armenian", "Azerbaijani", "Basque", "Bengali",
            "Bulgarian", "Catalan", "Chinese", "Croatian", "Czech", "Danish", "Dutch", "English",
            "Finnish", "French", "Galician", "Georgian", "German", "Greek", "Gujarati", "Hebrew",
            "Hindi", "Hungarian", "Icelandic", "Indonesian", "Italian", "Japanese", "Javanese",
            "Kannada", "Korean", "Latvian", "Lithuanian", "Malay", "Malayalam", "Marathi", "Nepali",
            "Norwegian", "Persian", "Polish", "Portuguese", "Romanian", "Russian", "Serbian",
            "Sinhala", "Slovak", "Slovenian", "Spanish", "Sundanese", "Swahili", "Swedish", "Tamil",
            "Telugu", "Thai", "Turkish", "Ukrainian", "Urdu", "Vietnamese"
    };

    /**
     * Codes the translation service takes as sl and tl.
     */
    private static final String[] sptrCode = {
            "af", "am", "ar", "hy", "az", "eu", "bn",
            "bg", "ca", "zh-CN", "hr", "cs", "da", "nl", "en",
            "fi", "fr", "gl", "ka", "de", "el", "gu", "iw",
            "hi", "hu", "is", "id", "it", "ja", "jw",
            "kn", "ko", "lv", "lt", "ms", "ml", "mr", "ne",
            "no", "fa", "pl", "pt", "ro", "ru", "sr",
            "si", "sk", "sl", "es", "su", "sw", "sv", "ta",
            "te", "th", "tr", "uk", "ur", "vi"
    };

    /**
     * Speech locales for TextToSpeech.
     */
    private static final String[] speakLangCode = {
            "af-ZA", "am-ET", "ar-SA", "hy-AM", "az-AZ", "eu-ES", "bn-IN",
            "bg-BG", "ca-ES", "zh-CN", "hr-HR", "cs-CZ", "da-DK", "nl-NL", "en-IN",
            "fi-FI", "fr-FR", "gl-ES", "ka-GE", "de-DE", "el-GR", "gu-IN", "he-IL",
            "hi-IN", "hu-HU", "is-IS", "id-ID", "it-IT", "ja-JP", "jv-ID",
            "kn-IN", "ko-KR", "lv-LV", "lt-LT", "ms-MY", "ml-IN", "mr-IN", "ne-NP",
            "nb-NO", "fa-IR", "pl-PL", "pt-PT", "ro-RO", "ru-RU", "sr-RS",
            "si-LK", "sk-SK", "sl-SI", "es-ES", "su-ID", "sw-TZ", "sv-SE", "ta-IN",
            "te-IN", "th-TH", "tr-TR", "uk-UA", "ur-IN", "vi-VN"
    };

    public static String[] getSpeakLang() {
        return speakLang;
    }

    /**
     * The two code arrays differ for some languages, so neither can stand in for the other: index
     * 22, Hebrew, is "iw" here but "he-IL" for speech, and index 29, Javanese, is "jw" against
     * "jv-ID".
     */
    public static String getsptrCode(int position) {
        return sptrCode[position];
    }

    /**
     * Index 23 gives "hi-IN"; index 14 gives "en-IN", so English is spoken with the India locale.
     */
    public static String getSpeakLangCode(int position) {
        return speakLangCode[position];
    }
}
