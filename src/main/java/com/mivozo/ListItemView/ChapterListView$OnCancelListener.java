package com.mivozo.ListItemView;

/**
 * Callback that takes no arguments; ChapterListView accepts one in its constructor.
 */
public interface ChapterListView$OnCancelListener {
    public void click();
}
