/*
 * Callback receiving a TreeNode once it is ready; single method.
 */
package app.post;

import app.model.TreeNode;

public interface NodeListener {
    void onNodeReady(TreeNode node);
}
