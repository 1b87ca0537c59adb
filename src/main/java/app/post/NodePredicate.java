/*
 * Test on one TreeNode, returning true when it matches.
 */
package app.post;

import app.model.TreeNode;

public interface NodePredicate {
    boolean matches(TreeNode node);
}
