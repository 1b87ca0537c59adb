/*
 * Turns one response object into a ModerationPage. The three counts come from a nested stats
 * object, and each item array is handed to the item mapper, which builds the lists.
 */
package app.uploads.data;

import java.util.ArrayList;
import java.util.Collections;

import app.ads2.ResponseUtils;
import app.feed3.ItemParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModerationStatsParser {
    public final ItemParser itemMapper;
    public final ResponseUtils jsonHelper;

    public ModerationStatsParser(ResponseUtils jsonHelper, ItemParser itemMapper) {
        this.jsonHelper=jsonHelper;
        this.itemMapper=itemMapper;
    }

    public final ModerationPage parse(JSONObject json) throws JSONException {
        ModerationPage page=new ModerationPage();
        if(json.has("stats")){
            JSONObject stats=json.getJSONObject("stats");
            page.approvedCount=stats.optInt("approved");
            page.inModerationCount=stats.optInt("in_moderation");
            page.rejectedCount=stats.optInt("rejected");
        }
       else{
            // With no stats object, all three counts become -1. This tells missing stats apart
            // from a key missing inside stats, where optInt gives 0.
            page.approvedCount=-1;
            page.inModerationCount=-1;
            page.rejectedCount=-1;
        }
        if(json.has("items_in_moderation")){
            page.itemsInModeration=this.itemMapper.parseItems(json.getJSONArray("items_in_moderation"));
        }
        else{
            // A missing array gives an empty list rather than null. The moderation list here is a
            // new mutable ArrayList, while the published list falls back to the immutable
            // Collections.emptyList.
            page.itemsInModeration=new ArrayList<>();
        }
        if(json.has("published_items")) {
            page.publishedItems=this.itemMapper.parseItems(json.getJSONArray("published_items"));
        }
        else page.publishedItems= Collections.emptyList();
        return page;
    }
}
