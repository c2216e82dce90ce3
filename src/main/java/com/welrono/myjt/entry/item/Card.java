/*
 * Holds only a purchase flag; isBuy is false until set.
 */
package com.welrono.myjt.entry.item;

public class Card {
    public boolean isBuy;
}
