/*
 * Renders FileEntry rows for a list, reusing recycled row views and choosing an icon from the
 * entry's type label or, for plain files, from its lowercase extension. The adapter keeps the list
 * it hands to its superclass and serves both rows and getItem from it, so click handlers calling
 * getItem get the entries as displayed.
 */
package com.galtavel.filechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FileEntry>
{
    private Context context;
    private int layoutResId;
    private List<FileEntry> items;

    public FileListAdapter(final Context context, final int textViewResourceId, final List<FileEntry> items)
    {
        super(context, textViewResourceId, items);
        this.context = context;
        this.layoutResId = textViewResourceId;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        View view;

        // A null convertView means no row is available for reuse, so a new one is inflated from
        // the layout id given to the constructor.
        if (convertView == null)
        {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(layoutResId, null);
        }
        else
        {
            view = convertView;
        }

        final FileEntry fileEntry = items.get(position);
        if (fileEntry != null)
        {
            final ImageView iconView = view.findViewById(R.id.img1);
            final TextView nameView = view.findViewById(R.id.TextView01);
            final TextView typeView = view.findViewById(R.id.TextView02);

            // Type labels match ignoring case: "folder" and "parent directory" get their own
            // icons, and anything else falls through to the extension checks.
            if (fileEntry.getType().equalsIgnoreCase("folder"))
            {
                iconView.setImageResource(R.drawable.file_folder);
            }
            else if (fileEntry.getType().equalsIgnoreCase("parent directory"))
            {
                iconView.setImageResource(R.drawable.file_back_icon);
            }
            else
            {
                // Lowercasing first lets "REPORT.MDB" match ".mdb"; any other extension gets the
                // unknown-file icon.
                String name = fileEntry.getName().toLowerCase();
                if (name.endsWith(".mdb"))
                {
                    iconView.setImageResource(R.drawable.mdb);
                }
                else if (name.endsWith(".accdb"))
                {
                    iconView.setImageResource(R.drawable.accdb);
                }
                else
                {
                    iconView.setImageResource(R.drawable.file_unknow);
                }
            }

            // set file name
            if (nameView != null)
            {
                nameView.setText(fileEntry.getName());
            }

            // set file type
            if (typeView != null)
            {
                typeView.setText(fileEntry.getType());
            }
        }

        return view;
    }

    /**
     * Reads directly from the held list, so a position outside it throws IndexOutOfBoundsException
     * rather than returning null.
     */
    @Override
    public FileEntry getItem(final int position)
    {
        return items.get(position);
    }
}
