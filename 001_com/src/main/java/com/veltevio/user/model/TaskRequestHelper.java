package com.veltevio.user.model;

import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.proto.TaskProto;

/**
 * 请求当前用户的任务列表（日常 / 成就），结果为 TaskServiceProto.TaskListResponse。
 */
public class TaskRequestHelper {

    /**
     * 返回 false 表示请求没有发出（未登录），此时不会回调。
     */
    public static boolean requestTaskList(int page, int pageSize, TaskProto.TaskListType type, RequestCallback callback) {
        return UserApi.requestTaskList(page, pageSize, type, callback);
    }
}
