/*
 * Shows a product screen with a back icon that closes it and three clickable areas that all open
 * the same fixed web page. Each tap builds a view intent and hands it to a system chooser, so the
 * user picks the app that opens the page. The consent flag is read once from ParUtils when the
 * screen is created.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.ParUtils;

public class TVControlActivity extends AppCompatActivity {
    private ImageView iv_back;
    private RelativeLayout rl_tv,rl_detail;
    private LinearLayout ll_detail;

    private boolean isAgree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_v_control);
        isAgree = ParUtils.isAgree();
        initView();
    }

    /**
     * Views can only be looked up once the layout is set, which is why onCreate calls this after
     * setContentView.
     */
    private void initView(){
        iv_back=findViewById(R.id.iv_back);
        rl_tv=findViewById(R.id.rl_tv);
        rl_detail=findViewById(R.id.rl_detail);
        ll_detail=findViewById(R.id.ll_detail);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
        rl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
            }
        });
    }

    private void showAd() {
        if (isAgree){
            FullAdUtil.showAd(TVControlActivity.this);
        }
    }

    /**
     * The page address is a constant, so every caller gets the same page whichever view was
     * tapped, and v is not read. Wrapping the intent in createChooser asks the user each time
     * instead of going straight to a default app.
     */
    public void onBrowseClick(View v) {
        final String PRODUCT_URL ="https://item.m.jd.com/product/10022591389973.html";
        Intent deliveryIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(PRODUCT_URL));
        startActivity(Intent.createChooser(deliveryIntent, "Browse with"));
    }
}
