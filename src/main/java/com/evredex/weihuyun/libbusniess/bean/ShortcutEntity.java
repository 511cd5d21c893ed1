package com.evredex.weihuyun.libbusniess.bean;

import java.io.Serializable;

/**
 * Home-screen shortcut list kept in CurrentUser. Nothing fills it any more (AppEntity took its
 * place); Data stays Serializable because CurrentUser is stored by Java serialization.
 */
public class ShortcutEntity {

    public static class Data implements Serializable {
    }
}
