package com.mivozo.ListItemView;

/**
 * Receives a chapter id; ChapterListView hands it to its item click listener.
 */
public interface ChapterListView$OnConfirmListener {
    public void click(int chapterId);
}
