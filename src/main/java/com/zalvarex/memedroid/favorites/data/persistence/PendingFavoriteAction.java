/*
 * Holds one favorite change waiting to be applied: the meme's id and whether it is an add or a
 * remove, with each action type mapped to an int (ADD 1, REMOVE -1) for storage.
 */
package com.zalvarex.memedroid.favorites.data.persistence;

class PendingFavoriteAction {
    public enum ActionType {
        ADD(1), REMOVE(-1);

        private final int value;

        /**
         * Any value other than 1 or -1, such as 0, maps to ADD rather than failing.
         */
        static ActionType fromValue(int value) {
            for (ActionType action : values()) {
                if (action.value == value) return action;
            }
            return ADD;
        }

        ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final long memeId;
    private final ActionType actionType;

    public PendingFavoriteAction(long memeId, ActionType actionType) {
        this.memeId = memeId;
        this.actionType = actionType;
    }

    public long getMemeId() {
        return memeId;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
