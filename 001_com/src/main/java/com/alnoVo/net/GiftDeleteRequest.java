package com.alnoVo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.data.GameGiftListResponse;
import com.protocol.data.GameGiftSoftDataListType;
import com.protocol.gift.GetGameGiftResponse;
import com.protocol.model.RequestBuilder;
import com.veltevio.user.model.UserManager;

/**
 * Gift requests: the paged list of games with gifts (giftlist.php) and claiming one gift for the logged-in user (getgift.php).
 */
public class GiftDeleteRequest
{
    private static final String GIFT_LIST_URL = "http://api.games.example/giftlist.php";
    private static final String GET_GIFT_URL = "https://api.games.example/getgift.php";

    /**
     * One page of gifts of that list type: onSuccess(0, GameGiftListResponse), onFailure(HTTP status, error),
     * onNetworkError when no reply came.
     */
    public static void requestGiftList(GameGiftSoftDataListType type, int offset, int count, String keyword, final ActionCallback callback)
    {
	String url = GIFT_LIST_URL + "?type=" + type.getNumber() + "&keyword=" + android.net.Uri.encode(keyword == null ? "" : keyword);
	byte[] body = RequestBuilder.newBuilder().setStart(offset).setCount(count).build().toByteArray();
	HttpClient.post(url, body, new HttpCallback()
	{
	    @Override
	    public void onStart()
	    {
	    }

	    @Override
	    public void onSuccess(int code, Object object)
	    {
		GameGiftListResponse list;
		try
		{
		    list = GameGiftListResponse.parseFrom((byte[]) object);
		}
		catch (InvalidProtocolBufferException e)
		{
		    callback.onFailure(code, e);
		    return;
		}
		callback.onSuccess(0, list);
	    }

	    @Override
	    public void onFailure(int code, Object object)
	    {
		if (code < 0)
		{
		    callback.onNetworkError();
		}
		else
		{
		    callback.onFailure(code, object);
		}
	    }
	});
    }

    /**
     * Claims the gift for the logged-in user. The handler gets what 0 with the GetGameGiftResponse in obj,
     * 408 when no reply came, or the HTTP status of a failed reply.
     */
    public static void request(Context context, int giftId, final Handler handler)
    {
	String url = GET_GIFT_URL + "?giftId=" + giftId + "&uin=" + UserManager.getLoginData().getUin() + "&key="
		+ android.net.Uri.encode(String.valueOf(UserManager.getLoginData().getLoginKey()));
	HttpClient.post(url, new byte[0], new HttpCallback()
	{
	    @Override
	    public void onStart()
	    {
	    }

	    @Override
	    public void onSuccess(int code, Object object)
	    {
		try
		{
		    handler.sendMessage(Message.obtain(handler, 0, GetGameGiftResponse.parseFrom((byte[]) object)));
		}
		catch (InvalidProtocolBufferException e)
		{
		    handler.sendEmptyMessage(code);
		}
	    }

	    @Override
	    public void onFailure(int code, Object object)
	    {
		handler.sendEmptyMessage(code < 0 ? 408 : code);
	    }
	});
    }
}
