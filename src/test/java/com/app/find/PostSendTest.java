/*
 * These tests cover publishing a post on FindDynamicSendActivity: picking a place, choosing
 * pictures, the checks before sending, mentioning a fan, retrying after a refused send, and a
 * picture that can no longer be read. Album picks are handed straight to onAction as AlbumFile
 * lists instead of going through the album screen. photo writes a large noisy JPEG, so compression
 * must make it smaller. The published post is read back from the server as JSON to check its text,
 * place and stored picture.
 */
package com.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.find.FindDynamicSendActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.adapter.find.FindDynamicSendSelectImgAdapter;
import com.app.ui.fragment.search.JmjsSearchAreaFragment;
import com.app.ui.view.ButtonUtils;
import com.app.utils.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.AlbumFile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Records;

public class PostSendTest extends FindTestCase {

    @Test
    public void aPostGoesOutWithItsCompressedPictureAndThePickedPlace() throws Exception {
        loginAs("13800000001");
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class);
        screen.findViewById(R.id.add_dynamic_select_root_id).performClick();
        // The place search screen is opened from the intent the place row started.
        JmjsSearchAreaActivity places = open(JmjsSearchAreaActivity.class, nextStarted());
        ((EditText) places.findViewById(R.id.area_select_edit_id)).setText("博物馆");
        Fragment found = fragmentIn(places, R.id.area_select_fg_id);
        // Searching 博物馆 gives one place. Picking it closes the search screen and puts its address
        // on the send screen.
        waitUntil("the places", () -> items(found).size() == 1);
        row(found, 0).performClick();
        assertTrue(places.isFinishing());
        assertEquals("人民大道201号", ((TextView) screen.findViewById(R.id.add_dynamic_select_id)).getText().toString());

