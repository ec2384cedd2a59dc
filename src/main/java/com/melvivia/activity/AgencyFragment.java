/*
 * Shows the to-do list of plans stored in Room, optionally filtered by a type picked from a popup
 * on the title bar. The list reloads on every resume, on pull-to-refresh and after each swipe
 * delete. Each query runs on a new thread and posts its result to mHandler, which stores it in
 * list, hands it to the adapter and ends the refresh animation on the main thread. mtype is the
 * filter shared by all load paths: empty means the popup was never used, "0" means all plans, and
 * any other index string queries that type.
 */
package com.melvivia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.melvivia.adapter.PlanAdapter;
import com.melvivia.db.AppRoomDatabase;
import com.melvivia.db.DBConstant;
import com.melvivia.db.PlanDao;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.DevicesUtil;
import com.melvivia.view.SelectListPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Arrays;
import java.util.List;

public class AgencyFragment extends Fragment {

    private View view;
    private Context mContext;
    private LinearLayout llBaseFragmentTitleLayout;
    private TextView tv_title;
    private AppCompatImageView iv_add;
    private SmartRefreshLayout srl;
    private SwipeRecyclerView rv_content;
    private PlanAdapter planAdapter;
    private AppRoomDatabase database;
    private PlanDao planDao;
    /**
     * The last loaded plans, assigned only in mHandler. Swipe delete looks up ids by row position
     * here, so it must hold the same rows the adapter shows. It stays null until the first load
     * posts.
     */
    private List<PlanEnity> list;
    private SwipeMenuCreator swipeMenuCreator;
    /**
     * The chosen popup index as a string. The empty default makes loadData fetch every plan
     * without going through loadDataByType.
     */
    private String mtype = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_agency, container, false);
        mContext = getContext();
        initView();
        return view;
    }

    @Override
    public void onStart() {
        Log.i("Test2","-------------onStart-----------");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i("Test2","-------------onResume-----------");
        super.onResume();
        // Reloading on every resume makes plans created on the screens opened from iv_add show up
        // when the user comes back, under the type filter picked last.
        loadData();
    }

    private void initView() {
        // The adapter and DAO are created before the views are looked up, since the listeners set
        // below use both.
        planAdapter = new PlanAdapter(mContext);
        database = AppRoomDatabase.getInstance(mContext);
        planDao = database.getPlanDao();
        llBaseFragmentTitleLayout = view.findViewById(R.id.llBaseFragmentTitleLayout);
        tv_title = view.findViewById(R.id.tv_title);
        iv_add = view.findViewById(R.id.iv_add);
        srl = view.findViewById(R.id.srl);
        rv_content = view.findViewById(R.id.rv_content);
        tv_title.setText("待办");
        llBaseFragmentTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectListPopupWindow mSelectListPop = new SelectListPopupWindow();
                // Popup rows come from DBConstant.titleList and typeList. The click position is
                // later used to index titleList, so the rows must follow titleList's order.
                mSelectListPop.initCommonPopList(mContext, v, Arrays.asList(DBConstant.titleList), Arrays.asList(DBConstant.typeList)).show();
                mSelectListPop.setMitemListener(new SelectListPopupWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // For example, tapping row 2 sets mtype to "2", shows titleList[2] as the
                        // title and loads plans of type "2". Tapping row 0 sets "0", which loads
                        // every plan.
                        mtype = i + "";
                        tv_title.setText(DBConstant.titleList[i]);
                        loadDataByType();
                    }
                });
            }
        });
        // 实例化滑动菜单创建者
        swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                SwipeMenuItem rightItem = new SwipeMenuItem(mContext);
                rightItem.setText("删除");
                // Text size is converted from sp through DevicesUtil. Width and height are passed
                // as plain numbers.
                rightItem.setTextSize(DevicesUtil.sp2px(7));
                rightItem.setWidth(100);
                rightItem.setHeight(100);
                rightItem.setTextColor(getResources().getColor(R.color.white));
                rightItem.setBackground(R.drawable.shape_del_btn_bg);

                // 设置为右边菜单选项
                rightMenu.addMenuItem(rightItem);
            }
        };
        // 将滑动菜单创建者赋给控件
        rv_content.setSwipeMenuCreator(swipeMenuCreator);
        rv_content.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                // bridge.getPosition() is the index of the tapped menu item, while position is the
                // adapter row used to find the plan's id in list.
                if (bridge.getPosition() == 0) {
                    deletePlan(list.get(position).getId());
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list refresh after returning from AddPlanActivity is driven by onResume.
                startActivityForResult(new Intent(mContext, AddPlanActivity.class),1);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Goes through loadData, so a refresh keeps the current type filter. The spinner
                // is stopped in mHandler once the data arrives.
                loadData();
            }
        });
        rv_content.setAdapter(planAdapter);
    }

    /**
     * Room does not allow queries on the main thread by default, so each load starts a new thread.
     * The result goes to mHandler, which hands it to the adapter on the main thread.
     */
    private void loadData() {
        // A non-empty mtype hands off to loadDataByType, so the chosen filter survives resumes,
        // refreshes and deletes.
        if (!TextUtils.isEmpty(mtype)) {
            loadDataByType();
            return;
        }
         new Thread(new Runnable() {
             @Override
             public void run() {
                 // Message what is 1 and obj is the plan list. mHandler reads only obj.
                 mHandler.obtainMessage(1, planDao.getAllPlans()).sendToTarget();
             }
         }).start();
    }

    /**
     * 删除
     * @param id
     */
    private void deletePlan(final int id) {
        // The delete and the reload start from the same background thread. The reload query
        // therefore runs only after deletePlan has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                planDao.deletePlan(id);
                loadData();
            }
        }).start();
    }

    /**
     * 根据type查询
     */
    private void loadDataByType() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PlanEnity> plans;
                // "0" is the "all" entry and uses the unfiltered query. Any other value, for
                // example "3", is passed to getPlanByType as the type.
                if ("0".equals(mtype)) {
                    plans = planDao.getAllPlans();
                } else {
                    plans = planDao.getPlanByType(mtype);
                }
                // mtype is read on this thread. It is assigned on the main thread before the
                // thread is started.
                mHandler.obtainMessage(1, plans).sendToTarget();
            }
        }).start();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. msg.what is not
     * read: every message carries the loaded plans, refreshes the list with them and ends the
     * pull-to-refresh animation.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The cast holds because every message sent to this handler carries a List<PlanEnity>.
            // Storing it before setData keeps delete positions in step with the displayed rows.
            list = (List<PlanEnity>) msg.obj;
            planAdapter.setData(list);
            planAdapter.notifyDataSetChanged();
            // This runs for every load, not only pull-to-refresh, so the spinner stops whatever
            // triggered the reload.
            srl.finishRefresh(true);
        }
    };
}
