// Stand-in for the table view library's data adapter (de.codecrafters.tableview is served by no
// reachable registry): holds the rows and gives TableView one cell view per row and column.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    int getCount() {
        return data.size();
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
