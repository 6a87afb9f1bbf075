package com.renverel.mbcbonanza.models;

/**
 * The logged-in customer; its id starts the loyalty password.
 */
public class Customer {

    private int id;

    public Customer(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
