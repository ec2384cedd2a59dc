/*
 * Creates or edits a countdown plan. An int extra "id" above 0 selects an existing row, which is
 * loaded off the main thread and pushed into the form through initHandler; 0 starts a blank form.
 * Picks from three horizontal lists set the shared background state and the text color: mColor
 * holds a resource, mDrawable holds a video, and setting one clears the other. A date picker sets
 * mTime and a remark dialog sets mContent. The apply button packs that state into a PlanEnity of
 * type "1" and inserts or updates it on a worker thread, while the delete button removes the row
 * by id; each database call gets its own thread, and results reach the screen through main-thread
 * handlers or finish().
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

public class PlanDaoJiShiActivity extends AppCompatActivity {

    private TextView tv_title,tv_plan_del,tv_type,tv_time,tv_detail,tv_count_hint,tv_count,tv_apply,tv_select_time;
    private EditText tv_title_top;
    private TextImageView tv_remark;

    private String mtitle,mContent;
    /**
     * Video path for the background. It is empty while a resource background is chosen.
     */
    private String mDrawable = "";
    /**
     * Background drawable resource id, where 0 means the background is the video in mDrawable. It
     * starts on a default resource, so a new plan has a background even if nothing is picked.
     */
    private int mColor = R.drawable.bg_add_2_7;
    /**
     * Text color as a string that ColorUtils parses. It is white until a color is picked or a plan
     * is loaded.
     */
    private String mTvColor = "#ffffff";
    private LinearLayout ll_calendar,ll_remark;
    /**
     * Target date as yyyy-MM-dd. initView sets it to today, and the picker or the loaded plan
     * replaces it.
     */
    private String mTime = "";
    private RecyclerView bg_rv, rv_video_bg, rv_tv_colors;
    private ImageView iv_back;
    private AppCompatImageView item_iv_bg;
    private TextView t_p_title;
    private PlanDao planDao;
    /**
     * Plan id from the intent. 0, the default when the extra is absent, means a new plan; save,
     * delete and load all key on this value.
     */
    private int id;
    /**
     * Written by initData's worker thread and read in initHandler only after that thread has sent
     * its message.
     */
    private PlanEnity pdata;
    /**
     * Built on the first showCalendar call and reused by later ones.
     */
    private DatePickerDialog dpd;
    private TextColorAdapter textColorAdapter;
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_dao_ji_shi);

        id = getIntent().getIntExtra("id",0);
        // Read once here; showAd shows the full-screen ad only when this flag is true.
        isAgree = ParUtils.isAgree();
        initView();
    }

    private void initView(){
        // Must be set before any listener, thread or handler below touches planDao.
        planDao = AppRoomDatabase.getInstance(this).getPlanDao();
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
        // Seeds the remark with the text the layout shows, so on a new plan the editor dialog
        // opens with that text.
        mContent = tv_remark.getText().toString().trim();


        // This heading is temporary: the id branch at the end of initView replaces it in both
        // cases.
        tv_title.setText("创建累计日");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bg_rv.addItemDecoration(new FirstPaddingDecoration());
        BgAdapter bgAdapter = new BgAdapter(this);
        bg_rv.setAdapter(bgAdapter);
        bg_rv.setLayoutManager(linearLayoutManager);
        bgAdapter.setItemListener(new BgAdapter.ItemCall() {
            @Override
            public void itemClick(int position, int id) {
                // mColor holds a resource id. bgDrawable treats any value above 0 as a resource
                // rather than a video; the video picked before is dropped.
                mColor = id;
                mDrawable = "";
                GlideUtils.centerCropCorner(PlanDaoJiShiActivity.this,mColor,item_iv_bg,R.drawable.bg_item_error,10);
            }
        });

        VideoAdapter videoAdapter = new VideoAdapter(this);
        LinearLayoutManager  vLinearLayoutManager = new LinearLayoutManager(this);
        vLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_video_bg.addItemDecoration(new FirstPaddingDecoration());
        rv_video_bg.setAdapter(videoAdapter);
        rv_video_bg.setLayoutManager(vLinearLayoutManager);
        videoAdapter.setItemListener(new VideoAdapter.ItemCall() {
            @Override
            public void itemClick(int i, String path) {
                mDrawable = path;
                // Zero tells bgDrawable, and any reader of the saved plan, to treat the background
                // as this video.
                mColor = 0;
                GlideUtils.loadVideoImage(PlanDaoJiShiActivity.this,mDrawable,item_iv_bg);
            }
        });


        textColorAdapter = new TextColorAdapter(this);
        LinearLayoutManager tLinearLayoutManager = new LinearLayoutManager(this);
        tLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tv_colors.addItemDecoration(new FirstPaddingDecoration());
        rv_tv_colors.setAdapter(textColorAdapter);
        rv_tv_colors.setLayoutManager(tLinearLayoutManager);
        textColorAdapter.setItemListener(new TextColorAdapter.ItemCall() {
            @Override
            public void itemClick(int i, String color) {
                // The color string takes effect on the preview labels at once.
                mTvColor = color;
                tvColorInit();
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_count_hint.setText("剩余天数");
        tv_type.setText("倒计日");

        // Draws the default preview: the initial resource background, white text and today's date.
        bgDrawable(mColor,mDrawable,item_iv_bg);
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
                // Opens the remark editor with the current text. Its callback writes both mContent
                // and the label, so a later save picks up the edit.
                InputDF inputDF = new InputDF(PlanDaoJiShiActivity.this,mContent,2);
                Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽高
                inputDF.setCanceledOnTouchOutside(false);
                inputDF.show();
                // Window attributes are changed after show(), which makes the dialog span the
                // screen width and sit at the bottom.
                Window window = inputDF.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // 设置宽度为屏幕的宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = d.getWidth();
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);

                inputDF.setListener(new InputDF.ContentCall() {
                    @Override
                    public void contentCall(int i, String content) {
                        mContent = content;
                        tv_remark.setText(content);
                    }
                });
            }
        });


        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title is read only at save time. If it is empty after trimming, a toast is
                // shown and nothing is saved.
                mtitle = tv_title_top.getText().toString().trim();
                if(TextUtils.isEmpty(mtitle)){
                    Toast.makeText(PlanDaoJiShiActivity.this,"标题不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }


                // A fresh entity is built on each save; setId below turns it into an update of the
                // existing row.
                PlanEnity plan = new PlanEnity();
                plan.setUpdate_time(mTime);
                plan.setColor(mColor);
                plan.setRemark(mContent);
                plan.setTextColor(mTvColor);
                plan.setDrawable(mDrawable);
                // PlanDetailActivity routes type "1" back to this screen for editing.
                plan.setPlanType("1");
                plan.setTitle(mtitle);

                // Room work runs off the main thread. Looper.prepare lets this worker show toasts
                // and create a Handler, and Looper.loop at the end blocks the thread until the
                // delayed quit.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        // Same test as in initView: a positive id updates that row, and otherwise
                        // a new row is inserted.
                        if(id > 0){
                            plan.setId(id);
                            planDao.updatePlan(plan);
                            Toast.makeText(PlanDaoJiShiActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        }else{
                            planDao.insertPlan(plan);
                            Toast.makeText(PlanDaoJiShiActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        }
                        showAd();
                        // Opens AddPlanActivity with result 1, then closes this screen.
                        Intent intent = new Intent(PlanDaoJiShiActivity.this,AddPlanActivity.class);
                        intent.putExtra("result",1);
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

        // Edit mode shows the delete button and loads the stored plan; new mode hides the delete
        // button.
        if(id > 0){
            tv_plan_del.setVisibility(View.VISIBLE);
            tv_title.setText("修改倒计时");
            initData();
        }else{
            tv_plan_del.setVisibility(View.GONE);
            tv_title.setText("创建倒计时");

        }
    }

    /**
     * Each call resets the picker to today's date and reattaches a listener that calls setDateSet,
     * so the dialog never opens on the date chosen before.
     */
    private void showCalendar(){
        Calendar calendar = Calendar.getInstance();
        if(dpd == null){
            dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    setDateSet(view,year,monthOfYear,dayOfMonth);
                }
            },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        }else{
            dpd.initialize(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    setDateSet(view,year,monthOfYear,dayOfMonth);
                }
            },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            dpd.setThemeDark(false);
            dpd.setAccentColor(ResourcesUtils.getString(R.color.big_err_color));
        }
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string; for example, monthOfYear 2 and day 7 give month "03"
     * and day "07". If compareDays of that string against today is positive, a toast is shown and
     * mTime stays unchanged; otherwise the string becomes the target date.
     */
    private void setDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth){
        int m = monthOfYear+1;
        String mms = ""+m;
        String dds = ""+dayOfMonth;
        String data = year+"-"+(m<10?"0"+m:mms)+"-"+(dayOfMonth<10?"0"+dayOfMonth:dds);
        int day = CalendarUtil.compareDays(data,CalendarUtil.getCurrentTime("yyyy-MM-dd"));
        if(day > 0){
            Toast.makeText(PlanDaoJiShiActivity.this,"所选日期必须为今日或者是未来日",Toast.LENGTH_SHORT).show();
        }else{
            mTime = data;
            timeInit();
        }
    }

    /**
     * Applies mTvColor to the five preview labels. It is called at start, after each color pick
     * and after a plan loads.
     */
    private void tvColorInit(){
        tv_title.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_type.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_time.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count.setTextColor(ColorUtils.parseColor(mTvColor));
        tv_count_hint.setTextColor(ColorUtils.parseColor(mTvColor));
    }

    /**
     * Shows mTime in the picker row and in the preview, and the count that compareDays gives from
     * today to mTime.
     */
    private void timeInit(){
        tv_select_time.setText(mTime);
        tv_time.setText("目标日："+mTime);
        int day = CalendarUtil.compareDays(CalendarUtil.getCurrentTime("yyyy-MM-dd"),mTime);
        tv_count.setText(""+day);
    }

    /**
     * A color above 0 is loaded as a resource id. Otherwise drawable is the picked video, shown
     * as when it was picked.
     */
    private void bgDrawable(int color, String drawable,AppCompatImageView view){
        // 有颜色资源时加载资源，否则加载视频背景
        if(color > 0){
            GlideUtils.centerCropCorner(PlanDaoJiShiActivity.this,color,view,R.drawable.bg_item_error,10);
        }else{
            GlideUtils.loadVideoImage(PlanDaoJiShiActivity.this,drawable,view);
        }
    }


    /**
     * Loads the plan by id on a worker thread; initHandler then applies it on the main thread.
     */
    private void initData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                pdata = planDao.getPlan(id);
                initHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Deletes the row by id on a worker thread, then mHandler closes the screen on the main
     * thread.
     */
    private void deletePlan(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                planDao.deletePlan(id);
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }


    /**
     * Created along with the activity on the main thread, so handleMessage runs there. Any message
     * closes the screen.
     */
    Handler mHandler = new Handler(){
      @Override
      public void handleMessage(android.os.Message msg) {
          super.handleMessage(msg);
          finish();
      }
    };

    /**
     * Copies the loaded plan into the form state, so a later save writes back the same values
     * unless they are edited. It then refreshes the title, remark, selected text color, background
     * and date views.
     */
    Handler initHandler = new Handler(){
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
            // Marks the stored text color as selected in the list.
            textColorAdapter.setColor(mTvColor);
            textColorAdapter.notifyDataSetChanged();
            bgDrawable(mColor,mDrawable,item_iv_bg);
            tvColorInit();
            timeInit();

        }
    };


    /**
     * Called from the save thread just before the screen is left.
     */
    private void showAd() {
        if (isAgree){
            FullAdUtil.showAd(this);
        }
    }

}
