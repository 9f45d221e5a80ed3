/*
 * Shows a weekly timetable in a ScrollablePanel and can export it as a watermarked JPEG. initData
 * reads the intent extras, fills the period names and fetches the schedule. assembleData turns the
 * response into weekday column headers, numbered lesson row headers with divider rows between
 * periods, and a row-by-column grid of cells, keeping only lessons that belong to the current
 * teacher or student. It ends by sending message 1, and the handler then creates a
 * ScrollablePanelAdapter over the same lists; error texts go through the same handler as alerts.
 * On save, every cell is bound and measured off-screen through the adapter and stitched into one
 * bitmap with a logo strip below, which is then written to external storage and the media store.
 */
package com.selvinia.gdnx.ui.zbpk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.widget.ToastUtil;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonUtil;
import com.selvinia.gdnx.util.UserInfoCache;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Acts as the adapter's cell-click listener; see contentItemClick.
 */
public class PkKeBiaoActivity extends BaseActivity implements ScrollablePanelAdapter.PkKebiaoContentItemClickListener {

    /**
     * Intent extra keys written by activityStart and read back in getIntentData.
     */
    private static final String KEY_TOPID = "key_topid";
    private static final String KEY_ISTEACHER = "key_isteacher";
    private static final String KEY_OID = "key_oid";
    private static final String TYPE_LESSON_SQUAD = "SquadLesson";//班级课表
    private static final String TYPE_LESSON_XK = "XKLesson";//选课课表

    private ScrollablePanel scrollablePanel;
    private ScrollablePanelAdapter mAdapter;
    private ImageView imageView;
    private TextView tip;

    private String title;
    /**
     * True is also the default when the extra is absent. It selects which member list a lesson
     * must match and what text each cell shows.
     */
    private boolean isTeacher = true;
    //保存时间(第..节课)与行标识对应关系
    private SparseArray<String> sectionTable = new SparseArray<String>();
    /**
     * Maps "section/order" (e.g. "2/3" for the third lesson of period 2) to the 1-based row id hid
     * assigned in assembleRawData; assembleData uses it to place each lesson cell in contentList.
     */
    private HashMap<String, Integer> sectionAndHidTable = new HashMap<>();

    private List<LieInfo> lieInfos = new ArrayList<LieInfo>();
    private List<HangInfo> hangInfos = new ArrayList<HangInfo>();
    /**
     * Row-major grid read as contentList.get(hid - 1).get(column): one inner list per row header,
     * each holding one ContentInfo per column header.
     */
    private List<List<ContentInfo>> contentList = new ArrayList<>();
    /**
     * Row numbers, stored as strings, of the divider rows inserted between periods. They count
     * panel rows with the header row as row 0, and are used by the adapter, isDivide and the
     * export height.
     */
    private List<String> divideRawNumbs = new ArrayList<>();

    private String oid;
    private String topid;
    private String ccid;
    private String pkid;
    /**
     * Set to the matched student's or teacher's name while cells are filled; it becomes part of
     * the saved file name and the watermark text.
     */
    private String shuiyinTxt;

    /**
     * Launcher whose three extras are read back by getIntentData; isTeacher chooses teacher or
     * student filtering of lesson cells.
     */
    public static void activityStart(Context c, String topid, String oid, boolean isTeacher) {
        Intent mIntent = new Intent();
        mIntent.setClass(c, PkKeBiaoActivity.class);
        mIntent.putExtra(KEY_TOPID, topid);
        mIntent.putExtra(KEY_ISTEACHER, isTeacher);
        mIntent.putExtra(KEY_OID, oid);
        c.startActivity(mIntent);
    }

    private void getIntentData() {
        topid = getIntent().getStringExtra(KEY_TOPID);
        isTeacher = getIntent().getBooleanExtra(KEY_ISTEACHER, true);
        oid = getIntent().getStringExtra(KEY_OID);

        // ccid identifies the current user; it is compared with a teacher's code or a student's
        // registerId when lessons are filtered.
        ccid = AppUtil.getCcid(this);
    }

