package app.emoticon;

import achievements.ActivityAnalytics;

import android.content.Context;

import java.io.File;

public final class EmoticonResources {
    public final Context context;

    public EmoticonResources(Context context) {
        this.context = context;
    }

    /**
     * Maps a key to a bundled drawable id. Unknown keys give 0, which callers read as "not
     * bundled". A null key throws NullPointerException.
     */
    public static int getResourceId(String str) {
        str.getClass();
        switch (str) {
            case "allthethings":
                return 2131231653;
            case "annoyed":
                return 2131231591;
            case "awwyeah":
                return 2131231613;
            case "badass":
                return 2131231640;
            case "badluckbrian":
                return 2131231658;
            case "badpokerface":
                return 2131231648;
            case "betterthan":
                return 2131231596;
            case "challenge":
                return 2131231593;
            case "cerealguy":
                return 2131231592;
            case "computer":
                return 2131231622;
            case "cool":
                return 2131231598;
            case "crying":
                return 2131231647;
            case "darkstare":
                return 2131231589;
            case "derpina":
                return 2131231629;
            case "deskflip":
                return 2131231641;
            case "dontyousay":
                return 2131231635;
            case "facepalm":
                return 2131231638;
            case "fapfap":
                return 2131231618;
            case "feelbro":
                return 2131231651;
            case "fffuuu":
                return 2131231645;
            case "foreveralone":
                return 2131231626;
            case "free":
                return 2131231585;
            case "freddie":
                return 2131231600;
            case "fry":
                return 2131231624;
            case "fuckyeah":
                return 2131231588;
            case "fuuu":
                return 2131231654;
            case "fuuugirl":
                return 2131231612;
            case "genius":
                return 2131231639;
            case "goofysmile":
                return 2131231655;
            case "grandma":
                return 2131231633;
            case "granny":
                return 2131231607;
            case "greek":
                return 2131231601;
            case "grin":
                return 2131231597;
            case "grumpycat":
                return 2131231661;
            case "gtfo":
                return 2131231627;
            case "haters":
                return 2131231646;
            case "happy":
                return 2131231662;
            case "happy2":
                return 2131231594;
            case "ifyouknow":
                return 2131231644;
            case "isee":
                return 2131231628;
            case "jackie":
                return 2131231642;
            case "kiddingme":
                return 2131231587;
            case "lied":
                return 2131231616;
            case "lol":
                return 2131231632;
            case "megusta":
                return 2131231577;
            case "memedroid":
                return 2131231625;
            case "motherofgod":
                return 2131231581;
            case "ninja":
                return 2131231584;
            case "no":
                return 2131231590;
            case "nothingtodo":
                return 2131231602;
            case "notbad1":
                return 2131231608;
            case "notbad2":
                return 2131231609;
            case "nowkiss":
                return 2131231649;
            case "ohgodwhy":
                return 2131231636;
            case "okay":
                return 2131231578;
            case "omgrun":
                return 2131231652;
            case "pukecereal":
                return 2131231620;
            case "philosoraptor":
                return 2131231657;
            case "poker":
                return 2131231606;
            case "rainbows":
                return 2131231611;
            case "really":
                return 2131231643;
            case "sadtroll":
                return 2131231580;
            case "scaredyao":
                return 2131231637;
            case "seriously":
                return 2131231603;
            case "sir":
                return 2131231605;
            case "son":
                return 2131231621;
            case "something":
                return 2131231586;
            case "socute":
                return 2131231595;
            case "stonerstanley":
                return 2131231660;
            case "stopityou":
                return 2131231650;
            case "successkid":
                return 2131231659;
            case "surprainbow":
                return 2131231630;
            case "suspicious":
                return 2131231614;
            case "sweet":
                return 2131231615;
            case "trolldad":
                return 2131231617;
            case "trolldevil":
                return 2131231631;
            case "trollface":
                return 2131231610;
            case "truehistory":
                return 2131231604;
            case "umm":
                return 2131231579;
            case "watchingyou":
                return 2131231634;
            case "whynot":
                return 2131231619;
            case "why":
                return 2131231623;
            case "youwin":
                return 2131231656;
            case "yaoming":
                return 2131231583;
            case "yuno":
                return 2131231599;
            case "raising":
                return 2131231582;
            default:
                return 0;
        }
    }

    /**
     * Creates the directory when needed. Non-alphanumeric characters are stripped so the key is a
     * safe file name. A key with nothing left is hashed instead, so it still gets a unique name.
     */
    public final File getCacheFile(String str) {
        File dir = new File(context.getFilesDir(), "emoticons");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Different keys can strip to the same name, for example "a-b" and "ab", and then share
        // one file.
        String name = str.replaceAll("[^a-zA-Z0-9]", "");
        if (name.isEmpty()) {
            name = ActivityAnalytics.hash(str, "MD5");
        }
        return new File(dir, name);
    }
}
