// Stands in for the Hyphenate chat SDK's page of a paged list.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMCursorResult<T> {
    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    /** Where the next page starts; empty after the last page. */
    public String getCursor() {
        return cursor;
    }

    /** The page of list that starts at cursor (empty: the first page). */
    static <T> EMCursorResult<T> page(List<T> list, String cursor, int pageSize) {
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = Math.min(start + pageSize, list.size());
        return new EMCursorResult<>(new ArrayList<>(list.subList(Math.min(start, end), end)),
                end < list.size() ? String.valueOf(end) : "");
    }
}
