/*
 * Builds a full-width dropdown popup that holds a list of strings. The constructor inflates the
 * popup layout, binds its list to a PopupMenuAdapter and sets the window's size and touch
 * behavior; showAnchoredTo then drops it below a view. A tap on a row goes to the listener given
 * through setOnItemClickListener and is then highlighted through the adapter. setItems and
 * setSelectedPosition keep the adapter in step with the matching fields.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.popup.PopupMenuAdapter;

import com.fenrazo.doctor.R;

import java.util.List;

/**
 * Top popup menu
 *
 */
public class TopPopupMenu extends PopupWindow {

    public Context context;
    public LayoutInflater inflater = null;
    public View contentView;
    public ListView listView;

    public List<String> items;
    public PopupMenuAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    public int selectedPosition;

    public TopPopupMenu(Context context, List<String> items, int x, int y, int offset) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.top_popup_menu_layout, null);
        this.context = context;
        this.items = items;
        // initList reads this.context and this.items, so both have to be assigned before it runs.
        initList();
        initWindow();
    }

    public final void initList() {
        listView =  this.contentView.findViewById(R.id.content_list);
        adapter = new PopupMenuAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored listener is called with no null check, so setOnItemClickListener has
                // to be called before the first tap. The row is highlighted only after the
                // listener returns.
                itemClickListener.onItemClick(parent, view, position, id);
                adapter.setSelectedPosition(position);
            }
        });
    }


    public void setItems(List<String> items) {
        this.items = items;
        adapter.setItems(items);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        adapter.setSelectedPosition(selectedPosition);
    }

    public final void initWindow() {
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside means a tap outside the popup, or the back key,
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showAnchoredTo(View view) {
        // Returning early while the popup is showing keeps a repeated tap from showing it a second
        // time.
        if (isShowing()) {
            return;
        }
        // The popup is placed at the anchor's bottom-left with no offset, and its MATCH_PARENT
        // width spans the space available.
        showAsDropDown(view, 0, 0);
    }
}
