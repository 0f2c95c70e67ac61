/*
 * Holds one row of the balance list, every field a string with a snake_case name, so nothing here
 * parses amounts or times.
 */
package com.velritia.rrdcustomize.account.model;

/**
 * A balance entry: what moved the balance, by how much (signed) and the balance after it.
 */
public class Balance {

    private String type_name;
    private String title;
    /**
     * Signed change as text, for example -20.00 for a spend; any arithmetic needs the caller to
     * parse it.
     */
    private String amount;
    private String balance;
    /**
     * Time as text; this class enforces no format.
     */
    private String time;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
