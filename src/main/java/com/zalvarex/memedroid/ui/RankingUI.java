/*
 * Shows a ranking table of players with position, country flag, login and score, and an options
 * item that opens a dialog explaining the ranking scale. Every resume starts a RankingTask.
 * parseRanking reads the JSON held in response, drops rows added by an earlier load, and adds one
 * inflated row per entry through addRow. It hides the ranking container instead when the array is
 * empty or the JSON cannot be read. The row count from the layout is taken in onCreate, so later
 * reloads keep the layout's own rows.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingUI extends Activity {
  /**
   * JSON in the shape parseRanking expects: an object whose "ranking" array holds entries with
   * position, country, login and score, all given as strings. org.json's getInt and getLong
   * convert such numeric strings, so "1238" reads as 1238.
   */
  public static String rankingJson = "{\"ranking\":[" +
      "{\"position\":\"1\",\"country\":\"ES\",\"login\":\"Tomkin\",\"score\":\"1238\"}," +
      "{\"position\":\"2\",\"country\":\"CL\",\"login\":\"Firwood\",\"score\":\"1152\"}," +
      "{\"position\":\"3\",\"country\":\"CA\",\"login\":\"Marisel\",\"score\":\"1004\"}," +
      "{\"position\":\"4\",\"country\":\"US\",\"login\":\"Jack Sparrow\",\"score\":\"986\"}," +
      "{\"position\":\"5\",\"country\":\"US\",\"login\":\"Angelina Jolie\",\"score\":\"872\"}," +
      "{\"position\":\"6\",\"country\":\"ES\",\"login\":\"Dobbin\",\"score\":\"723\"}," +
      "{\"position\":\"7\",\"country\":\"ES\",\"login\":\"Pellam\",\"score\":\"634\"}," +
      "{\"position\":\"8\",\"country\":\"US\",\"login\":\"Quorra\",\"score\":\"523\"}," +
      "{\"position\":\"9\",\"country\":\"CL\",\"login\":\"Login74\",\"score\":\"455\"}," +
      "{\"position\":\"10\",\"country\":\"US\",\"login\":\"Login94\",\"score\":\"450\"}," +
      "{\"position\":\"11\",\"country\":\"ES\",\"login\":\"Login9\",\"score\":\"445\"}," +
      "{\"position\":\"12\",\"country\":\"US\",\"login\":\"Login40\",\"score\":\"440\"}," +
      "{\"position\":\"13\",\"country\":\"CA\",\"login\":\"Login76\",\"score\":\"435\"}," +
      "{\"position\":\"14\",\"country\":\"CA\",\"login\":\"Login34\",\"score\":\"430\"}," +
      "{\"position\":\"15\",\"country\":\"CA\",\"login\":\"Login42\",\"score\":\"425\"}," +
      "{\"position\":\"16\",\"country\":\"US\",\"login\":\"Login7\",\"score\":\"420\"}," +
      "{\"position\":\"17\",\"country\":\"CL\",\"login\":\"Login88\",\"score\":\"415\"}," +
      "{\"position\":\"18\",\"country\":\"CA\",\"login\":\"Login89\",\"score\":\"410\"}," +
      "{\"position\":\"19\",\"country\":\"ES\",\"login\":\"Login7\",\"score\":\"405\"}," +
      "{\"position\":\"20\",\"country\":\"CL\",\"login\":\"Login79\",\"score\":\"400\"}," +
      "{\"position\":\"21\",\"country\":\"US\",\"login\":\"Login15\",\"score\":\"395\"}," +
      "{\"position\":\"22\",\"country\":\"CL\",\"login\":\"Login37\",\"score\":\"390\"}," +
      "{\"position\":\"23\",\"country\":\"CA\",\"login\":\"Login99\",\"score\":\"385\"}," +
      "{\"position\":\"24\",\"country\":\"US\",\"login\":\"Login7\",\"score\":\"380\"}," +
      "{\"position\":\"25\",\"country\":\"ES\",\"login\":\"Login84\",\"score\":\"375\"}," +
      "{\"position\":\"26\",\"country\":\"US\",\"login\":\"Login49\",\"score\":\"370\"}," +
      "{\"position\":\"27\",\"country\":\"ES\",\"login\":\"Login45\",\"score\":\"365\"}," +
      "{\"position\":\"28\",\"country\":\"ES\",\"login\":\"Login44\",\"score\":\"360\"}," +
      "{\"position\":\"29\",\"country\":\"CL\",\"login\":\"Login45\",\"score\":\"355\"}," +
      "{\"position\":\"30\",\"country\":\"ES\",\"login\":\"Login31\",\"score\":\"350\"}," +
      "{\"position\":\"31\",\"country\":\"CL\",\"login\":\"Login19\",\"score\":\"345\"}," +
      "{\"position\":\"32\",\"country\":\"CA\",\"login\":\"Login73\",\"score\":\"340\"}," +
      "{\"position\":\"33\",\"country\":\"US\",\"login\":\"Login27\",\"score\":\"335\"}," +
      "{\"position\":\"34\",\"country\":\"CA\",\"login\":\"Login68\",\"score\":\"330\"}," +
      "{\"position\":\"35\",\"country\":\"CA\",\"login\":\"Login36\",\"score\":\"325\"}," +
      "{\"position\":\"36\",\"country\":\"ES\",\"login\":\"Login11\",\"score\":\"320\"}," +
      "{\"position\":\"37\",\"country\":\"CA\",\"login\":\"Login23\",\"score\":\"315\"}," +
      "{\"position\":\"38\",\"country\":\"ES\",\"login\":\"Login24\",\"score\":\"310\"}," +
      "{\"position\":\"39\",\"country\":\"US\",\"login\":\"Login79\",\"score\":\"305\"}," +
      "{\"position\":\"40\",\"country\":\"ES\",\"login\":\"Login68\",\"score\":\"300\"}," +
      "{\"position\":\"41\",\"country\":\"CL\",\"login\":\"Login53\",\"score\":\"295\"}," +
      "{\"position\":\"42\",\"country\":\"US\",\"login\":\"Login98\",\"score\":\"290\"}," +
      "{\"position\":\"43\",\"country\":\"US\",\"login\":\"Login83\",\"score\":\"285\"}," +
      "{\"position\":\"44\",\"country\":\"CL\",\"login\":\"Login70\",\"score\":\"280\"}," +
      "{\"position\":\"45\",\"country\":\"US\",\"login\":\"Login70\",\"score\":\"275\"}," +
      "{\"position\":\"46\",\"country\":\"CA\",\"login\":\"Login98\",\"score\":\"270\"}," +
      "{\"position\":\"47\",\"country\":\"CL\",\"login\":\"Login2\",\"score\":\"265\"}," +
      "{\"position\":\"48\",\"country\":\"US\",\"login\":\"Login13\",\"score\":\"260\"}," +
      "{\"position\":\"49\",\"country\":\"US\",\"login\":\"Login61\",\"score\":\"255\"}," +
      "{\"position\":\"50\",\"country\":\"CA\",\"login\":\"Login26\",\"score\":\"250\"}," +
      "{\"position\":\"51\",\"country\":\"CA\",\"login\":\"Login79\",\"score\":\"245\"}," +
      "{\"position\":\"52\",\"country\":\"CL\",\"login\":\"Login1\",\"score\":\"240\"}," +
      "{\"position\":\"53\",\"country\":\"CL\",\"login\":\"Login95\",\"score\":\"235\"}," +
      "{\"position\":\"54\",\"country\":\"CA\",\"login\":\"Login71\",\"score\":\"230\"}," +
      "{\"position\":\"55\",\"country\":\"US\",\"login\":\"Login64\",\"score\":\"225\"}," +
      "{\"position\":\"56\",\"country\":\"US\",\"login\":\"Login86\",\"score\":\"220\"}," +
      "{\"position\":\"57\",\"country\":\"ES\",\"login\":\"Login21\",\"score\":\"215\"}," +
      "{\"position\":\"58\",\"country\":\"CL\",\"login\":\"Login18\",\"score\":\"210\"}," +
      "{\"position\":\"59\",\"country\":\"CL\",\"login\":\"Login8\",\"score\":\"205\"}," +
      "{\"position\":\"60\",\"country\":\"ES\",\"login\":\"Login24\",\"score\":\"200\"}," +
      "{\"position\":\"61\",\"country\":\"CL\",\"login\":\"Login98\",\"score\":\"195\"}," +
      "{\"position\":\"62\",\"country\":\"CA\",\"login\":\"Login87\",\"score\":\"190\"}," +
      "{\"position\":\"63\",\"country\":\"ES\",\"login\":\"Login0\",\"score\":\"185\"}," +
      "{\"position\":\"64\",\"country\":\"ES\",\"login\":\"Login19\",\"score\":\"180\"}," +
      "{\"position\":\"65\",\"country\":\"US\",\"login\":\"Login37\",\"score\":\"175\"}," +
      "{\"position\":\"66\",\"country\":\"US\",\"login\":\"Login58\",\"score\":\"170\"}," +
      "{\"position\":\"67\",\"country\":\"CA\",\"login\":\"Login44\",\"score\":\"165\"}," +
      "{\"position\":\"68\",\"country\":\"US\",\"login\":\"Login64\",\"score\":\"160\"}," +
      "{\"position\":\"69\",\"country\":\"CA\",\"login\":\"Login30\",\"score\":\"155\"}," +
      "{\"position\":\"70\",\"country\":\"ES\",\"login\":\"Login92\",\"score\":\"150\"}," +
      "{\"position\":\"71\",\"country\":\"ES\",\"login\":\"Login87\",\"score\":\"145\"}," +
      "{\"position\":\"72\",\"country\":\"ES\",\"login\":\"Login26\",\"score\":\"140\"}," +
      "{\"position\":\"73\",\"country\":\"CA\",\"login\":\"Login9\",\"score\":\"135\"}," +
      "{\"position\":\"74\",\"country\":\"CL\",\"login\":\"Login83\",\"score\":\"130\"}," +
      "{\"position\":\"75\",\"country\":\"US\",\"login\":\"Login40\",\"score\":\"125\"}," +
      "{\"position\":\"76\",\"country\":\"US\",\"login\":\"Login93\",\"score\":\"120\"}," +
      "{\"position\":\"77\",\"country\":\"CA\",\"login\":\"Login15\",\"score\":\"115\"}," +
      "{\"position\":\"78\",\"country\":\"US\",\"login\":\"Login31\",\"score\":\"110\"}," +
      "{\"position\":\"79\",\"country\":\"CL\",\"login\":\"Login17\",\"score\":\"105\"}," +
      "{\"position\":\"80\",\"country\":\"ES\",\"login\":\"Login26\",\"score\":\"100\"}," +
      "{\"position\":\"81\",\"country\":\"US\",\"login\":\"Login38\",\"score\":\"95\"}," +
      "{\"position\":\"82\",\"country\":\"CL\",\"login\":\"Login98\",\"score\":\"90\"}," +
      "{\"position\":\"83\",\"country\":\"CA\",\"login\":\"Login3\",\"score\":\"85\"}," +
      "{\"position\":\"84\",\"country\":\"CA\",\"login\":\"Login90\",\"score\":\"80\"}," +
      "{\"position\":\"85\",\"country\":\"ES\",\"login\":\"Login11\",\"score\":\"75\"}," +
      "{\"position\":\"86\",\"country\":\"US\",\"login\":\"Login60\",\"score\":\"70\"}," +
      "{\"position\":\"87\",\"country\":\"US\",\"login\":\"Login40\",\"score\":\"65\"}," +
      "{\"position\":\"88\",\"country\":\"CL\",\"login\":\"Login6\",\"score\":\"60\"}," +
      "{\"position\":\"89\",\"country\":\"CA\",\"login\":\"Login27\",\"score\":\"55\"}," +
      "{\"position\":\"90\",\"country\":\"CL\",\"login\":\"Login56\",\"score\":\"50\"}," +
      "{\"position\":\"91\",\"country\":\"ES\",\"login\":\"Login96\",\"score\":\"45\"}," +
      "{\"position\":\"92\",\"country\":\"US\",\"login\":\"Login21\",\"score\":\"40\"}," +
      "{\"position\":\"93\",\"country\":\"ES\",\"login\":\"Login46\",\"score\":\"35\"}," +
      "{\"position\":\"94\",\"country\":\"US\",\"login\":\"Login79\",\"score\":\"30\"}," +
      "{\"position\":\"95\",\"country\":\"US\",\"login\":\"Login81\",\"score\":\"25\"}," +
      "{\"position\":\"96\",\"country\":\"ES\",\"login\":\"Login63\",\"score\":\"20\"}," +
      "{\"position\":\"97\",\"country\":\"CL\",\"login\":\"Login46\",\"score\":\"15\"}," +
      "{\"position\":\"98\",\"country\":\"ES\",\"login\":\"Login85\",\"score\":\"10\"}," +
      "{\"position\":\"99\",\"country\":\"CA\",\"login\":\"Login39\",\"score\":\"5\"}," +
      "{\"position\":\"100\",\"country\":\"CA\",\"login\":\"Login2\",\"score\":\"0\"}" +
      "]}";
  /**
   * The JSON text that parseRanking parses; it must hold an object with a "ranking" array by the
   * time parseRanking runs.
   */
  String response = null;
  /**
   * Names looked up in the JSON object and in each ranking entry; they must match the keys in the
   * response text.
   */
  static String keyRanking = "ranking";
  static String keyPosition = "position";
  static String keyLogin = "login";
  static String keyCountry = "country";
  static String keyScore = "score";
  /**
   * Compared case-insensitively with each row's login to highlight the current player; while this
   * is empty, only a row whose login is empty matches.
   */
  String currentLogin = "";
  /** Number of rows the layout itself puts in the table, kept when the ranking is reloaded. */
  private int layoutRows = 0;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ranking);
    // Read right after setContentView, before any ranking row exists, so it counts only the rows
    // the layout defines.
    layoutRows = ((TableLayout) findViewById(R.id.ranking_table)).getChildCount();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with App.attach in onResume, so each pause detaches what the next resume attaches.
    App.detach();
  }

  @Override
  protected void onResume() {
    super.onResume();
    App.attach(getApplicationContext());
    // Closes this screen when the app is in its exiting state.
    if (App.isExiting()) {
      RankingUI.this.finish();
    }

    // A new task starts on each resume, so the ranking is reloaded every time the screen returns
    // to the front; parseRanking clears the rows from a previous load so they are not duplicated.
    new RankingTask(this).execute();
  }

  // Fills the table from the downloaded ranking, or hides it when there is nothing to show.
  static void parseRanking(RankingUI ui) {
    try {
      if (App.debug) {
        Log.d("Memedroidrank", "parsing JSON answer");
      }
      // Throws JSONException when response is not a JSON object or has no "ranking" array, which
      // leads to the catch below.
      JSONArray ranking = new JSONObject(ui.response).getJSONArray(keyRanking);
      TableLayout table = ui.findViewById(R.id.ranking_table);
      // Removes every row after the layout's own ones. Example: with 1 layout row and 100 rows
      // from an earlier load, the table has 101 children, and removeViews(1, 100) leaves only the
      // first.
      table.removeViews(ui.layoutRows, table.getChildCount() - ui.layoutRows);
      if (ranking.length() > 0) {
        for (int i = 0; i < ranking.length(); i++) {
          JSONObject entry = ranking.getJSONObject(i);
          // A missing key, or a value that cannot be read as a number, throws JSONException. Rows
          // already added stay in the table and the container is hidden.
          ui.addRow(entry.getInt(keyPosition), entry.getString(keyCountry), entry.getString(keyLogin),
              entry.getLong(keyScore));
        }
        // The progress bar is hidden only once at least one row was added; the empty case hides
        // the whole container instead.
        ui.findViewById(R.id.ranking_progress_bar).setVisibility(View.GONE);
        return;
      }
      if (App.debug) {
        Log.d("Memedroidrank", "ranking lenght<=0");
      }
      ui.hideRankingContainer();
    } catch (JSONException e) {
      e.printStackTrace();
      ui.hideRankingContainer();
    }
  }

  /**
   * Used both for an empty ranking and for JSON errors; nothing in this class makes the container
   * visible again.
   */
  final void hideRankingContainer() {
    findViewById(R.id.ranking_container).setVisibility(View.GONE);
  }

  /**
   * Inflates one row, fills it and appends it after the rows already in the table, so entries
   * appear in array order.
   */
  private void addRow(int position, String countryCode, String login, long score) {
    if (App.debug) {
      Log.d("Memedroid0", "Adding " + position + " , " + countryCode + " , " + login + " , " + score);
    }

    // Upper-cases the first letter only for logins longer than two characters, so "login7" becomes
    // "Login7" while "ab" is left as is.
    if (login != null && login.length() > 2)  {
      login = login.substring(0, 1).toUpperCase() + login.substring(1);
    }

    // This comes after the capitalizing step, but the case-insensitive comparison makes that
    // change irrelevant to the match.
    boolean isCurrentPlayer = login.toLowerCase().equals(currentLogin.toLowerCase());

    View row = getLayoutInflater().inflate(R.layout.rankingrow, null, false);

    TextView position_view = row.findViewById(R.id.ranking_position);
    position_view.setText(String.valueOf(position));

    ImageView flag_view = row.findViewById(R.id.ranking_country_flag);
    // getIdentifier returns 0 when no drawable has that name. For example, "ES" looks up flag_es,
    // and a code with no matching drawable falls back to flag_error.
    int countryResource =
        getResources().getIdentifier("flag_" + countryCode.toLowerCase(), "drawable", App.packageName());
    flag_view.setImageResource(countryResource != 0 ? countryResource : R.drawable.flag_error);

    TextView login_view = row.findViewById(R.id.ranking_login);
    login_view.setText(login);

    TextView score_view = row.findViewById(R.id.ranking_score);
    score_view.setText(String.valueOf(score));

    // The current player's row gets bold text and a green colour on its position, login and score;
    // the flag is left unchanged.
    if (isCurrentPlayer) {
      for (TextView t : new TextView[]{position_view, login_view, score_view}) {
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setTextColor(Color.rgb(177, 222, 40));
      }
    }

    ((TableLayout) findViewById(R.id.ranking_table)).addView(row);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // Installs RankingViewFactory on this activity's inflater, so each view tag that this inflater
    // creates afterwards is first offered to that factory.
    getLayoutInflater().setFactory(new RankingViewFactory(this));
    // Menu.FIRST is the id that onOptionsItemSelected checks to open the scale explanation.
    menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getString(R.string.ranking_scale))
        .setIcon(R.drawable.how_to_scale);
    return true;
  }

  static void inflateWithViews(final String name, final AttributeSet set, final LayoutInflater inflater,
                               final View[] views) {

    // Passed where inflate takes an XmlPullParser, so it supplies the layout events the inflater
    // builds views from.
    final ViewCreator dvc = new ViewCreator(views, inflater, name, set);

    try {
      // The inflated view is discarded and any InflateException is swallowed, so the caller gets
      // neither a result nor a sign of failure from this call.
      inflater.inflate(dvc, null, false);
    } catch (InflateException ignore) {
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final boolean result;
    switch (item.getItemId()) {
      case Menu.FIRST:
        // Shows the explanation layout in a dialog; the OK button has no listener, so pressing it
        // only closes the dialog.
        new AlertDialog.Builder(this).setView(getLayoutInflater().inflate(R.layout.ranking_explanation_table, null))
            .setTitle(R.string.ranking_scale)
            .setPositiveButton(R.string.ok, null).show();
        result = true;
        break;
      default:
        // Returning false leaves any other item to the default handling.
        result = false;
        break;
    }
    return result;
  }
}
