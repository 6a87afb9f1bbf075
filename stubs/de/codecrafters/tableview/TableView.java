// Stand-in for the table view library de.codecrafters.tableview, which no reachable registry
// serves: a vertical view that lays out one header row and, below it, one row per item, with a
// cell for each column taken from the adapters.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TableView extends LinearLayout {

    private int columnCount;
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<?> dataAdapter;

    public TableView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        layoutTable();
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        layoutTable();
    }

    public void setDataAdapter(TableDataAdapter<?> dataAdapter) {
        this.dataAdapter = dataAdapter;
        layoutTable();
    }

    private void layoutTable() {
        removeAllViews();
        if (headerAdapter != null) {
            LinearLayout header = new LinearLayout(getContext());
            for (int column = 0; column < columnCount; column++) {
                addCell(header, headerAdapter.getHeaderView(column, header));
            }
            addView(header);
        }
        if (dataAdapter != null) {
            LinearLayout rows = new LinearLayout(getContext());
            rows.setOrientation(VERTICAL);
            for (int row = 0; row < dataAdapter.getCount(); row++) {
                LinearLayout cells = new LinearLayout(getContext());
                for (int column = 0; column < columnCount; column++) {
                    addCell(cells, dataAdapter.getCellView(row, column, cells));
                }
                rows.addView(cells);
            }
            ScrollView body = new ScrollView(getContext());
            body.addView(rows);
            addView(body);
        }
    }

    /** Gives each column the same width; a null cell stays empty. */
    private void addCell(LinearLayout row, View cell) {
        row.addView(cell != null ? cell : new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
