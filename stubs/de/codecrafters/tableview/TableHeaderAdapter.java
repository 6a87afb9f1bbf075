// Stand-in for the table view library's header adapter (de.codecrafters.tableview is served by no
// reachable registry): gives TableView one header view per column.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    private final Context context;

    public TableHeaderAdapter(Context context, int columnCount) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
