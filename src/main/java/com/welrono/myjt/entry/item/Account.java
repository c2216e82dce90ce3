/*
 * Plain holder for an account balance, stored as text rather than a number.
 */
package com.welrono.myjt.entry.item;

//用户账户
public class Account {

    public String balance;

}
