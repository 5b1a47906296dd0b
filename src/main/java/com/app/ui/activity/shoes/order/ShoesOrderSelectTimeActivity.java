/*
 * Lets the user pick a pickup day and a one-hour slot, then posts the choice on EventBus and
 * closes. A horizontal day list is filled from DateUtils.get7weekAndDay, and a three-column slot
 * grid starts with today's slots. Picking a day clears the grid, resets the slot selection and
 * refills it with either today's remaining slots or the full 08:00–20:00 list. The confirm tap
 * reads both selected positions and turns the slot into a time value, or 0 for the immediate slot,
 * then sends it as event type 1012.
 */
package com.app.ui.activity.shoes.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.shoes.order.ShoesOrderSelectDayAdapter;
import com.app.ui.adapter.shoes.order.ShoesOrderSelectTimeAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DateUtils;
import com.app.utils.DebugUntil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoesOrderSelectTimeActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup {
    private RecyclerView mRecyDay;
    private SuperRecyclerView mRecyTime;
    private ShoesOrderSelectDayAdapter mShoesOrderSelectDayAdapter;
    private ShoesOrderSelectTimeAdapter mShoesOrderSelectTimeAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRecyDay = findView(R.id.day_id);
        mRecyTime = findView(R.id.time_id);

        mShoesOrderSelectDayAdapter = new ShoesOrderSelectDayAdapter(this);
        mShoesOrderSelectTimeAdapter = new ShoesOrderSelectTimeAdapter(this);

        mRecyDay.setAdapter(mShoesOrderSelectDayAdapter);
        mRecyDay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The lookup returns span 1 for every item, so each slot fills one of the three columns.
        mShoesOrderSelectTimeAdapter.setSpanSizeLookup(this);
        mRecyTime.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyTime.setAdapter(mShoesOrderSelectTimeAdapter);

        mRecyTime.setLoadMoreEnabled(false);
        mRecyTime.setRefreshEnabled(false);
        // The grid starts with today's slots, filled before the click listeners are attached.
        setData();
        setOnItemClick();
    }

    private void setOnItemClick() {
        mShoesOrderSelectDayAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View container, int itemPos) {
                mShoesOrderSelectDayAdapter.setPosition(itemPos);
                mShoesOrderSelectTimeAdapter.clearAll();
                // -1 means no slot is chosen, and confirm will not proceed until one is tapped.
                mShoesOrderSelectTimeAdapter.setPosition(-1);
                // Position 0 is treated as today, so the hours that have already passed are
                // dropped.
                if (itemPos == 0) {
                    mShoesOrderSelectTimeAdapter.addData(currentTime());
                } else {
                    mShoesOrderSelectTimeAdapter.addData(otherTime());
                }
            }
        });

        mShoesOrderSelectTimeAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View container, int itemPos) {
                // The click position is one greater than the slot's index in the data, so it is
                // shifted down by one; confirm then reads getAllData using this stored index.
                mShoesOrderSelectTimeAdapter.setPosition(itemPos - 1);
            }
        });
    }

    private void setData() {
        mShoesOrderSelectDayAdapter.addData(DateUtils.get7weekAndDay());
        mShoesOrderSelectTimeAdapter.addData(currentTime());
    }

    /**
     * Twelve fixed one-hour slots from 08:00 to 20:00, built as a new list on each call.
     */
    private List<String> otherTime() {
        List<String> mTime = new ArrayList<>();
        mTime.add("08:00-09:00");
        mTime.add("09:00-10:00");
        mTime.add("10:00-11:00");
        mTime.add("11:00-12:00");
        mTime.add("12:00-13:00");
        mTime.add("13:00-14:00");
        mTime.add("14:00-15:00");
        mTime.add("15:00-16:00");
        mTime.add("16:00-17:00");
        mTime.add("17:00-18:00");
        mTime.add("18:00-19:00");
        mTime.add("19:00-20:00");
        return mTime;
    }

    //立即领取
    private List<String> currentTime() {
        List<String> mTime = new ArrayList<>();
        int mCurrentTime = DateUtils.getCurrentHour();
        // Before hour 8 every slot remains; from 8 to 19 the slots before the current hour are
        // dropped; from 20 onward an empty list is returned, leaving nothing to pick. For example,
        // at hour 14, subList(6, 12) keeps the six slots starting at "14:00-15:00".
        if (mCurrentTime < 8) {
            mTime = otherTime();
        } else if (mCurrentTime >= 8 && mCurrentTime < 20) {
            List<String> mT = otherTime();
            mTime = mT.subList(mCurrentTime-8, mT.size());
            // Collections.replaceAll replaces every element equal to the first one, but the slots
            // are unique, so only the first entry is relabelled as the immediate-pickup choice.
            Collections.replaceAll(mTime,mTime.get(0),"立即领取");
        }
        return mTime;
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.confirm_click_id) {
            int mDayPos = mShoesOrderSelectDayAdapter.getPostion();
            // The text before the first colon of the selected day entry is used as the date, and
            // it must follow yyyy-MM-dd to work with the parse below.
            String mDaySelect = mShoesOrderSelectDayAdapter.getAllData().get(mDayPos).split(":")[0];

            int mTimePos = mShoesOrderSelectTimeAdapter.getPosition();
            if (mTimePos == -1) {
                DebugUntil.createInstance().toastStr("请选择时间！");
                return;
            }
            String mTimeSelect = mShoesOrderSelectTimeAdapter.getAllData().get(mTimePos);
            long milliSecondTime = 0;
            // The immediate slot posts 0; any other slot's start time, such as "15:00" from
            // "15:00-16:00", is joined to the date and parsed.
            if (!mTimeSelect.contains("立即领取")) {
                milliSecondTime = AppConfig.getLongTime(mDaySelect + " " + mTimeSelect.split("-")[0], "yyyy-MM-dd HH:mm");
            }
            // Subscribers receive type 1012 carrying the time value, and the activity then
            // finishes.
            EventBus.getDefault().post(new AppConstant().setType(1012).setObj(milliSecondTime));
            finish();
        }
        // Reached after finish on confirm and for every other view; only the missing-slot case
        // returns before this line.
        super.click(view);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_order_select_time_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int itemPos) {
        return 1;
    }

    @Override
    protected String getTitleText() {
        return "选择时间";
    }

}
