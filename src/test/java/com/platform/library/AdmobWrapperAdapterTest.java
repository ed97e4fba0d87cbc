package com.platform.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdmobWrapperAdapterTest {

    @Test
    public void slotsWithDefaultSpacing() {
        AdmobWrapperAdapter a = new AdmobWrapperAdapter((Activity) null, 4, "p") {
            public int getItemViewTypeEx(int p) { return 0; }
            public View getViewEx(int p, View v, ViewGroup g) { return v; }
            public void addItemAdmob(int p) { }
            public int getCountAdmob() { return 80; }
            public String getNativeAdsUnitId() { return ""; }
            public int getCount() { return 80; }
            public Object getItem(int p) { return null; }
            public long getItemId(int p) { return p; }
        };
        int[] pos = {0, 1, 10, 11, 20, 25, 26, 46, 66, 79};
        int[] kind = {0, 0, 1, 0, 0, 0, 2, 1, 2, 0};
        for (int i = 0; i < pos.length; i++) {
            assertEquals("position " + pos[i], kind[i], a.isNativeAdmob(pos[i]));
        }
        assertEquals(4, a.getItemViewType(26));
        a.setLastPosAdmob(true);
        assertEquals(2, a.isNativeAdmob(79));
    }
}
