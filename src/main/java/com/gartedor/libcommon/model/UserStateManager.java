/*
 * Holds the current UserState as process-wide static state, starting at UNKNOW.
 */
package com.gartedor.libcommon.model;

public class UserStateManager {

    public static UserState curUserState = UserState.UNKNOW;

}
