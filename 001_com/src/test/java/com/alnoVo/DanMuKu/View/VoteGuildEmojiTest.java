package com.alnoVo.DanMuKu.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.Widget.ExpressionView;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.viewcontext.ViewContext;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A channel vote is sent once (a second one is refused), a guild application with an empty
 * message gives the code's message and with one is sent, the emoji panel puts an emoji in the input.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteGuildEmojiTest {
    @Rule public StubServerRule server = new StubServerRule();

    private final Context context = new ViewContext(RuntimeEnvironment.getApplication());

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void channelVoteIsCountedOnce() throws Exception {
        StubServerRule.logIn("test", "123456");
        DanMuKuService.channelId = 88;
        DanMuKuService.channelName = "星际频道";
        DanMuKuService.voteCount = 3;
        DanMuKuService.voteMaxCount = 10;
        final ApplyChannelVoteView vote = new ApplyChannelVoteView(context);
        DanMuKuDialogHelper.show(context, vote);
        assertEquals("星际频道", ((TextView) vote.findViewById(R.id.tv_channel_name)).getText().toString());
        vote.findViewById(R.id.tv_apply).performClick();
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "投票成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(4, DanMuKuService.voteCount);
        TextView apply = (TextView) vote.findViewById(R.id.tv_apply);
        assertFalse(apply.isEnabled());
        assertEquals("已投票", apply.getText().toString());
        vote.close();
        assertTrue(DanMuKuDialogHelper.getShown().isEmpty());
    }

    @Test
    public void guildApplicationNeedsAMessageThenIsSent() throws Exception {
        StubServerRule.logIn("test", "123456");
        GuildApplyJoinDialog apply = new GuildApplyJoinDialog(context, 501);
        DanMuKuDialogHelper.show(context, apply);
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_message)).setText("一起冒险");
        apply.findViewById(R.id.tv_submit).performClick();
        final String sent = context.getString(R.string.apply_success);
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sent.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(DanMuKuDialogHelper.getShown().isEmpty());

        GuildApplyJoinDialog again = new GuildApplyJoinDialog(context, 501);
        DanMuKuDialogHelper.show(context, again);
        ((EditText) again.findViewById(R.id.et_message)).setText("再次申请");
        again.findViewById(R.id.tv_submit).performClick();
        final String had = context.getString(R.string.apply_failure_had);
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return had.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void emojiPanelPutsAnEmojiInTheInput() {
        ExpressionView panel = new ExpressionView(context);
        EditText input = new EditText(context);
        panel.setInputText(input);
        GridView grid = (GridView) ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) panel.findViewById(R.id.tabpager))
                .getAdapter().instantiateItem((android.view.ViewGroup) panel.findViewById(R.id.tabpager), 0)).findViewById(R.id.gv_express);
        View first = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(first, 0, 0);
        assertEquals("[emoji_1f600]", input.getText().toString());
    }
}
