/*
 * Brand picker screen. It reads the "type" extra, loads that type's brand entries through
 * BrandUtils, removes duplicates, sorts them by pinyin and lists them with a side letter bar for
 * jumping. Tapping a brand highlights it and opens ChoseRoomActivity with the same type, leaving
 * this screen in the back stack. onCreate must call initBrand before initData, since initData
 * fills and listens on the adapter that initBrand creates.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.adapter.BrandListAdapter;
import com.melvivia.model.AreaModel;
import com.melvivia.model.BrandInfoModel;
import com.melvivia.model.CityPickerModel;
import com.melvivia.utils.BrandUtils;
import com.melvivia.utils.PinyinUtils;
import com.melvivia.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class ChoseBrandActivity extends AppCompatActivity {

    private ListView mListView;

    private ImageView iv_back;
    private TextView tv_title;
    private BrandListAdapter mBrandAdapter;

    private SideLetterBar mLetterBar;

    /**
     * The sorted list given to the adapter. setSelected changes its items in place, so the adapter
     * sees the change without a new setData.
     */
    private ArrayList<BrandInfoModel> brands;

    /**
     * Taken from the launching intent. It is null if the extra was not supplied, and is forwarded
     * unchanged to ChoseRoomActivity.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_brand);
        initView();
        // initBrand must run before initData, because it creates the mBrandAdapter that initData
        // fills and attaches a listener to.
        initBrand();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择品牌");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoseBrandActivity.this.finish();
            }
        });
    }

    protected void initBrand() {
        mListView = findViewById(R.id.listview_all_city);
        TextView tv = findViewById(R.id.tv_letter_overlay);
        mLetterBar = findViewById(R.id.side_letter_bar);
        // The letter bar is given the overlay TextView it displays while the user moves over
        // letters.
        mLetterBar.setOverlay(tv);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the letter to a row position, and setSelection scrolls the list
                // so that row comes into view.
                int position = mBrandAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mBrandAdapter = new BrandListAdapter(this);
        mListView.setAdapter(mBrandAdapter);
    }

    public void getBrandData() {
        type = getIntent().getStringExtra("type");
        Log.i("Test1", "---------------type="+type);
        CityPickerModel model = BrandUtils.getBrandData(type, this);
        HashSet<BrandInfoModel> brandSet = new HashSet<>();
        for(AreaModel area : model.data.areas){
            // Removes full-width spaces before the pinyin is computed, so padded names still sort
            // by their characters.
            String name = area.name.replace("　", "");
            // is_hot equal to 1 becomes the hot flag. The HashSet drops duplicates only as far as
            // BrandInfoModel's equals and hashCode define them.
            brandSet.add(new BrandInfoModel(area.id, name, PinyinUtils.getPinYin(name),area.is_hot==1));
        }

        // A HashSet has no useful order, so the copy is sorted before it is shown.
        brands = new ArrayList<>(brandSet);
        Collections.sort(brands, new Comparator<BrandInfoModel>() {
            // Plain String comparison of pinyin is case-sensitive code-unit order, so an uppercase
            // pinyin sorts before any lowercase one.
            @Override
            public int compare(BrandInfoModel o1, BrandInfoModel o2) {
                //比较拼音
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });

        mBrandAdapter.setData(brands);
    }

    protected void initData() {
        getBrandData();

        mBrandAdapter.setOnBrandClickListener(new BrandListAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(String name) {
                // The highlight is set before the next screen opens, so it is already visible when
                // the user comes back.
                setSelected(name);
                Intent intent = new Intent(ChoseBrandActivity.this, ChoseRoomActivity.class);
                intent.putExtra("type", type);
                ChoseBrandActivity.this.startActivity(intent);
            }

            @Override
            public void onLocateClick() {
            }
        });
    }

    private void setSelected(String name){
        // Every brand whose name equals the tapped name is marked, and all others are cleared. For
        // example, tapping the second of three clears the first and third.
        for (int i=0;i<brands.size();i++)
        {
            BrandInfoModel brandInfo = brands.get(i);
            if(brandInfo.getName().equals(name)){
                brandInfo.setSelected(true);
            }else {
                brandInfo.setSelected(false);
            }
        }
        // Redraws the rows so the new highlight shows.
        mBrandAdapter.notifyDataSetChanged();
    }

}
