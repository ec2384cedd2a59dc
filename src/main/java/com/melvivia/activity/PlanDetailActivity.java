/*
 * Shows one plan full screen: its title, the day count from now to its stored date, the formatted
 * date, its text color and, for a resource background, that drawable. The plan is read by id on a
 * worker thread, and its values reach the views through runOnUiThread. The edit button reopens the
 * plan in the editor for its type, using the planType that this read sets.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvivia.db.AppRoomDatabase;
import com.melvivia.db.PlanDao;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.CalendarUtil;
import com.melvivia.utils.ColorUtils;

public class PlanDetailActivity extends AppCompatActivity {

    private int id;
    private String planType;
    private PlanDao planDao;
    private TextView tv_title,tv_edit,tv_d_title,tv_d_warn,tv_d_time;
    private ConstraintLayout cl_detail;
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window settings have to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_plan_detail);

        initView();
        initData();
    }

    private void initView(){
        iv = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_edit = findViewById(R.id.tv_edit);
        tv_d_title = findViewById(R.id.tv_d_title);
        tv_d_warn = findViewById(R.id.tv_d_warn);
        tv_d_time = findViewById(R.id.tv_d_time);
        cl_detail = findViewById(R.id.cl_detail);

        tv_title.setText("详情");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goEdit();
            }
        });



    }

    private void initData(){
        // Defaults to 1 when the extra is missing.
        id = getIntent().getIntExtra("id",1);
        planDao = AppRoomDatabase.getInstance(this).getPlanDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This timestamp includes the clock time, while the editor compares date-only
                // strings.
                String time = CalendarUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                PlanEnity planEnity = planDao.getPlan(id);
                // Set on the worker thread and read by goEdit when the edit button is clicked.
                planType = planEnity.getPlanType();
                int days = CalendarUtil.compareDays(time,planEnity.getUpdate_time());
                // 视图只能在主线程更新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_d_title.setText(planEnity.getTitle());
                        tv_d_warn.setText("剩余天数:" + days + "天");
                        tv_d_time.setText(CalendarUtil.getFmtDate(planEnity.getUpdate_time(),"yyyy年MM月dd日"));
                        tv_d_title.setTextColor(ColorUtils.parseColor(planEnity.getTextColor()));
                        tv_d_warn.setTextColor(ColorUtils.parseColor(planEnity.getTextColor()));
                        tv_d_time.setTextColor(ColorUtils.parseColor(planEnity.getTextColor()));
                        // The stored color is a drawable resource id, used directly as the
                        // background. A plan with a video background has color 0 and keeps the
                        // screen's own background.
                        if (planEnity.getColor() > 0) {
                            cl_detail.setBackground(getResources().getDrawable(planEnity.getColor()));
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * Types "1", "2" and "3" open PlanDaoJiShiActivity, PlanLeiJiRiActivity and
     * PlanBeiWangLuActivity with the same id, then close this screen. Any other value does
     * nothing, and so does null before the load finishes, because the literal is the receiver of
     * equals.
     */
    private void goEdit(){
        if("1".equals(planType)){
            Intent intent = new Intent(PlanDetailActivity.this,PlanDaoJiShiActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
            finish();
        }else if("2".equals(planType)){
            Intent intent = new Intent(PlanDetailActivity.this,PlanLeiJiRiActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
            finish();
        }else if("3".equals(planType)){
            Intent intent = new Intent(PlanDetailActivity.this,PlanBeiWangLuActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
            finish();
        }
    }
}
