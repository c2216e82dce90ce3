/*
 * Append-only list of strings whose backing list is created on the first add; get returns null for
 * an index past the end.
 */
package com.welrono.myjt.dao.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放数据历史
 */
public class StringList {
    private int count;
    private List<String> items;

    public void add(String line) {
        count++;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(line);
    }

    public String get(int i) {
        return items != null && items.size() > i ? items.get(i) : null;
    }

    public int size() {
        // Returns the number of add calls, which matches the list size because both grow together.
        return count;
    }
}
