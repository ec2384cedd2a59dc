/*
 * Builds the fan control screen, where the back icon closes it. The btn_low, btn_avg and
 * btn_height buttons and the ll_fan_close tile each open the same fixed product web page in a
 * chooser through onBrowseClick. Consent is read once in onCreate for the showAd helper, which
 * shows a full-screen ad only when consent was recorded.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.ParUtils;

public class FanControlActivity extends AppCompatActivity {
    private ImageView iv_back;
    private LinearLayout ll_fan_close;
    private Button btn_low;
    private Button btn_avg;
    private Button btn_height;
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_control);

        isAgree= ParUtils.isAgree();
        initView();

    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        ll_fan_close=findViewById(R.id.ll_fan_close);
        btn_low=findViewById(R.id.btn_low);
        btn_avg=findViewById(R.id.btn_avg);
        btn_height=findViewById(R.id.btn_height);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        // The three speed buttons and the tile below share one behaviour. The clicked view is
        // passed through, but onBrowseClick does not read it.
        btn_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
        btn_avg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
        btn_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
        ll_fan_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
    }
    private void showAd(){
        if(isAgree){
            FullAdUtil.showAd(this);
        }
    }

    /**
     * Its public void (View) signature is the one a layout onClick attribute needs. It ignores the
     * view and always opens the same fixed address in a chooser.
     */
    public void onBrowseClick(View view) {
        Intent implicitIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://item.m.jd.com/product/10022591389973.html"));
        startActivity(Intent.createChooser(implicitIntent, "Browse with"));
    }
}
