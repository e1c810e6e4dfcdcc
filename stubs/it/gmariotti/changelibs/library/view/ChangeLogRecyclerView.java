// Stand-in for the changelog library's ChangeLogRecyclerView (it.gmariotti changeloglib, not served
// here), written from the app's layouts: a RecyclerView that reads the XML changelog resource named
// by the layout attribute changeLogFileResourceId and lists each version with its entries.
package it.gmariotti.changelibs.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class ChangeLogRecyclerView extends RecyclerView {
    /** One row: a version header ("1.7.6 (2026-12-01)") or one entry under it ("• Bug fixes"). */
    public static final class Row {
        public final boolean header;
        public final String text;

        Row(boolean header, String text) {
            this.header = header;
            this.text = text;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public ChangeLogRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ChangeLogRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeLogRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int resId = 0;
        // The attribute belongs to the app's package (declared in its resources), so it is looked
        // up by name.
        int attr = context.getResources().getIdentifier("changeLogFileResourceId", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            resId = a.getResourceId(0, 0);
            a.recycle();
        }
        if (resId != 0) {
            read(resId);
        }
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    /** The rows read from the changelog, in file order. */
    public List<Row> getRows() {
        return rows;
    }

    /**
     * Reads <changelogversion versionName=".." changeDate=".."> elements and their <changelogtext>
     * children from an XML resource.
     */
    private void read(int resId) {
        try (XmlResourceParser parser = getResources().getXml(resId)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("changelogversion".equals(parser.getName())) {
                        String name = parser.getAttributeValue(null, "versionName");
                        String date = parser.getAttributeValue(null, "changeDate");
                        rows.add(new Row(true, date == null ? name : name + " (" + date + ")"));
                    } else if ("changelogtext".equals(parser.getName())) {
                        rows.add(new Row(false, "• " + parser.nextText().trim()));
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable changelog resource " + resId, e);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(2 * pad, pad, 2 * pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(row.text);
            view.setTypeface(null, row.header ? Typeface.BOLD : Typeface.NORMAL);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
