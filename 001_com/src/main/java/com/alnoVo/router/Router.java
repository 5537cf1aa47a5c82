package com.alnoVo.router;

/**
 * Short entry to ActivityRouter: Router.build("login_single_instance").navigate(context).
 */
public class Router {

    public static ActivityRouter build(String route) {
        return ActivityRouter.build(route);
    }
}
