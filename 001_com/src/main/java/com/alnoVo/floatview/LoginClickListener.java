/*
 * Handles the positive button of the login-before-buy prompt. It flags the presenter to show the
 * buy dialog after the next detail load, then opens the login route.
 */
package com.alnoVo.floatview;

import android.view.View;

import com.alnoVo.router.Router;

class LoginClickListener implements View.OnClickListener {
    final ScriptDetailPresenter presenter;

    LoginClickListener(ScriptDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.buyAfterLogin = true;
        Router.build("login_single_instance").navigate(presenter.viewDelegate.getContext());
    }

}
