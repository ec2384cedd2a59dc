/*
 * Lets the user create or edit a plan saved with planType "2", with a preview card that shows its
 * background, text color, start date and a day count computed from that date. Three horizontal
 * pickers choose an image background, a video background and a text color. A date dialog sets the
 * start date, and a bottom input dialog sets the remark. All picks live in the m* fields, and
 * bgDrawable, tvColorInit and timeInit redraw the preview from them. An id extra above zero
 * switches to edit mode: the stored plan is read on a worker thread and handed to the UI through
 * initHandler, apply updates that row instead of inserting, and delete removes it.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.adapter.BgAdapter;
import com.melvivia.adapter.TextColorAdapter;
import com.melvivia.adapter.VideoAdapter;
import com.melvivia.db.AppRoomDatabase;
import com.melvivia.db.PlanDao;
import com.melvivia.model.PlanEnity;
import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.CalendarUtil;
import com.melvivia.utils.ColorUtils;
import com.melvivia.utils.GlideUtils;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.ResourcesUtils;
import com.melvivia.view.FirstPaddingDecoration;
import com.melvivia.view.InputDF;
import com.melvivia.view.TextImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class PlanLeiJiRiActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; showAd calls FullAdUtil only when it is true.
     */
    private boolean isAgree;
    /**
     * Plan id from the launching intent. 0, the default when the extra is absent, means create
     * mode; a value above zero means edit mode and is the row that update and delete work on.
     */
    private int id;
    private ImageView iv_back;
    private TextView tv_title, tv_plan_del;

    private RecyclerView bg_rv;
    private RecyclerView rv_video_bg;
    private RecyclerView rv_tv_colors;
    private AppCompatImageView item_iv_bg;

    private TextView t_p_title, tv_type, tv_time, tv_detail, tv_count_hint, tv_count;
    private LinearLayout ll_calendar, ll_remark;
    private TextView tv_select_time;
    private TextImageView tv_remark;
    private TextView tv_apply;
    private EditText tv_title_top;


    private TextColorAdapter textColorAdapter;
    private DatePickerDialog dpd;
    /**
     * mDrawable holds the picked video background and is emptied when an image background is
     * picked. mContent is the remark text, and mtitle is the title read at apply time or loaded
     * from the stored plan.
     */
    private String mDrawable = "",mtitle,mContent;
    /**
     * Image background resource. The video picker sets it to 0, and bgDrawable treats only a value
     * above zero as an image.
     */
    private int mColor = R.drawable.bg_add_3_7;
    /**
     * Text color string for the preview; it stays white until a color is picked or a stored plan
     * is loaded.
     */
    private String mTvColor = "#ffffff";
    /**
     * Start date in yyyy-MM-dd form; it is stored as the plan's update_time.
     */
    private String mTime = "";

    /**
     * Plan loaded in edit mode; the worker thread in initData writes it, and it is read only once
     * initHandler receives its message.
     */
    private PlanEnity pdata;
    private PlanDao planDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which picks create or edit mode from this value.
        id = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.activity_plan_lei_ji_ri);
        isAgree = ParUtils.isAgree();
        initView();
    }

    private void initView() {
        planDao = AppRoomDatabase.getInstance(this).getPlanDao();
        // Defaults the start date to today, so the preview shows a count before any date is
        // picked.
        mTime = CalendarUtil.getCurrentTime("yyyy-MM-dd");

        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_plan_del = findViewById(R.id.tv_plan_del);

        bg_rv = findViewById(R.id.rv_bg);
        rv_video_bg = findViewById(R.id.rv_video_bg);
        rv_tv_colors = findViewById(R.id.rv_tv_colors);
        item_iv_bg = findViewById(R.id.item_iv_bg);

        t_p_title = findViewById(R.id.t_p_title);
        tv_type = findViewById(R.id.tv_type);
        tv_time = findViewById(R.id.tv_time);
        tv_detail = findViewById(R.id.tv_detail);
        tv_count_hint = findViewById(R.id.tv_count_hint);
        tv_count = findViewById(R.id.tv_count);

        ll_calendar = findViewById(R.id.ll_calendar);
        tv_select_time = findViewById(R.id.tv_select_time);

        ll_remark = findViewById(R.id.ll_remark);
        tv_remark = findViewById(R.id.tv_remark);

        tv_apply = findViewById(R.id.tv_apply);
        tv_title_top = findViewById(R.id.tv_title_top);
        // Starts from whatever text the layout gives the remark view, so apply stores that text if
        // no remark is ever entered.
        mContent = tv_remark.getText().toString().trim();

        tv_title.setText("创建累计日");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bg_rv.addItemDecoration(new FirstPaddingDecoration());
        BgAdapter bgAdapter = new BgAdapter(this);
        bg_rv.setAdapter(bgAdapter);
        bg_rv.setLayoutManager(linearLayoutManager);

        bgAdapter.setItemListener(new BgAdapter.ItemCall() {
            @Override
            public void itemClick(int position, int color) {
                // Image and video backgrounds exclude each other. Clearing mDrawable here, and
                // zeroing mColor in the video listener, lets bgDrawable and the saved plan tell
                // which one is current.
                mColor = color;
                mDrawable = "";
                GlideUtils.centerCropCorner(PlanLeiJiRiActivity.this, mColor, item_iv_bg, R.drawable.bg_item_error, 10);
            }
        });


        VideoAdapter videoAdapter = new VideoAdapter(this);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(this);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_video_bg.addItemDecoration(new FirstPaddingDecoration());
        rv_video_bg.setAdapter(videoAdapter);
        rv_video_bg.setLayoutManager(videoLayoutManager);
        videoAdapter.setItemListener(new VideoAdapter.ItemCall() {
            @Override
            public void itemClick(int position, String data) {
                mDrawable = data;
                mColor = 0;
                GlideUtils.loadVideoImage(PlanLeiJiRiActivity.this, mDrawable, item_iv_bg);
            }
        });

        textColorAdapter = new TextColorAdapter(this);
        LinearLayoutManager textColorLayoutManager = new LinearLayoutManager(this);
        textColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tv_colors.addItemDecoration(new FirstPaddingDecoration());
        rv_tv_colors.setAdapter(textColorAdapter);
        rv_tv_colors.setLayoutManager(textColorLayoutManager);
        textColorAdapter.setItemListener(new TextColorAdapter.ItemCall() {
            @Override
            public void itemClick(int position, String color) {
                mTvColor = color;
                tvColorInit();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_count_hint.setText("已过天数");
        tv_type.setText("累计日");

        // Draws the preview once from the defaults; in edit mode initHandler draws it again with
        // the stored values.
        bgDrawable(mColor, mDrawable, item_iv_bg);
        tvColorInit();
        timeInit();

        ll_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the current remark, and its callback writes the edited
                // text back to both mContent and the preview view.
                InputDF inputDF = new InputDF(PlanLeiJiRiActivity.this, mContent, 2);
                Display d = getWindowManager().getDefaultDisplay();
                inputDF.setCanceledOnTouchOutside(false);
                inputDF.show();
                // Sized after show() to the full display width and the content height, and pinned
                // to the bottom of the screen.
                Window dialogWindow = inputDF.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = d.getWidth();
                dialogWindow.setAttributes(p);
                dialogWindow.setGravity(Gravity.BOTTOM);
                inputDF.setListener(new InputDF.ContentCall() {
                    @Override
                    public void contentCall(int position, String content) {
                        mContent = content;
                        tv_remark.setText(content);
                    }
                });
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is the only required field; an empty or blank title shows a toast and
                // nothing is saved.
                mtitle = tv_title_top.getText().toString().trim();
                if (TextUtils.isEmpty(mtitle)) {
                    Toast.makeText(PlanLeiJiRiActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every picker value is copied at click time; the start date goes into update_time
                // and planType is fixed to "2".
                PlanEnity p = new PlanEnity();
                p.setUpdate_time(mTime);
                p.setColor(mColor);
                p.setRemark(mContent);
                p.setTextColor(mTvColor);
                p.setDrawable(mDrawable);
                p.setPlanType("2");
                p.setTitle(mtitle);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Gives the worker thread its own Looper so the toasts below can be
                        // created on it; Looper.loop at the end keeps the thread alive until the
                        // delayed quit.
                        Looper.prepare();
                        // In edit mode the entity takes the existing id, so updatePlan overwrites
                        // that row; otherwise insertPlan adds a new one.
                        if (id > 0) {
                            p.setId(id);
                            planDao.updatePlan(p);
                            Toast.makeText(PlanLeiJiRiActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            planDao.insertPlan(p);
                            Toast.makeText(PlanLeiJiRiActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                        showAd();
                        // After saving, opens AddPlanActivity with result=1 and closes this
                        // screen.
                        Intent intent = new Intent(PlanLeiJiRiActivity.this, AddPlanActivity.class);
                        intent.putExtra("result", 1);
                        startActivity(intent);
                        finish();
                        // Ends this thread's looper once the toasts have had time to show and hide.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Looper.myLooper().quit();
                            }
                        }, 3500);
                        Looper.loop();
                    }
                }).start();
            }
        });

        tv_plan_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePlan();
            }
        });

        // Edit mode shows the delete action and starts loading the stored plan; create mode hides
        // delete.
        if (id > 0) {
            tv_plan_del.setVisibility(View.VISIBLE);
            tv_title.setText("修改累计日");
            initData();
        } else {
            tv_plan_del.setVisibility(View.GONE);
            tv_title.setText("创建累计日");
        }
    }


    /**
     * Creates the picker once and reuses it. Each call re-initializes it with today's date, so it
     * opens on today rather than on the last pick, and the chosen date goes through setDateSet.
     */
    private void showCalendar() {
        Calendar now = Calendar.getInstance();
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    setDateSet(view, year, monthOfYear, dayOfMonth);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        } else {
            dpd.initialize(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    setDateSet(view, year, monthOfYear, dayOfMonth);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        }
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string from the picker's zero-based month. For example,
     * monthOfYear 2 and dayOfMonth 5 become month 3 and the text ...-03-05, while a day of 15
     * stays 15. The string is compared with today: a positive result shows a toast and keeps the
     * old mTime, and any other result makes it the start date and redraws the preview.
     */
    private void setDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear += 1;
        String mon = "";
        String d = "";
        mon += monthOfYear;
        d += dayOfMonth;
        String time = year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : mon) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : d);
        int i = CalendarUtil.compareDays(CalendarUtil.getCurrentTime("yyyy-MM-dd"), time);
        if (i > 0) {
            Toast.makeText(PlanLeiJiRiActivity.this, "起始日期必须为今日或者是以前日", Toast.LENGTH_SHORT).show();
            return;
        }
        mTime = time;
        timeInit();
    }

    /**
     * Applies mTvColor to the five preview texts; called after every color pick and after a stored
     * plan loads.
     */
    private void tvColorInit() {
        tv_title.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_type.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_time.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count_hint.setTextColor(ColorUtils.parseColor(mTvColor));
    }

    /**
     * Puts mTime in the date row and the preview label, and puts the result of comparing mTime
     * with today into the count view.
     */
    private void timeInit() {
        tv_select_time.setText(mTime);
        tv_time.setText("起始日：" + mTime);
        int i = CalendarUtil.compareDays(mTime, CalendarUtil.getCurrentTime("yyyy-MM-dd"));
        tv_count.setText(i + "");
    }

    /**
     * Used for the first draw and after a stored plan loads; the picker listeners call GlideUtils
     * directly instead.
     */
    private void bgDrawable(int color, String drawable, AppCompatImageView view) {
        // A positive color is treated as a drawable resource id. Otherwise the drawable string is
        // the picked video.
        if (color > 0) {
            GlideUtils.centerCropCorner(this, color, view, R.drawable.bg_item_error, 10);
        } else {
            GlideUtils.loadVideoImage(this, drawable, view);
        }
    }

    /**
     * Reads the plan on a new thread, then sends message 1 to initHandler, which copies the plan
     * into the fields on the thread that created the handler.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                pdata = planDao.getPlan(id);
                initHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Deletes the row by id on a new thread, then asks mHandler to finish the screen.
     */
    private void deletePlan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                planDao.deletePlan(id);
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Created together with the activity, so its handleMessage runs on that thread's Looper and
     * finish is called there once the delete is done.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };


    /**
     * Copies the loaded plan into the picker state before redrawing, because bgDrawable,
     * tvColorInit and timeInit read only those fields. The color adapter is given the stored color
     * and refreshed so its selection matches.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTime = pdata.getUpdate_time();
            mColor = pdata.getColor();
            mContent = pdata.getRemark();
            mDrawable = pdata.getDrawable();
            mtitle = pdata.getTitle();
            mTvColor = pdata.getTextColor();
            tv_title_top.setText(mtitle);
            tv_remark.setText(mContent);
            textColorAdapter.setColor(mTvColor);
            textColorAdapter.notifyDataSetChanged();
            bgDrawable(mColor, mDrawable, item_iv_bg);
            tvColorInit();
            timeInit();
        }
    };


    private void showAd() {
        if (isAgree) {
            FullAdUtil.showAd(PlanLeiJiRiActivity.this);
        }
    }
}
