package com.TeldeLin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two input bar copies of the floating window → the emoji button opens the emoji panel
 * after the keyboard is down, typing and send reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class InputSystemCopiesTest {

    @Test
    public void emojiPanelAndSend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.TeldeLin.View.InputSystem.InputSystemView input = new com.TeldeLin.View.InputSystem.InputSystemView(activity);
        activity.setContentView(input);
        final List<String> events = new ArrayList<String>();
        input.setInputSystemListener(new com.TeldeLin.View.InputSystem.InputSystemListener() {
            public void onSend(EditText inputEditText) {
                events.add("send " + inputEditText.getText());
            }

            public void onInputEmptyChanged(boolean isEmpty) {
                events.add("empty " + isEmpty);
            }
        });
        input.findViewById(R.id.btn_express).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, input.findViewById(R.id.vp_expression).getVisibility());
        input.getInputEditText().setText("你好");
        input.findViewById(R.id.btn_sendMsg).performClick();
        assertEquals(Arrays.asList("empty false", "send 你好"), events);
        assertEquals(View.GONE, input.findViewById(R.id.vp_expression).getVisibility());

        com.TeldeLin.InputSystem.InputSystemView other = new com.TeldeLin.InputSystem.InputSystemView(activity, null, 0);
        final List<String> sent = new ArrayList<String>();
        other.setInputSystemListener(new com.TeldeLin.InputSystem.InputSystemListener() {
            public void onSend(EditText inputEditText) {
                sent.add(inputEditText.getText().toString());
            }
        });
        other.findViewById(R.id.btn_express).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, other.findViewById(R.id.vp_expression).getVisibility());
        other.getInputEditText().setText("hi");
        other.findViewById(R.id.btn_sendMsg).performClick();
        assertEquals(Arrays.asList("hi"), sent);
        assertEquals(View.GONE, other.findViewById(R.id.vp_expression).getVisibility());
    }
}
