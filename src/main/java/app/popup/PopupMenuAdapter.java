/*
 * Feeds a list of strings to a list view. The row at selectedPosition is drawn with a visible
 * selection bar, a tick and the selected text color, and every other row without them. getView
 * reuses recycled rows through a ViewHolder stored as the view tag. setItems replaces the rows and
 * notifies the view; setSelectedPosition changes the highlight and does not notify.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrazo.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
	/**
	 * item数据列表
	 */
	public List<String> items = new ArrayList<>();
	public Context context;
	/**
	 * 被选中item的position
	 */
	public int selectedPosition = 0;
	public LayoutInflater inflater;

	public PopupMenuAdapter(Context context, List<String> items) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index; visible rows keep their old look until the list redraws them, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null; any other position outside the list throws from List.get.
		if (items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_menu, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//为item各View赋值
		if (selectedPosition == position) { //被选中时
			holder.getSelectedView().setVisibility(View.VISIBLE);
			holder.getContentText().setSelected(true);
			holder.getContentText().setTextColor(context.getColor(R.color.textSelected));
			holder.getTickView().setVisibility(View.VISIBLE);
		} else { //未被选中时
			holder.getSelectedView().setVisibility(View.GONE);
			holder.getContentText().setSelected(false);
			holder.getContentText().setTextColor(context.getColor(R.color.textUnselected));
			holder.getTickView().setVisibility(View.GONE);
		}
		holder.getContentText().setText(items.get(position));

		return convertView;
	}

	public class ViewHolder {
		/**
		 * item选中栏
		 */
		public View selectedView;
		/**
		 * item内容文字
		 */
		public TextView contentText;
		/**
		 * item选中对钩
		 */
		public ImageView tickView;

		public ViewHolder(View convertView) {
			selectedView = convertView.findViewById(R.id.item_selected_view);
			contentText = convertView.findViewById(R.id.item_content_text);
			tickView = convertView.findViewById(R.id.item_selected_tick);
		}

		public View getSelectedView() {
			return selectedView;
		}

		public TextView getContentText() {
			return contentText;
		}

		public ImageView getTickView() {
			return tickView;
		}
	}
}
