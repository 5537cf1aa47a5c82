/*
 * Shows a notice, tries to open the page with the given label through PageLauncher, and closes at
 * once whether or not that open succeeds.
 */
package com.alnoVo.View;

import android.os.Bundle;

import com.alnoVo.Utils.PageLauncher;
import com.alnoVo.View.base.BaseActivity;

public class AppsLaunchActivity extends BaseActivity{
	/*
	 * (non-Javadoc)
	 * @see com.alnoVo.View.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showShortToast("已暂停服务，请进入叉叉客户端启动游戏");
        try{
            PageLauncher.open(this,
                    "我的游戏");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
