/*
 * Builds a parent-linked tree whose nodes store a depth and an expand flag. Attaching a child sets
 * its parent and renumbers the child's whole subtree through setLevel. Levels therefore stay
 * consistent whatever order the branches are built in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an expandable tree. The level of a root node is 0 and grows by one per generation.
 */
public class TreeNode<T> {
    public T content;
    public TreeNode<T> parent;
    public List<TreeNode<T>> childList = new ArrayList<>();
    public int level = 0;
    public boolean expanded = false;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public T getData() {
        return content;
    }

    public void addChild(TreeNode<T> child) {
        child.parent = this;
        // The level is set before the child is added. Example: under a level-1 parent, a child
        // that already has a child of its own gets level 2, and its child gets level 3.
        child.setLevel(level + 1);
        childList.add(child);
    }

    public final void setLevel(int level) {
        this.level = level;
        for (TreeNode<T> child : childList) {
            child.setLevel(level + 1);
        }
    }

    public void clearChildren() {
        childList.clear();
    }

    public List<TreeNode<T>> getChildList() {
        return childList;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
    }
}
