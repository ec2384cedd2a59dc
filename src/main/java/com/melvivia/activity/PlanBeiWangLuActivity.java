/*
 * Lets the user create or edit one memo-type plan record, with a title, remark, target date and
 * time, repeat-cycle index, text colour and either a drawable or a video background. An "id" extra
 * above zero switches to edit mode: the record is read on a worker thread and handed to
 * initHandler, which copies it into the m* fields and refreshes the preview. The picker callbacks
 * and dialogs write those same fields, and the apply button turns them into a PlanEnity that is
 * inserted or updated off the main thread. Picking a date always leads into the time picker, which
 * joins the kept date with the chosen time.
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
import com.melvivia.db.DBConstant;
import com.melvivia.db.PlanDao;
import com.melvivia.model.PlanEnity;
import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.BusMessage;
import com.melvivia.utils.CalendarUtil;
import com.melvivia.utils.ColorUtils;
import com.melvivia.utils.GlideUtils;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.ResourcesUtils;
import com.melvivia.view.CalendarDF;
import com.melvivia.view.FirstPaddingDecoration;
import com.melvivia.view.InputDF;
import com.melvivia.view.TextImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanBeiWangLuActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_plan_del;
    private RecyclerView bg_rv, rv_video_bg, rv_tv_colors;
    private AppCompatImageView item_iv_bg;
    /**
     * Name of the picked video background; it is cleared to empty whenever a drawable background
     * is picked, so only one background kind is active at a time.
     */
    private String mDrawable = "";
    /**
     * The default is a drawable resource id, which is positive, so bgDrawable() loads it as a
     * resource rather than a video.
     */
    private int mColor = R.drawable.bg_add_1_7;
    /**
     * Hex colour string; tvColorInit parses it and applies it to the preview text views.
     */
    private String mTvColor = "#ffffff";
    /**
     * Starts as the current "yyyy-MM-dd HH:mm:ss" time, holds only the date between the date and
     * time picks, and is saved as the record's update time.
     */
    private String mTime = "";
    /**
     * Zero means create mode; a positive value is the key of the record to edit or delete.
     */
    private int id = 0;
    /**
     * Index into DBConstant.circleText, set by the circle dialog, the bus message or the loaded
     * record.
     */
    private int mCircle = 0;


    private TextColorAdapter textColorAdapter;
    private TextView t_p_title, tv_type, tv_time, tv_detail, tv_count_hint, tv_count, tv_select_time;
    private DatePickerDialog dpd;
    private TimePickerDialog dpdTime;
    /**
     * Date part kept from the date picker so timeSet can prefix it to the chosen time.
     */
    private String datedf;
    private PlanDao planDao;
    private LinearLayout ll_calendar, ll_remark, ll_circle;
    private TextImageView tv_remark, tv_circle;
    private TextView tv_apply;
    private EditText tv_title_top;

    private String mContent, mtitle;
    /**
     * Written by the worker thread in initData and read only after initHandler gets its message.
     */
    private PlanEnity pdata;
    /**
     * Read once in onCreate, so an agreement change made while this screen is open does not affect
     * showAd.
     */
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_bei_wang_lu);
        // Read before initView because initView branches on id to choose create or edit mode.
        id = getIntent().getIntExtra("id", 0);
        isAgree = ParUtils.isAgree();
        initView();
    }


    private void initView() {
        planDao = AppRoomDatabase.getInstance(this).getPlanDao();
        mTime = CalendarUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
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
        ll_circle = findViewById(R.id.ll_circle);
        tv_circle = findViewById(R.id.tv_circle);
        // The remark starts from the layout's text, so saving without opening the remark dialog
        // stores that text.
        mContent = tv_remark.getText().toString().trim();
        tv_title.setText("创建备忘录");
        //背景设置
        LinearLayoutManager horizontalLayoutManager =
                new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bg_rv.addItemDecoration(new FirstPaddingDecoration());
        final BgAdapter adapter = new BgAdapter(this);
        bg_rv.setAdapter(adapter);
        bg_rv.setLayoutManager(horizontalLayoutManager);
        // Picking a drawable clears mDrawable so both the preview and the saved record take the
        // resource branch.
        adapter.setItemListener(new BgAdapter.ItemCall() {
            @Override
            public void itemClick(int index, int drawable) {
                mColor = drawable;
                mDrawable = "";
                GlideUtils.centerCropCorner(PlanBeiWangLuActivity.this, mColor, item_iv_bg, R.drawable.bg_item_error, 10);
            }
        });
        //视频背景设置
        VideoAdapter videoAdapter = new VideoAdapter(this);
        //设置布局管理器
        LinearLayoutManager videoLayoutManager =
                new LinearLayoutManager(this);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_video_bg.addItemDecoration(new FirstPaddingDecoration());
        rv_video_bg.setAdapter(videoAdapter);
        rv_video_bg.setLayoutManager(videoLayoutManager);
        // Setting mColor to zero makes bgDrawable's positive check fall through to the video
        // branch.
        videoAdapter.setItemListener(new VideoAdapter.ItemCall() {
            @Override
            public void itemClick(int index, String drawable) {
                mDrawable = drawable;
                mColor = 0;
                GlideUtils.loadVideoImage(PlanBeiWangLuActivity.this, mDrawable, item_iv_bg);
            }
        });

        //文本颜色设置
        textColorAdapter = new TextColorAdapter(this);
        //设置布局管理器
        LinearLayoutManager textColorLayoutManager =
                new LinearLayoutManager(this);
        textColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tv_colors.addItemDecoration(new FirstPaddingDecoration());
        rv_tv_colors.setAdapter(textColorAdapter);
        rv_tv_colors.setLayoutManager(textColorLayoutManager);
        textColorAdapter.setItemListener(new TextColorAdapter.ItemCall() {
            @Override
            public void itemClick(int index, String drawable) {
                mTvColor = drawable;
                tvColorInit();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //初始化
        tv_count_hint.setText("剩余天数");
        tv_type.setText("倒计日");
        // Draws the default preview before any pick; in edit mode initHandler redraws it once the
        // record arrives.
        bgDrawable(mColor, mDrawable, item_iv_bg);
        tvColorInit();
        timeInit();
        ll_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendar();
            }
        });
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded with the current remark, and its callback writes the result
                // back to both mContent and the remark view.
                InputDF df = new InputDF(PlanBeiWangLuActivity.this, mContent, 2);
                Display defaultDisplay = PlanBeiWangLuActivity.this.getWindowManager().getDefaultDisplay();
                df.setCanceledOnTouchOutside(false);
                df.show();
                Window dialogWindow = df.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Widens the dialog to the full display width and pins it to the bottom, after
                // show() has created its window.
                lp.width = defaultDisplay.getWidth(); // 宽度设置为屏幕
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
                df.setListener(new InputDF.ContentCall() {
                    @Override
                    public void contentCall(int index, String content) {
                        mContent = content;
                        tv_remark.setText(content);
                    }
                });

            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or blank title stops the save with a toast, so no record is written.
                mtitle = tv_title_top.getText().toString().trim();
                if (TextUtils.isEmpty(mtitle)) {
                    Toast.makeText(PlanBeiWangLuActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh entity is built from the current fields each time, stored with plan type
                // "3".
                PlanEnity p = new PlanEnity();
                p.setUpdate_time(mTime);
                p.setColor(mColor);
                p.setRemark(mContent);
                p.setTextColor(mTvColor);
                p.setDrawable(mDrawable);
                p.setPlanType("3");
                p.setTitle(mtitle);
                p.setCircle(mCircle);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Toast.makeText needs a Looper on the calling thread, so this worker
                        // thread prepares one and loops it until the delayed quit runs.
                        Looper.prepare();
                        // A positive id updates the existing row under that key; otherwise a new
                        // row is inserted.
                        if (id > 0) {
                            p.setId(id);
                            planDao.updatePlan(p);
                            Toast.makeText(PlanBeiWangLuActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            planDao.insertPlan(p);
                            Toast.makeText(PlanBeiWangLuActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                        showAd();
                        // Opens AddPlanActivity with result 1 and closes this screen once the save
                        // call has returned.
                        Intent intent = new Intent(PlanBeiWangLuActivity.this, AddPlanActivity.class);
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
            public void onClick(View view) {
                deletePlan();
            }
        });
        ll_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarDF instance = CalendarDF.instance(mCircle);
                instance.setListener(new CalendarDF.CalendarDFListener() {
                    @Override
                    public void setIndex(int index) {
                        mCircle = index;
                        circleInit();
                    }
                });
                instance.show(getSupportFragmentManager(), "circleDf");
            }
        });
        // The listeners are already attached here, so until the async load finishes the fields
        // still hold their create-mode defaults.
        if (id > 0) {
            tv_plan_del.setVisibility(View.VISIBLE);
            tv_title.setText("修改备忘录");
            initData();
        } else {
            tv_plan_del.setVisibility(View.GONE);
            tv_title.setText("创建备忘录");
        }
    }


    /**
     * Creates the date dialog on first use and re-initialises the same instance afterwards, each
     * time starting at today's date.
     */
    private void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            setDateSet(view, year, monthOfYear, dayOfMonth);
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        } else {
            dpd.initialize(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    setDateSet(view, year, monthOfYear, dayOfMonth);
                }
            },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        }
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    private void setDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added before formatting; for example month
        // index 2 and day 5 become "03" and "05".
        monthOfYear = monthOfYear + 1;
        String monthText = monthOfYear + "";
        String dayText = dayOfMonth + "";
        if (monthOfYear < 10) {
            monthText = "0" + monthText;
        }
        if (dayOfMonth < 10) {
            dayText = "0" + dayText;
        }
        String s = year + "-" + monthText + "-" + dayText;
        // A picked date is refused with a toast when compareDays(picked, today) is positive,
        // leaving mTime and datedf unchanged and skipping the time picker.
        if (CalendarUtil.compareDays(s, CalendarUtil.getCurrentTime("yyyy-MM-dd")) > 0) {
            Toast.makeText(this, "所选日期必须为今日或者是未来日", Toast.LENGTH_SHORT).show();
            return;
        }
        // mTime briefly holds only the date, and datedf keeps it so timeSet can join it with the
        // time picked next.
        mTime = s;
        datedf = s;
        timeInit();
        showCalendarTime();
    }


    private void tvColorInit() {
        tv_title.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_type.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_time.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count_hint.setTextColor(ColorUtils.parseColor(mTvColor));
    }

    /**
     * Shows mTime in the picker row and preview, and sets the count to compareDays(today, mTime).
     */
    private void timeInit() {
        tv_select_time.setText(mTime);
        tv_time.setText("目标日：" + mTime);
        int i = CalendarUtil.compareDays(CalendarUtil.getCurrentTime("yyyy-MM-dd"), mTime);
        tv_count.setText(i + "");
    }

    /**
     * The parameters shadow the fields of the same names, so callers pass the current values
     * explicitly.
     */
    private void bgDrawable(int mColor, String mDrawable, AppCompatImageView item_iv_bg) {
        // A positive value is taken as a drawable resource id. Zero or less falls back to the
        // picked video named by mDrawable.
        if (mColor > 0) {
            GlideUtils.centerCropCorner(this, mColor, item_iv_bg, R.drawable.bg_item_error, 10);
        } else {
            GlideUtils.loadVideoImage(this, mDrawable, item_iv_bg);
        }
    }

    /**
     * The DAO read runs on a worker thread; the UI update is posted to initHandler, which runs on
     * the main thread.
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
     * 删除计划
     */
    private void deletePlan() {
        // Deletes by the current id; the delete button is only visible in edit mode, so in
        // practice id is positive here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                planDao.deletePlan(id);
                mHandler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Created during activity construction on the main thread, so finish() runs there; any message
     * closes the screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message data) {
            super.handleMessage(data);
            finish();
        }
    };

    /**
     * Copies every stored field into the editor state before refreshing, so a later save writes
     * back the loaded values unless the user changes them.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message data) {
            super.handleMessage(data);
            mTime = pdata.getUpdate_time();
            mColor = pdata.getColor();
            mContent = pdata.getRemark();
            mDrawable = pdata.getDrawable();
            mtitle = pdata.getTitle();
            mTvColor = pdata.getTextColor();
            mCircle = pdata.getCircle();
            tv_title_top.setText(mtitle);
            tv_remark.setText(mContent);
            // Passes the loaded colour to the colour list and redraws it.
            textColorAdapter.setColor(mTvColor);
            textColorAdapter.notifyDataSetChanged();
            // mCircle is used as an index into circleText, so a stored value outside that array's
            // range throws here.
            tv_circle.setText(DBConstant.circleText[mCircle]);
            bgDrawable(mColor, mDrawable, item_iv_bg);
            tvColorInit();
            timeInit();
        }
    };

    /**
     * Creates the time dialog on first use with the current hour, minute and second; later uses
     * re-initialise it with seconds at zero. Both run in 24-hour mode.
     */
    private void showCalendarTime() {
        final Calendar calendar = Calendar.getInstance();
        if (dpdTime == null) {
            dpdTime = TimePickerDialog.newInstance(
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            timeSet(view, hourOfDay, minute, second);
                        }
                    },
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    true);

        } else {
            dpdTime.initialize(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                    timeSet(view, hourOfDay, minute, second);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0, true);
        }
        // Seconds are enabled so the picked time fills the "HH:mm:ss" part of mTime.
        dpdTime.enableSeconds(true);
        dpdTime.setThemeDark(false);
        dpdTime.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        dpdTime.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Each part is zero-padded to two digits; for example 9, 5 and 0 give "09:05:00", which is
     * appended to datedf after a space.
     */
    private void timeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String secondText, minuteText, hourtext;
        secondText = second + "";
        if (second < 10) {
            secondText = "0" + secondText;
        }
        minuteText = minute + "";
        if (minute < 10) {
            minuteText = "0" + minuteText;
        }
        hourtext = hourOfDay + "";
        if (hourOfDay < 10) {
            hourtext = "0" + hourtext;
        }
        String time = hourtext + ":" + minuteText + ":" + secondText;
        String s = datedf + " " + time;
        mTime = s;
        timeInit();
    }

    /**
     * Shows the cycle label for mCircle; an index outside circleText throws.
     */
    private void circleInit() {
        tv_circle.setText(DBConstant.circleText[mCircle]);
    }

    /**
     * EventBus delivers this on the main thread; the message's what field is taken as the new
     * cycle index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void handlerMessage(BusMessage data) {
        mCircle = data.what;
        circleInit();
    }

    /**
     * Shows the full-screen ad only when isAgree was true at onCreate.
     */
    private void showAd() {
        if (isAgree) {
            FullAdUtil.showAd(this);
        }
    }
}
