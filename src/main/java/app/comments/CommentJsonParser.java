/*
 * Turns server responses into app models: comment trees with nested replies, user lists with a
 * total, per-type counts, and a feed made of a pinned batch plus day batches; it also copies
 * cached chat entities into message objects. The ApiResponse helpers share one pattern: use
 * jsonBody when it already holds a JSONObject, otherwise parse the raw body string, and report
 * JSON failures as ServerException or ServerJsonException with code 3018. Comment parsing recurses
 * through replies, and feed parsing picks a FeedItem subclass from each entry's type string, with
 * parseCommonFields and parseItemFields filling the shared fields. The class also gives minimal
 * implementations of several callback interfaces and is reachable as a lazily created shared
 * instance.
 */
package app.comments;

import app.chat.db.MessageEntity;
import app.chat.db.PendingMessageEntity;

import app.comments3.ApiResponse;
import app.comments3.PostActionsListener;
import app.comments3.PostItem;

import crop.ImageFileProvider;

import app.feed2.ContentType;
import app.feed2.DetailedItem;
import app.feed2.FeedItem;
import app.feed2.FeedTracker;
import app.feed2.ImageItem;
import app.feed2.ItemBatch;
import app.feed2.LinkItem;
import app.feed2.MediaItem;
import app.feed2.RankedItem;
import app.feed2.SocialItem;
import app.feed2.TextItem;
import app.feed2.VideoItem;

import app.feedback.PlaybackHost;

import app.error.ServerException;
import app.error.ServerJsonException;

import app.model.TreeNode;
import app.post.NodePredicate;
import app.push.RegistrationCallback;
import app.callback.ResultCallback2;

import meme.model.UserInfo;

import app.chat.model.Message2;
import app.chat.cache.PendingMessage;

import app.lists.EmoticonList;

import app.display.DisplayUtils;

import core.ActionHandler;

import app.outcome.SuccessListener;

