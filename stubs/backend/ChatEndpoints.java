/*
 * Backend stand-in (see BackendServer): chat rooms, messages and chat preferences.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Room;
import backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A room holds two members and their messages, oldest first; message ids come from
 * Store.newId(), so they grow within a room (not one by one). Timestamps are in seconds. Who may
 * write to a user is their Store.User.chatReceiveFrom, as the app's settings screen names it:
 * 0 everyone, 1 people the receiver follows, 2 nobody.
 */
final class ChatEndpoints {
    /** Messages a page of get_messages (the app asks again after a page of 20 or more). */
    static final int PAGE_SIZE = 50;
    static final int EVERYONE = 0, FOLLOWED = 1, NOBODY = 2;

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The user's rooms updated at or after since (seconds; the same second again, so a message
        // of the second last seen isn't missed), newest first. "page" is the offset of the first
        // room: the app asks for 0, then 100, 200 ... while pages are full.
        server.on("chat/get_rooms", call -> {
            User me = call.requireUser();
            long since = call.longParam("since", 0);
            List<Room> list = new ArrayList<>();
            for (Room room : store.rooms.values()) {
                if (room.members.contains(key(me)) && !room.messages.isEmpty() && room.updateTimestamp >= since) {
                    list.add(room);
                }
            }
            list.sort((a, b) -> a.updateTimestamp != b.updateTimestamp ? Long.compare(b.updateTimestamp, a.updateTimestamp)
                    : Long.compare(last(b).optLong("id"), last(a).optLong("id")));
            int start = Math.min(list.size(), Math.max(0, call.intParam("page", 0)));
            int end = Math.min(list.size(), start + Math.max(0, call.intParam("limit", 100)));
            JSONArray rooms = new JSONArray();
            for (Room room : list.subList(start, end)) {
                String other = other(store, room, me);
                JSONObject last = last(room);
                rooms.put(new JSONObject().put("id", room.id).put("name", other)
                        .put("image_thumbnail_url", Store.avatarUrl(call.baseUrl(), other))
                        .put("last_message_id", last.getLong("id")).put("last_message_user_id", last.getLong("user_id"))
                        .put("last_message_body", last.getString("body")).put("update_timestamp", room.updateTimestamp));
            }
            return new JSONObject().put("rooms", rooms);
        });
        // A page of a room's messages, oldest first: before_id gives the PAGE_SIZE ones just before
        // it; after_id the first PAGE_SIZE ones after it, or all of them with include_all=1; with
        // neither, the newest page.
        server.on("chat/get_messages", call -> {
            User me = call.requireUser();
            Room room = room(store, call, me);
            List<JSONObject> list = new ArrayList<>();
            long before = call.longParam("before_id", 0), after = call.longParam("after_id", -1);
            if (before > 0) {
                for (JSONObject message : room.messages) {
                    if (message.getLong("id") < before) {
                        list.add(message);
                    }
                }
                list = list.subList(Math.max(0, list.size() - PAGE_SIZE), list.size());
            } else if (after >= 0) {
                for (JSONObject message : room.messages) {
                    if (message.getLong("id") > after) {
                        list.add(message);
                    }
                }
                if (call.intParam("include_all", 0) != 1) {
                    list = list.subList(0, Math.min(PAGE_SIZE, list.size()));
                }
            } else {
                list = room.messages.subList(Math.max(0, room.messages.size() - PAGE_SIZE), room.messages.size());
            }
            JSONArray messages = new JSONArray();
            for (JSONObject message : list) {
                messages.put(new JSONObject().put("id", message.getLong("id")).put("user_id", message.getLong("user_id"))
                        .put("body", message.getString("body")).put("date", message.getString("date"))
                        .put("timestamp", message.getLong("timestamp")));
            }
            return new JSONObject().put("messages", messages);
        });
        // A message into a room of the user; answers the room's messages after last_message_id,
        // the new one included. An unknown room is 7000 and someone else's 7010 (the app then
        // sends by username and drops its room); a room whose other member is gone is 4006.
        server.on("chat/send_message", call -> {
            User me = call.requireUser();
            Room room = room(store, call, me);
            User other = store.user(other(store, room, me));
            if (other == null) {
                throw new ApiError(4006);
            }
            checkAccepts(other, me);
            addMessage(store, room, me, body(call));
            long lastKnown = call.longParam("last_message_id", 0);
            JSONArray messages = new JSONArray();
            for (JSONObject message : room.messages) {
                if (message.getLong("id") > lastKnown) {
                    messages.put(message);
                }
            }
            return new JSONObject().put("messages", messages).put("clear_required", false);
        });
        // A message to a user by name, in the room of the two (made when there is none yet).
        server.on("chat/send_message_to_user", call -> {
            User me = call.requireUser();
            User other = store.user(call.param("username"));
            if (other == null) {
                throw new ApiError(2002);
            }
            if (other == me) {
                throw new ApiError(4000);
            }
            checkAccepts(other, me);
            String text = body(call);
            Room room = null;
            for (Room candidate : store.rooms.values()) {
                if (candidate.members.contains(key(me)) && candidate.members.contains(key(other))) {
                    room = candidate;
                    break;
                }
            }
            boolean created = room == null;
            if (created) {
                room = new Room();
                room.id = store.newId();
                room.members.add(key(me));
                room.members.add(key(other));
                store.rooms.put(room.id, room);
            }
            return new JSONObject().put("message", addMessage(store, room, me, text)).put("room_created", created);
        });
        server.on("chat/get_preferences", call -> preferences(call.requireUser()));
        // receive_from: 0 everyone, 1 people I follow, 2 nobody; anything else is refused.
        server.on("chat/set_preferences", call -> {
            User me = call.requireUser();
            int receiveFrom = call.intParam("receive_from", -1);
            if (receiveFrom < EVERYONE || receiveFrom > NOBODY) {
                throw new ApiError(4000);
            }
            me.chatReceiveFrom = receiveFrom;
            return preferences(me);
        });
    }

    private static JSONObject preferences(User user) throws JSONException {
        return new JSONObject().put("preferences", new JSONObject().put("receive_from", user.chatReceiveFrom));
    }

    /** Refuses (4000, "the request was rejected") a message the receiver doesn't take from the sender. */
    private static void checkAccepts(User receiver, User sender) throws ApiError {
        boolean accepts = receiver.chatReceiveFrom == EVERYONE
                || receiver.chatReceiveFrom == FOLLOWED && receiver.following.contains(key(sender));
        if (!accepts || receiver.ignored.contains(key(sender))) {
            throw new ApiError(4000);
        }
    }

    /** The room of room_id: 7000 when there is none, 7010 when the user isn't one of its members. */
    private static Room room(Store store, Call call, User me) throws ApiError {
        Room room = store.rooms.get(call.longParam("room_id", -1));
        if (room == null) {
            throw new ApiError(7000);
        }
        if (!room.members.contains(key(me))) {
            throw new ApiError(7010);
        }
        return room;
    }

    private static String body(Call call) throws ApiError {
        String text = call.param("message", "");
        if (text.trim().isEmpty()) {
            throw new ApiError(4000);
        }
        return text;
    }

    /** Stores a new message of the sender in the room and stamps the room with its time. */
    private static JSONObject addMessage(Store store, Room room, User sender, String text) throws JSONException {
        long now = Store.now();
        JSONObject message = new JSONObject().put("id", store.newId()).put("room_id", room.id).put("user_id", sender.id)
                .put("body", text).put("timestamp", now)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(now * 1000L)));
        room.messages.add(message);
        room.updateTimestamp = now;
        return message;
    }

    private static JSONObject last(Room room) {
        return room.messages.get(room.messages.size() - 1);
    }

    /** The other member's username as they spell it (the stored lowercase name if they are gone). */
    private static String other(Store store, Room room, User me) {
        for (String member : room.members) {
            if (!member.equals(key(me))) {
                User user = store.user(member);
                return user == null ? member : user.username;
            }
        }
        return me.username;
    }

    private static String key(User user) {
        return user.username.toLowerCase(Locale.US);
    }
}
