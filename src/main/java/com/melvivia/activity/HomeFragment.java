/*
 * Hosts the home tab, where the add icon and the add button both open ChoseDeviceActivity. It also
 * holds a tab-driven flow in which changTab binds one tab page's device tiles through connect.
 * Each tile stores its kind in type and opens the unlock dialog, whose button opens the key
 * dialog, whose button opens a fixed product page in a chooser. updateTab recolours the tab titles
 * to mark the current one.
 */
package com.melvivia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
    private View view;
    private TabHost tabHost;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private LinearLayout ll_air;
    private LinearLayout ll_tv;
    private LinearLayout ll_fan;
    private String type="air";
    private AlertDialog unlock_dialog;
    private AlertDialog ukey_dialog;
    private ImageView iv_add;
    private Button btn_add;
    private boolean isAgree;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in view, so initView and later lookups search this layout.
        // attachToRoot is false because the fragment manager adds the view to container.
        view=inflater.inflate(R.layout.fragment_home,container,false);

        initView();
        return view;
    }

    private void initView() {
        iv_add=view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() is used because a fragment is not a Context. It is non-null while
                // the fragment is attached, which holds during a click on its own view.
                Intent intent=new Intent(getContext(), ChoseDeviceActivity.class);
                startActivity(intent);
            }
        });

        btn_add=view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), ChoseDeviceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void updateTab(TabHost tabHost) {

        // For each tab index, the title TextView is found by the platform id android.R.id.title.
        // The current tab gets colorPrimary and all others get home_txt2; for example, with three
        // tabs and current tab 1, tabs 0 and 2 get home_txt2.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            final TabWidget tabWidget = tabHost.getTabWidget();
            View tabView = tabWidget.getChildAt(i);
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
            } else {
                tv.setTextColor(getResources().getColorStateList(R.color.home_txt2));
            }
        }
    }

    /**
     * Looks up the three tiles inside the given page rather than the fragment root, so each page
     * must contain ll_air, ll_tv and ll_fan. Calling it again replaces the listeners.
     */
    private void connect(View view){
        ll_air=view.findViewById(R.id.ll_air);
        ll_tv=view.findViewById(R.id.ll_tv);
        ll_fan=view.findViewById(R.id.ll_fan);

        ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              type="tv";
              unlock();
            }
        });
        ll_air.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="air";
                unlock();
            }
        });
        ll_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="fan";
                unlock();
            }
        });

    }

    private void choseBrand(){
        Intent intent=new Intent(getContext(),ChoseBrandActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Builds a fresh dialog on each call and keeps it in unlock_dialog. Unlike the activity flow,
     * no consent check or ad comes before the key dialog here.
     */
    private void unlock(){
        View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_unlock,null,false);
        unlock_dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .create();
        Button btn_unlock=dialogView.findViewById(R.id.btn_unlock);
        unlock_dialog.setCanceledOnTouchOutside(true);
        unlock_dialog.show();
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlock_dialog.dismiss();
                showukey();
            }
        });
    }
    private void showukey(){
        View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_u_key,null,false);
        ukey_dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .create();
        Button btn_u_key=dialogView.findViewById(R.id.btn_u_key);
        ukey_dialog.setCanceledOnTouchOutside(true);
        ukey_dialog.show();
        // The key dialog's button opens the product page rather than calling choseBrand, and it
        // leaves the dialog showing.
        btn_u_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBrowseClick(view);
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
        startActivity(Intent.createChooser(implicitIntent, "Browse with"));
    }

    /**
     * Maps the tags "tab1" to "tab5" onto view1 to view5 and binds that page's tiles. Any other
     * tag, including null, does nothing.
     */
    public void changTab(String tag){
        if("tab1".equals(tag)){
           connect(view1);
        }else if("tab2".equals(tag)){
            connect(view2);
        }else if("tab3".equals(tag)){
            connect(view3);
        }else if("tab4".equals(tag)){
            connect(view4);
        }else if("tab5".equals(tag)){
            connect(view5);
        }
    }
}
