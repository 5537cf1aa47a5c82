package com.alnoVo.View;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnoVo.R;
import com.protocol.model.CommentInfo;
import com.protocol.model.GameGifInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the game detail's list below its headers, by the current tab: the game or assist info
 * (one row), the comments or the gifts (one row each; while there are none, the tab's loading /
 * empty / retry view).
 */
class DetailListAdapter extends BaseAdapter {

    private final LauncherDownloadDetailActivity host;

    DetailListAdapter(LauncherDownloadDetailActivity host) {
        this.host = host;
    }

    /** The first page of comments replaces the host's comment list. */
    void setComments(List<CommentInfo> comments) {
        host.commentList.clear();
        addComments(comments);
    }

    void addComments(List<CommentInfo> comments) {
        host.commentList.addAll(comments);
        notifyDataSetChanged();
    }

    private List items() {
        if (host.currentTab == 3) {
            return host.commentList;
        }
        if (host.currentTab == 4) {
            return host.gifList;
        }
        return null;
    }

    @Override
    public int getCount() {
        List items = items();
        if (items == null) {
            return tabView() == null ? 0 : 1;
        }
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        List items = items();
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof CommentInfo) {
            return 1;
        }
        return item instanceof GameGifInfo ? 2 : android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    private View tabView() {
        switch (host.currentTab) {
            case 1:
                return host.gameTabView;
            case 2:
                return host.assistTabView;
            case 3:
                return host.commentTabView;
            case 4:
                return host.gifView;
            default:
                return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof CommentInfo) {
            CommentInfo comment = (CommentInfo) item;
            if (convertView == null) {
                convertView = View.inflate(host, R.layout.item_detail_comment, null);
            }
            ((TextView) convertView.findViewById(R.id.comment_user)).setText(comment.getNickName());
            ((TextView) convertView.findViewById(R.id.comment_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(comment.getTime() * 1000L)));
            ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
            ((TextView) convertView.findViewById(R.id.comment_device)).setText(comment.getDevice());
            return convertView;
        }
        if (item instanceof GameGifInfo) {
            final GameGifInfo gift = (GameGifInfo) item;
            if (convertView == null) {
                convertView = View.inflate(host, R.layout.item_detail_gift, null);
            }
            ((TextView) convertView.findViewById(R.id.gift_name)).setText(gift.getName());
            ((TextView) convertView.findViewById(R.id.gift_count)).setText(
                    host.getString(R.string.detail_gift_remain, gift.getRemainCount(), gift.getTotalCount()));
            convertView.findViewById(R.id.gift_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.requestGift(gift);
                }
            });
            return convertView;
        }
        View view = tabView();
        // A tab view moves between rows of the list as the tabs switch.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
