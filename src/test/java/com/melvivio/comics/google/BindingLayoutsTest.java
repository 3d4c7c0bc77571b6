package com.melvivio.comics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.melvivio.comics.google.databinding.ActivityMainBinding;
import com.melvivio.comics.google.databinding.ActivityShowSeaBinding;
import com.melvivio.comics.google.databinding.ActivitySplashBinding;
import com.melvivio.comics.google.databinding.ItemMainSquareSeaBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts carry the tags and includes that their binding classes check for. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private LayoutInflater inflater() {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(ctx);
    }

    @Test
    public void boundLayoutsInflateWithTheirIncludes() {
        ActivityMainBinding main = DataBindingUtil.inflate(inflater(), R.layout.activity_main, null, false);
        assertNotNull(main.icToolbar);
        assertNotNull(main.indicator);
        ActivityShowSeaBinding show = DataBindingUtil.inflate(inflater(), R.layout.activity_show_sea, null, false);
        assertNotNull(show.getRoot());
        ItemMainSquareSeaBinding square = DataBindingUtil.inflate(inflater(), R.layout.item_main_square_sea, null, false);
        assertNotNull(square.getRoot());
        ActivitySplashBinding splash = DataBindingUtil.inflate(inflater(), R.layout.activity_splash, null, false);
        assertNotNull(splash.ivSplash);
    }

    @Test
    public void aViewWithoutTheLayoutTagIsRefused() {
        View splash = inflater().inflate(R.layout.activity_splash, null, false);
        splash.setTag("layout/activity_main_0");
        try {
            new android.databinding.DataBinderMapperImpl().getDataBinder(null, splash, R.layout.activity_splash);
            fail("a root tagged for another layout must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("activity_splash"));
        }
        assertEquals(0, new android.databinding.DataBinderMapperImpl().getLayoutId("layout/no_such_layout_0"));
    }
}
