package com.zenvania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A script's settings form is built from its JSON, filled in and confirmed; the values are saved and returned. */
@RunWith(RobolectricTestRunner.class)
public class UIWidgetParserTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static final String FORM = "{\"config\":\"set.json\",\"okname\":\"确定\",\"cancelname\":\"取消\",\"views\":["
            + "{\"type\":\"Label\",\"text\":\"设置\"},"
            + "{\"type\":\"Edit\",\"id\":\"name\",\"text\":\"abc\",\"kbtype\":\"default\"},"
            + "{\"type\":\"RadioGroup\",\"id\":\"mode\",\"list\":\"a,b,c\",\"select\":\"1\"},"
            + "{\"type\":\"CheckBoxGroup\",\"id\":\"opt\",\"list\":\"x,y,z\",\"select\":\"0@2\"},"
            + "{\"type\":\"ComboBox\",\"id\":\"lvl\",\"list\":\"l1,l2\",\"select\":\"1\"}]}";

    @Test
    public void okSavesTheValuesAndTheNextFormShowsThem() throws Exception {
        File dir = tmp.getRoot();
        RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
        UIWidgetParser parser = new UIWidgetParser();
        parser.parse(RuntimeEnvironment.getApplication(), root, 720, FORM, dir.getPath(), new byte[0][]);

        EditText edit = find(root, EditText.class).get(0);
        assertEquals("abc", edit.getText().toString());
        edit.setText("hero");
        assertTrue(text(root, "设置") != null);
        text(root, "确定").performClick();
        assertEquals("1®name:hero®mode:1®opt:0@2®lvl:1", parser.waitFor());

        JSONArray saved = new JSONArray(new String(Files.readAllBytes(new File(dir, "set.json").toPath()),
                StandardCharsets.UTF_8));
        JSONObject first = saved.getJSONObject(0);
        assertEquals("name", first.getString("id"));
        assertEquals("hero", first.getString("value"));

        // The next run of the form starts from the saved values; cancel returns 0 and leaves the file.
        RelativeLayout root2 = new RelativeLayout(RuntimeEnvironment.getApplication());
        UIWidgetParser again = new UIWidgetParser();
        again.parse(RuntimeEnvironment.getApplication(), root2, 720, FORM, dir.getPath(), new byte[0][]);
        assertEquals("hero", find(root2, EditText.class).get(0).getText().toString());
        text(root2, "取消").performClick();
        assertEquals("0®name:hero®mode:1®opt:0@2®lvl:1", again.waitFor());
    }

    @Test
    public void aGroupLeftWithoutChoiceIsSavedAndTheFormOpensAgain() throws Exception {
        String form = "{\"config\":\"set.json\",\"okname\":\"确定\",\"views\":["
                + "{\"type\":\"RadioGroup\",\"id\":\"mode\",\"list\":\"a,b\",\"select\":\"-1\"}]}";
        for (int run = 0; run < 2; run++) {
            RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
            UIWidgetParser parser = new UIWidgetParser();
            parser.parse(RuntimeEnvironment.getApplication(), root, 720, form, tmp.getRoot().getPath(), new byte[0][]);
            text(root, "确定").performClick();
            assertEquals("1®mode:", parser.waitFor());
        }
    }

    @Test
    public void dialogsReturnTheChoiceOrTheText() {
        RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
        UIWidgetParser buttons = new UIWidgetParser();
        buttons.showButtonDialog(RuntimeEnvironment.getApplication(), root, "继续？", "是", "否", "", 0);
        text(root, "否").performClick();
        assertEquals("1", buttons.waitFor());

        RelativeLayout root2 = new RelativeLayout(RuntimeEnvironment.getApplication());
        UIWidgetParser input = new UIWidgetParser();
        input.showInputDialog(RuntimeEnvironment.getApplication(), root2, "输入", "名字#年龄", "好");
        List<EditText> edits = find(root2, EditText.class);
        edits.get(0).setText("ann");
        edits.get(1).setText("12");
        text(root2, "好").performClick();
        assertEquals("ann®12", input.waitFor());

        RelativeLayout root3 = new RelativeLayout(RuntimeEnvironment.getApplication());
        UIWidgetParser tip = new UIWidgetParser();
        tip.showTipDialog(RuntimeEnvironment.getApplication(), root3, "完成", 0);
        assertNotNull(text(root3, "完成"));
        text(root3, "OK").performClick();
        assertEquals("0", tip.waitFor());
    }

    private static TextView text(View v, String s) {
        for (TextView t : find(v, TextView.class)) {
            if (s.equals(t.getText().toString().trim())) {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }
}
