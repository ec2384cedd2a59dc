package com.melvivia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.utils.SDKInitUtils;
import com.melvivia.utils.SharedPrefUtils;

/**
 * Entry screen. Every time it comes to the front, it checks the stored "AGREE" flag and either
 * shows the consent dialog or moves on to SplashActivity.
 */
public class StartUpActivity extends AppCompatActivity {

    private boolean is_Agr=false;
    /** The consent dialog, once shown. */
    private AlertDialog dialog;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     * Each message arrives one second after it is sent, and handleMessage then decides.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //处理消息
            // is_Agr is only ever false, so it acts as the default while "AGREE" has not been
            // saved yet. A consent dialog still open is kept rather than shown twice.
            if (!SharedPrefUtils.getBoolean(StartUpActivity.this,"AGREE",is_Agr)) {
                if (dialog == null || !dialog.isShowing()) {
                    initView();
                }
            }else{
                Intent intent = new Intent(StartUpActivity.this, SplashActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A message goes out on every resume. Coming back from UserAgActivity or PrivacyActivity
        // runs the check again, which keeps the dialog that is still open.
        Message message = new Message();
        //发送消息
        handler.sendMessageDelayed(message, 1000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The next resume sends the message again.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView(){
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null,false);
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView).create();
        TextView tv_user_agree = dialogView.findViewById(R.id.tv_user_agree);
        TextView tv_private = dialogView.findViewById(R.id.tv_private);
        TextView tv_no_agree = dialogView.findViewById(R.id.tv_no_agree);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        // Only outside touches are blocked. Cancelable is left as it is, so the dialog can still
        // be cancelled another way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_user_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartUpActivity.this, UserAgActivity.class);
                startActivity(intent);
            }
        });
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartUpActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });
        // Declining saves nothing, so the dialog returns on the next start. This path opens
        // MainActivity without calling SDKInitUtils.init.
        tv_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before init and navigation, so any later resume takes the
                // SplashActivity branch.
                SharedPrefUtils.saveBoolean(StartUpActivity.this,"AGREE",true);
                dialog.dismiss();
                SDKInitUtils.init(StartUpActivity.this);
                Intent intent = new Intent(StartUpActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
