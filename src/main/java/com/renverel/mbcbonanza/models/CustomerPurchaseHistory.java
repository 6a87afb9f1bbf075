package com.renverel.mbcbonanza.models;

/**
 * One purchase of the logged-in customer: its date, the product bought, the litres and the loyalty
 * amount it earned.
 */
public class CustomerPurchaseHistory {

    private String date;
    private Product productref;
    private int lits;
    private double amount;

    public CustomerPurchaseHistory(String date, Product productref, int lits, double amount) {
        this.date = date;
        this.productref = productref;
        this.lits = lits;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public Product getProductref() {
        return productref;
    }

    public int getLits() {
        return lits;
    }

    public double getAmount() {
        return amount;
    }
}
