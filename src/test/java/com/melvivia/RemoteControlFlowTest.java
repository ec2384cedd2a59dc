/*
 * Robolectric tests of the remote-control path from device tile through brand and room to a
 * control screen. agree stores what the start screen stores when the user agrees, and saves an ad
 * list that enables the full-screen zone. start builds a screen with an optional "type" extra.
 * click and start both idle the main looper, so dialogs and launches posted by a click have
 * happened before the test checks them. The side letter bar is driven with raw touch events, and
 * the brand adapter's section positions are checked directly.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivia.activity.AirApplication;
import com.melvivia.activity.AirControlActivity;
import com.melvivia.activity.ChoseBrandActivity;
import com.melvivia.activity.ChoseDeviceActivity;
import com.melvivia.activity.ChoseRoomActivity;
import com.melvivia.activity.FanControlActivity;
import com.melvivia.activity.R;
import com.melvivia.activity.TVControlActivity;
import com.melvivia.adapter.BrandListAdapter;
import com.melvivia.adapter.RoomAdapter;
import com.melvivia.model.AdInfo;
import com.melvivia.model.BrandInfoModel;
import com.melvivia.utils.PinyinUtils;
import com.melvivia.utils.SDKInitUtils;
import com.melvivia.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlFlowTest extends TestSupport {
    /**
     * The address every control screen must open, compared with the VIEW intent's data.
     */
    private static final String PRODUCT_PAGE = "https://item.m.jd.com/product/10022591389973.html";

    /**
     * What StartUpActivity does when the user agrees, with the full-screen ad enabled in the saved
     * ad settings, so that FullAdUtil loads and shows its ad on the way.
     */
    private static void agree() {
        // Stores the agreement flag and initialises the SDKs. It also saves a single enabled
        // full-screen ad entry so that path runs during unlock.
        AirApplication app = AirApplication.getInstance();
        SharedPrefUtils.saveBoolean(app, "AGREE", true);
        SDKInitUtils.init(app);
        List<AdInfo> ads = new ArrayList<>();
        ads.add(new AdInfo("control_quanping", "945000001", "full", true));
        SharedPrefUtils.saveObject(app, "Ad_save_key", ads);
    }

    /**
     * A null type adds no extra. The control screens are started this way.
     */
    private static <T extends Activity> T start(Class<T> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (type != null) {
            intent.putExtra("type", type);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void deviceTileUnlocksThenKeyOpensBrandsOfThatType() {
        agree();
        ChoseDeviceActivity activity = start(ChoseDeviceActivity.class, null);
        click(activity.findViewById(R.id.ll_dev_tv));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());

        // Unlocking closes the first dialog and shows a second one. That dialog's key button opens
        // the brand list with the tile's type.
        click(unlock.findViewById(R.id.btn_unlock));
        assertFalse(unlock.isShowing());
        Dialog key = ShadowDialog.getLatestDialog();
        assertNotEquals(unlock, key);
        assertTrue(key.isShowing());

        click(key.findViewById(R.id.btn_u_key));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("type"));
    }

    @Test
    public void withoutAgreementUnlockOnlyToasts() {
        ChoseDeviceActivity activity = start(ChoseDeviceActivity.class, null);
        click(activity.findViewById(R.id.ll_dev_air));
        Dialog unlock = ShadowDialog.getLatestDialog();

        // Without agreement, unlocking shows a toast and closes the dialog. No second dialog
        // appears and nothing is started.
        click(unlock.findViewById(R.id.btn_unlock));
        assertEquals("请先同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isShowing());
        assertEquals(unlock, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brandListIsSortedInSectionsUnderTheHotGridAndATapOpensRooms() {
        ChoseBrandActivity activity = start(ChoseBrandActivity.class, "air");
        ListView list = activity.findViewById(R.id.listview_all_city);
        BrandListAdapter adapter = (BrandListAdapter) list.getAdapter();

        // row 0 is the hot grid, then the 15 air-conditioner brands in pinyin order
        assertEquals(16, adapter.getCount());
        // Rows from 1 on must be in non-decreasing pinyin order. Row 0 is the hot grid.
        for (int i = 2; i < adapter.getCount(); i++) {
            assertTrue(adapter.getItem(i - 1).getPinyin().compareTo(adapter.getItem(i).getPinyin()) <= 0);
        }
        int gelanshi = positionOf(adapter, "格兰仕");
        assertEquals("格力", adapter.getItem(gelanshi + 1).getName());
        // Only the first row of a section shows its letter. The row after, in the same G section,
        // hides it.
        TextView letter = adapter.getView(gelanshi, null, list).findViewById(R.id.tv_item_city_listview_letter);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("G", letter.getText().toString());
        letter = adapter.getView(gelanshi + 1, null, list).findViewById(R.id.tv_item_city_listview_letter);
        assertEquals(View.GONE, letter.getVisibility());

        GridView hot = adapter.getView(0, null, list).findViewById(R.id.gridview_hot_city);
        List<String> hotNames = new ArrayList<>();
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            hotNames.add(((BrandInfoModel) hot.getAdapter().getItem(i)).getName());
        }
        // The comparison is by set, so the order of the hot grid does not matter.
        assertEquals(new HashSet<>(Arrays.asList("格力", "美的", "海尔", "奥克斯", "海信", "志高")), new HashSet<>(hotNames));

        // "H" is the ninth of the bar's 27 entries (the hot section, then A to Z)
        View bar = activity.findViewById(R.id.side_letter_bar);
        // Touching the middle of cell 8 gives (int)(8.5f / 27 * 27) = 8, which is H on the bar.
        // The list must jump to the first H brand, and lifting the finger hides the overlay.
        float y = bar.getHeight() * 8.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        TextView overlay = activity.findViewById(R.id.tv_letter_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("H", overlay.getText().toString());
        assertEquals(positionOf(adapter, "海尔"), list.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, overlay.getVisibility());

        int geli = positionOf(adapter, "格力");
        // Tapping a brand name selects only that brand and opens the room list with the same type.
        click(adapter.getView(geli, null, list).findViewById(R.id.tv_item_city_listview_name));
        assertTrue(adapter.getItem(geli).isSelected());
        assertFalse(adapter.getItem(positionOf(adapter, "海尔")).isSelected());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("air", next.getStringExtra("type"));

        // A hot-grid tap selects the matching brand in the main list, clears the earlier selection
        // and opens rooms again with the same type.
        hot.performItemClick(null, hotNames.indexOf("海信"), 0);
        assertTrue(adapter.getItem(positionOf(adapter, "海信")).isSelected());
        assertFalse(adapter.getItem(geli).isSelected());
        assertEquals("air", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    private static int positionOf(BrandListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i).getName())) {
                return i;
            }
        }
        // An AssertionError fails the test with the name of the missing brand.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void roomTapOpensTheControlScreenOfTheType() {
        agree();
        String[] types = {"air", "tv", "fan"};
        Class<?>[] screens = {AirControlActivity.class, TVControlActivity.class, FanControlActivity.class};
        for (int i = 0; i < types.length; i++) {
            ChoseRoomActivity activity = start(ChoseRoomActivity.class, types[i]);
            ListView list = activity.findViewById(R.id.listview_all_room);
            // For each type, tapping room row 1 selects only that room and opens that type's
            // control screen.
            click(list.getChildAt(1));
            RoomAdapter adapter = (RoomAdapter) list.getAdapter();
            assertTrue(adapter.getItem(1).isSelected());
            assertFalse(adapter.getItem(0).isSelected());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void controlsOpenTheProductPageThroughAChooserAndBackCloses() {
        Activity[] screens = {start(AirControlActivity.class, null), start(TVControlActivity.class, null),
                start(FanControlActivity.class, null)};
        int[] controls = {R.id.btn_cold, R.id.rl_tv, R.id.btn_low};
        for (int i = 0; i < screens.length; i++) {
            // A control opens a chooser that wraps a VIEW intent for the product page. The back
            // button then finishes the screen.
            click(screens[i].findViewById(controls[i]));
            Intent chooser = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(PRODUCT_PAGE, view.getDataString());

            click(screens[i].findViewById(R.id.iv_back));
            assertTrue(screens[i].isFinishing());
        }
    }

    @Test
    public void pinyinSortsBrandsAndGivesTheirSectionLetters() {
        // Pinyin comes out lower-case without tones, with syllables joined. Latin text is only
        // lower-cased, so sorting by this string gives the brand order.
        assertEquals("geli", PinyinUtils.getPinYin("格力"));
        assertEquals("meide", PinyinUtils.getPinYin("美的"));
        assertEquals("tcl", PinyinUtils.getPinYin("TCL"));
        assertTrue(PinyinUtils.getPinYin("奥克斯").compareTo(PinyinUtils.getPinYin("春兰")) < 0);
        assertTrue(PinyinUtils.getPinYin("海尔").compareTo(PinyinUtils.getPinYin("海信")) < 0);

        assertEquals("G", PinyinUtils.getFirstLetter("geli"));
        assertEquals("T", PinyinUtils.getFirstLetter("tcl"));
        // getFirstLetter upper-cases the first letter. "0" maps to the hot label.
        assertEquals("热门", PinyinUtils.getFirstLetter("0"));
    }

    @Test
    public void eachLetterJumpsToTheFirstRowOfItsSection() {
        BrandListAdapter adapter = new BrandListAdapter(RuntimeEnvironment.getApplication());
        List<BrandInfoModel> brands = new ArrayList<>();
        for (String name : new String[]{"奥克斯", "春兰", "大金", "东芝", "格力"}) {
            brands.add(new BrandInfoModel(0, name, PinyinUtils.getPinYin(name), false));
        }
        adapter.setData(brands);

        // setData puts an extra row first, so the brands start at row 1.
        assertEquals("定位", adapter.getItem(0).getName());
        // getLetterPosition gives the first row of a section. Trace: A is 1, C is 2, D starts at 3
        // and holds two rows, so G is 5. The hot label maps to 0, and a letter with no brands
        // gives -1.
        assertEquals(0, adapter.getLetterPosition("热门"));
        assertEquals(1, adapter.getLetterPosition("A"));
        assertEquals(2, adapter.getLetterPosition("C"));
        assertEquals(3, adapter.getLetterPosition("D"));
        assertEquals(5, adapter.getLetterPosition("G"));
        assertEquals(-1, adapter.getLetterPosition("B"));
    }
}
