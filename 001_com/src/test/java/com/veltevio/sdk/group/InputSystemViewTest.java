package com.veltevio.sdk.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;
import com.veltevio.sdk.group.InputSystem.InputSystemListener;
import com.veltevio.sdk.group.InputSystem.InputSystemView;
import com.veltevio.sdk.group.widget.ImageListListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The group input bar → the emoji panel puts an expression into the field, the send button
 * hands the field to the listener, the picture strip shows the chosen pictures and a removed one
 * goes to the list listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class InputSystemViewTest {

    @Test
    public void emojiSendAndPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputSystemView input = new InputSystemView(activity);
        activity.setContentView(input);
        final List<String> sent = new ArrayList<String>();
        input.setInputSystemListener(new InputSystemListener() {
            public void onSend(EditText inputEditText) {
                sent.add(inputEditText.getText().toString());
            }
        });

        input.findViewById(R.id.btn_express).performClick();
        View panel = input.findViewById(R.id.vp_expression);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) panel.findViewById(R.id.tabpager);
        GridView firstPage = (GridView) pager.getChildAt(0).findViewById(R.id.gv_express);
        firstPage.performItemClick(null, 0, 0);
        EditText field = input.getInputEditText();
        assertEquals("[emoji_1f600]", field.getText().toString());
        assertEquals(1, field.getText().getSpans(0, field.length(), ImageSpan.class).length);
        assertEquals(activity.getResources().getColor(R.color.user_message_have_msg_btn_color),
                ((TextView) input.findViewById(R.id.btn_sendMsg)).getCurrentTextColor());

        input.findViewById(R.id.btn_sendMsg).performClick();
        assertEquals(Arrays.asList("[emoji_1f600]"), sent);

        input.findViewById(R.id.btn_picture).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        final List<Integer> removed = new ArrayList<Integer>();
        input.setPictureData(Arrays.asList("http://api.games.example/pic/1.png", "http://api.games.example/pic/2.png"),
                null, new ImageListListener() {
                    public void onItemRemoved(int position) {
                        removed.add(position);
                    }
                });
        View strip = input.findViewById(R.id.view_publish_image_scroll);
        assertEquals(View.VISIBLE, strip.getVisibility());
        TextView count = (TextView) strip.findViewById(R.id.view_group_publish_img_group_text);
        assertEquals("已选2张，还可以添加7张", count.getText().toString());
        strip.findViewById(R.id.view_group_publish_img_group_layout1)
                .findViewById(R.id.item_group_publish_img_group_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), removed);
        assertEquals("已选1张，还可以添加8张", count.getText().toString());
        assertTrue(strip.findViewById(R.id.view_group_publish_img_group_layout3).getVisibility() != View.VISIBLE);
        assertSame(strip.findViewById(R.id.view_group_publish_img_group_layout1), input.findViewById(R.id.view_group_publish_img_group_layout1));
    }
}
