/*
 * Shows the logged-in customer's purchase history from LoginActivity.purchaseHistories in a
 * four-column table: the date, then one quantity column per product group. After a password
 * prompt, the same table switches to a five-column layout that also shows each row's amount.
 * onCreate stores the screen size in the static height and width fields before fillListView reads
 * height, so that order must hold. Clicking any header cell of the first layout calls
 * headerClickListener. On a matching password, its OK button calls fillListViewWithLoyalty, which
 * replaces both adapters and the column count.
 */
package com.renverel.mbcbonanza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renverel.mbcbonanza.R;
import com.renverel.mbcbonanza.models.CustomerPurchaseHistory;

import de.codecrafters.tableview.TableDataAdapter;
import de.codecrafters.tableview.TableHeaderAdapter;
import de.codecrafters.tableview.TableView;

import java.util.Comparator;

public class MyHistory extends AppCompatActivity {



    private OnListFragmentInteractionListener mListener;
    private RecyclerView data_lv;
    /**
     * Screen size in pixels, written in onCreate. These fields are static, so all instances share
     * the values read last.
     */
    public static int height;
    public static int width;
    TableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myhistory);

        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics with the default display's size in pixels, read once per onCreate.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height = metrics.heightPixels;
        width = metrics.widthPixels;

        tableView=findViewById(R.id.tableView);
        // fillListView runs next and replaces this minimum with the full height.
        tableView.setMinimumHeight(height-40);
        fillListView();

    }

    private void fillListView() {

        // Header cells are built by index: 0 is Date, 1 is MS, 2 is HSD, and any other index is
        // Oil, which alone is centred instead of end-aligned.
        TableHeaderAdapter tableHeaderAdapter=new TableHeaderAdapter(this,4) {
            @NonNull
            @Override
            public View getHeaderView(int i, @Nullable ViewGroup viewGroup) {
                TextView headerView=new TextView(getContext());
                headerView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                if(i==0)
                {
                    headerView.setText("Date");
                }
                else if(i==1)
                {
                    headerView.setText("MS");
                }
                else if(i==2)
                {
                    headerView.setText("HSD");
                }
                else
                {
                    headerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    headerView.setText("Oil");
                }
                headerView.setTextColor(getResources().getColor(R.color.purewhite));
                headerView.setTextSize(20);
                // Every header cell, not one chosen column, opens the password dialog when
                // clicked.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        headerClickListener();
                    }
                });
                return headerView;
            }
        };
        tableView.setHeaderAdapter(tableHeaderAdapter);
        tableView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

        tableView.setMinimumHeight(height);
        // Four columns, matching the header adapter's count of 4 and the indexes 0 to 3 handled in
        // getCellView below.
        tableView.setColumnCount(4);

        // Rows come from the static LoginActivity.purchaseHistories list, so the table shows
        // whatever that list holds when this adapter is built.
        tableView.setDataAdapter(new TableDataAdapter<CustomerPurchaseHistory>(this,LoginActivity.purchaseHistories) {
            @Override
            public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
                CustomerPurchaseHistory purchaseHistory=getRowData(rowIndex);
                // Stays null unless a branch below creates a view, so a row leaves empty every
                // quantity column except the one for its product.
                TextView textView=null;
                if(columnIndex==0)
                {
                    textView=new TextView(getContext());
                    textView.setText(purchaseHistory.getDate());
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    textView.setTextSize(13);
                    Log.i("Size ","datesize: "+textView.getTextSize());
                }
                else if(columnIndex==1)
                {
                    // Each row fills one quantity column, chosen by product id. Ids 1 and 4 go to
                    // MS, 2 and 5 to HSD, 3 and 6 to Oil. For example, a row with id 5 shows its
                    // litres under HSD and leaves MS and Oil empty. An id outside 1 to 6 leaves
                    // all three empty.
                    if(purchaseHistory.getProductref().getId()==1 || purchaseHistory.getProductref().getId()==4)
                    {
                        textView=new TextView(getContext());
                        // Concatenating with an empty string turns the litres value into its text
                        // form.
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextSize(18);
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    }
                }
                else if(columnIndex==2)
                {
                    if(purchaseHistory.getProductref().getId()==2 || purchaseHistory.getProductref().getId()==5)
                    {
                        textView=new TextView(getContext());
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        textView.setTextSize(18);
                    }
                }
                else if(columnIndex==3)
                {
                    if(purchaseHistory.getProductref().getId()==3 || purchaseHistory.getProductref().getId()==6)
                    {
                        textView=new TextView(getContext());
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setTextSize(18);
                    }
                }
                return textView;
            }
        });
    }

    /**
     * Builds and shows a new prompt on each header click. The table changes only when OK is
     * pressed with matching text.
     */
    public void headerClickListener()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Password!");

