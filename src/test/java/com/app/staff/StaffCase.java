package com.app.staff;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** What the staff tests share: reading and tapping the order rows of a work queue. */
abstract class StaffCase extends AppTestCase {

    /** The screen the app started last (null when none). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The view of the pager's page at position. */
    View page(FragmentActivity screen, int pagerId, int position) {
        ViewPager pager = screen.findViewById(pagerId);
        // Some screens make their pages only once a first answer has arrived.
        waitUntil("the pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The order numbers the page's list shows, top to bottom (none while the list is hidden). */
    static List<String> orders(View page) {
        RecyclerView list = page.findViewById(R.id.view_holder);
        List<String> out = new ArrayList<>();
        for (int p = 0; list.isShown() && p < list.getAdapter().getItemCount(); p++) {
            TextView number = row(list, p).findViewById(R.id.ddh);
            if (number != null) out.add(number.getText().toString().replace("订单号码：", ""));
        }
        return out;
    }

    /** How many rows of the layout the page's list shows. */
    static int rows(View page, int layout) {
        RecyclerView list = page.findViewById(R.id.view_holder);
        int n = 0;
        for (int p = 0; list.isShown() && p < list.getAdapter().getItemCount(); p++) if (list.getAdapter().getItemViewType(p) == layout) n++;
        return n;
    }

    /** The list row at p, scrolled into view. */
    static View row(RecyclerView list, int p) {
        list.scrollToPosition(p);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Taps the view id in the row of the order. */
    static void tap(View page, long order, int id) {
        RecyclerView list = page.findViewById(R.id.view_holder);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = row(list, p);
            TextView number = row.findViewById(R.id.ddh);
            if (number != null && number.getText().toString().equals("订单号码：" + order)) {
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row for order " + order);
    }

    /** Picks a new photo in the album screen the app just opened, handed back as Album hands a pick to its caller. */
    static void pickPhoto(String name) throws Exception {
        if (!"AlbumActivity".equals(screen(started()))) throw new AssertionError("the album did not open");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(photo.getPath());
        file.setThumbPath(photo.getPath());
        file.setMediaType(AlbumFile.TYPE_IMAGE);
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(file)));
    }

    /**
     * Runs tap with the requests it makes held, then sends them one at a time, the latest first: their replies come last-first.
     * Returns once every held request has been answered; the main looper has yet to run the replies.
     */
    static void latestFirst(Runnable tap) throws Exception {
        ThreadPoolExecutor one = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                return offerFirst(task);
            }
        });
        Field pool = OkGo.class.getDeclaredField("mExecutor");
        pool.setAccessible(true);
        pool.set(OkGo.getInstance(), one);
        Object hold = new Object();
        synchronized (hold) {
            one.execute(() -> {
                synchronized (hold) {
                }
            });
            tap.run();
        }
        one.shutdown();
        one.awaitTermination(10, TimeUnit.SECONDS);
        setStatic(OkGo.class, "mInstance", null);
    }

    /** The order as the backend holds it (read with the signed-in user's token). */
    JsonObject order(long id) throws Exception {
        return JsonParser.parseString(call("GET", "/orders/" + id, null)).getAsJsonObject();
    }
}