    @Override
    protected View getCenterView() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_pk_ke_biao, null);

        return v;
    }

    @Override
    protected void findViews() {
        changeLeftContent("课表");
        scrollablePanel = (ScrollablePanel) findViewById(R.id.scrollable_panel);
        imageView = (ImageView) findViewById(R.id.imageView);
        tip = (TextView) findViewById(R.id.tip);
    }

    @Override
    protected void rightMarkClick() {
        // The adapter exists only after a successful load, so pressing save before then shows an
        // alert and repeats the request instead of rendering.
        if (mAdapter == null) {
            mHandler.obtainMessage(100014, "没有获取到数据").sendToTarget();
            getNetData();
            return;
        }
        Bitmap mBitmap = getScrollPanelBitmap();
        if (mBitmap != null) {
            saveImage(mBitmap);
        } else {
            mHandler.obtainMessage(100014, "生成图片失败").sendToTarget();
        }
    }

    public  void saveImage(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "KEBIAO");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The same name is reused on every save by the same person, so FileOutputStream replaces
        // the earlier export.
        String fileName = shuiyinTxt + "课表" + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // Also covers FileNotFoundException from opening the file.
            e.printStackTrace();
            mHandler.obtainMessage(100014, "保存失败").sendToTarget();
            return;
        } finally {
            // Runs on both the success and the failure path, so the caller's bitmap is unusable
            // after this call; the media-store step below reads the saved file, not the bitmap.
            bmp.recycle();
        }
        try {
            // insertImage adds a copy of the saved file to the gallery; a FileNotFoundException
            // here is only logged, and the success alert is still shown.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, "晨星学苑走班排课课表");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        mHandler.obtainMessage(100014, "已保存到相册").sendToTarget();
    }

    /**
     * scrollPanel生成图
     */
    public Bitmap getScrollPanelBitmap() {
        // Defaults come from dimension resources, truncated to whole pixels: lw/lh are a day
        // column's width and the header row height, hw/hh are the row header width and a lesson
        // row height.
        float lieWidth = getResources().getDimension(R.dimen.pk_lie_width);
        float lieHeight = getResources().getDimension(R.dimen.pk_lie_height);
        float hangWidth = getResources().getDimension(R.dimen.pk_hang_width);
        float hangHeight = getResources().getDimension(R.dimen.pk_hang_height);
        float hangSpecialHeight = getResources().getDimension(R.dimen.pk_hang_special_height);
        int lw = new Float(lieWidth).intValue();
        int lh = new Float(lieHeight).intValue();
        int hw = new Float(hangWidth).intValue();
        int hh = new Float(hangHeight).intValue();
        int hhspecial = new Float(hangSpecialHeight).intValue();

        // The sizes set by setCellTargetWidthAndHeight replace the defaults only when all four are
        // positive; otherwise every resource value is kept.
        int[] arr = mAdapter.getTargetWidthAndHeight();
        if (arr[0] > 0 && arr[1] > 0 && arr[2] > 0 && arr[3] > 0) {
            lw = arr[0];
            lh = arr[1];
            hw = arr[2];
            hh = arr[3];
        }

        // Divider rows span the whole table width, using the final lw and hw.
        int hwspecial = lw * lieInfos.size() + hw;
        AppLog.logWarn("lw : " + lw + " / lh :" + lh);
        AppLog.logWarn("hw : " + hw + " / hh :" + hh);
        AppLog.logWarn("hwdp : " + CommonUtil.pxToDp(this, hangWidth));
        if (mAdapter != null) {
            // Panel rows are one header row, one per lesson and one per divider, e.g. 10 lessons
            // over 4 periods give 1 + 10 + 3 = 14 rows. Columns are the row header plus one per
            // weekday.
            int rawNum = hangInfos.size() + 1 + divideRawNumbs.size();
            int columnNum = lieInfos.size() + 1;
            Paint paint = new Paint();
            int iWidth = 0;
            int iHeight = 0;
            // LruCache's default sizeOf counts each entry as 1, so this limit is a number of
            // bitmaps, not kilobytes.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(
                    cacheSize
            );
            for (int i = 0; i < rawNum; i++) {
                int raw = i;
                for (int j = 0; j < columnNum; j++) {
                    int column = j;
                    // Each cell gets a fresh holder from the adapter and is bound the way the
                    // panel binds it. It is then measured and laid out at fixed sizes so it can
                    // render without being attached to a window.
                    RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(scrollablePanel, mAdapter.getItemViewType(raw, column));
                    mAdapter.onBindViewHolder(holder, raw, column);
                    // Header row cells are lh tall; divider rows span the whole table width
                    // hwspecial at height hhspecial; other rows are hh tall. Column 0 is hw wide
                    // and the other columns lw.
                    if (i == 0) {
                        if (j == 0) {
                            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(hw, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(lh, View.MeasureSpec.EXACTLY));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                        } else {
                            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(lw, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(lh, View.MeasureSpec.EXACTLY));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                        }
                    } else {
                        if (isDivide(i)) {
                            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(hwspecial, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(hhspecial, View.MeasureSpec.EXACTLY));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                        } else {
                            if (j == 0) {
                                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(hw, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(hh, View.MeasureSpec.EXACTLY));
                                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                            } else {
                                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(lw, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(hh, View.MeasureSpec.EXACTLY));
                                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                            }
                        }
                    }
                    // The view's drawing cache supplies its rendered pixels, stored under the key
                    // "row/column"; the draw loop below reads every such key back.
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    Bitmap bitmap = holder.itemView.getDrawingCache();
                    if (bitmap != null) {
                        bitmaCache.put(i + "/" + j, bitmap);
                    }
                }
            }
            // Width is lw * columns + hw. Height is lessons * hh + header lh + dividers *
            // hhspecial + one more lh for the watermark strip drawn after the last row. E.g. lw
            // 187, hw 145, 5 days, hh 187, lh 140, 10 lessons, 3 dividers of 30 px gives 1080 x
            // 2240.
            Bitmap bigBitmap = Bitmap.createBitmap((lw * lieInfos.size()) + hw,
                    (hh * hangInfos.size()) + lh + (hhspecial * divideRawNumbs.size()) + lh,
                    Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            // Only a plain colour background is copied; any other drawable leaves the bitmap
            // transparent behind the cells.
            Drawable lBackground = scrollablePanel.getBackground();
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            int tempHeight = 0;
            for (int i = 0; i < rawNum; i++) {
                for (int j = 0; j < columnNum; j++) {
                    Bitmap bitmap = bitmaCache.get(i + "/" + j);
                    // Cells are placed left to right. Each row advances iHeight by the height of
                    // its last cell's bitmap, so the cells of one row are taken to share a height.
                    bigCanvas.drawBitmap(bitmap, iWidth, iHeight, paint);
                    iWidth += bitmap.getWidth();
                    tempHeight = bitmap.getHeight();
                    bitmap.recycle();
                }
                iHeight += tempHeight;
                iWidth = 0;
            }
            // The strip starts right below the last row, inside the extra lh reserved in the
            // bitmap height.
            addShuiYin(bigCanvas, 0, iHeight, paint);
            return bigBitmap;
        } else {
            return null;
        }
    }

    /**
     * divideRawNumbs holds strings, so the row is converted before the lookup; row numbers count
     * the header row as 0.
     */
    private boolean isDivide(int row) {
        if (divideRawNumbs != null && divideRawNumbs.size() > 0) {
            if (divideRawNumbs.contains(String.valueOf(row))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a strip one header row tall and as wide as the table, with the logo on the left and
     * the label text on the right, onto bigCanvas at (startX, startY).
     */
    private void addShuiYin(Canvas bigCanvas, int startX, int startY, Paint bigPaint) {
        float lieWidth = getResources().getDimension(R.dimen.pk_lie_width);
        float lieHeight = getResources().getDimension(R.dimen.pk_lie_height);
        float hangWidth = getResources().getDimension(R.dimen.pk_hang_width);
        float hangHeight = getResources().getDimension(R.dimen.pk_hang_height);
        int lw = new Float(lieWidth).intValue();
        int lh = new Float(lieHeight).intValue();
        int hw = new Float(hangWidth).intValue();

        // Uses the same all-positive override rule as getScrollPanelBitmap, so the strip width
        // matches the table width.
        int[] arr = mAdapter.getTargetWidthAndHeight();
        if (arr[0] > 0 && arr[1] > 0 && arr[2] > 0 && arr[3] > 0) {
            lw = arr[0];
            lh = arr[1];
            hw = arr[2];
        }

        int bigWidth = (lw * lieInfos.size()) + hw;
        int bigHeight = lh;

        Bitmap shuiyinBitmap = Bitmap.createBitmap(bigWidth, bigHeight, Bitmap.Config.ARGB_8888);
        Canvas shuiyinCanvas = new Canvas(shuiyinBitmap);
        shuiyinCanvas.drawColor(Color.parseColor("#f4f4f4"));

        // The first pass reads only the logo's size. The second pass decodes it downsampled so its
        // larger side lands near 40% of the strip height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.logo, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float targetLieHeight = lh * 0.4f;
        int targetLh = new Float(targetLieHeight).intValue();
        int largeSize = width > height ? width : height;
        // Integer ratio: a 512 px logo with lh 140 gives targetLh 56 and 512 / 56 = 9, which
        // BitmapFactory rounds down to the power of two 8, giving a 64 px logo. A ratio of 0 or 1
        // decodes at full size.
        int sampleSize = largeSize / targetLh;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo, options);
        // The logo is centred vertically, and the same gap is used on the left; a 64 px logo in a
        // 140 px strip gives (140 - 64) / 2 = 38.
        int leftAndTopMargin = (bigHeight - logo.getHeight()) / 2;
        shuiyinCanvas.drawBitmap(logo, leftAndTopMargin, leftAndTopMargin, new Paint());

        String shuiyinContent = "晨星学苑课表 | " + shuiyinTxt;
        Paint textPaint = new Paint();
        Rect rect = new Rect();
        textPaint.setAlpha(80);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#585858"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(40.0f);
        textPaint.getTextBounds(shuiyinContent, 0, shuiyinContent.length(), rect);
        // Right-aligns the text, leaving twice the logo margin at the right edge.
        int startTextX = bigWidth - rect.width() - (leftAndTopMargin * 2);
        // Places the baseline so the text's bounding box sits vertically centred, e.g. a 40 px
        // high box in a 140 px strip gives (140 - 40) / 2 + 40 = 90.
        int startTextY = ((bigHeight - rect.height()) / 2) + rect.height();
        shuiyinCanvas.drawText(shuiyinContent, startTextX, startTextY, textPaint);

        bigCanvas.drawBitmap(shuiyinBitmap, startX, startY, bigPaint);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The order matters: topid, oid and ccid must be read before the request, and sectionTable
        // must be filled before assembleData builds row descriptions from it.
        getIntentData();

        initSectionTable();

        getNetData();
    }

    /**
     * Message 100014 carries an alert text in obj. Any other what value, such as the 1 that
     * assembleData sends, builds the panel from the assembled lists.
     */
    WeakRefHandler mHandler = new WeakRefHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100014://错误提示
                    String msgText = (String) msg.obj;
                    AppUtil.showAlert(PkKeBiaoActivity.this, layout_center, msgText);
                    break;

                default:
                    initScrollablePanel();
                    break;
            }
        }
    };

    /**
     * Keys 1-5 are the period indices handled by assembleRawData; each value prefixes a row
     * description such as the period name followed by "第2节课".
     */
    private void initSectionTable() {
        sectionTable.put(1, "早晨");
        sectionTable.put(2, "上午");
        sectionTable.put(3, "中午");
        sectionTable.put(4, "下午");
        sectionTable.put(5, "晚上");
    }

    /**
     * Requests the schedule for topid; the result is parsed in onSuccess from the raw response
     * string and handed to assembleData.
     */
    private void getNetData() {
        GdnxHttpApi.getInstance().getSchedule(this, topid, new QGHttpHandler<ScheduleGetReponse>(this) {
            @Override
            public void onGetDataSuccess(ScheduleGetReponse data) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommonUtil.logChunked(responseString, 1000);
                // The PkBasedataList fields (squad, teacher, classroom and student members) are
                // deserialised through PkBaseDataListAdapter.
                Gson gson = new GsonBuilder().registerTypeAdapter(PkBasedataList.class, new PkBaseDataListAdapter()).create();
                ScheduleGetReponse responseBean = null;
                // Any parse exception leaves responseBean null, and that case is reported the same
                // way as a status other than 1.
                try {
                    responseBean = gson.fromJson(responseString, ScheduleGetReponse.class);
                } catch (Exception e) {
                }
                if (responseBean == null || responseBean.getStatus() != 1) {
                    mHandler.obtainMessage(100014, "数据格式错误").sendToTarget();
                } else {
                    assembleData(responseBean);
                }
            }

            @Override
            public void onNetWorkFailure() {
                ToastUtil.getInstance().showDefault(PkKeBiaoActivity.this, "网络连接失败，请检查您的网络设置");
            }

            @Override
            public void onNetWorkTimeOut() {
                ToastUtil.getInstance().showDefault(PkKeBiaoActivity.this, "网络连接超时，请重试");
            }
        });
    }

    /**
     * Fills lieInfos, hangInfos, contentList and divideRawNumbs from the response, then sends
     * message 1 so the handler builds the panel. A missing result, key, schema or cell list stops
     * early with the "没有数据" alert and builds nothing.
     */
    private void assembleData(ScheduleGetReponse data) {
        ScheduleGetReponse.ScheduleGetResultBean resultBean = data.getScheduleGetResult();
        if (resultBean == null) {
            mHandler.obtainMessage(100014, "没有数据").sendToTarget();
            return;
        }
        ScheduleGetReponse.ScheduleGetResultBean.KeyBean keyBean = resultBean.getKey();
        if (keyBean == null) {
            mHandler.obtainMessage(100014, "没有数据").sendToTarget();
            return;
        }
        PkSchema schema = keyBean.getSchema();
        PkLessonCellList lessonCellList = keyBean.getLessonCellList();

        if (schema == null || lessonCellList == null) {
            mHandler.obtainMessage(100014, "没有数据").sendToTarget();
            return;
        }

        // Runs independently of the grid: when the user name for topid arrives, it is shown in the
        // tip bar.
        UserInfoCache.getInstance().fetchUserName(this, AppUtil.getCcid(this), topid, new UserInfoCache.ResultCallback() {
            @Override
            public void success(String content) {
                tip.setText(content + "的课表");
                findViewById(R.id.layout_tip).setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(String message) {

            }
        });

        //构造周一到周天信息
        PkSchema.WorkdayArrBean columnBean = schema.getWorkdayArr();
        List<Boolean> booleanX = columnBean.getBooleanX();
        List<Integer> lieDays = new ArrayList<>();
        // lieDays records the booleanX index of each created column, so a column's position maps
        // back to the weekday index later matched against each lesson's day. Unset flags add no
        // column.
        for (int i = 0; i < booleanX.size(); i++) {
            boolean isChoosed = booleanX.get(i);
            LieInfo lieInfo = assembleColumnData(i, isChoosed);
            if (lieInfo != null) {
                lieInfos.add(lieInfo);
                lieDays.add(i);
            }
        }

        //构造**节课数据
        int preHid = 0;
        PkSchema.SectionSizeArrBean sections = schema.getSectionSizeArr();
        List<Integer> intX = sections.getIntX();
        // Each non-empty period adds its rows. preHid carries the count so far, keeping row ids
        // consecutive across periods: sizes 2 then 4 give hids 1-2 and then 3-6.
        for (int i = 0; i < intX.size(); i++) {
            int num = intX.get(i);
            List<HangInfo> hangInfosPart = assembleRawData(i, num, preHid);
            if (hangInfosPart.size() > 0) {
                preHid += hangInfosPart.size();
                hangInfos.addAll(hangInfosPart);
            }
        }

        //初始化课表内容数据
        int cid = 1;
        // Creates one ContentInfo per row and column, so every grid position exists even when it
        // has no lesson.
        for (int i = 0; i < hangInfos.size(); i++) {//行
            List<ContentInfo> defaultContentInfos = new ArrayList<>();
            int hid = i + 1;
            HangInfo hangInfo = hangInfos.get(i);
            String hangDesc = hangInfo.getDescription();
            for (int j = 0; j < lieInfos.size(); j++) {//列
                ContentInfo contentInfo = new ContentInfo();
                // cid numbers cells row by row starting at 1; with 5 columns, row hid 2 and column
                // lid 3 get (2 - 1) * 5 + 3 = 8.
                contentInfo.setCid(cid);
                contentInfo.setHid(hid);
                contentInfo.setLid(j + 1);
                contentInfo.setLieDesc(lieInfos.get(j).getDescription());
                contentInfo.setHangDesc(hangDesc);
                defaultContentInfos.add(contentInfo);
                cid++;
            }
            contentList.add(defaultContentInfos);
        }

        //填充数据
        List<PkLessonCellList.LessonCellBean> lessonCell = lessonCellList.getLessonCell();
        for (int i = 0; i < lessonCell.size(); i++) {
            PkLessonCellList.LessonCellBean cellBean = lessonCell.get(i);
            PkLessonCellList.LessonCellBean.TimeBean timeBean = cellBean.getTime();
            // day is matched against the weekday of each column. Cells with an unknown
            // section/order key, a day below 1 or a day with no column are dropped.
            int day = timeBean.getDay();
            int section = timeBean.getSection();
            int sectionOrder = timeBean.getSectionsOrder();
            String tableKey = section+"/"+sectionOrder;
            // indexOf returns the position of the column whose recorded index equals day, or -1
            // when there is none.
            int column = lieDays.indexOf(day);
            if (!sectionAndHidTable.containsKey(tableKey) || column < 0 || day < 1) {
                continue;
            }
            // hid is 1-based, hence the hid - 1 row index into contentList.
            int hid = sectionAndHidTable.get(tableKey);
            contentList.get(hid - 1);
            ContentInfo targetInfo = contentList.get(hid - 1).get(column);
            // Section and order are stored before the role checks below, so cells skipped by those
            // checks still keep them.
            targetInfo.setSection(section);
            targetInfo.setSectionOrder(sectionOrder);
            String cellKind = cellBean.getCellKind();
            PkLessonCellList.LessonCellBean.SubjectBean subjectBean = cellBean.getSubject();
            List<PkBaseDataBean> squadList = null;
            PkBasedataList members_Squad = cellBean.getMembers_Squad();
            if (members_Squad != null) {
                squadList = members_Squad.getBaseData();
            }
            List<PkBaseDataBean> teacherList = null;
            PkBasedataList members_Teacher = cellBean.getMembers_Teacher();
            if (members_Teacher != null) {
                teacherList = members_Teacher.getBaseData();
            }
            List<PkBaseDataBean> classRoomList = null;
            PkBasedataList members_Classroom = cellBean.getMembers_Classroom();
            if (members_Classroom != null) {
                classRoomList = members_Classroom.getBaseData();
            }
            List<PkBaseDataBean> studentList = null;
            PkBasedataList members_Student = cellBean.getMembers_Student();
            if (members_Student != null) {
                studentList = members_Student.getBaseData();
            }

            //审核工作
            String className = "";
            String teacherName = "";
            String roomName = "";
            String subjectName = "";
            // On the student side a lesson is kept only if it is a class lesson listing the
            // student's class (member code equals oid) or an elective listing the student
            // (registerId equals ccid). Any other cell kind is skipped, and the teacher shown is
            // the first one listed.
            if (!isTeacher) {//学生端
                if (TextUtils.equals(cellKind, TYPE_LESSON_SQUAD)) {//班级课表
                    if (squadList != null && squadList.size() > 0) {
                        boolean isValid = false;
                        for (int j = 0; j < squadList.size(); j++) {
                            PkBaseDataBean squadCell = squadList.get(j);
                            String code = squadCell.getCode();//对应oid
                            if (TextUtils.equals(oid, code)) {
                                isValid = true;
                            }
                        }
                        if (!isValid) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else if (TextUtils.equals(cellKind, TYPE_LESSON_XK)) {//选课课表
                    if (studentList != null && studentList.size() > 0) {
                        boolean isValid = false;
                        for (int j = 0; j < studentList.size(); j++) {
                            PkBaseDataBean studentCell = studentList.get(j);
                            String registerId = studentCell.getRegisterId();
                            if (TextUtils.equals(registerId, ccid)) {
                                // Records the student's name for the export watermark and file
                                // name.
                                shuiyinTxt =studentCell.getName();
                                isValid = true;
                            }
                        }
                        if (!isValid) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
                if (teacherList != null && teacherList.size() > 0) {
                    PkBaseDataBean tbb = teacherList.get(0);
                    teacherName = tbb.getName();
                }
            } else {//老师端
                // On the teacher side a lesson is kept only if a listed teacher's code equals
                // ccid; that teacher's name is shown and used for the export.
                if (teacherList != null && teacherList.size() > 0) {
                    boolean isValid = false;
                    for (int j = 0; j < teacherList.size(); j++) {
                        PkBaseDataBean teacherCell = teacherList.get(j);
                        String code = teacherCell.getCode();
                        if(TextUtils.equals(code, ccid)){
                            teacherName = teacherCell.getName();
                            shuiyinTxt = teacherName;
                            isValid = true;
                        }
                    }
                    if(!isValid){
                        continue;
                    }
                } else {
                    continue;
                }

                if (squadList != null && squadList.size() > 0) {
                    PkBaseDataBean sbb = squadList.get(0);
                    className = sbb.getName();
                    targetInfo.setContent(className);
                }
                if (classRoomList != null && classRoomList.size() > 0) {
                    PkBaseDataBean cbb = classRoomList.get(0);
                    roomName = cbb.getName();
                    targetInfo.setContent(roomName);
                }
            }
            if (subjectBean != null) {
                subjectName = subjectBean.getName();
                targetInfo.setSubjectName(subjectName);
            }

            if (squadList != null && squadList.size() > 0) {
                PkBaseDataBean sbb = squadList.get(0);
                className = sbb.getName();
            }
            if (classRoomList != null && classRoomList.size() > 0) {
                PkBaseDataBean cbb = classRoomList.get(0);
                roomName = cbb.getName();
            }
            // Sets the final cell text: for teachers the first class name, or the first room name
            // when no class is listed; for students the subject name. This replaces any content
            // set in the branches above.
            if (isTeacher) {
                if (!StringUtil.isEmpty(className)) {
                    targetInfo.setContent(className);
                } else {
                    targetInfo.setContent(roomName);
                }
            } else {
                targetInfo.setContent(subjectName);
            }

            // The description is built from labelled lines for the non-empty names and always ends
            // with the "column | row" time line; contentItemClick opens the detail dialog only
            // when it is non-empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(targetInfo.getContent())) {
                sb.append("课程 : " + subjectName + "\n");
            }

            if (!TextUtils.isEmpty(teacherName)) {
                targetInfo.setTeacherName(teacherName);
                sb.append("教师 : " + teacherName + "\n");
            }

            if (!TextUtils.isEmpty(className)) {
                targetInfo.setRoomName(className);
                sb.append("教室 : " + roomName + "\n");
            }

            if (!TextUtils.isEmpty(roomName)) {
                targetInfo.setRoomName(roomName);
                sb.append("教室 : " + roomName + "\n");
            }

            if (!TextUtils.isEmpty(className)) {
                targetInfo.setClassName(className);
                sb.append("班级 : " + className + "\n");
            }

            sb.append("时间 : " + targetInfo.getLieDesc() + " | " + targetInfo.getHangDesc());
            targetInfo.setDescription(sb.toString());
        }

        // what = 1 takes the handler's default branch, which creates the adapter.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Builds the rows for period i (1-5) with num lessons; any other index, including 0, yields
     * none. It also records divider rows and the section/order-to-hid mapping.
     */
    private List<HangInfo> assembleRawData(int i, int num, int preHid) {
        List<HangInfo> list = new ArrayList<HangInfo>();

        int hid = preHid + 1;
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                if (num > 0) {
                    // tempSizeNumb tracks the last used panel row, with row 0 as the header. With
                    // sizes 2, 4, 3 it is 2 after period 1; period 2 adds divider row 3 and moves
                    // it to 7; period 3 adds divider row 8 and moves it to 11.
                    if (tempSizeNumb == 0) {
                        tempSizeNumb = num;
                    } else {
                        divideRawNumbs.add((tempSizeNumb + 1) + "");
                        tempSizeNumb = tempSizeNumb + 1 + num;
                    }
                    for (int j = 0; j < num; j++) {
                        HangInfo info = new HangInfo();
                        info.setHid(hid);
                        info.setContent(String.valueOf(j + 1));
                        info.setDescription(sectionTable.get(i) + "第" + (j + 1) + "节课");
                        info.setSection(i);
                        info.setSectionOrder(j+1);
                        sectionAndHidTable.put(i+"/"+(j+1), hid);
                        list.add(info);//早晨1，上午2....
                        hid++;
                    }
                }
                break;
        }

        return list;
    }

    /**
     * Holds the last panel row used by assembleRawData; it starts at 0 and only grows.
     */
    int tempSizeNumb = 0;

    /**
     * Returns null when the day is not selected. Indices 1-7 map to Monday through Sunday with lid
     * and day equal to the index; a selected index outside that range yields a LieInfo with id and
     * day 0 and empty text.
     */
    private LieInfo assembleColumnData(int i, boolean isChoosed) {
        LieInfo info = null;
        if (isChoosed) {
            info = new LieInfo();
            int id = 0;
            String content = "";
            int day = 0;
            String description = "";
            switch (i) {
                case 1:
                    id = 1;
                    day = 1;
                    content = "星期一";
                    description = "星期一";
                    break;
                case 2:
                    id = 2;
                    day = 2;
                    content = "星期二";
                    description = "星期二";
                    break;
                case 3:
                    id = 3;
                    day = 3;
                    content = "星期三";
                    description = "星期三";
                    break;
                case 4:
                    id = 4;
                    day = 4;
                    content = "星期四";
                    description = "星期四";
                    break;
                case 5:
                    id = 5;
                    day = 5;
                    content = "星期五";
                    description = "星期五";
                    break;
                case 6:
                    id = 6;
                    day = 6;
                    content = "星期六";
                    description = "星期六";
                    break;
                case 7:
                    id = 7;
                    day = 7;
                    content = "星期天";
                    description = "星期天";
                    break;
            }
            info.setLid(id);
            info.setDay(day);
            info.setContent(content);
            info.setDescription(description);
        }

        return info;
    }

    /**
     * Called from the handler once the data is assembled. The lists are handed to the adapter,
     * target sizes are set before the adapter is attached, and the right-hand label becomes "保存".
     */
    private void initScrollablePanel() {
        mAdapter = new ScrollablePanelAdapter(this, isTeacher);
        mAdapter.setTitle(title);
        mAdapter.setLieInfoList(lieInfos);
        mAdapter.setHangInfoList(hangInfos);
        mAdapter.setContentInfosList(contentList);
        mAdapter.setDivideRawNumbs(divideRawNumbs);
        mAdapter.setPkKeBiaoListener(this);
        // Target sizes are set before setPanelAdapter; getScrollPanelBitmap and addShuiYin later
        // read them back through getTargetWidthAndHeight.
        setCellTargetWidthAndHeight();
        scrollablePanel.setPanelAdapter(mAdapter);
        changeRightMark("保存");
    }

    private void setCellTargetWidthAndHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int minCellWidth = CommonUtil.dpToPx(PkKeBiaoActivity.this, 60.0f);//最小cell值60dp，换成px
        // Five columns plus the row header fill the width, each column being 4/23 of the screen
        // and at least 60 dp. E.g. on 1080 px: 4320 / 23 = 187, header width 1080 - 5 * 187 = 145,
        // header row height 187 * 3 / 4 = 140, lesson row height 187.
        int lieWidth = Math.max(screenWidth * 4 / 23, minCellWidth);
        // When the 60 dp floor applies, this can reach zero or below, e.g. 720 px at 3x density
        // gives 720 - 5 * 180 = -180; the positive-size check in getScrollPanelBitmap then keeps
        // the dimension resources.
        int hangWidth = screenWidth - (lieWidth * 5);
        int lieHeight = lieWidth * 3 / 4;
        int hangHeight = lieWidth;
        mAdapter.setTargetWidthAndHeight(lieWidth, lieHeight, hangWidth, hangHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared ToastUtil toast, which may still be showing a network message from
        // getNetData.
        ToastUtil.getInstance().dismiss();
    }

    @Override
    public void contentItemClick(ScrollablePanelAdapter.ContentDefaultHolder holder, ContentInfo info, int bgColor) {
        if (info != null) {
            String description = info.getDescription();
            if (!TextUtils.isEmpty(description)) {
                int[] location = holder.getLocation();
                int[] sizeArr = holder.getWidthAndHeight();
                PkKebiaoDetailDialog.activityStart(this, info, location[0], location[1], sizeArr[0], sizeArr[1], bgColor);
            }
        }
    }
}
