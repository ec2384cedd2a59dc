/*
 * Lets the user pick which kind of plan to create. Each of the three rows opens its own plan
 * screen and closes this one, and the back icon just closes it.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AddPlanActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private boolean isAgree;
    private RelativeLayout rl_daojiri;
    private RelativeLayout rl_leijiri;
    private RelativeLayout rl_beiwanglu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        initView();
    }

    @Override
    protected void onResume() {
        Log.i("Test1","-----------onResume=");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.i("Test1","-----------onStart=");
        super.onStart();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rl_daojiri = findViewById(R.id.rl_daojiri);
        rl_leijiri = findViewById(R.id.rl_leijiri);
        rl_beiwanglu = findViewById(R.id.rl_beiwanglu);
        // The title is set in code rather than in the layout, because the layout's title view is
        // shared with other screens.
        tv_title.setText("创建");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to the screen that started this one. When that is
                // AgencyFragment's host, the fragment's onResume reloads the list.
                AddPlanActivity.this.finish();
            }
        });
        rl_daojiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because this activity finishes right after the launch, pressing back on
                // PlanDaoJiShiActivity skips this picker. It lands on the screen below it instead.
                Intent intent = new Intent(AddPlanActivity.this, PlanDaoJiShiActivity.class);
                startActivity(intent);
                finish();
            }
        });
        rl_leijiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the row above: open PlanLeiJiRiActivity and drop this picker
                // from the back stack.
                Intent intent = new Intent(AddPlanActivity.this, PlanLeiJiRiActivity.class);
                startActivity(intent);
                finish();
            }
        });
        rl_beiwanglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for PlanBeiWangLuActivity.
                Intent intent = new Intent(AddPlanActivity.this, PlanBeiWangLuActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
