/*
 * Air-conditioner remote screen whose controls send no command. The temperature area, close icon
 * and six buttons all call onBrowseClick, which opens a fixed product page through an app chooser.
 * The back icon finishes the screen. isAgree is read from ParUtils at creation and gates showAd's
 * full-screen ad from FullAdUtil.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.ParUtils;

public class AirControlActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_temp;
    private ImageView iv_close;
    private Button btn_sleep;
    private Button btn_cold;
    private Button btn_hot;
    private Button btn_reduce;
    private Button btn_up_down;
    private Button btn_left_right;
    /**
     * A snapshot taken in onCreate. A later change to the agreement is not seen until this screen
     * is created again.
     */
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_control);
        isAgree = ParUtils.isAgree();
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ll_temp = findViewById(R.id.ll_temp);
        iv_close = findViewById(R.id.iv_close);
        btn_sleep = findViewById(R.id.btn_sleep);
        btn_cold = findViewById(R.id.btn_cold);
        btn_hot = findViewById(R.id.btn_hot);
        btn_reduce = findViewById(R.id.btn_reduce);
        btn_up_down = findViewById(R.id.btn_up_down);
        btn_left_right = findViewById(R.id.btn_left_right);
        // The title is set in code, on the shared title view.
        tv_title.setText("空调遥控器");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AirControlActivity.this.finish();
            }
        });
        // onBrowseClick ignores its view argument, so every control below opens the same page
        // whichever one was tapped.
        ll_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_cold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
        btn_left_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBrowseClick(v);
            }
        });
    }

    /**
     * Shows a full-screen ad only when the privacy agreement was accepted at creation.
     */
    private void showAd() {
        if (isAgree) {
            FullAdUtil.showAd(this);
        }
    }

    /**
     * Public with a View parameter so it matches the onClick handler signature. It is called here
     * directly from each listener.
     */
    public void onBrowseClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://item.m.jd.com/product/10022591389973.html"));
        // createChooser makes the system show an app picker with the "Browse with" title instead
        // of going straight to a default handler.
        startActivity(Intent.createChooser(intent, "Browse with"));
    }
}
