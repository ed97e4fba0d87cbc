package com.platform.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnScrollListenerAbstractTest {
    private int loads;

    private OnScrollListenerAbstract listener() {
        return new OnScrollListenerAbstract() {
            public void loadMore() {
                loads++;
            }
        };
    }

    @Test
    public void loadsOnceAtEndWhileScrollingDown() {
        OnScrollListenerAbstract top = listener();
        top.onScroll(null, 0, 3, 3);
        top.onScroll(null, 0, 3, 3);
        OnScrollListenerAbstract l = listener();
        l.onScroll(null, 15, 5, 20);
        assertEquals("top or first callback", 0, loads);
        l.onScroll(null, 15, 5, 20);
        assertEquals(1, loads);
        l.onScroll(null, 16, 4, 20);
        l.setLoading(false);
        l.onScroll(null, 14, 6, 20);
        assertEquals("loading, then scrolling up", 1, loads);
        l.onScroll(null, 14, 6, 20);
        assertEquals(2, loads);
    }
}
