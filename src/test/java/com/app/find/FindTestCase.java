package com.app.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTestCase;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Helpers for the feed, social and points screens: their lists, rows and what they show. */
abstract class FindTestCase extends AppTestCase {

    /** The list adapter of a RecyclerViewBaseRefreshFragment. */
    static SuperBaseAdapter<?> adapter(Fragment list) {
        try {
            Class<?> c = list.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField("mSuperBaseAdapter");
                    f.setAccessible(true);
                    return (SuperBaseAdapter<?>) f.get(list);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static List<?> items(Fragment list) {
        return adapter(list).getAllData();
    }

    /** The row view of item index (0-based) in a fragment's SuperRecyclerView. */
    static View row(Fragment list, int index) {
        return rowAt(list.getView().findViewById(R.id.view_holder), index + 1 + (adapter(list).getHeaderViewCount() > 0 ? 1 : 0));
    }

    /** The view at a list position (0 is the SuperRecyclerView's refresh header), laid out tall enough. */
    static View rowAt(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of every visible TextView under v, each in brackets. */
    static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Fragment fragmentIn(Activity a, int containerId) {
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(containerId);
    }
}
