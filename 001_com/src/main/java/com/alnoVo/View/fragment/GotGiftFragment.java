package com.alnoVo.View.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Tool.GiftRefreshReciver;
import com.alnoVo.R;
import com.alnoVo.Utils.TimeUtils;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.GameGiftDetailActivity;
import com.alnoVo.net.GiftRequest;
import com.alnoVo.net.callback.ActionCallback;
import com.protocol.gift.GiftInfo;
import com.protocol.gift.MyGiftListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * "Received" tab of my gifts: the user's gifts still in their use period with their codes; tap → gift detail.
 * A gift_change broadcast reloads the list.
 */
public class GotGiftFragment extends Fragment {
    private static final int REQUEST_DETAIL = 1;

    final List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private ListView listView;
    private TextView emptyView;
    private GiftAdapter adapter;
    private final GiftRefreshReciver refreshReceiver = new GiftRefreshReciver() {
        @Override
        protected void onGiftInfoReceived(GiftInfo giftInfo) {
            load();
        }
    };

    /** Whether this tab lists the gifts whose use period is over. */
    protected boolean isOverdue() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gift, container, false);
        listView = (ListView) view.findViewById(R.id.my_gift_list);
        emptyView = (TextView) view.findViewById(R.id.my_gift_empty);
        adapter = new GiftAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), GameGiftDetailActivity.class);
                intent.putExtra("GameGifInfo", gifts.get(position).toByteArray());
                intent.putExtra("isFromMyGift", true);
                intent.putExtra("isOutOfDate", isOverdue());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.alnoVo.gift_change"));
        load();
        return view;
    }

    final void load() {
        emptyView.setText("正在加载...");
        GiftRequest.requestMyGifts(isOverdue(), new ActionCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                gifts.clear();
                gifts.addAll(((MyGiftListResponse) data).getGiftList());
                adapter.notifyDataSetChanged();
                emptyView.setText("暂无礼包");
                emptyView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNetworkError() {
                showFailed(R.string.text_net_error, "");
            }

            @Override
            public void onFailure(int statusCode, Object data) {
                showFailed(R.string.text_request_fail, "(" + statusCode + ")");
            }
        });
    }

    private void showFailed(int hint, String detail) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.show(getActivity(), getString(hint) + detail);
        if (gifts.isEmpty()) {
            emptyView.setText("加载失败，点击重试");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == -1 && data != null && data.hasExtra("deleteId")) {
            int deleteId = data.getIntExtra("deleteId", 0);
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getId() == deleteId) {
                    gifts.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            emptyView.setText("暂无礼包");
            emptyView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return gifts.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift, parent, false);
            }
            GiftInfo gift = gifts.get(position);
            ((TextView) convertView.findViewById(R.id.tv_my_gift_name)).setText(gift.getName());
            ((TextView) convertView.findViewById(R.id.tv_my_gift_code)).setText("礼包码：" + gift.getCode());
            ((TextView) convertView.findViewById(R.id.tv_my_gift_time)).setText("有效期至 " + TimeUtils.formatDate(gift.getUseEndTime()));
            return convertView;
        }
    }
}
