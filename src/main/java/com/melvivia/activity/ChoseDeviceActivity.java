/*
 * Lets the user pick a device kind (TV, air conditioner or fan) and then leads them through two
 * dialogs before the brand picker opens. Each tile stores its kind in type and opens the unlock
 * dialog. That dialog's button shows a full-screen ad and then the key dialog only when consent
 * was recorded; otherwise it shows a toast. The key dialog's button starts ChoseBrandActivity with
 * type as the "type" extra, so type must be set before unlock() is called.
 */
package com.melvivia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.ParUtils;

public class ChoseDeviceActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private AlertDialog unlock_dialog;
    private AlertDialog ukey_dialog;
    private LinearLayout ll_dev_tv;
    private LinearLayout ll_dev_air;
    private LinearLayout ll_dev_fan;
    /**
     * Defaults to "air". Every tile overwrites it before the dialogs open, so the value passed on
     * always matches the last tile tapped.
     */
    private String type="air";
    /**
     * Read once in onCreate, so a consent change made while this screen is alive is not seen until
     * the activity is created again.
     */
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_device);

        isAgree= ParUtils.isAgree();
        initView();

    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);

        ll_dev_tv=findViewById(R.id.ll_dev_tv);
        ll_dev_air=findViewById(R.id.ll_dev_air);
        ll_dev_fan=findViewById(R.id.ll_dev_fan);


        tv_title.setText("选择设备");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_dev_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="tv";
                unlock();
            }
        });
        ll_dev_air.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="air";
                unlock();
            }
        });
        ll_dev_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="fan";

                unlock();

            }
        });
    }
    private void choseBrand(){
        Intent intent=new Intent(this,ChoseBrandActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    private void unlock(){
        // Each call inflates a new layout and builds a new dialog, replacing the field's
        // reference. The button listener dismisses through that field, so it closes the most
        // recently created dialog.
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_unlock,null,false);
        unlock_dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        Button btn_unlock=view.findViewById(R.id.btn_unlock);
        unlock_dialog.setCanceledOnTouchOutside(true);
        unlock_dialog.show();
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlock_dialog.dismiss();
                // Without consent no ad is shown and the flow stops here, so the brand screen
                // cannot be reached on this path.
                if (isAgree) {
                    FullAdUtil.showAd(ChoseDeviceActivity.this);
                    showukey();
                }else{
                    Toast.makeText(ChoseDeviceActivity.this,"请先同意隐私协议",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void showukey(){
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_u_key,null,false);
        ukey_dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        Button btn_u_key=view.findViewById(R.id.btn_u_key);
        ukey_dialog.setCanceledOnTouchOutside(true);
        ukey_dialog.show();
        // The key dialog stays showing when the brand screen starts, so returning with Back shows
        // it again over this screen.
        btn_u_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseBrand();
            }
        });
    }

    /**
     * Function called when user requests to open a browser.
     * Sends implicit intent to open a web browser.
     *
     * @param view View that is clicked.
     */
    public void onBrowseClick(View view) {
        Intent implicitIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://item.m.jd.com/product/10022591389973.html"));
        // Wrapping the intent in a chooser asks the user to pick an app each time instead of using
        // a default handler.
        startActivity(Intent.createChooser(implicitIntent, "Browse with"));
    }
}
