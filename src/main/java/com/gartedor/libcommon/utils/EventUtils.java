/*
 * Registers and unregisters subscribers on the default EventBus, checking registration state first
 * so repeated calls do nothing.
 */
package com.gartedor.libcommon.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：事件总线工具
 */
public class EventUtils {
    private EventUtils() {
    }

    /**
     * 进行事件注册
     */
    public static void register(Object subscriber) {
        final EventBus eventBus = EventBus.getDefault();
        // EventBus throws when a subscriber registers twice, so this check makes repeated register
        // calls harmless.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 反注册
     */
    public static void unregister(Object subscriber) {
        final EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
