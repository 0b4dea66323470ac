/*
 * Shows recent-file entries in a list, one inflated row per entry with an icon, a title and a
 * path. Each entry string is split at '>' into title and path. The path is attached as the tag of
 * the row's remove control, so one shared removeListener can tell which entry was tapped.
 */
package com.telrelin.accessdbviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;

import java.util.List;

public class RecentFileAdapter extends ArrayAdapter<String>
{
  private List<String> items;
  private Context context;
  private int layoutResId;
  /**
   * The remove control of each row; rows show that control only when it is set.
   */
  public View.OnClickListener removeListener;

  public RecentFileAdapter(Context context, int resource, List<String> customList)
  {
    super(context, resource, customList);
    this.context = context;
    this.items = customList;
    this.layoutResId = resource;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View localView = convertView;
    if (localView == null) {
      localView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResId, null);
    }
    // Bind the holder to the row being shown, also when it is a recycled one
    ViewHolder.icon = ((ImageView)localView.findViewById(R.id.imgrecent));
    ViewHolder.titleView = ((TextView)localView.findViewById(R.id.txvrecentFileName));
    ViewHolder.pathView = ((TextView)localView.findViewById(R.id.Txvrecentpath));
    ViewHolder.titleView.setTextSize(16.0F);
    ViewHolder.pathView.setTextSize(12.0F);
    String item = this.items.get(position);
    // A null entry leaves the row as it was inflated or recycled, remove control included.
    if (item != null) {
      ViewHolder.icon.setImageResource(R.drawable.tablego);
      // Items are stored as "name>path"
      String[] values = item.split(">");
      if (ViewHolder.titleView != null) {
        // For 'Sales>/storage/Sales.mdb', values is ['Sales', '/storage/Sales.mdb']; an entry
        // needs a '>' for values[1] to exist, and a path holding '>' is cut at its own first '>'.
        ViewHolder.titleView.setText(values[0]);
      }
      if (ViewHolder.pathView != null) {
        ViewHolder.pathView.setText(values[1]);
      }
      // The remove control carries the entry's path as its tag
      View remove = localView.findViewById(R.id.imgRemoveRecent);
      remove.setTag(values[1]);
      remove.setOnClickListener(removeListener);
      // GONE rather than INVISIBLE, so the row keeps no space for the control when no listener is
      // set.
      remove.setVisibility(removeListener != null ? View.VISIBLE : View.GONE);
    }
    return localView;
  }

  @Override
  public String getItem(int position)
  {
    return this.items.get(position);
  }

  public static class ViewHolder
  {
    /**
     * These are static, so every row and every adapter share one set of fields, each pointing at
     * the row that getView bound last.
     */
    public static ImageView icon;
    public static TextView titleView;
    public static TextView pathView;
  }
}
