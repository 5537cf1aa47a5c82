package com.alnoVo.View.RegisterModule;

import com.alnoVo.View.UserModule.NicknameEditActivity;

/** Screen where a user whose account lacks info fills it in (the nickname). */
public class SetUserInfoActivity extends NicknameEditActivity {
}
