/*
 * Checks the purchase history screen under Robolectric. Each test sets the static login state,
 * fills the purchase list with generated rows and builds MyHistory. row() then reads the table
 * back cell by cell, and enterPassword taps the third header cell to open the password dialog. The
 * tests cover which column each product id lands in and the loyalty column that a correct password
 * adds.
 */
package com.renverel.mbcbonanza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renverel.mbcbonanza.R;
import com.renverel.mbcbonanza.models.Customer;
import com.renverel.mbcbonanza.models.CustomerPurchaseHistory;
import com.renverel.mbcbonanza.models.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    private MyHistory activity;

    @Before
    public void login() {
        // Together these make the accepted password "12ab": the customer id followed by the
        // suffix.
        LoginActivity.CustomerRef = new Customer(12);
        LoginActivity.pforLoyalty = "ab";
    }

    private void open(int... productIds) {
        CustomerPurchaseHistory[] rows = new CustomerPurchaseHistory[productIds.length];
        for (int i = 0; i < rows.length; i++) {
            // Row i gets date 0(i+1)-12-2026, litres 10+i and amount 12.5+i, so row 1 is
            // 02-12-2026, 11 litres, 13.5; the date keeps two digits only up to nine rows.
            rows[i] = new CustomerPurchaseHistory("0" + (i + 1) + "-12-2026", new Product(productIds[i]), 10 + i, 12.5 + i);
        }
        LoginActivity.purchaseHistories = Arrays.asList(rows);
        activity = Robolectric.buildActivity(MyHistory.class).setup().get();
    }

    /** The texts of one row, row -1 being the header; an empty cell gives "". */
    private String row(int row) {
        ViewGroup table = activity.findViewById(R.id.tableView);
        // The header is the table's first child; the body is the ScrollView at child 1, whose
        // single LinearLayout holds one child per data row.
        ViewGroup cells = (ViewGroup) (row < 0 ? table.getChildAt(0)
                : ((ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getChildAt(row));
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            texts.append(i == 0 ? "" : "|").append(cells.getChildAt(i) instanceof TextView ? ((TextView) cells.getChildAt(i)).getText() : "");
        }
        return texts.toString();
    }

    private void enterPassword(String password) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tableView)).getChildAt(0)).getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Password!", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper so their effects are visible to the assertions
        // that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEachRowsLitresUnderItsProduct() {
        open(1, 5, 3);
        assertEquals("Date|MS|HSD|Oil", row(-1));
        assertEquals("01-12-2026|10||", row(0));
        assertEquals("02-12-2026||11|", row(1));
        assertEquals("03-12-2026|||12", row(2));
    }

    @Test
    public void productIdsFourTwoSixShareTheirColumnsAndOthersShowNowhere() {
        // Ids 4, 2 and 6 fill the MS, HSD and Oil columns just like 1, 5 and 3, while id 7 leaves
        // every product cell empty.
        open(4, 2, 6, 7);
        assertEquals("01-12-2026|10||", row(0));
        assertEquals("02-12-2026||11|", row(1));
        assertEquals("03-12-2026|||12", row(2));
        assertEquals("04-12-2026|||", row(3));
    }

    @Test
    public void rightPasswordAddsTheLoyaltyColumn() {
        open(1, 5, 3, 7);
        // Surrounding spaces are expected to be ignored; once accepted, the header reads OIL and a
        // fifth column shows each amount to two decimals, so 12.5 becomes 12.50.
        enterPassword("  12ab ");
        assertEquals("Date|MS|HSD|OIL|Loyalty", row(-1));
        assertEquals("01-12-2026|10|||12.50", row(0));
        assertEquals("02-12-2026||11||13.50", row(1));
        assertEquals("03-12-2026|||12|14.50", row(2));
        assertEquals("04-12-2026||||15.50", row(3));
    }

    @Test
    public void passwordIsComparedWithTheTrimmedIdAndSuffix() {
        // Trailing spaces on the stored suffix are expected to be trimmed before comparing, so
        // "12ab" still matches.
        LoginActivity.pforLoyalty = "ab  ";
        open(1);
        enterPassword("12ab");
        assertEquals("01-12-2026|10|||12.50", row(0));
    }

    @Test
    public void wrongPasswordShowsTheToastAndKeepsFourColumns() {
        open(1);
        enterPassword("12ac");
        assertEquals("Please Enter Correct Password ", ShadowToast.getTextOfLatestToast());
        assertEquals("Date|MS|HSD|Oil", row(-1));
    }
}
