/*
 * Maps emoticon keys to drawables bundled with the app and to files in the app's private
 * "emoticons" directory. getResourceId is a static lookup that returns 0 for any key with no
 * bundled drawable, and callers take 0 to mean the image must come from a file instead.
 * getCacheFile derives a file name from a key and creates the directory if needed, without
 * creating the file. EmoticonSpanner uses both: to decide which server-listed keys can be shown at
 * all, and to choose between a bundled image and a downloaded one.
 */
package app.emoticon;

import achievements.ActivityAnalytics;

import android.content.Context;

import java.io.File;
import com.pelrano.memedroid.R;

public final class EmoticonResources {
    /**
     * Used to locate getFilesDir; EmoticonSpanner.loadEmoticons also reads it directly to list the
     * same directory.
     */
    public final Context context;

    public EmoticonResources(Context context) {
        this.context = context;
    }

    /**
     * The lookup is exact and case-sensitive, and keys are passed without their surrounding
     * colons: "lol" returns R.drawable.emoticon_lol, but "LOL" and ":lol:" both return 0.
     */
    public static int getResourceId(String str) {
        // A null key throws NullPointerException here, which a switch on a null String would throw
        // anyway.
        str.getClass();
        // Each case pairs a key with the drawable of the same name plus an emoticon_ prefix. A new
        // bundled emoticon needs both the drawable resource and a case here. Without the case this
        // method returns 0 and the key is treated as one that needs a downloaded file.
        switch (str) {
            case "allthethings":
                return R.drawable.emoticon_allthethings;
            case "annoyed":
                return R.drawable.emoticon_annoyed;
            case "awwyeah":
                return R.drawable.emoticon_awwyeah;
            case "badass":
                return R.drawable.emoticon_badass;
            case "badluckbrian":
                return R.drawable.emoticon_badluckbrian;
            case "badpokerface":
                return R.drawable.emoticon_badpokerface;
            case "betterthan":
                return R.drawable.emoticon_betterthan;
            case "challenge":
                return R.drawable.emoticon_challenge;
            case "cerealguy":
                return R.drawable.emoticon_cerealguy;
            case "computer":
                return R.drawable.emoticon_computer;
            case "cool":
                return R.drawable.emoticon_cool;
            case "crying":
                return R.drawable.emoticon_crying;
            case "darkstare":
                return R.drawable.emoticon_darkstare;
            case "derpina":
                return R.drawable.emoticon_derpina;
            case "deskflip":
                return R.drawable.emoticon_deskflip;
            case "dontyousay":
                return R.drawable.emoticon_dontyousay;
            case "facepalm":
                return R.drawable.emoticon_facepalm;
            case "fapfap":
                return R.drawable.emoticon_fapfap;
            case "feelbro":
                return R.drawable.emoticon_feelbro;
            case "fffuuu":
                return R.drawable.emoticon_fffuuu;
            case "foreveralone":
                return R.drawable.emoticon_foreveralone;
            case "free":
                return R.drawable.emoticon_free;
            case "freddie":
                return R.drawable.emoticon_freddie;
            case "fry":
                return R.drawable.emoticon_fry;
            case "fuckyeah":
                return R.drawable.emoticon_fuckyeah;
            case "fuuu":
                return R.drawable.emoticon_fuuu;
            case "fuuugirl":
                return R.drawable.emoticon_fuuugirl;
            case "genius":
                return R.drawable.emoticon_genius;
            case "goofysmile":
                return R.drawable.emoticon_goofysmile;
            case "grandma":
                return R.drawable.emoticon_grandma;
            case "granny":
                return R.drawable.emoticon_granny;
            case "greek":
                return R.drawable.emoticon_greek;
            case "grin":
                return R.drawable.emoticon_grin;
            case "grumpycat":
                return R.drawable.emoticon_grumpycat;
            case "gtfo":
                return R.drawable.emoticon_gtfo;
            case "haters":
                return R.drawable.emoticon_haters;
            case "happy":
                return R.drawable.emoticon_happy;
            case "happy2":
                return R.drawable.emoticon_happy2;
            case "ifyouknow":
                return R.drawable.emoticon_ifyouknow;
            case "isee":
                return R.drawable.emoticon_isee;
            case "jackie":
                return R.drawable.emoticon_jackie;
            case "kiddingme":
                return R.drawable.emoticon_kiddingme;
            case "lied":
                return R.drawable.emoticon_lied;
            case "lol":
                return R.drawable.emoticon_lol;
            case "megusta":
                return R.drawable.emoticon_megusta;
            case "memedroid":
                return R.drawable.emoticon_memedroid;
            case "motherofgod":
                return R.drawable.emoticon_motherofgod;
            case "ninja":
                return R.drawable.emoticon_ninja;
            case "no":
                return R.drawable.emoticon_no;
            case "nothingtodo":
                return R.drawable.emoticon_nothingtodo;
            case "notbad1":
                return R.drawable.emoticon_notbad1;
            case "notbad2":
                return R.drawable.emoticon_notbad2;
            case "nowkiss":
                return R.drawable.emoticon_nowkiss;
            case "ohgodwhy":
                return R.drawable.emoticon_ohgodwhy;
            case "okay":
                return R.drawable.emoticon_okay;
            case "omgrun":
                return R.drawable.emoticon_omgrun;
            case "pukecereal":
                return R.drawable.emoticon_pukecereal;
            case "philosoraptor":
                return R.drawable.emoticon_philosoraptor;
            case "poker":
                return R.drawable.emoticon_poker;
            case "rainbows":
                return R.drawable.emoticon_rainbows;
            case "really":
                return R.drawable.emoticon_really;
            case "sadtroll":
                return R.drawable.emoticon_sadtroll;
            case "scaredyao":
                return R.drawable.emoticon_scaredyao;
            case "seriously":
                return R.drawable.emoticon_seriously;
            case "sir":
                return R.drawable.emoticon_sir;
            case "son":
                return R.drawable.emoticon_son;
            case "something":
                return R.drawable.emoticon_something;
            case "socute":
                return R.drawable.emoticon_socute;
            case "stonerstanley":
                return R.drawable.emoticon_stonerstanley;
            case "stopityou":
                return R.drawable.emoticon_stopityou;
            case "successkid":
                return R.drawable.emoticon_successkid;
            case "surprainbow":
                return R.drawable.emoticon_surprainbow;
            case "suspicious":
                return R.drawable.emoticon_suspicious;
            case "sweet":
                return R.drawable.emoticon_sweet;
            case "trolldad":
                return R.drawable.emoticon_trolldad;
            case "trolldevil":
                return R.drawable.emoticon_trolldevil;
            case "trollface":
                return R.drawable.emoticon_trollface;
            case "truehistory":
                return R.drawable.emoticon_truehistory;
            case "umm":
                return R.drawable.emoticon_umm;
            case "watchingyou":
                return R.drawable.emoticon_watchingyou;
            case "whynot":
                return R.drawable.emoticon_whynot;
            case "why":
                return R.drawable.emoticon_why;
            case "youwin":
                return R.drawable.emoticon_youwin;
            case "yaoming":
                return R.drawable.emoticon_yaoming;
            case "yuno":
                return R.drawable.emoticon_yuno;
            case "raising":
                return R.drawable.emoticon_raising;
            // Android never assigns 0 as a resource id, so 0 works as the "not bundled" marker
            // that loadEmoticons and buildImageRequest test for.
            default:
                return 0;
        }
    }

    /**
     * Returns only a path: the file itself is neither created nor checked. Only the parent
     * directory is made on demand.
     */
    public final File getCacheFile(String str) {
        // This directory must match the one loadEmoticons lists, since that is where it looks for
        // downloaded files.
        File dir = new File(context.getFilesDir(), "emoticons");
        // The mkdirs result is not checked; if the directory can't be created, the returned path
        // simply won't exist.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Removes every character outside ASCII letters and digits so the name is one flat file
        // name. For example, "not-bad_2" becomes "notbad2", and "../x" becomes "x".
        String name = str.replaceAll("[^a-zA-Z0-9]", "");
        // A key made only of other characters, such as "::" or "ñ", would otherwise leave no file
        // name at all. In that case the raw key is hashed with MD5 through ActivityAnalytics.hash
        // to get a name.
        if (name.isEmpty()) {
            name = ActivityAnalytics.hash(str, "MD5");
        }
        return new File(dir, name);
    }
}
