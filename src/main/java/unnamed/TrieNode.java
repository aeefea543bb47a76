/*
 * Codepoint trie node that holds an optional GlyphEntry and keeps its children in a SparseArray
 * keyed by codepoint.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public GlyphEntry value;
    public final SparseArray children;

    public TrieNode(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /**
     * Walks or creates one child per codepoint from start through end inclusive and stores the
     * entry on the last node. For example, start 0 and end 1 builds a two-node path.
     */
    public final void insert(GlyphEntry entry, int start, int end) {
        int codepoint = entry.codepointAt(start);
        SparseArray children = this.children;
        TrieNode child;
        if (children == null) {
            child = null;
        } else {
            child = (TrieNode) children.get(codepoint);
        }
        if (child == null) {
            child = new TrieNode(1);
            children.put(entry.codepointAt(start), child);
        }
        if (end > start) {
            child.insert(entry, start + 1, end);
            return;
        }
        child.value = entry;
    }
}
