/*
 * Shows a fixed list of five rooms. When one is tapped, it is marked selected and the control
 * screen for the device kind passed in the "type" extra opens. The tap path runs from
 * RoomAdapter's callback to setSelected, then to a full-screen ad only when consent was recorded,
 * then to one of three control activities.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.adapter.RoomAdapter;
import com.melvivia.model.RoomModel;
import com.melvivia.tyad.FullAdUtil;
import com.melvivia.utils.ParUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoseRoomActivity extends AppCompatActivity{
    private ImageView iv_back;
    private TextView tv_title;
    private String type;
    private List<RoomModel> list;
    private ListView listView;
    private RoomAdapter roomAdapter;
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_room);
        isAgree= ParUtils.isAgree();
        // This is null when the caller sets no extra. The equality checks below put the constant
        // first, so a null or unrecognised type simply starts no screen.
        type=getIntent().getStringExtra("type");
        list=new ArrayList<>();
        // Room ids are the fixed strings "0001" to "0005", but selection below matches rooms by
        // name, not by id.
        list.add(new RoomModel("0001","客厅"));
        list.add(new RoomModel("0002","主卧"));
        list.add(new RoomModel("0003","次卧"));
        list.add(new RoomModel("0004","厨房"));
        list.add(new RoomModel("0005","卫生间"));
        initView();


    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);

        listView=findViewById(R.id.listview_all_room);
        tv_title.setText("选择房间");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        roomAdapter=new RoomAdapter(this,list);
        listView.setAdapter(roomAdapter);

        roomAdapter.SetOnClickListener(new RoomAdapter.OnClickListener() {
            @Override
            public void ClickListener(String name) {
                setSelected(name);
                // startActivity runs right after showAd returns, in the same tap.
                if(isAgree){
                    FullAdUtil.showAd(ChoseRoomActivity.this);
                }
                 if("air".equals(type)){
                    Intent intent=new Intent(ChoseRoomActivity.this,AirControlActivity.class);
                    startActivity(intent);
                }else if("tv".equals(type)){
                    Intent intent=new Intent(ChoseRoomActivity.this, TVControlActivity.class);
                    startActivity(intent);
                }else if("fan".equals(type)){
                    Intent intent=new Intent(ChoseRoomActivity.this,FanControlActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Rooms are matched by name, so when names are duplicated every match is marked, and a name
     * that matches none leaves all rows cleared. notifyDataSetChanged makes the list redraw with
     * the new flags.
     */
    private void setSelected(String name){
        for(RoomModel model:list){
            if(name.equals(model.getRoomName())){
                model.setSelected(true);
            }else {
                model.setSelected(false);
            }
        }
        roomAdapter.notifyDataSetChanged();
    }
}
