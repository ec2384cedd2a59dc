/*
 * Collects free-text feedback and shows a live character count. On submit, empty input is rejected
 * with a toast; any other input returns result code 1 to the caller and closes the screen. When
 * consent was recorded, RewardAdUtil.loopShowAd is started while the screen is being created.
 */
package com.melvivia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.RewardAdUtil;
import com.melvivia.utils.ParUtils;

public class FeedbackActivity extends AppCompatActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_text;
    private TextView tv_tip;
    private Button btn;
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        isAgree= ParUtils.isAgree();
        if (isAgree) {
            RewardAdUtil.loopShowAd(this);
        }

    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        et_text=findViewById(R.id.et_txt);
        tv_tip=findViewById(R.id.tv_tip);
        btn=findViewById(R.id.btn_submit);

        // Makes the box focusable both by keyboard and by touch, so it can take input when tapped.
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);


        tv_title.setText("意见反馈");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        et_text.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                 temp=s;
                System.out.println("s="+s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts characters after each edit; for example, typing "hello" shows "5/500".
                // The 500 is only displayed text, and no limit is applied here.
                int len=editable.length();
                tv_tip.setText( len+"/500");
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // TextUtils.isEmpty treats only an empty string as empty, so input made of spaces
               // alone passes and is accepted.
               if(TextUtils.isEmpty(et_text.getText().toString())){
                   Toast.makeText(FeedbackActivity.this,"请输入您的意见反馈",Toast.LENGTH_LONG).show();
                   return;
               }
                // Result code 1 is set only on a non-empty submit. Leaving with Back or the back
                // icon keeps the default RESULT_CANCELED.
                setResult(1);
                finish();
            }
        });
    }
}
