/*
 * Static registry of views added to the window, so code on any thread can show, hide or remove all
 * of them together. Views are held through weak references in a concurrent queue, and each pass
 * drops entries whose view has been collected. removeAllViews also sets sUIFinishFlag, which
 * TEngineWebView.waitFor polls to stop waiting.
 */
package com.zenvania.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zenvania.utils.ContextFinder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TEngineUIManager {
    /**
     * Weak references let registered views be collected without being removed here first. The
     * concurrent queue lets several threads add and iterate at the same time.
     */
    private static ConcurrentLinkedQueue<WeakReference<View>> sViewList = new ConcurrentLinkedQueue<WeakReference<View>>();
    public static boolean sUIFinishFlag = false;
    
    public static void addView(View view) {
        sViewList.add(new WeakReference<View>(view));
    }
    
    public static void hideAllViews() {
        Iterator<WeakReference<View>> it = sViewList.iterator();
        while (it.hasNext()) {
            WeakReference<View> wr = it.next();
            if (wr.get() != null) {
                setViewVisibility(wr.get(), View.INVISIBLE);
            } else {
                it.remove();
            }
        }
    }
    
    public static void removeAllViews() {
        Iterator<WeakReference<View>> it = sViewList.iterator();
        // Each live view is detached from the window manager, and a failure there is only logged.
        // Every entry is removed, whether or not its view was still alive.
        WindowManager wm = (WindowManager)ContextFinder.getApplication().getSystemService("window");
        while (it.hasNext()) {
            WeakReference<View> wr = it.next();
            if (wr.get() != null) {
                setViewVisibility(wr.get(), View.GONE);
                
                try {
                    wm.removeView(wr.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            it.remove();
        }
        sUIFinishFlag  = true;
    }
    
    /**
     * Only stops tracking the view, which is matched by identity; it does not detach the view from
     * the window. Cleared entries found on the way are removed too.
     */
    public static void removeView(View view) {
        Iterator<WeakReference<View>> it = sViewList.iterator();
        while (it.hasNext()) {
            WeakReference<View> wr = it.next();
            if (wr.get() != null) {
                if (wr.get() == view) {
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
    }
    
    private static void setViewVisibility(final View view, final int val) {
        // Visibility changes are posted to the main looper, so callers need not be on the UI
        // thread. The change therefore happens later, not when the call returns.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(val);
            }
        });
    }
    
    public static void showAllViews() {
        Iterator<WeakReference<View>> it = sViewList.iterator();
        while (it.hasNext()) {
            WeakReference<View> wr = it.next();
            if (wr.get() != null) {
                setViewVisibility(wr.get(), View.VISIBLE);
            } else {
                it.remove();
            }
        }
    }
}
