package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.alnoVo.StubServerRule.find;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alnoVo.StubServerRule;
import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.photo.PhotoCropActivity;
import com.alnoVo.photo.PhotoPickerActivity;
import com.veltevio.user.model.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A picture picked from the gallery is cropped and uploaded as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void pickedPictureIsCroppedAndUploaded() throws Exception {
        UserApi.login("test", "123456", new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!UserManager.isLogin() && System.currentTimeMillis() < end) {
            idle();
        }
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        File picture = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        ((View) find(detail.getWindow().getDecorView(), "头像").getParent()).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent pickerIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        shadowOf(detail).receiveResult(pickerIntent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photoPathListExtraKey", picked));
        Intent cropIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PhotoCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, cropIntent).setup().get();
        find(crop.getWindow().getDecorView(), "确定").performClick();
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(crop).getResultIntent();
        assertTrue(new File(cropped.getStringExtra("photoPathExtraKey")).exists());

        shadowOf(detail).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        end = System.currentTimeMillis() + 10000;
        while (UserManager.getUserInfo().getImgurl().isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(UserManager.getUserInfo().getImgurl().startsWith("http://api.games.example/user/avatar?uin="));
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
