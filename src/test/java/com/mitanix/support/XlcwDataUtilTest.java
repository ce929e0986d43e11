/*
 * save2Local stores a string under a file name for the activity, and getLocalData reads it back,
 * giving "" for a name never saved.
 */
package com.mitanix.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XlcwDataUtilTest {

    @Test
    public void localDataGivesBackWhatWasSavedOrEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", XlcwDataUtil.getLocalData(activity, "points.cfg"));
        XlcwDataUtil.save2Local(activity, "points.cfg", "{\"gameId\":\"1001\"}");
        assertEquals("{\"gameId\":\"1001\"}", XlcwDataUtil.getLocalData(activity, "points.cfg"));
    }
}
