package com.alnoVo.Https;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alnoVo.StubServerRule;
import com.alnoVo.Utils.SliderView.ContentParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetBannerContentTest {

    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void slidesLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentParser.recommandSoftList.clear();
        GetBannerContent.start(activity);
        for (int i = 0; i < 100 && ContentParser.recommandSoftList.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, ContentParser.recommandlength);
        assertEquals("http://api.games.example/pics/banner_starfleet.png", ContentParser.slideImages[0]);
        assertEquals("星际远征", ContentParser.recommandSoftList.get(0).getSbInfo().getName());
        assertEquals(2, ContentParser.recommandSoftList.get(1).getPicturesCount());
    }
}