// Set up the input

        final EditText input = new EditText(this);
// Sets the input as a password, so the text is masked
        input.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = input.getText().toString();
                // Both sides are trimmed, so spaces around the typed text don't count. The
                // expected text is the customer id followed directly by pforLoyalty: an id of 12
                // and a pforLoyalty of 7 expect 127.
                if(password.trim().equals((LoginActivity.CustomerRef.getId()+LoginActivity.pforLoyalty).trim()))
                {
                    fillListViewWithLoyalty();
                }
                else
                {
                    Toast.makeText(MyHistory.this,"Please Enter Correct Password ", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the prompt and leaves the table as it is.
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Rebuilds the table with five columns over the same purchase list. The three quantity columns
     * keep the product-id routing of fillListView, with smaller text, and column 4 shows the
     * amount. These header cells get no click listener, so the prompt can't be reopened from this
     * layout.
     */
    private void fillListViewWithLoyalty() {

        TableHeaderAdapter tableHeaderAdapter=new TableHeaderAdapter(this,5) {
            @NonNull
            @Override
            public View getHeaderView(int i, @Nullable ViewGroup viewGroup) {
                TextView headerView=new TextView(getContext());
                if(i==0)
                {
                    headerView.setText("Date");
                }
                else if(i==1)
                {
                    headerView.setText("MS");
                }
                else if(i==2)
                {
                    headerView.setText("HSD");
                }
                else if(i==3)
                {
                    headerView.setText("OIL");
                }
                else
                {
                    headerView.setText("Loyalty");
                }
                // Unlike the first header, every cell here, Oil and Loyalty included, is
                // end-aligned.
                headerView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                headerView.setTextColor(getResources().getColor(R.color.purewhite));
                headerView.setTextSize(18);
                if(i==4)
                {
                    headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                return headerView;
            }
        };
        tableView.setHeaderAdapter(tableHeaderAdapter);
        tableView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

        tableView.setMinimumHeight(height);
        // Five columns, matching the header adapter's count of 5 and the indexes 0 to 4 handled
        // below.
        tableView.setColumnCount(5);

        tableView.setDataAdapter(new TableDataAdapter<CustomerPurchaseHistory>(this,LoginActivity.purchaseHistories) {
            @Override
            public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
                CustomerPurchaseHistory purchaseHistory=getRowData(rowIndex);
                TextView textView=null;
                if(columnIndex==0)
                {
                    textView=new TextView(getContext());
                    textView.setText(purchaseHistory.getDate());
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    textView.setTextSize(10);
                }
                else if(columnIndex==1)
                {
                    // Same product-id routing as the four-column table: ids 1 and 4 go to MS, 2
                    // and 5 to HSD, 3 and 6 to OIL.
                    if(purchaseHistory.getProductref().getId()==1 || purchaseHistory.getProductref().getId()==4)
                    {
                        textView=new TextView(getContext());
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextSize(16);
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    }
                }
                else if(columnIndex==2)
                {
                    if(purchaseHistory.getProductref().getId()==2 || purchaseHistory.getProductref().getId()==5)
                    {
                        textView=new TextView(getContext());
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        textView.setTextSize(16);
                    }
                }
                else if(columnIndex==3)
                {
                    if(purchaseHistory.getProductref().getId()==3 || purchaseHistory.getProductref().getId()==6)
                    {
                        textView=new TextView(getContext());
                        textView.setText(""+purchaseHistory.getLits());
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        textView.setTextSize(16);
                    }
                }
                else if(columnIndex==4)
                {
                    // Unlike the quantity columns, the amount column is filled for every row,
                    // whatever its product.
                    textView=new TextView(getContext());
                    Log.i("in myhistory", "getCellView: "+purchaseHistory.getAmount());
                    // Formats the amount with two decimals in the default locale, so 7.5 shows as
                    // 7.50. Some locales use a comma as the decimal separator.
                    textView.setText(String.format("%.2f", purchaseHistory.getAmount()));
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    textView.setTextSize(16);
                }
                return textView;
            }
        });
    }

    private static class dateComparator implements Comparator<String>
    {
        @Override
        public int compare(String o1, String o2) {
            return 0;
        }
    }




    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(CustomerPurchaseHistory purchaseHistory);
    }



}
