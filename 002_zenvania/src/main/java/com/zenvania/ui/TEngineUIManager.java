/*
 * Keeps a process-wide registry of views, held through weak references so that registering a view
 * does not keep it alive. Show and hide post visibility changes to the main thread and prune
 * cleared references as they go. removeAllViews hides each live view, detaches it from the
 * WindowManager, empties the registry and sets sUIFinishFlag. removeView only drops registry
 * entries and leaves the window alone.
 */
package com.zenvania.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zenvania.utils.ContextFinder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TEngineUIManager {

    private static final String TAG = "TEngineUIManager";
    /**
     * Its iterators tolerate concurrent adds and support remove, so walks can prune entries while
     * other threads register views.
     */
    private static ConcurrentLinkedQueue<WeakReference<View>> sViewList = new ConcurrentLinkedQueue<WeakReference<View>>();

    /**
     * Set true only by removeAllViews; nothing here resets it.
     */
    public static boolean sUIFinishFlag = false;

    /**
     * Add view tail.
     *
     * @param view the view
     */
    public static void addView(View view) {
        // Duplicates are allowed, so adding a view twice creates two entries.
        sViewList.add(new WeakReference<View>(view));
    }

    /**
     * Hide all views.
     */
    public static void hideAllViews() {
        Iterator<WeakReference<View>> iterator = sViewList.iterator();
        while (iterator.hasNext()) {
            WeakReference<View> weakReference = iterator.next();
            if (weakReference.get() != null) {
                setViewVisibility(weakReference.get(), View.INVISIBLE);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Remove all.
     */
    public static void removeAllViews() {

        Iterator<WeakReference<View>> iterator = sViewList.iterator();

        // Uses the application's WindowManager. removeView throws for a view not attached through
        // it, and that exception is caught and printed below.
        WindowManager wm = (WindowManager) ContextFinder.getApplication().getSystemService(Context.WINDOW_SERVICE);

        while (iterator.hasNext()) {
            WeakReference<View> weakReference = iterator.next();
            if (weakReference.get() != null) {
                // The visibility change runs later on the main thread, possibly after the view has
                // already been removed.
                setViewVisibility(weakReference.get(), View.GONE);

                try {
                    wm.removeView(weakReference.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The entry is dropped whether its referent is live or cleared, so the registry ends
            // up empty.
            iterator.remove();
        }

        sUIFinishFlag = true;
    }

    /**
     * Remove view.
     *
     * @param view the view
     */
    public static void removeView(View view) {
        Iterator<WeakReference<View>> iterator = sViewList.iterator();
        while (iterator.hasNext()) {
            WeakReference<View> weakReference = iterator.next();
            if (weakReference.get() != null) {
                // Compares by identity, and every matching entry is removed, duplicates included.
                if (weakReference.get() == view) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    private static void setViewVisibility(final View view, final int val) {

        // The change never applies immediately, even when called on the main thread; it waits for
        // a later pass of the main loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setVisibility(val);
                }
            }
        });
    }

    /**
     * Show all views.
     */
    public static void showAllViews() {
        Iterator<WeakReference<View>> iterator = sViewList.iterator();
        while (iterator.hasNext()) {
            WeakReference<View> weakReference = iterator.next();
            if (weakReference.get() != null) {
                setViewVisibility(weakReference.get(), View.VISIBLE);
            } else {
                iterator.remove();
            }
        }
    }


}
