/*
 * Shows the privacy policy page bundled in the app's assets in a web view under a fixed title, and
 * closes when the back arrow is tapped.
 */
package com.melvivia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Privacy policy page, opened from the consent dialog. It shows the bundled asset page.
 */
public class PrivacyActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView wv_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ag);
        initView();
    }

    private void initView(){
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        // The web view keeps the agreement page's id because this screen inflates the same layout
        // as the agreement page.
        wv_privacy=findViewById(R.id.wv_user_ag);
        tv_title.setText("隐私政策");
        wv_privacy.loadUrl("file:///android_asset/yinsi.html");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whatever screen lies below on the back stack.
                finish();
            }
        });
    }
}
