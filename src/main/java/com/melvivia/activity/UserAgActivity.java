/*
 * Shows the user agreement: it sets the title, loads a bundled HTML page into a WebView and closes
 * on the back icon. Only when ParUtils.isAgree() is true does it start InsertAdUtil.loopShowAd.
 */
package com.melvivia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.InsertAdUtil;
import com.melvivia.utils.ParUtils;

public class UserAgActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView wv_userag;
    private boolean isAgree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ag);
        // The page loads before the consent check, so it shows whether or not ads start.
        initView();
        isAgree = ParUtils.isAgree();
        if (isAgree){
            InsertAdUtil.loopShowAd(this);
        }
    }

    private void initView(){
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        wv_userag=findViewById(R.id.wv_user_ag);
        tv_title.setText("用户协议");
        wv_userag.loadUrl("file:///android_asset/fuwu.html");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
