package app.notification2;

import app.model.TreeNode;

import app.post.NodePredicate;

import java.util.HashSet;
import java.util.Locale;

/**
 * Node predicate that rejects nodes whose display name, ignoring case, is in blockedWords.
 */
public final class KeywordFilter implements NodePredicate {

    public HashSet blockedWords;

    /**
     * ResultListeners told when a user is followed or unfollowed; lock on the set to change or
     * walk it.
     */
    public final HashSet listeners = new HashSet();

    @Override
    public boolean matches(TreeNode node) {
        String name = node.displayName;

        // Nodes with no name always pass; blockedWords must be set before a named node is checked.
        if (name == null) return true;

        return !blockedWords.contains(name.toLowerCase(Locale.US));
    }
}