        // the add tile opens the album; its answer comes back as the album's callback
        rowAt(screen.findViewById(R.id.send_dynamic_select_img_id), 1).performClick();
        // Position 1 is the add tile, because position 0 is the list's refresh header.
        assertEquals("com.yanzhenjie.album.app.album.AlbumActivity", nextStarted().getComponent().getClassName());
        File photo = photo();
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(new AlbumFile());
        picked.get(0).setPath(photo.getPath());
        // This stands in for the album's answer. The picked file is the noisy photo.
        screen.onAction(picked);

        ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).setText("新鞋到手");
        screen.findViewById(R.id.app_title_right_root).performClick();
        // A successful send closes the screen.
        waitUntil("the post to go out", screen::isFinishing);
        assertEquals("发布成功！", lastToast());

        // The new post gets id 6, and its stored picture is fetched back from the server.
        JsonObject post = JsonParser.parseString(call("GET", "/journals/6", null)).getAsJsonObject();
        assertEquals("新鞋到手", post.get("content").getAsString());
        assertEquals("人民大道201号", post.getAsJsonObject("location").get("address").getAsString());
        String picture = post.getAsJsonArray("pictures").get(0).getAsString();
        byte[] stored = new URL(server.getBaseUrl() + picture).openStream().readAllBytes();
        // The stored picture must be smaller than the 2000x1500 original.
        assertTrue(stored.length + " of " + photo.length(), stored.length < photo.length());
        // It has also been scaled down to 1280 pixels wide.
        assertEquals(1280, ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
    }

    @Test
    public void aPostNeedsTextAndAPicture() throws Exception {
        loginAs("13800000001");
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class);
        // The text is checked before the picture, so an empty screen first asks for text.
        screen.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请填写动态内容！", lastToast());
        ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).setText("只有文字");
        screen.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请选择图片！", lastToast());
        // A refused send leaves the screen open, and the server has no post with that text.
        assertFalse(screen.isFinishing());
        assertFalse(call("GET", "/journals", null).contains("只有文字"));
    }

    @Test
    public void theAtButtonPicksAFanToMention() throws Exception {
        loginAs("13800000005");   // followed by 店长陈师傅 and 小明
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class);
        ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).setText("新品上架");
        screen.findViewById(R.id.add_dynamic_gz_root_id).performClick();
        UserFsActivity fans = open(UserFsActivity.class, nextStarted());
        Fragment list = fragmentIn(fans, R.id.dynamic_detail_fg_id);
        waitUntil("my fans", () -> items(list).size() == 2);
        // Row 1 of the two fans is 小明.
        row(list, 1).performClick();
        assertTrue(fans.isFinishing());
        // The mention is appended as " @小明 ", with a space on each side.
        assertEquals("新品上架 @小明 ", ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).getText().toString());
    }

    @Test
    public void aMapShareRetriedAfterAFailedPostSendsOnlyThePhotoAndClosesItsDialog() throws Exception {
        // A map image is written where the map-share screen reads it, with type 1 choosing that
        // mode.
        File map = new File(AppConstant.FILE_SAVEPATH + "sharemap.jpg");
        map.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", map);
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class, new Intent().putExtra("type", 1));
        screen.onAction(picked(photo()));
        ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).setText("从这里出发");
        screen.findViewById(R.id.app_title_right_root).performClick();   // signed out: the post is refused
        // The refusal must close the progress dialog, which the retry relies on.
        waitUntil("the refusal", () -> !showing());
        assertFalse(screen.isFinishing());

        loginAs("13800000001");
        // The click time is reset so the second click is not taken for a double tap.
        setStatic(ButtonUtils.class, "lastClickTime", 0L);
        screen.findViewById(R.id.app_title_right_root).performClick();
        waitUntil("the post to go out", screen::isFinishing);
        assertFalse(showing());
        // The retried post carries a single picture.
        assertEquals(1, JsonParser.parseString(call("GET", "/journals/6", null)).getAsJsonObject().getAsJsonArray("pictures").size());
    }

    @Test
    public void aPictureThatCannotBeReadEndsThePublishWithAMessage() throws Exception {
        loginAs("13800000001");
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class);
        File photo = photo();
        screen.onAction(picked(photo));
        // The photo is deleted after it was picked, so compressing it at send time fails.
        photo.delete();
        ((EditText) screen.findViewById(R.id.add_dynamic_txt_id)).setText("新鞋到手");
        screen.findViewById(R.id.app_title_right_root).performClick();
        waitUntil("the message", () -> "图片读取失败！".equals(lastToast()));
        // The failure also closes the progress dialog.
        assertFalse(showing());
    }

    @Test
    public void theSendScreenBearsNoLoadingAdAndAFailedPlaceSearch() throws Exception {
        Records.put(server, "ads", 1, "{\"position\":\"none\"}");   // no loading ad
        // Type -1 opens the screen without a map share.
        FindDynamicSendActivity screen = open(FindDynamicSendActivity.class, new Intent().putExtra("type", -1));
        settle();   // the empty ad list has come back
        // With no loading ad, no url extra is put on the intent.
        assertNull(screen.getIntent().getStringExtra("url"));

        JmjsSearchAreaActivity places = open(JmjsSearchAreaActivity.class);
        JmjsSearchAreaFragment found = (JmjsSearchAreaFragment) fragmentIn(places, R.id.area_select_fg_id);
        int shown = items(found).size();
        // The result code comes with a null result.
        found.onPoiSearched(null, 1804);   // no network: the places shown stay
        assertEquals(shown, items(found).size());

        // a tile added after the first is announced at its own list row, 2 (row 0 is the list's own)
        Field f = FindDynamicSendActivity.class.getDeclaredField("mFindDynamicSendSelectImgAdapter");
        f.setAccessible(true);
        // The tile adapter is private, so it is read by reflection.
        FindDynamicSendSelectImgAdapter tiles = (FindDynamicSendSelectImgAdapter) f.get(screen);
        // A one-element array lets the observer record the start position. -1 shows that no insert
        // was seen.
        int[] inserted = {-1};
        tiles.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        tiles.addItem();
        // Tile 0 is the photo and tile 1 the add tile, so the new tile is announced at row 2.
        assertEquals(2, inserted[0]);
    }

    /**
     * Returns true while any dialog that has been shown is still showing.
     */
    private static boolean showing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return true;
        return false;
    }

    /**
     * Builds the one-item list that onAction takes from the album, pointing at the given file.
     */
    private static ArrayList<AlbumFile> picked(File photo) {
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(new AlbumFile());
        picked.get(0).setPath(photo.getPath());
        return picked;
    }

    /** A 2000x1500 photo of noise, about two megabytes as a JPEG. */
    private static File photo() throws Exception {
        BufferedImage image = new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same image on every run. Random pixels barely compress, so the
        // JPEG stays large.
        Random random = new Random(7);
        for (int y = 0; y < 1500; y++) for (int x = 0; x < 2000; x++) image.setRGB(x, y, random.nextInt());
        // Every call writes to the same cache file, replacing the one before.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
