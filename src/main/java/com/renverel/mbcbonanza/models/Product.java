package com.renverel.mbcbonanza.models;

/**
 * A fuel product; its id picks the history column (1 and 4 MS, 2 and 5 HSD, 3 and 6 Oil).
 */
public class Product {

    private int id;

    public Product(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
