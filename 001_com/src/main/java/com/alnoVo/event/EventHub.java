package com.alnoVo.event;

import android.os.Handler;
import android.os.Looper;

import com.alnoVo.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-app event bus for methods marked @EventSubscriber or @OnEvent. Events travel over the
 * default greenrobot EventBus, so an event posted here also reaches its @Subscribe methods and
 * an event posted there also reaches the methods registered here.
 */
public class EventHub {
    private static final String TAG = "EventHub";

    private static EventHub instance;

    private final Map<Object, List<Subscription>> subscribers = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventHub() {
        EventBus.getDefault().register(new Bridge());
    }

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    /**
     * Registers every marked method of subscriber and of its superclasses; a method that a
     * subclass overrides is registered once. Registering twice has no further effect.
     */
    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Subscription> handlers = new ArrayList<>();
        Set<String> signatures = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : type.getDeclaredMethods()) {
                EventThread thread;
                EventSubscriber eventSubscriber = method.getAnnotation(EventSubscriber.class);
                OnEvent onEvent = method.getAnnotation(OnEvent.class);
                if (eventSubscriber != null) {
                    thread = eventSubscriber.threadMode();
                } else if (onEvent != null) {
                    thread = onEvent.thread();
                } else {
                    continue;
                }
                if (method.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("event method " + method + " must take exactly one argument");
                }
                if (!signatures.add(method.getName() + "(" + method.getParameterTypes()[0].getName())) {
                    continue;
                }
                method.setAccessible(true);
                handlers.add(new Subscription(subscriber, method, method.getParameterTypes()[0], thread));
            }
        }
        subscribers.put(subscriber, handlers);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private void dispatch(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Subscription> handlers : subscribers.values()) {
                for (Subscription handler : handlers) {
                    if (handler.eventType.isInstance(event)) {
                        targets.add(handler);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription handler : targets) {
            if (handler.thread == EventThread.MAIN && !onMain) {
                final Object posted = event;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.invoke(posted);
                    }
                });
            } else {
                handler.invoke(event);
            }
        }
    }

    /**
     * One marked method of one subscriber.
     */
    private final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final EventThread thread;

        Subscription(Object subscriber, Method method, Class<?> eventType, EventThread thread) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.thread = thread;
        }

        void invoke(Object event) {
            // A subscriber unregistered while its delivery was queued no longer receives it.
            synchronized (EventHub.this) {
                if (!subscribers.containsKey(subscriber)) {
                    return;
                }
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Logger.error(TAG, e.getCause());
            } catch (IllegalAccessException e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * Receives every event of the default EventBus and hands it to the hub.
     */
    public static class Bridge {
        @Subscribe
        public void onEvent(Object event) {
            EventHub.getInstance().dispatch(event);
        }
    }
}
