/*
 * List adapter behind the scanner screen. It holds the FileItem rows in a public list that other
 * code clears, appends to or replaces, and refresh redraws them. getView returns the scanner's
 * shared placeholder view for a type 1 first row; for any other row it fills a list-item layout
 * with the name, size label, type icon and selection icon.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends BaseAdapter
{

    public final void clearItems()
    {
        items.clear();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int i)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FileItem fileitem = (FileItem)getItem(position);
        if(position == 0 && fileitem.type == 1)
        {
            // The placeholder is inflated once through EBookFileScanner.inflateEmptyView and
            // cached on the scanner for later calls.
            View view1 = scanner.emptyView;
            if(view1 == null)
                view1 = (scanner.emptyView = EBookFileScanner.inflateEmptyView(scanner));
            return view1;
        }
        // A recycled view that is the placeholder lacks the row widgets, so a fresh row layout is
        // inflated in its place.
        if(convertView == null || convertView == scanner.emptyView)
            convertView = inflater.inflate(R.layout.booklib_scanner_list_item, null);
        TextView textview;
        TextView textview2;
        ImageView imageview;
        ImageView imageview2;
        DisplayMetrics displaymetrics;
        textview = (TextView)convertView.findViewById(R.id.tv_scanner_filename);
        displaymetrics = textview.getResources().getDisplayMetrics();
        // Text size scales with density: 1.0 gives 19 (19 x 1.0), 1.5 gives 19.5 (13 x 1.5), and
        // 2.0 gives 22 (11 x 2).
        if(displaymetrics.density < 1.5F)
            textview.setTextSize(19F * displaymetrics.density);
        else if(displaymetrics.density < 2.0F && 1.0F < displaymetrics.density)
            textview.setTextSize(13F * displaymetrics.density);
        else
            textview.setTextSize(11F * displaymetrics.density);
        textview.setText(fileitem.name);
        textview2 = (TextView)convertView.findViewById(R.id.tv_scanner_fileinfo);
        textview2.setText(fileitem.sizeText);
        imageview = (ImageView)convertView.findViewById(R.id.iv_scanner_icon);
        imageview.setImageBitmap(fileitem.icon);
        imageview2 = (ImageView)convertView.findViewById(R.id.iv_scanner_selicon);
        // Directory rows have null selection bitmaps, so this slot shows no image for them.
        imageview2.setImageBitmap(fileitem.selected ? fileitem.checkedIcon : fileitem.defaultIcon);
        return convertView;
    }

    public final void addItem(FileItem fileitem)
    {
        items.add(fileitem);
    }

    public final void refresh()
    {
        notifyDataSetChanged();
    }

    public FileListAdapter(EBookFileScanner scanner)
    {
        this.scanner = scanner;
        inflater = scanner.getLayoutInflater();
    }

    LayoutInflater inflater;
    public List<FileItem> items = new ArrayList<>();
    final EBookFileScanner scanner;
}
