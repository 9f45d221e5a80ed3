/*
 * Adapts lists of header, row and cell data into the grid of a scrollable panel, where the
 * top-left cell shows a title, row 0 holds column headers, column 0 holds row headers, and the
 * other cells hold content. Some panel rows can be marked as dividers; they show a separate layout
 * and are skipped when mapping panel rows to data rows. Cell sizes come from
 * setTargetWidthAndHeight and are applied when view holders are created. Cell background colours
 * are cached by cell text, so a click reports the same colour that was painted. All list setters,
 * including setDivideRawNumbs, must run before the panel asks for counts or binds cells.
 */
package com.selvinia.gdnx.ui.zbpk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScrollablePanelAdapter extends PanelAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_LIE = 1;
    private static final int TYPE_HANG_DEFAULT = 2;
    private static final int TYPE_HANG_SPECIAL = 3;
    private static final int TYPE_CONTENT_DEFAULT = 4;
    private static final int TYPE_CONTENT_SPECIAL = 5;

    private String title;
    /**
     * Panel row numbers, held as decimal strings, that show a divider instead of data.
     */
    private List<String> divideRawNumbs;
    private List<LieInfo> lieInfos = new ArrayList<>();
    private List<HangInfo> hangInfos = new ArrayList<>();
    /**
     * Indexed as [data row - 1][column - 1], matching hangInfos for rows and lieInfos for columns.
     */
    private List<List<ContentInfo>> contentList = new ArrayList<>();

    private int lieWidth;
    private int lieHeight;
    private int hangWidth;
    private int hangHeight;

    private Context context;
    private PkKebiaoContentItemClickListener listener;

    private boolean isTeacher;

    /**
     * Remembers the first colour given to each cell text; in the shown code it only grows and is
     * never cleared.
     */
    private Map<String, Integer> map_colors = new HashMap<>();
    /**
     * Filled from a resource array; colour selection reads indices 0 to 5, so the array needs at
     * least six entries.
     */
    private int[] colors;

    public ScrollablePanelAdapter(Context context, boolean isTeacher) {
        this.context = context;
        this.isTeacher = isTeacher;
        colors = context.getResources().getIntArray(R.array.kebiao_colors);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLieInfoList(List<LieInfo> lies) {
        lieInfos = lies;
    }

    public void setHangInfoList(List<HangInfo> hangInfos) {
        this.hangInfos = hangInfos;
    }

    public void setContentInfosList(List<List<ContentInfo>> contentList) {
        this.contentList = contentList;
    }

    public void setDivideRawNumbs(List<String> divideRawNumbs) {
        this.divideRawNumbs = divideRawNumbs;
    }

    public void setTargetWidthAndHeight(int lieWidth, int lieHeight, int hangWidth, int hangHeight) {
        this.lieWidth = lieWidth;
        this.lieHeight = lieHeight;
        this.hangWidth = hangWidth;
        this.hangHeight = hangHeight;
    }

    /**
     * Returns the sizes in the same order setTargetWidthAndHeight takes them: lieWidth, lieHeight,
     * hangWidth, hangHeight.
     */
    public int[] getTargetWidthAndHeight() {
        int[] arr = {lieWidth, lieHeight, hangWidth, hangHeight};
        return arr;
    }

    @Override
    public int getRowCount() {
        // One header row plus one row per row header plus one per divider; for example, 8 row
        // headers and dividers ["5"] give 10 rows. Requires divideRawNumbs to be set.
        return hangInfos.size() + 1 + divideRawNumbs.size();
    }

    @Override
    public int getColumnCount() {
        // One column per column header plus the row-header column.
        return lieInfos.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        switch (getItemViewType(row, column)) {
            case TYPE_TITLE:
                setTitleView((TitleHolder) holder);
                break;
            case TYPE_LIE:
                setLieView(column, (LieHolder) holder);
                break;
            case TYPE_HANG_DEFAULT:
                setHangDefaultView(row, (HangDefaultHolder) holder);
                break;
            // Divider rows have no data to bind.
            case TYPE_HANG_SPECIAL:
                break;
            case TYPE_CONTENT_DEFAULT:
                setContentDefaultView(row, column, (ContentDefaultHolder) holder);
                break;
            case TYPE_CONTENT_SPECIAL:
                break;
            default:
                setContentDefaultView(row, column, (ContentDefaultHolder) holder);
                break;
        }
    }

    private void setContentDefaultView(int row, int column, final ContentDefaultHolder holder) {
        int relativeRow = getRelativeRowNum(row);
        // Both indices drop the header row and header column; with dividers ["5"], panel row 7
        // maps to data row 6 and reads contentList.get(5).
        final ContentInfo info = contentList.get(relativeRow - 1).get(column - 1);
        // A null cell returns before text, colour or a click handler is set on this holder.
        if (info == null) {
            return;
        }
        final String content = info.getContent();
        holder.contentTextView.setText(content);
        // Empty text gets no label or background here; only non-empty text picks and caches a
        // colour.
        if (!StringUtil.isEmpty(content)) {
            if (!isTeacher) {
                showStudentView(content, holder);
            } else {
                showTeacherView(content, holder);
            }
        }
        holder.content_default_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int bg_color = context.getResources().getColor(R.color.dark_blue);
                    // Reads the colour cached when the cell was painted, and falls back to
                    // dark_blue for text that never got one, such as empty cells.
                    if (map_colors.get(content) != null) {
                        bg_color = map_colors.get(content);
                    }
                    listener.contentItemClick(holder, info, bg_color);
                }
            }
        });
    }

    /**
     * Maps a panel row to its data row by skipping the divider rows above it.
     */
    private int getRelativeRowNum(int row) {
        // Counts the dividers whose row number is strictly below this row; for dividers ["2","5"],
        // row 7 becomes 5 and row 4 becomes 3. A divider string that is not a decimal number makes
        // parseInt throw NumberFormatException.
        int relativeNum = row;
        if (divideRawNumbs.size() > 0) {
            int count = 0;
            for (int i = 0; i < divideRawNumbs.size(); i++) {
                int divideNumb = Integer.parseInt(divideRawNumbs.get(i));
                if (row > divideNumb) {
                    count++;
                }
            }
            relativeNum = row - count;
        }
        return relativeNum;
    }

    private void setHangDefaultView(int row, HangDefaultHolder holder) {
        // Subtracts 1 for the header row after removing the dividers above, so hangInfos is
        // indexed from 0.
        String content = hangInfos.get(getRelativeRowNum(row) - 1).getContent();
        int time = hangInfos.get(getRelativeRowNum(row) - 1).getSection();
        holder.contentTextView.setText(content);
        // Sections 1 to 5 each set a fixed time-of-day label; other values set no label text.
        switch (time) {
            case 1:
                holder.contentTextView1.setText("早晨");
                break;
            case 2:
                holder.contentTextView1.setText("上午");
                break;
            case 3:
                holder.contentTextView1.setText("中午");
                break;
            case 4:
                holder.contentTextView1.setText("下午");
                break;
            case 5:
                holder.contentTextView1.setText("晚上");
                break;

        }
    }

    private void setLieView(int column, LieHolder holder) {
        // Column 0 is the row-header column, so column 1 reads lieInfos.get(0).
        String content = lieInfos.get(column - 1).getContent();

        holder.contentTextView.setText(content);
    }

    private void setTitleView(final TitleHolder holder) {
        holder.titleTextView.setText(title);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The title check runs first, so the top-left cell is a title even if row 0 is listed as a
        // divider.
        if (column == 0 && row == 0) {
            return TYPE_TITLE;
        } else if (isDivide(row)) {
            return TYPE_HANG_SPECIAL;
        } else if (row == 0) {
            return TYPE_LIE;
        } else if (column == 0) {
            return TYPE_HANG_DEFAULT;
        } else {
            return TYPE_CONTENT_DEFAULT;
        }
    }

    private boolean isDivide(int row) {
        // Unlike getRelativeRowNum and getRowCount, this tolerates a null list and treats it as
        // having no dividers.
        if (divideRawNumbs != null && divideRawNumbs.size() > 0) {
            // Matches by string, so "05" would not match row 5 here, although parseInt would read
            // it as 5 in getRelativeRowNum.
            if (divideRawNumbs.contains(String.valueOf(row))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_title, parent, false);
                // The title cell takes the row-header width and the column-header height so it
                // lines up with column 0 and row 0.
                resetItemViewConfig(view, hangWidth, lieHeight);
                return new TitleHolder(view);
            case TYPE_LIE:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_lie, parent, false);
                resetItemViewConfig(view1, lieWidth, lieHeight);
                return new LieHolder(view1);
            case TYPE_HANG_DEFAULT:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_hang_default, parent, false);
                resetItemViewConfig(view2, hangWidth, hangHeight);
                return new HangDefaultHolder(view2);
            case TYPE_HANG_SPECIAL:
                // Divider rows keep the size from their XML layout because resetItemViewConfig is
                // not applied.
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_hang_special, parent, false);
                return new HangSpecialHolder(view3);
            case TYPE_CONTENT_DEFAULT:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_content_default, parent, false);
                // Content cells take column-header width and row-header height so they line up
                // with both headers.
                resetItemViewConfig(view4, lieWidth, hangHeight);
                return new ContentDefaultHolder(view4);
            case TYPE_CONTENT_SPECIAL:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_content_default, parent, false);
                resetItemViewConfig(view5, lieWidth, hangHeight);
                return new ContentDefaultHolder(view5);
            default:
                View view6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_kebiao_content_default, parent, false);
                resetItemViewConfig(view6, lieWidth, hangHeight);
                return new ContentDefaultHolder(view6);
        }
    }

    private void resetItemViewConfig(View view, int width, int height) {
        // A zero in either size leaves the XML layout size in place, which is what happens before
        // setTargetWidthAndHeight is called.
        if (height == 0 || width == 0)
            return;
        // Inflating with the parent and attachToRoot false gives the view layout params, so this
        // is non-null for the views created here.
        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setPkKeBiaoListener(PkKebiaoContentItemClickListener listener) {
        this.listener = listener;
    }

    public interface PkKebiaoContentItemClickListener {
        /**
         * Gets the holder so the receiver can read the cell's screen position and size, and the
         * background colour the cell was painted with.
         */
        void contentItemClick(ContentDefaultHolder holder, ContentInfo info, int bg_color);
    }

    public static class ContentDefaultHolder extends RecyclerView.ViewHolder {
        public TextView contentTextView;
        public TextView contentTextView1;
        public RelativeLayout content_default_layout;

        public ContentDefaultHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content);
            contentTextView1 = (TextView) itemView.findViewById(R.id.content_1);
            content_default_layout = (RelativeLayout) itemView.findViewById(R.id.content_default_layout);
        }

        /**
         * Returns the cell's top-left corner in screen coordinates as {x, y}.
         */
        public int[] getLocation() {
            int[] location = new int[2];
            content_default_layout.getLocationOnScreen(location);
            return location;
        }

        /**
         * Both values are 0 until the cell has been laid out.
         */
        public int[] getWidthAndHeight() {
            int[] arr = {content_default_layout.getWidth(), content_default_layout.getHeight()};
            return arr;
        }
    }


    private static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    private static class LieHolder extends RecyclerView.ViewHolder {

        public TextView contentTextView;

        public LieHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content);
        }
    }

    private static class HangDefaultHolder extends RecyclerView.ViewHolder {

        public TextView contentTextView;
        public TextView contentTextView1;

        public HangDefaultHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content);
            contentTextView1 = (TextView) itemView.findViewById(R.id.time);
        }
    }

    private static class HangSpecialHolder extends RecyclerView.ViewHolder {

        public HangSpecialHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Picks the background colour and English label of a course by its subject name.
     */
    private void showStudentView(String content, ContentDefaultHolder holder) {
        int bg_color = context.getResources().getColor(R.color.dark_blue);
        // Checks run in order and the first substring match wins, so text naming two subjects
        // takes the earlier branch's label and colour.
        if (content.contains("语文")) {
            holder.contentTextView1.setText("CHINESE");
            bg_color = colors[0];
        } else if (content.contains("数学")) {
            holder.contentTextView1.setText("MATH");
            bg_color = colors[1];
        } else if (content.contains("英语")) {
            holder.contentTextView1.setText("ENGLISH");
            bg_color = colors[2];
        } else if (content.contains("政治")) {
            holder.contentTextView1.setText("POLITICS");
            bg_color = colors[3];
        } else if (content.contains("历史")) {
            holder.contentTextView1.setText("HISTORY");
            bg_color = colors[4];
        } else if (content.contains("地理")) {
            holder.contentTextView1.setText("GEOGRAPHY");
            bg_color = colors[5];
        } else if (content.contains("物理")) {
            holder.contentTextView1.setText("PHYSICS");
            bg_color = colors[3];
        } else if (content.contains("化学")) {
            holder.contentTextView1.setText("CHEMISTRY");
            bg_color = colors[4];
        } else if (content.contains("生物")) {
            holder.contentTextView1.setText("BIOLOGY");
            bg_color = colors[5];
        } else {//默认给英语的配色
            bg_color = colors[2];
        }
        // Keeps the colour of the first bind, so the click handler reports the same colour for
        // this text later.
        if (map_colors.get(content) == null) {
            map_colors.put(content, bg_color);
        }
        // Texts longer than three characters get a smaller font; for example, a four-character
        // text is drawn at 16 and a two-character one at 18.
        if (content.length() > 3) {
            holder.contentTextView.setTextSize(16);
        } else {
            holder.contentTextView.setTextSize(18);
        }
        holder.content_default_layout.setBackgroundColor(bg_color);
    }

    /**
     * Gives each course a colour in the order it first appears.
     */
    private void showTeacherView(String content, ContentDefaultHolder holder) {
        int bg_color = context.getResources().getColor(R.color.dark_blue);
        holder.contentTextView1.setVisibility(View.GONE);
        // The colour depends on how many distinct texts were cached before this bind, so the order
        // in which cells are bound decides the colours. The first text gets colors[0], the third
        // distinct text (size 2) gets colors[2], sizes 4 and 5 both give colors[5], and sizes
        // above 10 fall to colors[3].
        switch (map_colors.size()) {
            case 0:
            case 6:
                bg_color = colors[0];
                break;
            case 1:
            case 7:
                bg_color = colors[1];
                break;
            case 2:
            case 8:
                bg_color = colors[2];
                break;
            case 3:
            case 9:
                bg_color = colors[3];
                break;
            case 4:
            case 10:
                bg_color = colors[5];
                break;
            case 5:
                bg_color = colors[5];
                break;
            default:
                bg_color = colors[3];
        }
        // Text already cached keeps its first colour and the value just computed is discarded.
        if (map_colors.get(content) == null) {
            map_colors.put(content, bg_color);
        }

        // Reads from the map rather than bg_color so repeated text always shows its first colour.
        holder.content_default_layout.setBackgroundColor(map_colors.get(content));

    }

}
