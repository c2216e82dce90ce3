// Small stand-in for the wheel-picker library (not served here): the listener of LoopView.
package com.bruce.pickerview;

public interface LoopScrollListener {
    /** Called with the index of the item the wheel settled on. */
    void onItemSelect(int item);
}
