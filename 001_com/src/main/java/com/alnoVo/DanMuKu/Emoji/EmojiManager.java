package com.alnoVo.DanMuKu.Emoji;

import android.content.Context;
import android.text.SpannableString;

import com.alnoVo.R;
import com.alnoVo.util.AppContext;
import com.xxlib.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces of the face panel in pages of 20, each page ending with the delete key.
 */
public class EmojiManager {
    private static final int PAGE_SIZE = 20;
    private static EmojiManager instance;

    public final List<List<Emoji>> emojiGroups = new ArrayList<>();

    private EmojiManager(Context context) {
        List<String> texts = ExpressionUtils.getExpressionList(context);
        for (int start = 0; start < texts.size(); start += PAGE_SIZE) {
            List<Emoji> page = new ArrayList<>();
            for (int i = start; i < Math.min(start + PAGE_SIZE, texts.size()); i++) {
                page.add(new Emoji(ExpressionUtils.getDrawableId(texts.get(i)), texts.get(i)));
            }
            page.add(new Emoji(R.drawable.face_del_icon, ""));
            emojiGroups.add(page);
        }
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager(AppContext.getContext());
        }
        return instance;
    }

    /** The face's text with its picture over it. */
    public SpannableString buildSpannable(Context context, int resId, String character) {
        return ExpressionUtils.toEmojiSpan(context, character);
    }
}
