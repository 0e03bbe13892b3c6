package com.qualatec.twOfflineSdk.bean;

/**
 * The user a login gives; login results reach the game through CallbackManager instead.
 */
public class UserInfo {
}