import android.os.Environment;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentJsonParser implements RegistrationCallback, OnCompleteListener, SuccessListener, PostActionsListener, NodePredicate, ResultCallback2, ImageFileProvider {
    /**
     * Set lazily by getInstance; because it is public, other code can also read or replace it
     * directly.
     */
    public static CommentJsonParser instance;


    @Override
    public void onSuccess(Object aLong) {

    }

    @Override
    public void onFailure(Object e) {

    }

    @Override
    public void onComplete(Task task) {
        // A failed task carries no result, so it is ignored without logging.
        if (!task.isSuccessful()) {
            return;
        }

        String token = (String) task.getResult();
        Log.e("sad", "sdasad");
    }

    @Override
    public void onSave(PostItem item) {
    }

    @Override
    public void onHide(PostItem item) {

    }

    @Override
    public void onShare(PostItem item) {

    }

    @Override
    public void onDownvote(PostItem item) {

    }

    @Override
    public void onUpvote(PostItem item) {

    }

    @Override
    public void onReport(PostItem item) {

    }

    @Override
    public void onCopyLink(String message) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check, made while holding the class lock, stops a second thread that also saw null
     * from creating another instance.
     */
    public static CommentJsonParser getInstance() {
        if (instance == null) {
            synchronized (CommentJsonParser.class) {
                if (instance == null) {
                    instance = new CommentJsonParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a comment out of the response's body string
     */
    public static TreeNode parseComment(ApiResponse response) throws ServerException {
        TreeNode ret = null;
        try {
            // The cast throws ClassCastException if jsonBody holds any other type, so the
            // instanceof test below is false only when jsonBody is null; the raw body is then
            // parsed but, unlike checkResponse, not stored back into the response.
            JSONObject json = (JSONObject) response.jsonBody;
            if (!(json instanceof JSONObject)) {
                json = new JSONObject((String) response.body);
            }
            // getJSONObject throws when "comment" is absent, but parseCommentObject returns null
            // for a malformed comment instead of throwing, so this method can return null.
            ret = parseCommentObject(json.getJSONObject("comment"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON failure, whether parsing the body or finding the key, becomes a
            // ServerException with code 3018 and no cause attached.
            throw new ServerException(3018, null);
        }
        return ret;
    }

    /**
     * Returns a list of comments out of the given response
     */
    public static ArrayList<TreeNode> parseComments(ApiResponse response) throws ServerException {
        ArrayList<TreeNode> list;
        try {
            JSONObject json = (JSONObject) response.jsonBody;
            if (!(json instanceof JSONObject)) {
                json = new JSONObject((String) response.body);
            }
            // A missing "comments" key throws and is reported as ServerException 3018.
            JSONArray array = json.getJSONArray("comments");
            // Capacity matches the array, but comments that parseCommentObject rejects are
            // skipped, so the list can be shorter; an empty array yields an empty list, not an
            // error.
            list = new ArrayList<TreeNode>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                TreeNode temp = parseCommentObject(array.getJSONObject(i));
                if (temp != null) {
                    list.add(temp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ServerException(3018, null);
        }
        
        return list;
    }
    
    public static ArrayList<Message2> toCachedComments(ArrayList<MessageEntity> list){
        // Copies the id, room, user, body and timestamp of each entity into a Message2, keeping
        // list order; a null list throws NullPointerException at size().
        ArrayList<Message2> ret = new ArrayList<Message2>(list.size());

        for (MessageEntity c : list) {
            ret.add(new Message2(c.id, c.roomId, c.userId, c.messageBody,  c.timestamp));
        }

        return ret;
    }

    /**
     * Get a list out of cached elements
     */
    public static ArrayList<PendingMessage> toCachedItems(ArrayList<PendingMessageEntity> list){
        // Same one-to-one copy for pending messages, carrying the previous message id and the
        // retry count along with the body.
        ArrayList<PendingMessage> ret = new ArrayList<PendingMessage>(list.size());

        for(PendingMessageEntity it : list){
            ret.add(new PendingMessage(it.id, it.previousMessageId, it.username, it.messageBody, it.timestamp, it.retryCount));
        }

        return ret;
    }

    @Override
    public File createImageFile() throws IOException {
        // Create an image file name
        File storageDir;
        // The folder sits under the external storage root and is created with any missing parents
        // on first use; the mkdirs result is not checked, so a failure shows up as the IOException
        // from createTempFile.
        storageDir = new File(Environment.getExternalStorageDirectory(), "PictureBox");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile inserts a generated part between the prefix and the suffix, so repeated
        // calls return distinct files.
        return File.createTempFile("Meme_", ".jpg", storageDir);
    }

    public static EmoticonList<UserInfo> parseUsers(ApiResponse response) throws ServerException {
        EmoticonList<UserInfo> ret = null;
        try {
            JSONObject json = (JSONObject) response.jsonBody;
            if (!(json instanceof JSONObject)) {
                json = new JSONObject((String) response.body);
            }
            // parseUserList throws JSONException when "users" is missing, which maps to
            // ServerException 3018 like the other parsers here.
            ret = parseUserList(json);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ServerException(3018, null);
        }
        return ret;
    }

    /**
     * Returns a full fledged comment out of the given json object
     */
    public static TreeNode parseCommentObject(JSONObject obj) {
        TreeNode ret = null;
        try {
            // Fields read with get are required: if id, item_id, comment, votes, pvotes or
            // timestamp is missing, the whole comment becomes null, while the opt fields fall back
            // to their defaults.
            ret = new TreeNode();
            ret.nodeId = obj.getLong("id");
            ret.timestamp = obj.getLong("item_id");
            // isNull is true for a missing key and for JSON null, so username and avatar become
            // Java null in both cases instead of optString's fallback.
            ret.displayName = obj.isNull("username") ? null : obj.optString("username");
            ret.text = obj.isNull("user_avatar") ? null : obj.optString("user_avatar");
            ret.imageUrl = obj.getString("comment");
            ret.isEdited = obj.optInt("voted",  0) != 0;
            ret.depth = obj.getInt("votes");
            ret.position = obj.getInt("pvotes");
            // Converts seconds to milliseconds, e.g. 1500000000 becomes 1500000000000.
            ret.updatedAt = obj.getLong("timestamp") * 1000l;
            ret.maxChildren = obj.optInt("reply_count");
            ret.isDeleted = obj.optBoolean("is_available", true);
            ret.isPinned = obj.optBoolean("is_editable", false);
            // parent_id defaults to -1, and root_parent_id then falls back to that value, so a
            // comment carrying neither key gets -1 for both.
            ret.parentId = obj.optLong("parent_id", -1);
            ret.score = obj.optLong("root_parent_id", ret.parentId);
            ret.isLocked = obj.optBoolean("by_item_uploader", false);
            // Replies are parsed recursively to any depth; a reply that fails returns null and is
            // dropped without affecting its siblings.
            if (obj.has("replies")) {
                JSONArray jsonArray = obj.getJSONArray("replies");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // This inner catch handles an array element that is not an object, skipping it
                    // so the remaining replies still load.
                    try {
                        TreeNode temp = parseCommentObject(jsonArray.getJSONObject(i));
                        if (temp != null) {
                            ret.addChild(temp);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed required field discards the whole comment, including any replies already
            // attached to it.
            ret = null;
        }
        return ret;
    }

    @Override
    public boolean matches(TreeNode comment) {
        return true;
    }


    /**
     * Returns a json object out of the given server response, failing when its status is not 0
     */
    public static JSONObject checkResponse(ApiResponse response) throws ServerJsonException {
        // Unlike parseComment and toJsonObject, this stores the parsed object back into
        // response.jsonBody, so later calls on the same response skip parsing.
        JSONObject json = (JSONObject) response.jsonBody;
        if (!(json instanceof JSONObject)) {
            try {
                json = new JSONObject((String) response.body);
            } catch (JSONException e) {
                // Here the JSONException is kept as the cause, unlike the ServerException paths
                // above.
                throw new ServerJsonException(3018, e);
            }
            response.jsonBody = json;
        }
        // A missing stat counts as failure because it defaults to 3018, the code also used for
        // parse errors; only an explicit 0 passes, and e.g. {"stat":5} throws with code 5.
        int stat = json.optInt("stat", 3018);
        if (stat != 0) {
            throw new ServerJsonException(stat, null);
        }
        return (json);
    }

    public static JSONObject toJsonObject(ApiResponse response) throws ServerException {
        // Same body fallback as checkResponse, but it neither checks stat nor stores the parsed
        // object on the response.
        JSONObject out = (JSONObject) response.jsonBody;
        if (!(out instanceof JSONObject)) {
            try {
                out = new JSONObject((String) response.body);
            } catch (JSONException e) {
                throw new ServerException(3018, null);
            }
        }
        return out;

    }

    public static EmoticonList<UserInfo> parseUserList(JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("users");
        ArrayList<UserInfo> users = new ArrayList<>();
        UserInfo user;
        // total_count defaults to 0 and is stored separately from the parsed users, so it can
        // differ from the size of the list.
        int counter = jsonObject.optInt("total_count");
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject object = jsonArray.getJSONObject(i);
            user = new UserInfo();
            user.name = object.optString("username");
            // Entries whose username is missing or empty are dropped rather than kept without a
            // name.
            if (user.name == null || user.name.length() == 0) {
                user = null;
            } else {
                // The lowercased name is used as the key, so names that differ only in case share
                // a key.
                user.key = user.name.toLowerCase();
                user.image = new ActionHandler(object.isNull("avatar_url") ? null : object.getString("avatar_url"), 26);
                user.description = object.isNull("country") ? null : object.getString("country");
                // A missing is_followed defaults to true, and missing counts default to -1, which
                // keeps an absent count apart from a real 0.
                user.isHidden = object.optBoolean("is_followed",  true);
                user.height = object.optInt("followers_count", -1);
                user.width = object.optInt("uploads_count", -1);
            }
            if (user != null) {
                users.add(user);
            }
        }

        EmoticonList<UserInfo> ret = new EmoticonList<UserInfo>(0);
        ret.users = users;
        ret.totalCount = counter;
        return ret;
    }


    /**
     * Reads the fields shared by all feed entries
     */
    public static void parseCommonFields(FeedItem entry,
                                          JSONObject jsonObject) throws JSONException {
        jsonObject.optLong("creation_timestamp");
        // update_timestamp is in seconds and scaled to milliseconds; a missing key yields 0, which
        // stays 0.
        entry.timestamp = jsonObject.optLong("update_timestamp") * 1000l;
        entry.title = DisplayUtils.optNullableString(jsonObject, "thumbnail");
        jsonObject.optBoolean("pinned");
        // count defaults to 0 when absent.
        entry.position = jsonObject.optInt("count");
    }

    /**
     * Reads the id and title of the item an entry refers to
     */
    public static void parseItemFields(MediaItem entry, JSONObject jsonObject)
            throws JSONException {
        // item_ID defaults to 0 when missing.
        entry.sizeBytes = jsonObject.optLong("item_ID");
        entry.label = DisplayUtils.optNullableString(jsonObject, "item_title");
    }

    public static PlaybackHost parseCounts(ApiResponse response) throws ServerException {
        // A body that cannot be parsed throws ServerException, whereas a count_by_type value that
        // is not an object is only logged, and the counts come back with no entries.
        JSONObject jsonObject = toJsonObject(response);
        PlaybackHost counts = new PlaybackHost(3);
        int entryCount = jsonObject.optInt("entry_count");
        try {
            // Without count_by_type no entries are added; with it, all five types are added, each
            // defaulting to 0 when its key is absent.
            if (jsonObject.has("count_by_type")) {
                JSONObject ccounts = jsonObject.getJSONObject("count_by_type");
                int userCount = ccounts.optInt("user_content");
                int subCount = ccounts.optInt("subscription_content");
                int socialCount = ccounts.optInt("social");
                int commentCount = ccounts.optInt("comment");
                int otherCount = ccounts.optInt("other");
                counts.putEntry(ContentType.USER_CONTENT, userCount);
                counts.putEntry(ContentType.SUBSCRIPTION_CONTENT, subCount);
                counts.putEntry(ContentType.SOCIAL, socialCount);
                counts.putEntry(ContentType.COMMENTS, commentCount);
                counts.putEntry(ContentType.OTHER, otherCount);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return counts;
    }

    public static FeedTracker parseEntries(JSONObject jsonObject) throws JSONException {
        final FeedTracker ret = new FeedTracker();
        // server_timestamp is in seconds and scaled to milliseconds; a missing key gives 0.
        long calculatedCreatedAt = jsonObject.optLong("server_timestamp") * 1000l;
        ret.createdAt = calculatedCreatedAt;
        jsonObject.optJSONArray("pinned_entries");
        JSONArray pinned_entries = jsonObject.optJSONArray("pinned_entries");
        ItemBatch batch = null;
        JSONArray feedList;
        // Pinned entries, when present, form one batch whose total is -1, while day batches keep
        // days_ago in that field.
        if (pinned_entries != null) {
            try {
                batch = new ItemBatch();
                ArrayList<FeedItem> items = batch.entries;
                batch.total = -1;
                for (int i = 0; i < pinned_entries.length(); ++i) {
                    FeedItem current = parseEntry(pinned_entries.getJSONObject(i));
                    if (current != null) {
                        items.add(current);
                    }
                }
                // A pinned list that is empty or that fails entirely leaves ret.batch null rather
                // than an empty batch.
                if (items.isEmpty()) {
                    batch = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                batch = null;
            }
        }
        ret.batch = batch;
        // entries_by_day is required: a missing key throws JSONException out of this method,
        // unlike the pinned list.
        feedList = jsonObject.getJSONArray("entries_by_day");
        ArrayList items = ret.items;
        batch = null;
        // Each day becomes one batch appended to ret.items in server order; a day missing days_ago
        // or entries, or whose entries all fail to parse, is skipped without stopping the loop.
        for (int i = 0; i < feedList.length(); ++i) {
            JSONObject current = feedList.getJSONObject(i);
            try {
                batch = new ItemBatch();
                ArrayList<FeedItem> items2 = batch.entries;
                batch.total = current.getInt("days_ago");


                JSONArray jsonArray = current.getJSONArray("entries");
                for (int j = 0; j < jsonArray.length(); ++j) {
                    FeedItem baby = null;
                    baby = parseEntry(jsonArray.getJSONObject(j));
                    if (baby != null) {
                        items2.add(baby);
                    }
                }
                if (items2.isEmpty()) {
                    batch = null;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                batch = null;
            }
            if (batch != null) {
                items.add(batch);
            }

        }
        return ret;
    }

    public static FeedItem parseEntry(JSONObject jsonObject) {
        FeedItem ret = null;
        try {
            // A missing type throws and yields null, and an unknown type also yields null, so
            // callers drop the entry.
            String type = jsonObject.getString("type");
            if ("comment_reply".equals(type)) {
                // Reply notifications count as COMMENTS items and, like most types, get the common
                // fields and the item fields.
                SocialItem e = new SocialItem(ContentType.COMMENTS);
                ret = e;
                parseCommonFields(ret, jsonObject);
                parseItemFields(e, jsonObject);
                e.author = DisplayUtils.optNullableString(jsonObject, "commenter_username");
                e.handle = DisplayUtils.optNullableString(jsonObject, "parent_text");
                DisplayUtils.optNullableString(jsonObject, "reply_text");
                jsonObject.optLong("parent_ID");
                e.createdAt = jsonObject.optLong("reply_ID");
            } else if ("item_published".equals(type)) {

                ret = new VideoItem(ContentType.USER_CONTENT);
                VideoItem video = (VideoItem) ret;
                parseCommonFields(ret, jsonObject);
                parseItemFields(video, jsonObject);
            } else if ("item_reached_top".equals(type)) {

                ret = new RankedItem(ContentType.USER_CONTENT);
                RankedItem e = (RankedItem) ret;
                parseCommonFields(ret, jsonObject);
                parseItemFields(e, jsonObject);
                String topType = jsonObject.getString("top_type");
                int rank;
                // top_type is matched case-insensitively: day 1, week 2, month 3, ever 4, any
                // other value 1 as for day; a missing top_type throws and the entry is dropped.
                if ("day".equalsIgnoreCase(topType)) {
                    rank = 1;
                } else if ("week".equalsIgnoreCase(topType)) {
                    rank = 2;
                } else if ("month".equalsIgnoreCase(topType)) {
                    rank = 3;
                } else if ("ever".equalsIgnoreCase(topType)) {
                    rank = 4;
                } else {
                    rank = 1;
                }
                e.rank = rank;
                jsonObject.optInt("position");
            } else if ("comment_on_item".equals(type)) {
                ret = new DetailedItem(ContentType.COMMENTS);
                DetailedItem e = (DetailedItem) ret;
                parseCommonFields(ret, jsonObject);
                parseItemFields(e, jsonObject);
                e.description = DisplayUtils.optNullableString(jsonObject, "commenter_username");
                e.durationMs = jsonObject.optLong("comment_ID");
            } else if ("new_follower".equals(type)) {

                // Follower entries have no item, so only the common fields and the follower's
                // username are read.
                ret = new LinkItem(ContentType.SOCIAL);
                LinkItem e = (LinkItem) ret;
                parseCommonFields(ret, jsonObject);
                e.link = DisplayUtils.optNullableString(jsonObject, "username");
            } else if ("subscription_item_published".equals(type)) {
                ImageItem imageItem = new ImageItem(ContentType.SUBSCRIPTION_CONTENT);
                ret = imageItem;
                parseCommonFields(imageItem, jsonObject);
                parseItemFields(imageItem, jsonObject);
                imageItem.thumbnail = DisplayUtils.optNullableString(jsonObject, "username");
            } else if ("custom_message".equals(type)) {
                TextItem e = new TextItem(ContentType.OTHER);
                ret = e;
                parseCommonFields(ret, jsonObject);
                JSONObject temp = jsonObject.getJSONObject("message");
                // Message text is chosen by the device language code, e.g. a default locale of fr
                // reads message.fr, falling back to message.default when that key is missing or
                // null; a missing message object drops the entry.
                String currentLang = Locale.getDefault().getLanguage();
                if (!temp.isNull(currentLang)) {
                    e.url = temp.getString(currentLang);
                } else {
                    e.url = DisplayUtils.optNullableString(temp, "default");
                }
                e.caption = DisplayUtils.optNullableString(jsonObject, "link_url");
                int action;
                String tempType = DisplayUtils.optNullableString(jsonObject, "action");
                // The action string is matched case-insensitively: absent or none 6, go 1, install
                // 2, open 4, more 5, and any other value 3; the code is stored in score.
                if (tempType == null || "none".equalsIgnoreCase(tempType)) {
                    action = 6;
                } else {
                    if ("go".equalsIgnoreCase(tempType)) {
                        action = 1;
                    } else if ("install".equalsIgnoreCase(tempType)) {
                        action = 2;
                    } else if ("more".equalsIgnoreCase(tempType)) {
                        action = 5;
                    } else if ("open".equalsIgnoreCase(tempType)) {
                        action = 4;
                    } else {
                        action = 3;
                    }
                }
                e.score = action;
            } else {
                ret = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }


}
