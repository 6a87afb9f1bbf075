package com.renverel.mbcbonanza.activity;

import com.renverel.mbcbonanza.models.Customer;
import com.renverel.mbcbonanza.models.CustomerPurchaseHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * What the login leaves behind for the other screens: the customer, the purchase history and the
 * loyalty password suffix. The login screen itself is not part of this code.
 */
public class LoginActivity {

    public static Customer CustomerRef;
    public static List<CustomerPurchaseHistory> purchaseHistories = new ArrayList<>();
    public static String pforLoyalty;
}
